// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: a file on the bike computer (name, announced size, bytes).
package com.belnolix.oneblekit.BikeComputer.Protocol.Protocol;

public class OBKBikeComputerFile {
    private String fileName = "";
    private int size;
    private byte[] fileData = new byte[0];

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }
}
