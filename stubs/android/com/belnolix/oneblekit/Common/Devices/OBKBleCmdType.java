// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the kind of a command (request, post, device push, plain write).
package com.belnolix.oneblekit.Common.Devices;

public enum OBKBleCmdType {
    BleCmdTypeGet, BleCmdTypePost, BleCmdTypePush, BleCmdTypeWrite
}
