/*
 * Handles the mania dialog's callbacks: a move click asks the hosting MainActivity to change its
 * main screen, and the other click does nothing.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogMania

/**
 * 다이얼로그 mania 인터페이스
 */
class SpeedometerMapFragmentNewDialogManiaListener(private val context : SpeedometerMapFragmentNewMapTypeListener) : InterfaceDialogMania {
    override fun onClickMoveMania() {

        // The cast throws if the fragment is not attached to a MainActivity.
        val mainActivity = context.context.requireContext() as MainActivity<*>
        mainActivity.changeMainFromFragment(13)
    }

    override fun onClickOne() {
    }

}
