// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: what the manager reports to the API layer.
package com.belnolix.oneblekit.Common.Manager;

import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;

public interface OBKBleManagerCallBack {
    void bleResultData(Object data, int resultIndex, OBKBleManager manager);

    void bleConnectError(String error, OBKBleManager manager);

    void bleConnectStatus(OBKBleDeviceStatus status, OBKBleManager manager);
}
