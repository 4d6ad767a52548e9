// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the role of a characteristic.
package com.belnolix.oneblekit.Common.Devices;

public enum OBKDeviceUuidType {
    DeviceUuidWrite, DeviceUuidNotify
}
