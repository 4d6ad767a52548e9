// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the link state.
package com.belnolix.oneblekit.Common.Devices;

public enum OBKBleDeviceStatus {
    BleConnecting, BleConnected, BleDisconnected, BleReconnect, BleTurnOn, BleTurnOff, Blesynchronizing, BleSyncOver
}
