// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: one command to write: its packets, target characteristic and bookkeeping.
package com.belnolix.oneblekit.Common.Protocol;

import com.belnolix.oneblekit.Common.Devices.OBKBleUuids;

import java.util.ArrayList;
import java.util.List;

public class OBKCmdValues {
    private List<byte[]> cmdArray = new ArrayList<>();
    private String sendUuid = OBKBleUuids.UUID_COMMON_WRITE;
    private int time;
    private int markNumber;
    private int sidNumber;
    private int oidNumber;

    /** OTA commands (written as they are to the OTA characteristic). */
    public byte[] enterOTACmd() {
        return new byte[]{0x01};
    }

    public byte[] deviceMacAddressCmd() {
        return new byte[]{0x02};
    }

    public byte[] deviceVersionInfoCmd() {
        return new byte[]{0x03};
    }

    public List<byte[]> getCmdArray() {
        return cmdArray;
    }

    public void setCmdArray(List<byte[]> cmdArray) {
        this.cmdArray = cmdArray;
    }

    public String getSendUuid() {
        return sendUuid;
    }

    public int getTime() {
        return time;
    }

    /** 1 marks the last command of a file upload. */
    public int getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(int markNumber) {
        this.markNumber = markNumber;
    }

    public int getSidNumber() {
        return sidNumber;
    }

    public void setSidNumber(int sidNumber) {
        this.sidNumber = sidNumber;
    }

    public int getOidNumber() {
        return oidNumber;
    }

    public void setOidNumber(int oidNumber) {
        this.oidNumber = oidNumber;
    }
}
