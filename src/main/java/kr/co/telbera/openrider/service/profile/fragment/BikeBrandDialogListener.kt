/*
 * Takes the brand chosen in the brand dialog, stores its sequence and name on the fragment that
 * owns the click listener, and redraws the brand row with that name.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeBrand

internal class BikeBrandDialogListener(private val parent: BikeBrandClickListener) : InterfaceDialogMyBikeBrand {
    override fun onClickFinish(strSeq: String?, strName: String?) {
        parent.fragment.setBikeBrandSeq(strSeq!!)
        parent.fragment.setBikeBrandName(strName)
        parent.fragment.setLayoutBikeBrand(strName)
    }
}
