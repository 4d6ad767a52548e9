/*
 * Handles DialogMania buttons for EventMapTypeListener: the move button asks the hosting
 * MainActivity to change its main screen with code 13, and the other button does nothing.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogMania

class ManiaDialogListener (private val listener: EventMapTypeListener): InterfaceDialogMania {

    override fun onClickMoveMania() {
        (listener.fragment.requireContext() as MainActivity<*>).changeMainFromFragment(13)
    }

    override fun onClickOne() {

    }
}
