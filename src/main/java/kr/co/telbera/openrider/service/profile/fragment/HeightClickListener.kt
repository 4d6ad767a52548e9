/*
 * Opens DialogHeightInput with the fragment's current height string, and on confirm, stores the
 * new value and updates the layout with it; the other button does nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.profile.dialog.DialogHeightInput
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogHeightInput

class HeightClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            val minInt = fragment.strHeight
            DialogHeightInput(
                fragment.activity!!,
                minInt,
                object : InterfaceDialogHeightInput {
                    override fun onClickOne() {}
                    // The value is stored before the layout is updated, and both calls get the
                    // dialog's string unchanged.
                    override fun onClickTwo(strHeghtNew: String) {
                        fragment.setHeight(strHeghtNew)
                        fragment.setLayoutHeight(strHeghtNew)
                    }
                }
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
