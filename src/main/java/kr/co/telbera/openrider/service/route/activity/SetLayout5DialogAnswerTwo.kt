/*
 * Handles a two-button dialog. The second button passes the stored home name to the activity's
 * JobDeleteBookmark and then blanks it.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.DialogInterface

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile

internal class SetLayout5DialogAnswerTwo(
    private val dialog: DialogInterface,
    private val activity: RouteActivity
)
    : InterfaceDialogAnswerTwo {

    override fun onClickOne() {
        dialog.dismiss()
    }
    override fun onClickTwo() {
        // The name is read before the next line clears it; swapping the two lines would pass the
        // already cleared name.
        activity.JobDeleteBookmark(PreferenceUtilProfile(activity).homeName, "H")
        PreferenceUtilProfile(activity).homeName = ""
        dialog.dismiss()

    }
}
