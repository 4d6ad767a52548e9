/*
 * Asks for confirmation before deleting a stored search keyword. A click opens a two-button dialog
 * on the adapter's activity, and only the second button starts JobDeleteKeyword with the item's
 * POI_POINT_NAME.
 */
package kr.co.telbera.openrider.service.route.activity

import android.view.View
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

class SearchKeywordDeleteClickListener(private val adapter: RouteAddBookmarkActivity.SearchKeywordListAdapter, private val itemJSON: JSONObject) : View.OnClickListener {
    override fun onClick(v: View) {
        DialogUtil.showDialogAnswerTwo(
            adapter.activity,
            adapter.activity.getString(R.string.route_popup_delete_title),
            adapter.activity.getString(R.string.route_popup_delete_content),
            adapter.activity.getString(R.string.common_btn_cancle),
            adapter.activity.getString(R.string.common_btn_ok),
            object : InterfaceDialogAnswerTwo {
                // The first button leaves the keyword in place.
                override fun onClickOne() {
                }

                override fun onClickTwo() {
                    try {
                        // An item without POI_POINT_NAME is skipped silently, so nothing is
                        // deleted.
                        if (OpenriderUtil.isHasJSONData(itemJSON, "POI_POINT_NAME")) {
                            adapter.activity.JobDeleteKeyword(
                                itemJSON.getString("POI_POINT_NAME")
                            ).start()
                        }
                    } catch (e: Exception) {
                        // Failures reading the name or starting the job are only logged.
                        e.printStackTrace()
                    }
                }
            }
        )
    }
}
