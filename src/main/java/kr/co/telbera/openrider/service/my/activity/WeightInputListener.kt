/*
 * Applies the weight dialog's result to the profile edit screen. The first button does nothing;
 * the second stores the new weight, redraws the weight row and calls setLayoutSave.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogWeightInput

class WeightInputListener(private val activity: ProfileEditActivity) : InterfaceDialogWeightInput {
    override fun onClickOne() {
        // Nothing to do here.
    }

    override fun onClickTwo(strWeghtNew: String) {
        activity.weight = strWeghtNew
        activity.setLayoutWeight(strWeghtNew)
        activity.setLayoutSave()
    }
}
