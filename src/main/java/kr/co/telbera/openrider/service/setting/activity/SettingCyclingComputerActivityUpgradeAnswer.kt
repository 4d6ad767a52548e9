/*
 * Handles the two-button firmware upgrade prompt for the cycling computer settings screen, and the
 * first button does nothing. The second button shows the activity's upgrade progress dialog for
 * any device name. For a name starting with "ORC2LE" it also copies "firmwareName" from
 * cyclingComputerJSON into strFirmwareFileFath, resets the sensor selection UI and starts
 * upgradeFirmwareCyclingComputer. The file-name step and the dialog step each catch and print
 * their own exceptions, so a failure in one does not stop the later steps.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.widget.ImageButton
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgressText
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

//region 펌웨어 업그레이드 요청 콜백 Class
class SettingCyclingComputerActivityUpgradeAnswer(val strDeviceName: String, val activity: SettingCyclingComputerActivity) : InterfaceDialogAnswerTwo {
    override fun onClickOne() {

    }

    override fun onClickTwo() {
        try {
            if (strDeviceName!!.startsWith("ORC2LE")) {
                //펌웨어 파일 정보 추가
                val firmwareFileName = activity.cyclingComputerJSON.getString("firmwareName")
                activity.strFirmwareFileFath =   firmwareFileName
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //펌웨어 업데이트 시작됐단 팝업 추가
        try {
            // A single dialog stored on the activity is reused, so repeated confirmations do not
            // stack dialogs, and show is called only when it is not already visible.
            if (activity.dialogProgressUpgrade == null) {
                activity.dialogProgressUpgrade = DialogProgressText(activity!!)
                activity.dialogProgressUpgrade?.setMessage(activity.getString(R.string.loading_firmware_update_content))
                activity.dialogProgressUpgrade?.show()
            } else {
                activity.dialogProgressUpgrade?.setMessage(activity.getString(R.string.loading_firmware_update_content))
                if (!activity.dialogProgressUpgrade!!.isShowing) {
                    activity.dialogProgressUpgrade?.show()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (strDeviceName!!.startsWith("ORC2LE")) {

            // 펌웨어 업그레이드 시 CSC센서 선택 해제
            if (activity.cbDevice.isChecked) {
                activity.cbDevice.isChecked = false
                activity.findViewById<TextView>(R.id.setting_cycling_computer_tv_value)
                    .setText(activity?.getString(R.string.setting_sensor_csc_content))
                activity.findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync)
                    .setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                activity.findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware)
                    .setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                activity.findViewById<TextView>(R.id.setting_cycling_computer_tv_sync)
                    .setTextColor(
                        activity.getColor(R.color.colorTextSensorBtUnSelectedYnd)
                    )
                activity.findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware)
                    .setTextColor(
                        activity.getColor(R.color.colorTextSensorBtUnSelectedYnd)
                    )
                activity.strDeviceVersionSoft = ""
            }

            // Runs whether or not the checkbox was checked; if the file-name lookup above failed,
            // strFirmwareFileFath keeps its previous value.
            activity.upgradeFirmwareCyclingComputer()
        }
    }

}
//endregion
