/*
 * Bridges app-level bike computer commands to BLE writes, and turns parsed device replies back
 * into results for the owning callback. receiveApiCmd either writes a fixed command straight to
 * the OTA write characteristic or builds a framed command with the sender's sid and queues it in
 * OBKCmdSender, which hands queued commands back through sendBleCmdData. Incoming characteristic
 * data goes to the analytical parser, whose callbacks ack non-ack frames, report each received sid
 * to the sender and route results. Two flags link calls over time: a file request first queries
 * transfer status and asks whether the file exists only after an idle status arrives, and an
 * upload stays open until a matching send confirmation or a reconnect.
 */
package com.belnolix.oneblekit.BikeComputer.Protocol.Protocol;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.BikeComputer.Protocol.Analytical.BikeComputerResultId;
import com.belnolix.oneblekit.BikeComputer.Protocol.Analytical.OBKBikeAnalyCallBack;
import com.belnolix.oneblekit.BikeComputer.Protocol.Analytical.OBKBikeComputerAnalytical;
import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmd;
import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmdId;
import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceType;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;
import com.belnolix.oneblekit.Common.Devices.OBKBleUuids;
import com.belnolix.oneblekit.Common.Devices.OBKDeviceUuidType;
import com.belnolix.oneblekit.Common.Protocol.OBKAnalyValues;
import com.belnolix.oneblekit.Common.Protocol.OBKCmdSender;
import com.belnolix.oneblekit.Common.Protocol.OBKCmdSenderCallBack;
import com.belnolix.oneblekit.Common.Protocol.OBKCmdValues;
import com.belnolix.oneblekit.Common.Protocol.OBKProtocolBase;
import com.belnolix.oneblekit.Common.Protocol.OBKProtocolBaseCallBack;

import java.util.List;

public class OBKBikeComputerProtocol extends OBKProtocolBase {
    private final static String TAG = OBKBikeComputerProtocol.class.getSimpleName();

    /**
     * Receives every raw write and every result this class produces; supplied by the owner and
     * never replaced.
     */
    private OBKProtocolBaseCallBack m_protocolBaseCallBack;
    /**
     * Builds framed commands; its MTU comes from setSendMaxByte and its max packet size from the
     * device info reply.
     */
    private OBKBikeComputerCmd m_cmdClass = new OBKBikeComputerCmd();
    private OBKBikeComputerAnalytical m_analyClass;
    private OBKCmdSender m_cmdSender;
    /**
     * Last requested file, read when the status reply arrives and when a file-not-exist result is
     * reported; it is not cleared afterwards.
     */
    private FitcareBleV10.FileGetReq m_getFileInfo = null;
    /**
     * True from a GetFile request until the next file status reply or a reconnect, whichever comes
     * first.
     */
    private boolean m_pendingGetFile = false;
    /**
     * True from PostFileInfo until the sender confirms the final receive-file command or a
     * reconnect reports failure.
     */
    private boolean m_uploadingFile = false;
    /**
     * Both callbacks are built in field initializers, which run before the constructor body, so
     * they already exist when the constructor hands them to the parser and sender.
     */
    private OBKBikeAnalyCallBack m_bikeAnalyCallBack = initBikeAnalyCallBack();
    private OBKCmdSenderCallBack m_cmdSenderCallBack = initCmdSenderCallBack();

    public OBKBikeComputerProtocol(OBKProtocolBaseCallBack callBack) {
        m_protocolBaseCallBack = callBack;
        m_analyClass = new OBKBikeComputerAnalytical(m_bikeAnalyCallBack);
        m_cmdSender = new OBKCmdSender(m_cmdSenderCallBack);
    }

