/*
 * Takes the region chosen in the region dialog, stores it on the profile edit screen, redraws the
 * region row and calls setLayoutSave.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogLegion

class RegionSelectListener(private val activity: ProfileEditActivity) : InterfaceDialogLegion {
    override fun onClickFinish(strRegionType: String) {
        activity.regionType = strRegionType
        activity.setLayoutRegion(strRegionType)
        activity.setLayoutSave()
    }
}
