/*
 * Button listener with an empty body, so pressing the button just closes the dialog.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = Unit
}
