/*
 * Runs a keyword friend search from a coroutine. It shows a progress dialog, runs
 * selectSearchFriendList on Dispatchers.Default, then clears the fragment's isLastitemVisible
 * flag. It passes the response to setFriendData only when a "result" entry is present. The finally
 * block closes the dialog even when the background call throws.
 */
package kr.co.telbera.openrider.service.main.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

suspend fun CoroutineScope.searchJobSelectFriends(fragment: MainFriendFragment, strKeyword: String) {
    var dialogProgress: DialogProgress? = null
    try {
        // If requireContext throws, the search still runs and dialogProgress stays null.
        dialogProgress = DialogProgress(fragment.requireContext())
        dialogProgress.show()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    val params = JSONObject()
    var resultJSON = JSONObject()

    try {
    withContext(Dispatchers.Default) {
        // A null return keeps the empty object, so the "result" check fails and the friend list is
        // left unchanged.
        resultJSON = selectSearchFriendList(fragment, strKeyword, params) ?: resultJSON
    }

    try {
        fragment.isLastitemVisible = false
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            fragment.setFriendData(resultJSON)
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    } finally {
    try {
        if (dialogProgress != null && dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    }
}
