/*
 * Shows the bike type picker on click, starting from the fragment's current type. When the picker
 * finishes, its listener stores the chosen name on the fragment and redraws the type row.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.view.View
import kr.co.telbera.openrider.service.profile.dialog.DialogBike
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogBike

internal class BikeTypeClickListener(val fragment: MyBikeFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        try {
            DialogBike(
                fragment.activity as Context,
                fragment.strBikeType,
                BikeTypeDialogListener(this)
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

internal class BikeTypeDialogListener(private val parent: BikeTypeClickListener) : InterfaceDialogBike {
    override fun onClickFinish(name: String?) {
        // The name is asserted non-null, so the picker has to report a name whenever it finishes.
        parent.fragment.setBikeType(name!!)
        parent.fragment.setLayoutBikeType(name)
    }
}
