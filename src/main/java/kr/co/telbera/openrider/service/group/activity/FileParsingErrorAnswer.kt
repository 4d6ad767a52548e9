/*
 * Click handler for the file parse error dialog; does nothing.
 */
package kr.co.telbera.openrider.service.group.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

internal object FileParsingErrorAnswer : InterfaceDialogAnswerOne {
    override fun onClick() {}
}
