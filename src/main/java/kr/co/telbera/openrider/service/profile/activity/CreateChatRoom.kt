/*
 * Opens a one-to-one chat with another member from the friend profile screen. It builds a request
 * from the stored member seq, the target seq and the shown nickname, and sends it on a background
 * dispatcher. A successful reply with no "info" only shows a dialog. A reply with "info" stores
 * the room in Realm if its ROOM_SEQ is new, opens the message screen for that room and closes this
 * activity with RESULT_OK. Errors in either stage are printed and swallowed.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import io.realm.RealmQuery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.chat.activity.ChatRoomMessageActivity
import kr.co.telbera.openrider.service.chat.service.ChatService

import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.jobCreateChatRoom(
    context: ProfileDetailFriendNewActivity,
    strTargetSeq: String
) {

    // Starts empty, so a failed request leaves no "result" key and the second stage does nothing.
    var resultJSON: JSONObject = JSONObject()
    withContext(Dispatchers.Default) {
        try {
            val requestJSON = JSONObject()
            val service = ChatService(context)
            requestJSON.put("memberSeq",PreferenceUtilProfile(context).seq)
            requestJSON.put("invitedFriends",strTargetSeq.toString())
            requestJSON.put("title",tvNickName.text.toString())
            resultJSON = service.createDirectChatRoom(requestJSON)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    try {
        if(OpenriderUtil.isHasJSONData(resultJSON,"result") && resultJSON.getBoolean("result")) {
            // A successful reply without an "info" object gives no room to open, so the user only
            // gets a notice.
            if (!resultJSON.has("info")) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.friend_chat_follow)
                builder.setPositiveButton(R.string.common_btn_ok,
                    DialogInterface.OnClickListener { _, _ -> })
                builder.show()
            } else {
                val query: RealmQuery<ChatRoom> = realm.where(ChatRoom::class.java)
                // Checking idRoom first keeps a room that is already stored from being inserted a
                // second time.
                if (query.equalTo(
                        "idRoom",
                        resultJSON.getJSONObject("info").getLong("ROOM_SEQ")
                    ).findFirst() == null
                ) {
                    insertChatRoomListData(resultJSON)
                }
                val intent: Intent = Intent(context, ChatRoomMessageActivity::class.java)
                intent.putExtra("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ"))
                startActivity(intent)
                // RESULT_OK is set before finish() so the caller of this activity receives it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}
