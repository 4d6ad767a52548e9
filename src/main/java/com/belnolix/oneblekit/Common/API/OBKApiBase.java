/*
 * Exposes BLE connection, notification, characteristic read/write and bike-computer command
 * requests as one facade. Every forwarding method delegates straight to the OBKBleManager held in
 * m_bleManager, so that field must be set before any of them is called. Version, MAC address and
 * OTA requests go through the manager's receiveApiCmd as enum-derived command ids with no payload.
 * isBleConnected is a pure status check that needs no manager.
 */
package com.belnolix.oneblekit.Common.API;

import android.bluetooth.BluetoothDevice;

import com.belnolix.oneblekit.BikeComputer.Protocol.Command.OBKBikeComputerCmdId;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;
import com.belnolix.oneblekit.Common.Manager.OBKBleManager;

public class OBKApiBase {

    private static final String TAG = "OBKApiBase";

    public Boolean isConnected = false;        // 蓝牙是否已经连接

    /**
     * ble class
     */
    protected OBKBleManager m_bleManager;      // ble manager

    /**
     * 连接BLE
     *
     * @param device
     */
    public void connectBluetooth(BluetoothDevice device) {
        m_bleManager.connecBluetooth(device);
    }

    /**
     * 连接BLE
     *
     * @param macAddr
     */
    public void connectBluetooth(String macAddr) {
        m_bleManager.connecBluetooth(macAddr);
    }

    /**
     * 主动断开BLE连接
     */
    public void disconnectBle() {
        m_bleManager.disconnectBle();
    }

    /**
     * 注册蓝牙监听广播
     */
    public void registerBleListenerReceiver() {
        m_bleManager.registerBleListenerReceiver();
    }

    /**
     * 解除蓝牙监听广播
     */
    public void unregisterBleListenerReceiver() {
        m_bleManager.unregisterBleListenerReceiver();
    }

    /**
     * 读取蓝牙DI
     *
     * @param device_info_uuid
     */
    public void readCharacteristicValue(String device_info_uuid) {
        // The manager call takes a trailing int that is fixed at 0 here;
        // setCharacteristicNotification and writeToBle below pass it the same way.
        m_bleManager.readCharacteristicValue(device_info_uuid, 0);
    }

    /**
     * 打开蓝牙读写权限
     *
     * @param characteristicUUID
     * @param status
     */
    public void setCharacteristicNotification(String characteristicUUID, boolean status) {
        m_bleManager.setCharacteristicNotification(characteristicUUID, status, 0);
    }

    /**
     * send命令
     *
     * @param sendData
     */
    public void writeToBle(String charasteristicUUID, byte[] sendData) {
        m_bleManager.writeToBle(charasteristicUUID, sendData, 0);
    }


    /**
     * get cmd Version info
     */
    public void getCmdVersion() {
        // The command id is the constant's ordinal, its position in the enum, so reordering
        // OBKBikeComputerCmdId constants changes the id sent here and in the two methods below.
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerVersionInfo.ordinal(), null);
    }

    /**
     * get mac address
     */
    public void getCmdMacAddress() {
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerMacAddress.ordinal(), null);
    }


    /**
     * 切换到ota
     */
    public void enterOtaMode() {
        m_bleManager.receiveApiCmd(OBKBikeComputerCmdId.BikeComputerEnterOTA.ordinal(), null);
    }

    public boolean isBleConnected(OBKBleDeviceStatus blueStatus) {
        // Treats the connected, synchronizing and sync-over states as connected, and any other
        // status, including null, as not connected. The local shadows the public isConnected
        // field, which this method leaves unchanged.
        boolean isConnected = false;
        if (blueStatus == OBKBleDeviceStatus.BleConnected) isConnected = true;
        if (blueStatus == OBKBleDeviceStatus.Blesynchronizing) isConnected = true;
        if (blueStatus == OBKBleDeviceStatus.BleSyncOver) isConnected = true;
        return isConnected;
    }
}
