/*
 * Runs a platform BLE LE scan and turns each advertisement into an OBKBleDevice, dropping it
 * unless it passes the name list, MAC address and minimum-RSSI filters, then hands the current
 * device list to the caller's OBKBleScannerCallBack. Filters are plain fields set through the
 * setters and read on every scan result. startScan stores the callback, clears the list and starts
 * scanning, or reports bleScanAvailable(false) when no adapter exists or it is disabled; stopScan
 * unregisters the same callback. The list either accumulates one entry per MAC address or, in
 * real-time mode, holds only the newest device.
 */
package com.belnolix.oneblekit.Common.Ble.OBKBleScanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belnolix.oneblekit.Common.Devices.OBKBleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描ble设备类
 */
public class OBKBleScanner {

    private static final String TAG = "OBKBleScanner";
    /**
     * When true, each accepted result replaces the whole list, so callbacks always see exactly one
     * device.
     */
    private boolean isRealTimeMode = false;           //实时更新扫描结果

    /**
     * Empty means no name filter; otherwise a device's name must equal one entry exactly.
     */
    private List<String> scanNameList;                //设备标识名称
    /**
     * Results weaker than this are dropped; with the default -100, rssi -100 passes and -101 does
     * not.
     */
    private int scanRssi;                             //信号强度
    private String scanMacAddress;                    //设备Mac地址
    private boolean isOtaMode;                        //ota扫描

    private List<OBKBleDevice> deviceArray = null;
    private BluetoothAdapter bluetoothAdapter;              // 蓝牙对象
    private OBKBleScannerCallBack scannerCallBack;
    BluetoothAdapter.LeScanCallback m_scanLeCallback;     //LeScan回调函数

    /**
     * 初始化数据
     */
    public OBKBleScanner() {

        isRealTimeMode = false;
        scanNameList = new ArrayList<>();
        scanRssi = -100;
        scanMacAddress = null;
        isOtaMode = false;
        deviceArray = new ArrayList<>();


        // Created once and reused so stopLeScan receives the very callback instance that
        // startLeScan registered.
        m_scanLeCallback = initScanLeCallback();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    }

    /**
     * 打开扫描蓝牙
     */
    public void startScan(OBKBleScannerCallBack callBack) {

        // A null callback aborts before touching the list, since every later result is delivered
        // through it.
        if (callBack == null) return;
        scannerCallBack = callBack;
        // Devices from an earlier scan are cleared here, even if scanning then turns out to be
        // unavailable.
        deviceArray.clear();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startLeScan(m_scanLeCallback);
            } else {
                scannerCallBack.bleScanAvailable(false,this);
            }
        } else {
            scannerCallBack.bleScanAvailable(false,this);
        }

    }

    /**
     * 停止扫描蓝牙
     */
    public void stopScan() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.stopLeScan(m_scanLeCallback);
        }
    }

    private boolean nameInList(String deviceName) {
        boolean inList = false;
        for (int i = 0; i < scanNameList.size(); i++) {
            String name = scanNameList.get(i);
            if (deviceName.equals(name)) {
                inList = true;
                break;
            }
        }
        return inList;
    }

    /**
     * 通过Mac地址判断保存设备的列表里是否已经存在要保存的设备，是则返回位置，否则返回-1
     *
     * @param btDevice
     * @param deviceList
     * @return
     */
    private int deviceInRow(BluetoothDevice btDevice, List<OBKBleDevice> deviceList) {
        int row = -1;
        // Matches on the address string, so the same device seen again with a new rssi or
        // advertisement maps to its existing row.
        String macAddress = btDevice.getAddress();
        for (int t = 0; t < deviceList.size(); t++) {
            OBKBleDevice belnolixDevice = deviceList.get(t);
            BluetoothDevice tBtDevice = belnolixDevice.getBleDevice();
            String tAddress = tBtDevice.getAddress();
            if (macAddress.equals(tAddress)) {
                row = t;
                break;
            }
        }
        return row;
    }

    /**
     * 扫描结果返回
     *
     * @return
     */
    private BluetoothAdapter.LeScanCallback initScanLeCallback() {
        BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
                //设备是否有效
                String deviceName = bluetoothDevice.getName();
                // Unnamed devices are skipped even when no name filter is set.
                if (deviceName == null) return;
                //过滤符合条件的设备名称
                if (scanNameList.size() > 0) {
                    if (!nameInList(deviceName)) {
                        return;
                    }
                }

                //过滤mac地址
                if (scanMacAddress != null) {
                    String address = bluetoothDevice.getAddress();
                    if (address.equals(scanMacAddress) == false) return;
                }
                //过滤信号
                if (scanRssi > rssi) return;

                //创建本地设备对象
                OBKBleDevice obkBleDevice = new OBKBleDevice(bluetoothDevice, rssi, bytes);

                // Example: devices A, B, A arriving give the lists [A], [B], [A] in real-time mode
                // and [A], [A,B], [A,B] otherwise, the second A replacing the first at row 0.
                if (isRealTimeMode) {
                    deviceArray.clear();
                    deviceArray.add(obkBleDevice);
                } else {
                    //实时添加设备
                    int row = deviceInRow(bluetoothDevice, deviceArray);
                    if (row == -1) {
                        deviceArray.add(obkBleDevice);
                    } else {
                        deviceArray.set(row, obkBleDevice);
                    }
                }

                // The internal list itself is passed, not a copy, so its contents keep changing
                // after the callback returns.
                scannerCallBack.bleScanResult(deviceArray, OBKBleScanner.this);
            }
        };
        return scanCallback;
    }


    public boolean isRealTimeMode() {
        return isRealTimeMode;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        isRealTimeMode = realTimeMode;
    }

    public List<String> getScanNameList() {
        return scanNameList;
    }

    public void setScanNameList(List<String> scanNameList) {
        this.scanNameList = scanNameList;
    }

    public int getScanRssi() {
        return scanRssi;
    }

    public void setScanRssi(int scanRssi) {
        this.scanRssi = scanRssi;
    }

    public String getScanMacAddress() {
        return scanMacAddress;
    }

    public void setScanMacAddress(String scanMacAddress) {
        this.scanMacAddress = scanMacAddress;
    }

    public boolean isOtaMode() {
        return isOtaMode;
    }

    public void setOtaMode(boolean otaMode) {
        isOtaMode = otaMode;
    }

}
