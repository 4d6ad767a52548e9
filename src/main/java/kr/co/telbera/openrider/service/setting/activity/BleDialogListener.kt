/*
 * A shared one-button dialog listener whose click does nothing.
 */
package kr.co.telbera.openrider.service.setting.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

val bleDialogListener = object : InterfaceDialogAnswerOne {
    override fun onClick() {}
}
