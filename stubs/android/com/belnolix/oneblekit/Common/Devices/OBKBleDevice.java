// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: one scanned device.
package com.belnolix.oneblekit.Common.Devices;

import android.bluetooth.BluetoothDevice;

public class OBKBleDevice {
    private final BluetoothDevice bleDevice;
    private final int deviceRssi;

    public OBKBleDevice(BluetoothDevice bleDevice, int rssi, byte[] scanRecord) {
        this.bleDevice = bleDevice;
        this.deviceRssi = rssi;
    }

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public String getDeviceName() {
        return bleDevice.getName();
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }
}
