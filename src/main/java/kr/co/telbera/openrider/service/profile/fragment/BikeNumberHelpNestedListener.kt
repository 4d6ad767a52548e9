/*
 * Stateless callback that the number dialog listener hands to the help dialog; its click does
 * nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeNumberHelp

internal object BikeNumberHelpNestedListener : InterfaceDialogMyBikeNumberHelp {
    override fun onClick() {
    }
}
