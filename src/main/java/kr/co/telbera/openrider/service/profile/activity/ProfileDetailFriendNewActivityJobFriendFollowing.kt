/*
 * Sends a follow request for a profile and refreshes the follow controls from the reply. The
 * request runs on Dispatchers.Default while a progress dialog shows, and the dialog is dismissed
 * before the reply is read back on the calling context.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.jobFriendFollowing(strTargetSeq: String) {

    val dialogProgress = DialogProgress(this)
    dialogProgress.show()

    val friendService = FriendServiceV3((this))
    val requestJson = JSONObject()

    // A null reply becomes an empty object, which matches neither branch below, so nothing changes
    // on screen.
    val resultJson = withContext(Dispatchers.Default) {
        friendFollowingRequest(this@jobFriendFollowing, strTargetSeq, requestJson, friendService) ?: JSONObject()
    }

    try {
        if (dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    try {
        if (OpenriderUtil.isHasJSONData(resultJson, "result") && resultJson.getBoolean("result")) {
            // Viewing one's own profile (strSeq equals the stored seq) hides every follow control
            // instead of showing a status.
            if (strSeq != null && strSeq.equals(PreferenceUtilProfile(this@jobFriendFollowing).seq)
            ) {
                lLayoutFollowBtArea.visibility = View.GONE
                lLayoutFollowing.visibility = View.GONE
                lLayoutFollowingCancel.visibility = View.GONE

            } else {
                if (OpenriderUtil.isHasJSONData(resultJson, "FOLLOW_STATUS")) {
                    // The cached profile takes the server's FOLLOW_STATUS before setLayoutFollow
                    // runs.
                    profileJSON!!.put("FOLLOW_STATUS", resultJson.getString("FOLLOW_STATUS"))
                    setLayoutFollow()
                }
            }
        } else if (OpenriderUtil.isHasJSONData(resultJson, "message")) {
            // Shown only when the result is missing or false and a message came back.
            CustomToast(this@jobFriendFollowing, 1)
                .showToast(resultJson.getString("message"), 0)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
