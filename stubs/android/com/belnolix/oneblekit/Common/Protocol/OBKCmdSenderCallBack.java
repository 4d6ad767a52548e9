// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: what the command queue reports.
package com.belnolix.oneblekit.Common.Protocol;

public interface OBKCmdSenderCallBack {
    void sendBleCmdData(OBKCmdValues cmdValues);

    void sendBleCmdOK(OBKCmdValues cmdValues);
}
