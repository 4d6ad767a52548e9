/*
 * Opens DialogCountry preselected with the fragment's current country code, and when the dialog
 * finishes, stores and displays the chosen code.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.profile.dialog.DialogCountry
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogCountry

class CountryClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            DialogCountry(
                fragment.activity!!,
                fragment.strCountryCode,
                object : InterfaceDialogCountry {
                    override fun onClickFinish(strCountryCode: String) {
                        // The code is uppercased before both calls, so "kr" is stored and shown as
                        // "KR".
                        fragment.setCountryCode(strCountryCode.uppercase())
                        fragment.setLayoutCountry(strCountryCode.uppercase())
                    }
                }
            ).show()
        } catch (e: Exception) {
            // Any exception while building or showing the dialog, including a null activity, is
            // only printed.
            e.printStackTrace()
        }
    }
}
