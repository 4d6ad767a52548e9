/*
 * Click listener that opens a titled list dialog built from the given items. The index of the
 * picked item is passed to fragment.changeProfile.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import kr.co.telbera.openrider.R

class PhotoPickClickListener(
    private val fragment: MyProfileFragment,
    private val items: Array<out CharSequence?>?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // The key listener returns false, so every key, including back, gets the dialog's
            // default handling.
            val dialog: AlertDialog = AlertDialog.Builder(fragment.activity!!)
                .setTitle(fragment.getString(R.string.profile_myprofile_photo_title))
                .setItems(items,
                    DialogInterface.OnClickListener { dialog, whichButton -> fragment.changeProfile(whichButton) })
                .setOnKeyListener(
                    DialogInterface.OnKeyListener { dialog, keyCode, event ->
                        return@OnKeyListener false
                    }
                ).create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
