/*
 * Opens the bike brand picker on click, passing the fragment's current brand sequence and bike
 * info array; the dialog's listener writes the chosen brand back, and a failure while showing it
 * is only printed.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.view.View
import kr.co.telbera.openrider.service.profile.dialog.DialogMyBikeBrand

internal class BikeBrandClickListener(val fragment: MyBikeFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        try {
            DialogMyBikeBrand(
                fragment.activity as Context,
                fragment.strBikeBrandSeq,
                fragment.resultBikeInfoJSONArray,
                BikeBrandDialogListener(this)
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
