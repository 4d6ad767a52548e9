// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: what a device protocol hands to its manager.
package com.belnolix.oneblekit.Common.Protocol;

public interface OBKProtocolBaseCallBack {
    void writeCmdData(byte[] data, String uuid, int delay, OBKProtocolBase protocol);

    void analyticalBleData(Object data, int resultIndex, OBKProtocolBase protocol);
}
