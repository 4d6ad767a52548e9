/*
 * Loads one page of the friend list of a given type and hands it to the fragment. A progress
 * dialog is shown and the list view is hidden first. The request runs on Dispatchers.Default with
 * the stored uuid and the fragment's nCurrentPage. The reply is then applied on the caller's
 * dispatcher before the dialog is dismissed.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import org.json.JSONObject

internal suspend fun selectFriendList(fragment: MainFriendFragment, strType: String) {
    // Stays null if the dialog cannot be created, and the dismissal at the end is then skipped.
    var progress: DialogProgress? = null
    try {
        progress = DialogProgress(fragment.requireContext())
        progress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    fragment.run {
        dlvFriendList.visibility = View.GONE
    }
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()
    withContext(Dispatchers.Default) {
        try {
            val service = FriendServiceV3(fragment.requireContext())
            requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
            requestJSON.put("type", "$strType")
            requestJSON.put("currentPage", fragment.nCurrentPage)
            resultJSON = service.selectFriendListFollowV3(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        fragment.run {
            // Cleared whether or not the request succeeded. setFriendData runs only while the
            // fragment is still added and the reply has a "result" key.
            isLastitemVisible = false
            if (isAdded && OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "result"
                )
            ) {
                setFriendData(resultJSON)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        if (progress != null && progress.isShowing) {
            progress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
