/*
 * Listener for a one-button dialog; its onClick performs no action.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

class GetGeocodingDialogListener : InterfaceDialogAnswerOne {
    override fun onClick() {

    }
}
