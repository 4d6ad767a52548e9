/*
 * Applies the height dialog's result to the profile edit screen. The first button does nothing;
 * the second stores the new height, redraws the height row and calls setLayoutSave.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogHeightInput

class HeightInputListener(private val activity: ProfileEditActivity) : InterfaceDialogHeightInput {
    override fun onClickOne() {
        // Nothing to do here.
    }

    override fun onClickTwo(strHeghtNew: String) {
        activity.height = strHeghtNew
        activity.setLayoutHeight(strHeghtNew)
        activity.setLayoutSave()
    }
}
