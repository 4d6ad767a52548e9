/*
 * Turns app requests for a bike computer into numbered commands for an OBKBleManager, and turns
 * the manager's numbered results back into typed calls on the app's callback. The constructor
 * builds the manager around the callback made at field initialisation and marks it as a
 * bike-computer device. Each request method passes a command ordinal and an optional payload to
 * receiveApiCmd; the answers arrive later through bleResultData, which maps the index to a
 * BikeComputerResultId and casts the payload. Connection events also refresh the inherited
 * isConnected flag.
 */
package com.belnolix.oneblekit.BikeComputer.API;

import android.content.Context;

import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.BikeComputer.Protocol.Analytical.BikeComputerResultId;
import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmdId;
import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerFile;
import com.belnolix.oneblekit.Common.API.OBKApiBase;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceType;
import com.belnolix.oneblekit.Common.Manager.OBKBleManager;
import com.belnolix.oneblekit.Common.Manager.OBKBleManagerCallBack;
import com.belnolix.oneblekit.Common.Tools.OBKFormatTools;

import java.util.List;
import java.util.Map;

public class OBKApiBikeComputer extends OBKApiBase {
    private static final String TAG = "OBKApiBikeComputer";
    protected OBKApiBikeComputerCallBack m_apiBikeComputerCallBack;
    protected OBKBleManagerCallBack m_bleManagerCallBack = initBleManagerCallBack();


    public OBKApiBikeComputer(Context context,OBKApiBikeComputerCallBack apiBikeComputerCallBack){
        this.m_apiBikeComputerCallBack = apiBikeComputerCallBack;
        m_bleManager = new OBKBleManager(context,m_bleManagerCallBack);
        m_bleManager.setDeviceType(OBKBleDeviceType.BleBikeComputer);
    }

