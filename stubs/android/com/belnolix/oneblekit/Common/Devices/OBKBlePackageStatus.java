// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: where a BLE packet stands in a frame (whole, first, middle, last).
package com.belnolix.oneblekit.Common.Devices;

public enum OBKBlePackageStatus {
    BlePackageOK, BlePackageStart, BlePackageCenter, BlePackageEnd
}
