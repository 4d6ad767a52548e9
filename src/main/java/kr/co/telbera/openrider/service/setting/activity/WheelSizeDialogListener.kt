/*
 * Handles the two wheel-size choices for the sensor settings screen. Select opens
 * SettingWheelSizeActivity for a result. Input shows DialogWheelSizeInput and writes the typed
 * value into the activity's tvWheelSize label.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.setting.dialog.DialogWheelSizeInput
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogWheelSize
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogWheelSizeInput

// 리스너 구현 클래스
class WheelSizeDialogListener(private val activity: SettingSensorActivity) : InterfaceDialogWheelSize {
    override fun onClickSelect() {
        val intentWheelCreate = Intent(activity, SettingWheelSizeActivity::class.java)
        // Any result comes back to the activity's onActivityResult under request code 129.
        activity.startActivityForResult(intentWheelCreate, 129)
    }

    override fun onClickInput() {
        val dialogWheelSizeCreate = DialogWheelSizeInput(activity, object :
            InterfaceDialogWheelSizeInput {
            override fun onClickOne() {}

            override fun onClickTwo( strWheelSize: String) {
                // An empty entry leaves the label unchanged. Otherwise the value fills the summary
                // format string, so "700" goes into its placeholder.
                if (strWheelSize.isNotEmpty()) {
                    activity.tvWheelSize.text = String.format(
                        activity.getString(R.string.csc_settings_wheel_diameter_summary),
                        strWheelSize
                    )
                }
            }
        })
        dialogWheelSizeCreate.show()
    }
}
