// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the base of a device protocol.
package com.belnolix.oneblekit.Common.Protocol;

import android.bluetooth.BluetoothGattCharacteristic;

public class OBKProtocolBase {

    public void receiveApiCmd(int cmdId, Object params) {
    }

    public void receiveBleData(BluetoothGattCharacteristic dataChar) {
    }

    public void setSendMaxByte(int maxByte) {
    }

    public void bleErrorReconnect() {
    }
}
