/*
 * Asks the chat service to create a direct chat room with one friend, then opens that room. The
 * request is built and sent on Dispatchers.Default. The reply is handled back on the caller's
 * dispatcher. A reply without "info" shows a notice dialog. A reply with it makes sure the room
 * exists in the fragment's Realm before starting ChatRoomMessageActivity with the room id.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.chat.activity.ChatRoomMessageActivity
import kr.co.telbera.openrider.service.chat.service.ChatService
import org.json.JSONObject

internal suspend fun createChatRoom(
    fragment: MainFriendFragment,
    context: Context,
    strTargetSeq: String
) {
    // Stays an empty object if the request throws, so the result check below fails and nothing is
    // shown or opened.
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            val requestJSON = JSONObject()
            val service = ChatService(context)
            requestJSON.put("memberSeq", PreferenceUtilProfile(context).seq)
            requestJSON.put("invitedFriends", "$strTargetSeq")
            // The room title is whatever the fragment's nickname view shows at the moment of the
            // call.
            requestJSON.put("title", fragment.tvNickName.text.toString())
            resultJSON = service.createDirectChatRoom(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        if (OpenriderUtil.isHasJSONData(
                resultJSON,
                "result"
            ) && resultJSON.getBoolean("result")
        ) {
            if (!resultJSON.has("info")) {
                fragment.requireContext().run {
                    AlertDialog.Builder(this).apply {
                        setMessage(R.string.friend_chat_follow)
                        setPositiveButton(R.string.common_btn_ok, NoOpDialogClickListener)
                    }.show()
                }
            } else {
                // Runs after withContext has returned, so the fragment's Realm is queried on the
                // caller's thread rather than on a Default worker.
                val query = fragment.realm.where(
                    ChatRoom::class.java
                )
                val chatRoom = query.equalTo("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ")).findFirst()
                if (null == chatRoom){
                    fragment.insertChatRoomListData(resultJSON)
                }
                val intent = Intent(context, ChatRoomMessageActivity::class.java)
                intent.putExtra(
                    "idRoom",
                    resultJSON.getJSONObject("info").getLong("ROOM_SEQ")
                )
                fragment.startActivity(intent)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
