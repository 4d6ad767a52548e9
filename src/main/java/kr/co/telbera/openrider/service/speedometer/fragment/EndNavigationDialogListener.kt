/*
 * Answers a two-button dialog about ending navigation. The first button does nothing. The second
 * hides the fragment's end-navigation map button, then asks the hosting MainActivity to end
 * navigation.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.view.View

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.service.main.activity.MainActivity

class EndNavigationDialogListener(private val fragment: SpeedometerFragment): InterfaceDialogAnswerTwo{
    override fun onClickOne() {

    }

    override fun onClickTwo() {
        fragment.ibEndNaviMap!!.visibility = View.GONE
        // The button is already hidden before this cast, so it stays hidden even if the cast or
        // the call throws.
        try {
            (fragment.activity as MainActivity<*>).endNavigation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
