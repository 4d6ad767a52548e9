/*
 * Stateless help dialog callback whose click does nothing, so fragment state stays as it was.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeNumberHelp

internal object BikeNumberHelpListener : InterfaceDialogMyBikeNumberHelp {
    override fun onClick() {
    }
}
