/*
 * Adds the activity's record time and target sequence and the stored profile uuid to the given
 * request. It then sends the request as a like through HistoryService.likeHistory and writes the
 * reply into the caller's shared reference.
 */
package kr.co.telbera.openrider.service.history.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.history.service.HistoryService

import org.json.JSONObject

internal class HistoryLikeJob(
    private val requestJSON: JSONObject,
    private val activity: HistoryDetailMapFollowingHistoryActivity,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
    private val historyService: HistoryService
) {

    fun execute() {
        try {
            requestJSON.put("recordTm", activity.strRecordTm)
            requestJSON.put("targetSeq", activity.strTargetSeq)
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)

            // If any earlier step throws, element keeps whatever value it held before, because the
            // exception is caught below.
            resultJSON.element = historyService.likeHistory(requestJSON)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
