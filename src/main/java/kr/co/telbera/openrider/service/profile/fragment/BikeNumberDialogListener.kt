/*
 * Applies the bike number dialog's result to the fragment. A confirmed number is stored and shown
 * in its row. A help request opens a separate help dialog with a stateless listener, and the other
 * button changes nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import kr.co.telbera.openrider.service.profile.dialog.DialogMyBikeNumberHelp
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeNumberInput

internal class BikeNumberDialogListener(private val parent: BikeNumberClickListener) : InterfaceDialogMyBikeNumberInput {
    override fun onClickTwo(strBikeNumber: String) {
        parent.fragment.setBikeNumber(strBikeNumber)
        parent.fragment.setLayoutBikeNumber(strBikeNumber)
    }

    override fun onClickHelp() {
        DialogMyBikeNumberHelp(parent.fragment.activity as Context, BikeNumberHelpNestedListener).show()
    }

    override fun onClickOne() {
    }
}
