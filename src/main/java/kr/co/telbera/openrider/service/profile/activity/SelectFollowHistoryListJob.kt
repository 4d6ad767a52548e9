/*
 * Requests one page of follow history for the member shown on the activity. It reads the target
 * seq and the page number from the activity and writes the reply into the shared holder.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.history.service.HistoryService
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SelectFollowHistoryListJob (
    private val activity: ProfileDetailFriendActivity,
    private val requestJSON: JSONObject,
    private val resultJSON: Ref.ObjectRef<JSONObject>
) {
    fun execute() {
        try {
            val service = HistoryService(activity)
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
            requestJSON.put("targetSeq", activity.strSeq)
            // The page is read when execute runs, so the caller must set nCurrentPage first to
            // fetch a different page.
            requestJSON.put("currentPage", activity.nCurrentPage)

            resultJSON.element = service.selectFollowingHistoryList(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
