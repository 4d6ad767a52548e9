/*
 * Implements the one-button dialog callback with a click handler that does nothing.
 */
package kr.co.telbera.openrider.service.history.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

class FollowDialogAnswer : InterfaceDialogAnswerOne {

    override fun onClick() {
    }
}
