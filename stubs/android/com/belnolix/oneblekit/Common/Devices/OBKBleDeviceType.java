// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the kinds of device.
package com.belnolix.oneblekit.Common.Devices;

public enum OBKBleDeviceType {
    BleBikeComputer, BleDeviceOTA
}