    public void getDeviceInformation() {
        // The command is sent as the constant's ordinal, so inserting or reordering
        // OBKBikeComputerCmdId constants changes the int each method here sends.
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetDeviceInfo.ordinal(),null);
    }

    public void setUtc(FitcareBleV10.UtcInfo utcInfo){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostUtcInfo.ordinal(),utcInfo);
    }

    public void resetDevice(){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostReset.ordinal(),null);
    }

    public void getAvailableStorage(){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetStorage.ordinal(),null);
    }

    public void getHistory(){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetHistory.ordinal(),null);
    }

    public void getFitList(){
        // Fetching the file list, a FIT file, the settings and the debug text all use the same
        // file-get command with only the file name changing; which app callback fires is decided
        // by the result id the manager reports, not by this method.
        FitcareBleV10.FileGetReq.Builder builder = FitcareBleV10.FileGetReq.newBuilder();
        builder.setFileName("filelist.txt");
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetFile.ordinal(),builder.build());
    }

    public void getFitFileData(String fitFileName){
        FitcareBleV10.FileGetReq.Builder builder = FitcareBleV10.FileGetReq.newBuilder();
        builder.setFileName(fitFileName);
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetFile.ordinal(),builder.build());
    }

    public void deleteFile(String fileName){
        FitcareBleV10.FileDeleteReq.Builder builder = FitcareBleV10.FileDeleteReq.newBuilder();
        builder.setFileName(fileName);
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostDeleteFile.ordinal(),builder.build());
    }

    public void getSettingJson(){
        FitcareBleV10.FileGetReq.Builder builder = FitcareBleV10.FileGetReq.newBuilder();
        builder.setFileName("Setting.json");
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetFile.ordinal(),builder.build());
    }

    public void resetSettingJson(){
        // Settings are reset by deleting Setting.json with the ordinary delete command, as
        // deleteFile would.
        FitcareBleV10.FileDeleteReq.Builder builder = FitcareBleV10.FileDeleteReq.newBuilder();
        builder.setFileName("Setting.json");
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostDeleteFile.ordinal(),builder.build());
    }

    public void setSettingInfo(Map<String,Object> settingInfo){
        // The map is serialised to bytes and sent as a file named Setting.json; the declared size
        // is the byte length, so size and data always agree for this upload.
        byte[] fitData = OBKFormatTools.mapToByte(settingInfo);
        OBKBikeComputerFile bikeComputerFile = new OBKBikeComputerFile();
        bikeComputerFile.setFileName("Setting.json");
        bikeComputerFile.setSize(fitData.length);
        bikeComputerFile.setFileData(fitData);
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostFileInfo.ordinal(), bikeComputerFile);
    }

    public void stopSendFile(){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerPostStopFile.ordinal(), null);
    }

    public void sendFileStatus(){
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetFileStatus.ordinal(), null);
    }

    public void getDebugInfo(){
        FitcareBleV10.FileGetReq.Builder builder = FitcareBleV10.FileGetReq.newBuilder();
        builder.setFileName("debug_info.txt");
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerGetFile.ordinal(),builder.build());
    }

    private OBKBleManagerCallBack initBleManagerCallBack(){
        return  new OBKBleManagerCallBack() {
            @Override
            public void bleResultData(Object o, int index, OBKBleManager manager) {
                // The index must lie within BikeComputerResultId's range; values()[index] throws
                // ArrayIndexOutOfBoundsException otherwise, and the manager's numbering must
                // follow the enum's order. Each of the enum's twelve constants has a branch below.
                BikeComputerResultId bikeComputerResultId = BikeComputerResultId.values()[index];
                if (bikeComputerResultId == BikeComputerResultId.BikeResultMacAddress){
                    // MAC address and version payloads are passed on untyped through the base
                    // callback methods.
                    m_apiBikeComputerCallBack.bleMacAddress(o,OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultVersionInfo){
                    m_apiBikeComputerCallBack.bleVersion(o,OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultDeviceInfo){
                    m_apiBikeComputerCallBack.bikeComputerInfo((FitcareBleV10.DeviceInfo) o,OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultGetStorage){
                    m_apiBikeComputerCallBack.bikeAvailableStorage((FitcareBleV10.StorageGetRsp) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultFitList){
                    m_apiBikeComputerCallBack.bikeFitList((List<OBKBikeComputerFile>) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultSettingJson){
                    m_apiBikeComputerCallBack.bikeSettingInfo((Map<String, Object>) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultDebugInfo){
                    m_apiBikeComputerCallBack.bikeDebugInfo((String) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultFitData){
                    m_apiBikeComputerCallBack.bikeFitData((OBKBikeComputerFile) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultFitDataProgress){
                    OBKBikeComputerFile bikeComputerFile = (OBKBikeComputerFile) o;
                    // Percent is bytes received times 100 divided by declared size, in integer
                    // arithmetic: 500 of 2000 bytes gives 50000/2000 = 25. A declared size of 0
                    // yields 0 instead of dividing by zero.
                    int percent = bikeComputerFile.getSize() == 0? 0 : ((bikeComputerFile.getFileData().length * 100)/bikeComputerFile.getSize());
                    // Caps the value when more bytes are held than declared: 2100 of 2000 gives
                    // 105, reported as 100.
                    percent = (percent <= 100)? percent:100;
                    m_apiBikeComputerCallBack.bikeFitDataProgress(percent, bikeComputerFile.getFileName(), OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultFileNotExist){
                    m_apiBikeComputerCallBack.bikeFilenNotExist((String) o, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultFileStatus){
                    FitcareBleV10.FileTransStatusGetRsp fileTransStatus = (FitcareBleV10.FileTransStatusGetRsp) o;
                    // True only for FILE_TRANS_STATUS_TRANS; every other status is reported as
                    // false.
                    boolean isSendFile = (fileTransStatus.getFileTransStatus() == FitcareBleV10.FileTransStatus.FILE_TRANS_STATUS_TRANS);
                    m_apiBikeComputerCallBack.bikeSendFileStatus(isSendFile, OBKApiBikeComputer.this);
                }else if (bikeComputerResultId == BikeComputerResultId.BikeResultUpFileOK){
                    // The payload is a Boolean, unboxed here and forwarded as the outcome of the
                    // settings upload.
                    boolean isOK = (boolean) o;
                    m_apiBikeComputerCallBack.bikeSettingResult(isOK, OBKApiBikeComputer.this);
                }
            }

            @Override
            public void bleConnectError(String s, OBKBleManager manager) {
                // The error text is passed through unchanged.
                m_apiBikeComputerCallBack.bleConnectError(s,OBKApiBikeComputer.this);
            }

            @Override
            public void bleConnectStatus(OBKBleDeviceStatus bleDeviceStatus, OBKBleManager manager) {
                // The inherited flag is updated before the app is told, so code in the app's
                // handler already sees the new connection state.
                isConnected = isBleConnected(bleDeviceStatus);
                m_apiBikeComputerCallBack.bleConnectStatus(bleDeviceStatus, OBKApiBikeComputer.this);
            }
        };
    }
}
