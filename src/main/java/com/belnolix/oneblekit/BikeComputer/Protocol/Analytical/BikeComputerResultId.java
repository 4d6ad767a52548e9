/*
 * Result kinds the bike computer reports; OBKApiBikeComputer picks them by ordinal, so the
 * constant order must match the manager's indexes.
 */
package com.belnolix.oneblekit.BikeComputer.Protocol.Analytical;

public enum BikeComputerResultId {
    BikeResultDeviceInfo,
    BikeResultFitList,
    BikeResultSettingJson,
    BikeResultDebugInfo,
    BikeResultFitData,
    BikeResultFitDataProgress,
    BikeResultFileNotExist,
    BikeResultFileStatus,
    BikeResultGetStorage,
    BikeResultUpFileOK,
    BikeResultMacAddress, //文档说明：code-mac地址信息 rsp，功能：获取bike computer mac地址,
    BikeResultVersionInfo, //文档说明：code-设备信息获取 rsp，功能：获取bike computer 软硬件版本,

}
