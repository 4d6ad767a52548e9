// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: whether a frame carries data or acknowledges one.
package com.belnolix.oneblekit.Common.Devices;

public enum OBKBleTransType {
    BleTransTypeData, BleTransTypeAck
}
