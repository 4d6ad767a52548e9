// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the bike computer's API commands (sent as ordinals).
package com.belnolix.oneblekit.BikeComputer.Protocol.Command;

public enum OBKBikeComputerCmdId {
    BikeComputerEnterOTA, BikeComputerMacAddress, BikeComputerVersionInfo, BikeComputerGetDeviceInfo,
    BikeComputerPostUtcInfo, BikeComputerPostReset, BikeComputerGetHistory, BikeComputerGetFile,
    BikeComputerPostDeleteFile, BikeComputerPostStopFile, BikeComputerGetFileStatus, BikeComputerGetStorage,
    BikeComputerPostFileInfo
}