    @Override
    public void receiveApiCmd(int cmdId, Object params) {
        super.receiveApiCmd(cmdId, params);

        // cmdId must be an ordinal of OBKBikeComputerCmdId; any value outside that range makes the
        // array index throw.
        OBKBikeComputerCmdId cmdValue = OBKBikeComputerCmdId.values()[cmdId];
        if (cmdValue == OBKBikeComputerCmdId.BikeComputerEnterOTA){

            // These OTA-channel commands skip the queue and sid numbering and are written at once
            // with a time of 0.
            byte []bytes = new OBKCmdValues().enterOTACmd();
            String uuid = (String) OBKBleUuids.getDeviceUuid(OBKBleDeviceType.BleDeviceOTA, OBKDeviceUuidType.DeviceUuidWrite, OBKBleCmdType.BleCmdTypeGet);
            m_protocolBaseCallBack.writeCmdData(bytes, uuid, 0, this);

        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerMacAddress){

            byte []bytes = new OBKCmdValues().deviceMacAddressCmd();
            String uuid = (String) OBKBleUuids.getDeviceUuid(OBKBleDeviceType.BleDeviceOTA, OBKDeviceUuidType.DeviceUuidWrite, OBKBleCmdType.BleCmdTypeGet);
            m_protocolBaseCallBack.writeCmdData(bytes, uuid, 0, this);

        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerVersionInfo){

            byte []bytes = new OBKCmdValues().deviceVersionInfoCmd();
            String uuid = (String) OBKBleUuids.getDeviceUuid(OBKBleDeviceType.BleDeviceOTA, OBKDeviceUuidType.DeviceUuidWrite, OBKBleCmdType.BleCmdTypeGet);
            m_protocolBaseCallBack.writeCmdData(bytes, uuid, 0, this);

        }  else if (cmdValue == OBKBikeComputerCmdId.BikeComputerGetDeviceInfo) {
            // 获取设备信息
            OBKCmdValues cmdValues = m_cmdClass.getDeviceInformation(m_cmdSender.getSidNumber());
            // Queued commands go out through sendBleCmdData when the sender releases them, not
            // immediately.
            m_cmdSender.insertQueueData(cmdValues);
        } else if(cmdValue == OBKBikeComputerCmdId.BikeComputerPostUtcInfo) {
            // 同步手机时间
            FitcareBleV10.UtcInfo utcInfo = (FitcareBleV10.UtcInfo) params;
            OBKCmdValues cmdValues = m_cmdClass.postUtcInfo(utcInfo, m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if(cmdValue == OBKBikeComputerCmdId.BikeComputerPostReset) {
            // 恢复出厂设置
            OBKCmdValues cmdValues = m_cmdClass.postResetDevice(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if(cmdValue == OBKBikeComputerCmdId.BikeComputerGetHistory) {
            // App 获取 Bike 中的历史数据
            OBKCmdValues cmdValues = m_cmdClass.getHistory(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerGetFile){
            // The request is kept so the existence check can be built later, once the status reply
            // shows the device is idle.
            m_getFileInfo = FitcareBleV10.FileGetReq.newBuilder((FitcareBleV10.FileGetReq) params).build();
            m_pendingGetFile = true;
            // A file fetch starts with a transfer-status query, not the file request; the
            // analytical callback continues the sequence.
            OBKCmdValues cmdValues = m_cmdClass.getSendFileStatus(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerPostDeleteFile){
            FitcareBleV10.FileDeleteReq deleteReq = (FitcareBleV10.FileDeleteReq) params;
            OBKCmdValues cmdValues = m_cmdClass.postDeleteFile(deleteReq, m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerPostStopFile){
            OBKCmdValues cmdValues = m_cmdClass.postStopSendFile(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerGetFileStatus){
            OBKCmdValues cmdValues = m_cmdClass.getSendFileStatus(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        }  else if (cmdValue == OBKBikeComputerCmdId.BikeComputerGetStorage){
            OBKCmdValues cmdValues = m_cmdClass.getAvailableStorage(m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
        } else if (cmdValue == OBKBikeComputerCmdId.BikeComputerPostFileInfo){
            // Set before anything is queued, so a reconnect during the upload is reported as a
            // failed upload.
            m_uploadingFile = true;
            OBKBikeComputerFile bikeFile = (OBKBikeComputerFile) params;
            FitcareBleV10.FileInfo.Builder fileInfo = FitcareBleV10.FileInfo.newBuilder();
            fileInfo.setFileName(bikeFile.getFileName());
            fileInfo.setFileSize(bikeFile.getSize());
            // 发送文件名和文件大小
            OBKCmdValues cmdValues = m_cmdClass.postSendFileInfo(fileInfo.build(), m_cmdSender.getSidNumber());
            m_cmdSender.insertQueueData(cmdValues);
            // 开始传送文件内容
            List<OBKCmdValues> fileData = m_cmdClass.postFileData(bikeFile.getFileData(), m_cmdSender.getSidNumber());
            for (int i = 0; i < fileData.size(); i++){
                m_cmdSender.insertQueueData(fileData.get(i));
                if (i != fileData.size() - 1){
                    // Called only for its effect on the sender, once between each pair of chunks;
                    // for three chunks it runs twice, and not after the last.
                    m_cmdSender.getSidNumber();
                }
            }
        }

    }

    @Override
    public void receiveBleData(BluetoothGattCharacteristic dataChar) {
        // Parsing is delegated; results come back through m_bikeAnalyCallBack.
        m_analyClass.receiveBleData(dataChar);
    }
    @Override
    public void setSendMaxByte(int maxByte){
        // Only the command builder receives the MTU; the parser and sender are not told.
        m_cmdClass.setBluetoothMTU(maxByte);
    }

    @Override
    public void bleErrorReconnect(){
        // The sender is told about the error first, then the per-request flags are reset.
        m_cmdSender.sendError();
        // The status query of a pending file request went with the queue, so no later status
        // reply belongs to it.
        m_pendingGetFile = false;

        if (m_uploadingFile == true){
            // Failure uses the same result id as success, carrying false instead of true.
            m_protocolBaseCallBack.analyticalBleData(false, BikeComputerResultId.BikeResultUpFileOK.ordinal(), this);
            m_uploadingFile = false;
        }
    }

    private OBKBikeAnalyCallBack initBikeAnalyCallBack() {
        return new OBKBikeAnalyCallBack() {
            @Override
            public void receiveDataAck(OBKAnalyValues result) {
                // 发送确认
                if (result.getTransType() != OBKBleTransType.BleTransTypeAck){
                    // Only non-ack frames are acknowledged, so the device's own acks never trigger
                    // a reply; the ack may span several packets, each written in order.
                    OBKCmdValues ackOrNack = m_cmdClass.ackCommond(result.getSidNumber(), result.getOidNumber(), result.getCmdType());
                    for (int i = 0; i < ackOrNack.getCmdArray().size(); i ++){
                        m_protocolBaseCallBack.writeCmdData((byte[]) ackOrNack.getCmdArray().get(i), ackOrNack.getSendUuid(), ackOrNack.getTime(), OBKBikeComputerProtocol.this);
                    }
                }
                // sid 指令回调成功后，发送下一条指令
                m_cmdSender.sendCmdSuseed(result.getSidNumber());
            }
            @Override
            public void analyticalResult(Object obj, BikeComputerResultId resultId) {

                if(resultId == BikeComputerResultId.BikeResultDeviceInfo){
                    FitcareBleV10.DeviceInfo info = (FitcareBleV10.DeviceInfo) obj;
                    // Packet size follows the device's reported transfer size; any other value,
                    // including an unrecognised one, falls back to 128.
                    if (info.getFileTransSize() == FitcareBleV10.FileTransSize.FILE_TRANS_SIZE_256){
                        m_cmdClass.setMaxPacket(256);
                    } else if(info.getFileTransSize() == FitcareBleV10.FileTransSize.FILE_TRANS_SIZE_512){
                        m_cmdClass.setMaxPacket(512);
                    } else if(info.getFileTransSize() == FitcareBleV10.FileTransSize.FILE_TRANS_SIZE_1024){
                        m_cmdClass.setMaxPacket(1024);
                    } else {
                        m_cmdClass.setMaxPacket(128);
                    }
                } else if(resultId == BikeComputerResultId.BikeResultFileStatus){
                    FitcareBleV10.FileTransStatusGetRsp rep = (FitcareBleV10.FileTransStatusGetRsp) obj;
                    // When the device reports an idle transfer state and a file request is
                    // waiting on this status, the existence check is queued for that file, and
                    // nothing is forwarded to the caller yet. Any other status falls through and
                    // is passed on as a normal result.
                    boolean pendingGetFile = m_pendingGetFile;
                    m_pendingGetFile = false;
                    if (pendingGetFile && rep.getFileTransStatus() == FitcareBleV10.FileTransStatus.FILE_TRANS_STATUS_IDLE){
                        // The existence check reuses the saved request and takes a fresh sid like
                        // any queued command.
                        OBKCmdValues cmdValues = m_cmdClass.getFileIsExist(m_getFileInfo, m_cmdSender.getSidNumber());
                        m_cmdSender.insertQueueData(cmdValues);
                        return;
                    }
                } else if(resultId == BikeComputerResultId.BikeResultFileNotExist){
                    // The caller gets the requested file name from the saved request rather than
                    // the parsed object.
                    m_protocolBaseCallBack.analyticalBleData(m_getFileInfo.getFileName(), resultId.ordinal(), OBKBikeComputerProtocol.this);
                    return;
                }
                // Every other result, and any file status not consumed above, is forwarded with
                // its result id's ordinal.
                m_protocolBaseCallBack.analyticalBleData(obj, resultId.ordinal(), OBKBikeComputerProtocol.this);
            }
        };
    }
    private OBKCmdSenderCallBack initCmdSenderCallBack(){
        return new OBKCmdSenderCallBack() {
            @Override
            public void sendBleCmdData(OBKCmdValues cmdValues) {
                // Each packet of the command is written in order with the command's UUID and time.
                for (int i = 0; i < cmdValues.getCmdArray().size(); i ++){
                    m_protocolBaseCallBack.writeCmdData((byte[]) cmdValues.getCmdArray().get(i), cmdValues.getSendUuid(), cmdValues.getTime(), OBKBikeComputerProtocol.this);
                }
            }
            @Override
            public void sendBleCmdOK(OBKCmdValues cmdValues){
                // 发送成功回调
                Log.e(TAG, "sendBleCmdOK ********************--------" + cmdValues.getMarkNumber() + "---" +cmdValues.getSidNumber() + "---" + cmdValues.getOidNumber());
                // Upload success is reported once, when the confirmed command has the receive-file
                // oid and mark number 1 while an upload is open; the flag is cleared so later
                // confirmations do not repeat it.
                if ((cmdValues.getOidNumber() == m_cmdClass.OidForReceiveFile) && (cmdValues.getMarkNumber() == 1) && (m_uploadingFile == true)){
                    m_protocolBaseCallBack.analyticalBleData(true, BikeComputerResultId.BikeResultUpFileOK.ordinal(), OBKBikeComputerProtocol.this);
                    m_uploadingFile = false;
                }
            }
        };
    }
}
