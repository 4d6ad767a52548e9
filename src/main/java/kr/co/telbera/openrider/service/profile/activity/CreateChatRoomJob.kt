/*
 * Builds a request with the signed-in member's seq, the invited friend and a title, asks a new
 * ChatService to create a direct chat room, and stores the JSON reply in the shared holder for the
 * caller.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.chat.service.ChatService
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class CreateChatRoomJob (
    private val context: ProfileDetailFriendActivity,
    private val strTargetSeq: String?,
    private val activity: ProfileDetailFriendActivity,
    private val resultJSON: Ref.ObjectRef<JSONObject>
) {
    fun execute() {
        try {
            val json = JSONObject()
            val service = ChatService(context)
            json.put("memberSeq", PreferenceUtilProfile(context).seq)
            json.put("invitedFriends", strTargetSeq.toString())
            // The room title is whatever nickname text the activity's view shows when execute
            // runs.
            json.put("title", activity.tvNickName.text.toString())
            resultJSON.element = service.createDirectChatRoom(json)
        } catch (e: Exception) {
            // If anything throws, the error is only printed and the holder keeps its earlier
            // value.
            e.printStackTrace()
        }
    }
}
