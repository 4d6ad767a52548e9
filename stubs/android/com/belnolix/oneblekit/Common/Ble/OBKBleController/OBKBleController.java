// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the GATT link to one device (only named by its callback interface here).
package com.belnolix.oneblekit.Common.Ble.OBKBleController;

public class OBKBleController {
}
