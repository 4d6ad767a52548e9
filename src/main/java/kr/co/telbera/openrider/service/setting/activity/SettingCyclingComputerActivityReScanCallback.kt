/*
 * Stops the BLE scan when a result's device name equals "BC200_OTA" and stores that device on the
 * activity. Then, on the UI thread, it copies the device's name and address into the activity and
 * asks mApiBike to connect to that address.
 */
package kr.co.telbera.openrider.service.setting.activity

import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScanner
import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScannerCallBack
import com.belnolix.oneblekit.Common.Devices.OBKBleDevice

class SettingCyclingComputerActivityReScanCallback(val obkBleScanner: OBKBleScanner, val activity:SettingCyclingComputerActivity) : OBKBleScannerCallBack {
    override fun bleScanAvailable(isAvailable: Boolean, bleScanner: OBKBleScanner) {

    }

    override fun bleScanResult(deviceArray: List<OBKBleDevice>, bleScanner: OBKBleScanner) {
        for (device in deviceArray) {
            if (device.deviceName == "BC200_OTA") {
                obkBleScanner.stopScan()
                activity.device = device.bleDevice
                activity.runOnUiThread {
                    // These casts throw if the device reports a null name or address.
                    activity.strDeviceName = activity.device?.name as String
                    activity.strDeviceAddress = activity.device?.address as String
                    activity.mApiBike.connectBluetooth(activity.strDeviceAddress)
                }
            }
        }
    }
}
