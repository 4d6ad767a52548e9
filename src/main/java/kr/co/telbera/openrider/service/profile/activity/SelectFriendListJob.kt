/*
 * Fetches one page of the friend or follow list for the activity's member through a new
 * FriendServiceV3. It takes the target and page from the activity and leaves the JSON reply in the
 * shared holder.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SelectFriendListJob (
    private val activity: ProfileDetailFriendActivity,
    private val requestJSON: JSONObject,
    private val resultJSON: Ref.ObjectRef<JSONObject>
) {
    fun execute() {
        try {
            val friendService = FriendServiceV3(activity)
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
            requestJSON.put("targetSeq", activity.strSeq)
            requestJSON.put("currentPage", activity.nCurrentPage)

            resultJSON.element = friendService.selectFriendListFollowV3(requestJSON)
        } catch (e: Exception) {
            // Any exception is only printed, so the holder may still hold a previous page's reply.
            e.printStackTrace()
        }
    }
}
