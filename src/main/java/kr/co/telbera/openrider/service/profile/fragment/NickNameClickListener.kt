/*
 * Opens DialogNickNameInput with the current nickname, and on confirm, stores the entered name and
 * starts a JobUpdateMyProfileNickName from the fragment; the other button does nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.profile.dialog.DialogNickNameInput
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogNickNameInput

class NickNameClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            DialogNickNameInput(
                fragment.activity!!,
                fragment.strNickName,
                object : InterfaceDialogNickNameInput {
                    override fun onClickOne() {}
                    override fun onClickTwo(strNickName: String) {
                        // The new name is set on the fragment before the job starts, and a new job
                        // instance is created on every confirm.
                        fragment.setNickName(strNickName)
                        fragment.JobUpdateMyProfileNickName().start()
                    }
                }
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
