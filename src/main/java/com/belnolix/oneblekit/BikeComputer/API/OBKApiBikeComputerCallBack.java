/*
 * Declares what an app implements to receive bike-computer results; OBKApiBikeComputer casts each
 * raw manager result to the types named here and passes itself as the last argument, so one
 * handler can serve several instances.
 */
package com.belnolix.oneblekit.BikeComputer.API;

import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerFile;
import com.belnolix.oneblekit.Common.API.OBKApiBaseCallBack;

import java.util.List;
import java.util.Map;

public interface OBKApiBikeComputerCallBack extends OBKApiBaseCallBack {
    void bikeComputerInfo(FitcareBleV10.DeviceInfo Info, OBKApiBikeComputer bikeComputer);
    void bikeAvailableStorage(FitcareBleV10.StorageGetRsp storageGetRsp, OBKApiBikeComputer obkApiBikeComputer);
    void bikeFitList(List<OBKBikeComputerFile> bikeComputerFiles, OBKApiBikeComputer obkApiBikeComputer);
    void bikeSettingInfo(Map<String,Object> settingInfo, OBKApiBikeComputer obkApiBikeComputer);
    void bikeDebugInfo(String debugInfo, OBKApiBikeComputer obkApiBikeComputer);
    void bikeFitData(OBKBikeComputerFile fitData, OBKApiBikeComputer obkApiBikeComputer);
    /**
     * Progress arrives already as 0 to 100, derived from bytes received against the declared file
     * size.
     */
    void bikeFitDataProgress(int progress, String filename, OBKApiBikeComputer obkApiBikeComputer);
    void bikeFilenNotExist(String filename, OBKApiBikeComputer obkApiBikeComputer);
    void bikeSendFileStatus(boolean isSendFile, OBKApiBikeComputer obkApiBikeComputer);
    void bikeSettingResult(boolean isOK,OBKApiBikeComputer bikeComputer);
}
