/*
 * Click handler that opens a list dialog of three photo options taken from string resources. The
 * tapped index goes through GroupCreateActivitySetLayoutActivity4Dialog1 to the activity's
 * changeProfile.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.view.CustomToast

internal class GroupCreateActivitySetLayoutActivity4(internal val activity: GroupCreateActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        try {
            // Once isFinish is set, a toast is shown instead of the dialog.
            if (activity.isFinish) {
                CustomToast(activity, 1).showToast("그룹라이딩이 종료 되었습니다.", 0)
                return
            }
            // The array order fixes the indices 0, 1 and 2 that changeProfile receives.
            val items = arrayOf(
                activity.getString(R.string.profile_myprofile_photo_gallery),
                activity.getString(R.string.profile_myprofile_photo_take),
                activity.getString(R.string.profile_myprofile_photo_delete)
            )
            val dialog: Dialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.profile_myprofile_photo_title))
                .setItems(items, GroupCreateActivitySetLayoutActivity4Dialog1(this))
                .setOnKeyListener(GroupCreateActivitySetLayoutActivity4Dialog2)
                .create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
