/*
 * Handles the answers of a dialog shown over the route search screen. The first answer does
 * nothing. With the second, a ticked box saves a skip date seven days ahead in settings, and
 * control then passes to the activity's danger check.
 */
package kr.co.telbera.openrider.service.route.activity

import java.text.DateFormat
import java.util.Calendar

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwoCheckbox
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

class DisclaimerCallback(private val dateFormat: DateFormat, private val activity: RouteSearchMapActivity): InterfaceDialogAnswerTwoCheckbox {
    override fun onClickOne() {}
    override fun onClickTwo(isChecked: Boolean) {
        if(isChecked) {
            // don't show the disclaimer again for a week
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, +7)
            calendar.set(Calendar.HOUR, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)

            // The caller supplies the format, so the stored text follows whatever pattern that
            // DateFormat uses.
            val reminderDate: String = dateFormat.format(calendar.time)

            val preferenceUtilSetting = PreferenceUtilSetting(activity)
            preferenceUtilSetting.skipDateDisclaimer = reminderDate
        }

        // This runs whether or not the box was ticked; leaving it unticked only skips saving the
        // date.
        activity.checkDanger()
    }
}
