/*
 * Shows DialogMania; its move action asks the hosting MainActivity to change the main screen
 * through changeMainFromFragment(13), and its other button does nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.view.View

import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.mania.dialog.DialogMania
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogMania

class ManiaClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            DialogMania(fragment.activity!!, object : InterfaceDialogMania {
                override fun onClickOne() {}

                // This runs after onClick has returned, so the surrounding try does not cover the
                // cast to MainActivity or a null activity here.
                override fun onClickMoveMania() {
                    (fragment.activity!! as MainActivity<*>).changeMainFromFragment(13)
                }
            }).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
