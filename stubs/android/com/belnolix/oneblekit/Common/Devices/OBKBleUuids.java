// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the GATT characteristics of the device. Frames from the device arrive on GET, POST and PUSH
// (by the kind of command they answer); commands are written to WRITE; OTA commands and answers use the OTA pair.
package com.belnolix.oneblekit.Common.Devices;

public final class OBKBleUuids {
    public static final String UUID_COMMON_WRITE = "0000fe01-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_GET = "0000fe02-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_POST = "0000fe03-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_PUSH = "0000fe04-0000-1000-8000-00805f9b34fb";
    public static final String UUID_OTA_WRITE = "0000fe11-0000-1000-8000-00805f9b34fb";
    public static final String UUID_OTA_NOTIFY = "0000fe12-0000-1000-8000-00805f9b34fb";

    private OBKBleUuids() {
    }

    public static Object getDeviceUuid(OBKBleDeviceType deviceType, OBKDeviceUuidType uuidType, OBKBleCmdType cmdType) {
        if (deviceType == OBKBleDeviceType.BleDeviceOTA) {
            return uuidType == OBKDeviceUuidType.DeviceUuidWrite ? UUID_OTA_WRITE : UUID_OTA_NOTIFY;
        }
        if (uuidType == OBKDeviceUuidType.DeviceUuidWrite) {
            return UUID_COMMON_WRITE;
        }
        switch (cmdType) {
            case BleCmdTypePost:
                return UUID_COMMON_POST;
            case BleCmdTypePush:
                return UUID_COMMON_PUSH;
            default:
                return UUID_COMMON_GET;
        }
    }
}
