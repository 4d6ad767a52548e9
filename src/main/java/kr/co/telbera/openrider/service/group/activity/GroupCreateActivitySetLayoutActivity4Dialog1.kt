/*
 * Passes the tapped index from the photo options dialog, unchanged, to the activity's
 * changeProfile.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.DialogInterface

internal class GroupCreateActivitySetLayoutActivity4Dialog1(
    private val owner: GroupCreateActivitySetLayoutActivity4
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i_select: Int) {
        owner.activity.changeProfile(i_select)
    }
}
