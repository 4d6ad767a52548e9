/*
 * Click listener that asks for confirmation before making the profile non-public.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil

class ProfileLockClickListener(
    private val fragment: MyProfileFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            DialogUtil.showDialogAnswerTwo(
                fragment.activity!!,
                fragment.getString(R.string.popup_account_lock_title),
                fragment.getString(R.string.popup_account_lock_content),
                fragment.getString(R.string.common_btn_cancle),
                fragment.getString(R.string.common_btn_ok),
                object : InterfaceDialogAnswerTwo {
                    // Only this answer changes state: strProfilePublic becomes "N" and
                    // setLayoutProfile redraws the profile section. onClickOne does nothing.
                    override fun onClickTwo() {
                        fragment.strProfilePublic = "N"
                        fragment.setLayoutProfile()
                    }
                    override fun onClickOne() {}
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
