package com.belnolix.oneblekit.Common.Ble.OBKBleController;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;

/**
 * 回调的定义
 */
public interface OBKBleControllerCallBack {

    /**
     * 蓝牙连接信息
     *
     * @param connectInfo
     * @param bleController
     */
    void bleConnectInfo(String connectInfo,OBKBleController bleController);

    /**
     * 蓝牙连接结果（成功、重连、错误）
     * @param bleStatus
     * @param bleController
     */
    void bleConnectStatus(OBKBleDeviceStatus bleStatus,OBKBleController bleController);


    /**
     * 蓝牙连接失败（蓝牙错误回调）
     * @param status
     * @param bleController
     */
    void bleConnectError(String status,OBKBleController bleController);

    /**
     * 接收到蓝牙传回数据时调用
     *
     * @param byteCharacter
     * @param bleController
     */
    void bleReceiveByteData(BluetoothGattCharacteristic byteCharacter, OBKBleController bleController);


    /**
     * 发送数据的结果(成功、失败)
     * @param result
     * @param bleController
     */
    void bleWriteDataResult(boolean result, OBKBleController bleController);


    /**
     * 返回终端，接收的最大字节数
     * @param maxNumber
     */
    void bleResponseMaxByte(int maxNumber,OBKBleController bleController);

}
