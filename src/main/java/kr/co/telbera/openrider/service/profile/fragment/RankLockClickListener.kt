/*
 * Builds the dialog from fragment string resources for the title, content, and cancel and ok
 * labels, and passes a new RankPublicCallback bound to this fragment for each click.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.utils.DialogUtil

/**
 * Opens a two-button confirm dialog; the answer goes to RankPublicCallback.
 */
class RankLockClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            DialogUtil.showDialogAnswerTwo(
                fragment.activity!!,
                fragment.getString(R.string.popup_rank_lock_title),
                fragment.getString(R.string.popup_rank_lock_content),
                fragment.getString(R.string.common_btn_cancle),
                fragment.getString(R.string.common_btn_ok),
                RankPublicCallback(fragment)
            )
        } catch (e: Exception) {
            // A null activity or a failed string lookup is caught here and only printed, so no
            // dialog appears.
            e.printStackTrace()
        }
    }
}
