/*
 * Fetches one page of the follow list for the profile being viewed and passes it to setFollowData.
 * The stored uuid, strSeq as targetSeq and nCurrentPage are set, and selectFriendListFollowV3 is
 * called on Dispatchers.Default. A progress dialog is shown before the call and dismissed after
 * the list is applied.
 */
package kr.co.telbera.openrider.service.profile.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.jobSelectFriendList() {

    // Show progress
    var dialogProgress: DialogProgress? = null
    try {
        dialogProgress = DialogProgress(this)
        dialogProgress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val requestJson = JSONObject()
    val resultJson = JSONObject()

    // On any exception the block returns the empty resultJson, which lacks a "result" key, so
    // setFollowData is skipped.
    val result = withContext(Dispatchers.Default) {
        try {
            val friendService = FriendServiceV3(this@jobSelectFriendList)
            requestJson.put("uuid", PreferenceUtilProfile(this@jobSelectFriendList).uuid)
            requestJson.put("targetSeq", strSeq)
            requestJson.put("currentPage", nCurrentPage)
            friendService.selectFriendListFollowV3(requestJson)
        } catch (e: Exception) {
            e.printStackTrace()
            resultJson
        }
    }

    // Set data
    try {
        // Cleared before the result check, so it is reset even when the page failed or came back
        // empty.
        isLastitemVisible = false
        if (OpenriderUtil.isHasJSONData(result, "result")) {

            // Set list
            setFollowData(result)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Dismiss progress
    try {
        if (dialogProgress == null) {
            throw NullPointerException()
        }
        if (dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
