/*
 * Opens DialogLegion with the fragment's current strRegionType, and when it finishes, passes the
 * chosen region type unchanged to setRegionType and then setLayoutRegion.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.profile.dialog.DialogLegion
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogLegion

class LegionClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            DialogLegion(
                fragment.activity!!,
                fragment.strRegionType,
                object : InterfaceDialogLegion {
                    override fun onClickFinish(strRegionType: String) {
                        fragment.setRegionType(strRegionType)
                        fragment.setLayoutRegion(strRegionType)
                    }
                }
            ).show()
        } catch (e: Exception) {
            // Any exception while building or showing the dialog, including a null fragment
            // activity from !!, is only printed and no dialog appears.
            e.printStackTrace()
        }
    }
}
