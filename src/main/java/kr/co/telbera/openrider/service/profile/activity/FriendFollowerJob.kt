/*
 * Adds the stored uuid, the target member and the approve type to the caller's request object. It
 * then sends the request through the supplied friend service's follower call and puts the reply
 * into the shared holder.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FriendFollowerJob (
    private val requestJSON: JSONObject,
    private val activity: ProfileDetailFriendActivity,
    private val strTargetSeq: String,
    private val strApproveType: String,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
    private val friendServiceV3: FriendServiceV3
) {
    fun execute() {
        try {
            // put replaces existing keys, so a reused request object gets these three values
            // overwritten rather than duplicated.
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
            requestJSON.put("targetSeq", strTargetSeq)
            requestJSON.put("approveType", strApproveType)
            resultJSON.element = friendServiceV3.friendFollowerV3(requestJSON)
        } catch (e: Exception) {
            // On failure the holder's element is left unchanged, so callers should not assume a
            // fresh reply.
            e.printStackTrace()
        }
    }
}
