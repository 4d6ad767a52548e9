/*
 * Two-button dialog listener for the sensor settings: the second button passes the activity and
 * its bluetoothEnableLauncher to BluetoothStateUtils.requestBluetoothEnabled, and the first does
 * nothing.
 */
package kr.co.telbera.openrider.service.setting.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.utils.BluetoothStateUtils

// 두 번째 버튼 클릭 시 블루투스 활성화 요청
class BluetoothEnableDialogListener1(private val activity: SettingSensorActivity) : InterfaceDialogAnswerTwo {
    override fun onClickTwo() {
        BluetoothStateUtils.requestBluetoothEnabled(
            activity,
            activity.bluetoothEnableLauncher
        )
    }

    override fun onClickOne() {}
}
