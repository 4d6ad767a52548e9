/*
 * Implements the one-button dialog answer with a click handler that does nothing.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

class CheckValidationAnswer : InterfaceDialogAnswerOne {
    override fun onClick() {
    }
}
