/*
 * Opens the bike number input dialog on click with the fragment's current number; an error while
 * building or showing the dialog is printed and the click does nothing more.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.view.View
import kr.co.telbera.openrider.service.profile.dialog.DialogMyBikeNumber

internal class BikeNumberClickListener(val fragment: MyBikeFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        try {
            DialogMyBikeNumber(
                fragment.activity as Context,
                fragment.strBikeNumber,
                BikeNumberDialogListener(this)
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
