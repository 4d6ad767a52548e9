/*
 * Reassembles framed notifications from a bike computer's BLE characteristics and turns them into
 * typed results for a callback. receiveBleData sends each notification to one of three byte
 * buffers, chosen by characteristic UUID, and uses the frame's package status to start, extend,
 * finish or discard a message. When a message is complete, analyticalData unwraps it, checks its
 * CRC and acts on its oid: it parses protobuf replies, records file metadata, or gathers numbered
 * file chunks into m_fileData. When a file finishes, analyticalFile parses it by name into a file
 * list, a settings map, debug text or raw fit data. All results go to the single
 * OBKBikeAnalyCallBack given to the constructor.
 */
package com.belnolix.oneblekit.BikeComputer.Protocol.Analytical;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmd;
import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerFile;
import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBlePackageStatus;
import com.belnolix.oneblekit.Common.Devices.OBKBleUuids;
import com.belnolix.oneblekit.Common.Protocol.OBKAnalyValues;
import com.belnolix.oneblekit.Common.Tools.OBKBleTools;
import com.belnolix.oneblekit.Common.Tools.OBKFormatTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OBKBikeComputerAnalytical {
    private static final String TAG = OBKBikeComputerAnalytical.class.getSimpleName();

    /**
     * Receives every acknowledgement, progress update and parsed result this class produces;
     * nothing here checks it for null.
     */
    private OBKBikeAnalyCallBack m_bikeAnalyCallBack;

    public OBKBikeComputerAnalytical(OBKBikeAnalyCallBack bikeAnalyCallBack) {
        m_bikeAnalyCallBack = bikeAnalyCallBack;
    }

    /**
     * These fields are public, so callers can change them. Each one caps its buffer: if a buffer
     * grows beyond it, appendDataValue empties the buffer.
     */
    public int BUFER_LENGTH_GET = 1024;
    public int BUFER_LENGTH_POST = 1024;
    public int BUFER_LENGTH_PUSH = 1024;

    /**
     * Partial messages per characteristic. They are kept apart, so frames arriving on different
     * characteristics at the same time do not mix.
     */
    private byte[] m_getDataBufer = new byte[0];
    private byte[] m_postDataBufer = new byte[0];
    private byte[] m_pushDataBufer = new byte[0];

    /**
     * Holds the file being received. It is rebuilt on every chunk by appendByte and is also the
     * data sent with progress callbacks.
     */
    private byte[] m_fileData = new byte[0];
    /**
     * Sequence byte (0..255) of the last file chunk accepted. Here -1 means no transfer is in
     * progress, so the next chunk is accepted whatever its number.
     */
    private int    m_fileSort = -1;

    /**
     * Name and size come from the file-info reply. The data is attached only when the transfer
     * ends. The object is reused for each transfer.
     */
    private OBKBikeComputerFile m_fileInfo = new OBKBikeComputerFile();


    /**
     * Copies the buffer and the new bytes into a fresh array, then checks the cap. For example, a
     * 1000-byte GET buffer plus a 30-byte frame gives 1030 > 1024, so the buffer is emptied and
     * the partial message is lost. Types other than Get, Post and Push are ignored.
     */
    private void appendDataValue(byte[] dataValue,OBKBleCmdType cmdType){
        if (cmdType== OBKBleCmdType.BleCmdTypeGet){
            byte[] temByts = new byte[m_getDataBufer.length+dataValue.length];
            int byteLenth = 0;
            for (int i = 0; i < m_getDataBufer.length; i++) {
                temByts[byteLenth] = m_getDataBufer[i];
                byteLenth++;
            }

            for (int i = 0; i < dataValue.length; i++) {
                temByts[byteLenth] = dataValue[i];
                byteLenth++;
            }
            m_getDataBufer = new byte[temByts.length];
            m_getDataBufer = temByts;

            if (m_getDataBufer.length>BUFER_LENGTH_GET){
                m_getDataBufer = new byte[0];
            }
        }else if (cmdType == OBKBleCmdType.BleCmdTypePost){
            byte[] temByts = new byte[m_postDataBufer.length+dataValue.length];
            int byteLenth = 0;
            for (int i = 0; i < m_postDataBufer.length; i++) {
                temByts[byteLenth] = m_postDataBufer[i];
                byteLenth++;
            }

            for (int i = 0; i < dataValue.length; i++) {
                temByts[byteLenth] = dataValue[i];
                byteLenth++;
            }
            m_postDataBufer = new byte[temByts.length];
            m_postDataBufer = temByts;

            if (m_postDataBufer.length>BUFER_LENGTH_POST){
                m_postDataBufer = new byte[0];
            }
        }else if (cmdType == OBKBleCmdType.BleCmdTypePush){
            byte[] temByts = new byte[m_pushDataBufer.length+dataValue.length];
            int byteLenth = 0;
            for (int i = 0; i < m_pushDataBufer.length; i++) {
                temByts[byteLenth] = m_pushDataBufer[i];
                byteLenth++;
            }

            for (int i = 0; i < dataValue.length; i++) {
                temByts[byteLenth] = dataValue[i];
                byteLenth++;
            }
            m_pushDataBufer = new byte[temByts.length];
            m_pushDataBufer = temByts;

            if (m_pushDataBufer.length>BUFER_LENGTH_PUSH){
                m_pushDataBufer = new byte[0];
            }
        }

    }

    /**
     * Each of the three command characteristics follows the same state machine. OK is a whole
     * message in one frame: reset, append, analyse. Start resets and then appends. Center appends.
     * End appends and then analyses only if the joined buffer itself reads as an OK package.
     * Otherwise the buffer is dropped. Notifications from any other UUID are ignored.
     */
    public void receiveBleData(BluetoothGattCharacteristic characteristic){

        byte[] data = characteristic.getValue();
        if (characteristic.getUuid().equals(UUID.fromString(OBKBleUuids.UUID_COMMON_GET))) {

            if (OBKBleTools.getPackageStatus(data)== OBKBlePackageStatus.BlePackageOK){
                m_getDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypeGet);

                analyticalData(m_getDataBufer);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageStart){
                m_getDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypeGet);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageEnd){
                appendDataValue(data,OBKBleCmdType.BleCmdTypeGet);
                // The status is checked again on the joined buffer, so a message is analysed only
                // when it reads as one complete package. An End that arrives without a matching
                // Start fails this check and clears the buffer.
                if (OBKBleTools.getPackageStatus(m_getDataBufer) == OBKBlePackageStatus.BlePackageOK){
                    analyticalData(m_getDataBufer);
                }else {
                    m_getDataBufer = new byte[0];
                }

            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageCenter){
                appendDataValue(data,OBKBleCmdType.BleCmdTypeGet);
            }

        }else if (characteristic.getUuid().equals(UUID.fromString(OBKBleUuids.UUID_COMMON_POST))){
            if (OBKBleTools.getPackageStatus(data)== OBKBlePackageStatus.BlePackageOK){
                m_postDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypePost);

                analyticalData(m_postDataBufer);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageStart){
                m_postDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypePost);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageEnd){
                appendDataValue(data,OBKBleCmdType.BleCmdTypePost);
                if (OBKBleTools.getPackageStatus(m_postDataBufer) == OBKBlePackageStatus.BlePackageOK){
                    analyticalData(m_postDataBufer);
                }else {
                    m_postDataBufer = new byte[0];
                }

            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageCenter){
                appendDataValue(data,OBKBleCmdType.BleCmdTypePost);
            }

        }else if (characteristic.getUuid().equals(UUID.fromString(OBKBleUuids.UUID_COMMON_PUSH))){
            if (OBKBleTools.getPackageStatus(data)== OBKBlePackageStatus.BlePackageOK){
                m_pushDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypePush);

                analyticalData(m_pushDataBufer);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageStart){
                m_pushDataBufer = new byte[0];
                appendDataValue(data,OBKBleCmdType.BleCmdTypePush);
            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageEnd){
                appendDataValue(data,OBKBleCmdType.BleCmdTypePush);
                if (OBKBleTools.getPackageStatus(m_pushDataBufer) == OBKBlePackageStatus.BlePackageOK){
                    analyticalData(m_pushDataBufer);
                }else {
                    m_pushDataBufer = new byte[0];
                }

            }else if (OBKBleTools.getPackageStatus(data)==OBKBlePackageStatus.BlePackageCenter){
                appendDataValue(data,OBKBleCmdType.BleCmdTypePush);
            }
        }else if (characteristic.getUuid().equals(UUID.fromString(OBKBleUuids.UUID_OTA_NOTIFY))) {
            OBKAnalyValues obkAnalyValues = new OBKAnalyValues();
            Map<String,Object> analyMap = obkAnalyValues.analyMacVersion(data);
            String key = (String)analyMap.get("key");
            if (key != null){
                // Key "0" means a MAC address and "1" means version info. The key is removed
                // before the map is passed on, so the callback only sees the payload fields. A
                // missing key or any other value is silently ignored.
                if (key.equals("0")){
                    analyMap.remove("key");
                    m_bikeAnalyCallBack.analyticalResult(analyMap,BikeComputerResultId.BikeResultMacAddress);
                }else if (key.equals("1")){
                    analyMap.remove("key");
                    m_bikeAnalyCallBack.analyticalResult(analyMap,BikeComputerResultId.BikeResultVersionInfo);
                }
            }
        }
    }

    /**
     * Unwraps the framing, reverses the byte translation, then checks the CRC. Only frames that
     * pass reach the oid dispatch below; failures are just logged.
     */
    private void analyticalData(byte[] data){
        byte[] baleData = OBKBleTools.baleCmdData(data,false);
        byte[] tranlateData = OBKBleTools.translationData(baleData,false);


        if (OBKBleTools.isCRCCheckSucceed(tranlateData)){
            OBKAnalyValues obkAnalyValues = OBKBleTools.getValueData(tranlateData);
            Log.e(TAG,"analyticalData------oid:"+obkAnalyValues.getOidNumber());
            // The acknowledgement is sent for every valid frame before any oid-specific handling,
            // including oids that are handled nowhere below.
            m_bikeAnalyCallBack.receiveDataAck(obkAnalyValues);
            if (obkAnalyValues.getOidNumber() == 0x2C){
                Log.e(TAG,"analyValue");
            }

            if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForGetDeviceInfo){
                // Protobuf parse failures are printed and swallowed, so the callback gets no
                // result for a malformed reply.
                try {
                    FitcareBleV10.DeviceInfo deviceInfo = FitcareBleV10.DeviceInfo.parseFrom(obkAnalyValues.getValueData());
                    m_bikeAnalyCallBack.analyticalResult(deviceInfo,BikeComputerResultId.BikeResultDeviceInfo);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }else if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForGetFile){
                try {
                    FitcareBleV10.FileGetRsp fileGetRsp = FitcareBleV10.FileGetRsp.parseFrom(obkAnalyValues.getValueData());
                    // Only a "does not exist" answer is reported. When the file exists, the
                    // content comes later as OidForReceiveFile chunks.
                    if (!fileGetRsp.getIsExist()){
                        m_bikeAnalyCallBack.analyticalResult("",BikeComputerResultId.BikeResultFileNotExist);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }else if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForPostFileInfo){
                try {
                    FitcareBleV10.FileInfo fileInfo = FitcareBleV10.FileInfo.parseFrom(obkAnalyValues.getValueData());
                    m_fileInfo.setFileName(fileInfo.getFileName());
                    m_fileInfo.setSize(fileInfo.getFileSize());
                    Log.e(TAG,"fileInfo---"+fileInfo.toString());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }else if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForReceiveFile){
                byte[] valueData = obkAnalyValues.getValueData();
                if (valueData == null || valueData.length < 2){
                    Log.e(TAG,"file packet is too short");
                    return;
                }
                int fileSort = obkAnalyValues.getValueData()[0] & 0xFF;
                int fileStatus = obkAnalyValues.getValueData()[1] & 0xFF;
                // A chunk with the same sequence number as the one just accepted counts as a
                // resend and is dropped. Only the directly preceding number is compared.
                if (m_fileSort==fileSort){
                    return;
                }

                // The sequence is recorded before the status is checked, so a chunk with a status
                // other than 0 to 3 still uses up its number but adds no data.
                m_fileSort = fileSort;
                byte[] fileByte = new byte[obkAnalyValues.getValueData().length-2];
                for (int i = 2; i < obkAnalyValues.getValueData().length; i++) {
                    fileByte[i-2] = obkAnalyValues.getValueData()[i];
                }

                // Status 0 starts a multi-chunk file, 1 continues it, 2 ends it and 3 is a file
                // that fits in a single chunk. Both 0 and 3 discard any earlier partial data
                // before appending.
                if (fileStatus==0){
                    m_fileData = new byte[0];
                    appendByte(m_fileData,fileByte);
                    fileProgress();

                }else if (fileStatus==1){
                    appendByte(m_fileData,fileByte);
                    fileProgress();
                }else if (fileStatus==2){
                    appendByte(m_fileData,fileByte);
                    fileProgress();
                    m_fileInfo.setFileData(m_fileData);
                    analyticalFile(m_fileInfo);
                    // Resetting to -1 lets the next transfer start with any sequence number, even
                    // one equal to the last chunk of this file.
                    m_fileSort = -1;
                }else if (fileStatus==3){
                    m_fileData = new byte[0];
                    appendByte(m_fileData,fileByte);
                    fileProgress();
                    m_fileInfo.setFileData(m_fileData);
                    analyticalFile(m_fileInfo);
                    m_fileSort = -1;
                }

            }else if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForGetFileStatus){
                try {
                    FitcareBleV10.FileTransStatusGetRsp fileTransStatusGetRsp = FitcareBleV10.FileTransStatusGetRsp.parseFrom(obkAnalyValues.getValueData());
                    m_bikeAnalyCallBack.analyticalResult(fileTransStatusGetRsp,BikeComputerResultId.BikeResultFileStatus);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }else if (obkAnalyValues.getOidNumber() == OBKBikeComputerCmd.OidForGetStorage){
                try {
                    FitcareBleV10.StorageGetRsp storageGetRsp = FitcareBleV10.StorageGetRsp.parseFrom(obkAnalyValues.getValueData());
                    m_bikeAnalyCallBack.analyticalResult(storageGetRsp,BikeComputerResultId.BikeResultGetStorage);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }else {
            Log.e(TAG,"Check Number is error !!!");
        }

    }


    /**
     * Sends progress only for files other than the three named control files. Each callback
     * carries a new file object holding the bytes so far and the expected total size, so a
     * listener can compute a percentage.
     */
    private void fileProgress(){
        if (m_fileInfo.getFileName().equals("filelist.txt")) {

        }else if (m_fileInfo.getFileName().equals("Setting.json")){

        }else if (m_fileInfo.getFileName().equals("debug_info.txt")){

        }else {
            byte[] fitDataProgress = m_fileData;
            OBKBikeComputerFile fitDataFile = new OBKBikeComputerFile();
            fitDataFile.setFileName(m_fileInfo.getFileName());
            fitDataFile.setSize(m_fileInfo.getSize());
            fitDataFile.setFileData(fitDataProgress);
            m_bikeAnalyCallBack.analyticalResult(fitDataFile,BikeComputerResultId.BikeResultFitDataProgress);
        }
    }

    /**
     * Sends each file as a result type chosen by its name. Setting.json and debug_info.txt are
     * delivered only when the received length equals the size announced in the file-info reply;
     * otherwise they are dropped without notice. All other names count as fit data.
     */
    private void analyticalFile(OBKBikeComputerFile targetFile){
        if (m_fileInfo.getFileName().equals("filelist.txt")){
            List<OBKBikeComputerFile> fileList = new ArrayList<>();
            // Decoded with the platform default charset.
            String ask = new String(m_fileInfo.getFileData());
            // Each CRLF-separated line is expected to be "name size". For example, "a.fit
            // 2048\r\nb.fit 100" gives two entries. Blank lines, or names that contain a space,
            // give a part count other than two and are skipped.
            String[] str = ask.split("\r\n");
            if (str.length>0) {
                for (int i = 0; i < str.length; i++) {
                    String[] subStr = str[i].split(" ");
                    if (subStr.length==2){
                        // A size token that is not a decimal integer makes Integer.valueOf throw
                        // NumberFormatException, which this method does not catch.
                        int fileSize = Integer.valueOf(subStr[1]);
                        OBKBikeComputerFile file = new OBKBikeComputerFile();
                        file.setFileName(subStr[0]);
                        file.setSize(fileSize);
                        fileList.add(file);
                    }
                }
            }
            m_bikeAnalyCallBack.analyticalResult(fileList,BikeComputerResultId.BikeResultFitList);
        }else if (m_fileInfo.getFileName().equals("Setting.json")){
            if (targetFile.getFileData().length != targetFile.getSize()){
                return;
            }
            Map<String,Object> jsonMap = OBKFormatTools.byteToMap(m_fileInfo.getFileData());
            m_bikeAnalyCallBack.analyticalResult(jsonMap,BikeComputerResultId.BikeResultSettingJson);
        }else if (m_fileInfo.getFileName().equals("debug_info.txt")){
            if (targetFile.getFileData().length != targetFile.getSize()){
                return;
            }
            String debugStr = new String(m_fileInfo.getFileData());
            m_bikeAnalyCallBack.analyticalResult(debugStr,BikeComputerResultId.BikeResultDebugInfo);
        } else {
            // A new object is built so the listener does not share m_fileInfo, which the next
            // transfer reuses.
            OBKBikeComputerFile fitDataFile = new OBKBikeComputerFile();
            fitDataFile.setFileName(targetFile.getFileName());
            fitDataFile.setSize(targetFile.getSize());
            fitDataFile.setFileData(targetFile.getFileData());
            m_bikeAnalyCallBack.analyticalResult(fitDataFile,BikeComputerResultId.BikeResultFitData);
        }
    }

    /**
     * Always writes the joined result into m_fileData, not into srcBytes. Callers therefore pass
     * m_fileData as the source so that appending extends the current file.
     */
    private void appendByte(byte[] srcBytes,byte[] apBytes){
        m_fileData = new byte[srcBytes.length+apBytes.length];
        int index = 0;
        for (int i = 0; i < srcBytes.length; i++) {
            m_fileData[index] = srcBytes[i];
            index++;
        }

        for (int i = 0; i < apBytes.length; i++) {
            m_fileData[index] = apBytes[i];
            index++;
        }
    }
}
