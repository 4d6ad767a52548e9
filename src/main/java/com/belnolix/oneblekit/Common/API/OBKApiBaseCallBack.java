package com.belnolix.oneblekit.Common.API;

import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;

/**
 * Callbacks pass the OBKApiBase that raised them, so one listener can serve several API objects.
 */
public interface OBKApiBaseCallBack {

    /**
     * 蓝牙连接结果（成功完成间接）
     * @param status
     * @param apiClass
     */
    void bleConnectStatus(OBKBleDeviceStatus status, OBKApiBase apiClass);

    /**
     * 蓝牙连接失败（蓝牙错误回调）
     * @param error
     */
    void bleConnectError(String error, OBKApiBase apiClass);

    /**
     * 蓝牙版本信息
     * @param version
     */
    void bleVersion(Object version, OBKApiBase apiClass);

    /**
     * 蓝牙mac地址
     * @param macAddress
     */
    void bleMacAddress(Object macAddress, OBKApiBase apiClass);
}
