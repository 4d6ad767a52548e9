/*
 * Starts the course source picked in the course dialog. Each source has its own request code,
 * which the activity's result handling uses to tell them apart.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.DialogInterface
import android.content.Intent

internal class GroupCreateActivitySetLayoutActivity7Dialog1(
    private val owner: GroupCreateActivitySetLayoutActivity7
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Index 0 opens GroupCourseActivity under request code 173. Indices other than 0 and 1
        // start nothing.
        if (which == 0) {
            val intent = Intent(owner.activity, GroupCourseActivity::class.java)
            owner.activity.startActivityForResult(intent, 173)
        } else if (which == 1) {
            // Index 1 opens the system document picker for any openable file under request code
            // 174, with no MIME filter.
            val intentGpx = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intentGpx.addCategory(Intent.CATEGORY_OPENABLE)
            intentGpx.type = "*/*"
            owner.activity.startActivityForResult(intentGpx, 174)
        }
    }
}
