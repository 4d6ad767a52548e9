/*
 * Shows a progress dialog, runs profileDetailFriendRequest off the main thread with an empty
 * request object, passes the reply to setProfileData only when its "result" is true, then
 * dismisses the dialog.
 */
package kr.co.telbera.openrider.service.profile.activity

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.selectProfileDetailFriend() = coroutineScope {

    val dialogProgress = DialogProgress(this@selectProfileDetailFriend)
    dialogProgress.show()

    val service = ProfileService(this@selectProfileDetailFriend)
    val requestJSON = JSONObject()

    var resultJSON = JSONObject()
    // The result is assigned inside withContext, so the checks below always see the reply, because
    // coroutineScope waits for this block to finish.
    withContext(Dispatchers.Default){
        resultJSON = profileDetailFriendRequest(requestJSON, service)
    }

    try {
        if ((OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result"))) {
            setProfileData(resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This is a separate try from the data step, so an exception while applying the profile still
    // lets the dialog be dismissed.
    try {
        if (dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
