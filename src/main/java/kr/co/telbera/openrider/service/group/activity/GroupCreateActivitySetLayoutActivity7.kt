/*
 * Click handler that opens a two-item course choice dialog. If the activity's isFinish is set, it
 * shows a toast instead. The chosen index goes to GroupCreateActivitySetLayoutActivity7Dialog1,
 * which starts the matching picker.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import kr.co.telbera.openrider.common.view.CustomToast

internal class GroupCreateActivitySetLayoutActivity7(
    internal val activity: GroupCreateActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            if (activity.isFinish) {
                CustomToast(activity, 1).showToast("그룹라이딩이 종료 되었습니다.", 0)
                return
            }
            // The item order sets the indices that Dialog1 tests: 0 for the first entry and 1 for
            // the second.
            val items = arrayOf<CharSequence>("추천 경로", "gpx 파일")
            val dialog: Dialog = AlertDialog.Builder(activity)
                .setTitle("코스 선택")
                .setItems(items, GroupCreateActivitySetLayoutActivity7Dialog1(this))
                .setOnKeyListener(GroupCreateActivitySetLayoutActivity7Dialog2)
                .create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
