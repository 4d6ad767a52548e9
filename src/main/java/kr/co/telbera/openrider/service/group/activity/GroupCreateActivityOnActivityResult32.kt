/*
 * Implements InterfaceDialogAnswerOne with an onClick that changes no state.
 */
package kr.co.telbera.openrider.service.group.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

internal object GroupCreateActivityOnActivityResult32 : InterfaceDialogAnswerOne{
    override fun onClick() {

    }
}
