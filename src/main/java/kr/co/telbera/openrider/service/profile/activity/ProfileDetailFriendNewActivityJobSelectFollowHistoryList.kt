/*
 * Loads one page of a profile's follow history and hands it to setHistoryData. A progress dialog
 * wraps the call. The request carries the stored uuid, the profile's strSeq and nCurrentPage, and
 * it is built and sent on Dispatchers.Default. The result is applied on the calling context before
 * the dialog is dismissed.
 */
package kr.co.telbera.openrider.service.profile.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.service.HistoryService
import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.jobSelectFollowHistoryList() {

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

    // Any exception while building or sending the request yields the empty resultJson, which has
    // no "result" key, so no history is added.
    val result = withContext(Dispatchers.Default) {
        try {
            val privacyRangeService = HistoryService(this@jobSelectFollowHistoryList)
            requestJson.put("uuid", PreferenceUtilProfile(this@jobSelectFollowHistoryList).uuid)
            requestJson.put("targetSeq", strSeq)
            requestJson.put("currentPage", nCurrentPage)
            privacyRangeService.selectFollowingHistoryList(requestJson)
        } catch (e: Exception) {
            e.printStackTrace()
            resultJson
        }
    }

    // Set data
    try {
        // Cleared before the result check, so it is reset whether or not data arrived.
        isLastitemVisible = false
        if (OpenriderUtil.isHasJSONData(result, "result")) {

            // 기록 목록 추가해주기
            setHistoryData(result)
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
