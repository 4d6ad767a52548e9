package com.belnolix.oneblekit.Common.Ble.OBKBleScanner;

import com.belnolix.oneblekit.Common.Devices.OBKBleDevice;

import java.util.List;

/**
 * 扫描回调接口
 */
public interface OBKBleScannerCallBack {

    //CallBackDelegate
    void bleScanAvailable(Boolean isAvailable,OBKBleScanner scanClass);

    //CallBackDelegate
    void bleScanResult(List<OBKBleDevice> ble_scan_results,OBKBleScanner scanClass);
}
