/*
 * Opens DialogWeightInput with the fragment's current weight string, and on confirm, stores the
 * new value and shows it in the layout; the other button does nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.profile.dialog.DialogWeightInput
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogWeightInput

class WeightClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            val minInt = fragment.strWeight
            DialogWeightInput(
                fragment.activity!!,
                minInt,
                object : InterfaceDialogWeightInput {
                    override fun onClickOne() {}
                    // Both setWeight and setLayoutWeight get the dialog's string as given, storing
                    // first and then updating the layout.
                    override fun onClickTwo(strWeghtNew: String) {
                        fragment.setWeight(strWeghtNew)
                        fragment.setLayoutWeight(strWeghtNew)
                    }
                }
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
