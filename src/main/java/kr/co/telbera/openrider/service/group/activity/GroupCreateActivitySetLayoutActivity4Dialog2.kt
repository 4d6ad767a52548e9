/*
 * Key listener that returns false for every key, so the dialog keeps its default key handling,
 * including back.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.DialogInterface
import android.view.KeyEvent

internal object GroupCreateActivitySetLayoutActivity4Dialog2 : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false
}
