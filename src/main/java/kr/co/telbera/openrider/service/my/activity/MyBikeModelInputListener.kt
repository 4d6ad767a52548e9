/*
 * Receives the bike model dialog's callbacks. The second button stores the entered model on
 * MyBikeActivity and then shows it in the layout; the first button does nothing.
 */
package kr.co.telbera.openrider.service.my.activity

import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeModelInput

class MyBikeModelInputListener(activity: MyBikeActivity) : InterfaceDialogMyBikeModelInput {
    private var activity: MyBikeActivity? = null

    init {
        this.activity = activity
    }

    override fun onClickOne() {}

    override fun onClickTwo(strBikeModel: String) {
        this.activity!!.setBikeModel(strBikeModel)
        this.activity!!.setLayoutBikeModel(strBikeModel)
    }
}
