package kr.co.telbera.openrider.service.profile.fragment

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Stateless singleton, so every photo dialog can share this one listener instance.
 */
object PhotoDialogKeyListener : DialogInterface.OnKeyListener {
    // Never consumes the key event, so the dialog keeps its default key handling
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }


}
