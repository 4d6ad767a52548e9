/*
 * Fills the caller's request with the stored uuid and the target member, then sends it through the
 * supplied friend service's following call and stores the JSON reply in the shared holder.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FriendFollowingJob (
    private val requestJSON: JSONObject,
    private val activity: ProfileDetailFriendActivity,
    private val strTargetSeq: String,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
    private val friendServiceV3: FriendServiceV3
) {
    fun execute() {
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
            requestJSON.put("targetSeq", strTargetSeq)

            // The caller's request object is modified in place, so it still holds uuid and
            // targetSeq after this call.
            resultJSON.element = friendServiceV3.friendFollowingV3(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
