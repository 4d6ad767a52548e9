/*
 * Handles the bike number dialog's callbacks for MyBikeActivity. The second button stores the
 * entered number and refreshes the layout, the first does nothing, and help opens a
 * DialogMyBikeNumberHelp.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.service.my.dialog.DialogMyBikeNumberHelp
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeNumberInput

class MyBikeNumberInputListener(activity: MyBikeActivity) : InterfaceDialogMyBikeNumberInput {
    private var activity: MyBikeActivity? = null

    init {
        this.activity = activity
    }

    override fun onClickOne() {}

    override fun onClickTwo(strBikeNumber: String) {
        this.activity!!.setBikeNumber(strBikeNumber)
        this.activity!!.setLayoutBikeNumber(strBikeNumber)
    }

    override fun onClickHelp() {
        // Passes an empty callback, so nothing in this listener reacts to the help dialog.
        val dlg = DialogMyBikeNumberHelp(this.activity!!) {}
        dlg.show()
    }
}
