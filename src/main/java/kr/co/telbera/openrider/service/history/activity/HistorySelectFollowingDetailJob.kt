/*
 * Fills the given request with the activity's record time and target sequence plus the profile
 * uuid. It then asks HistoryService for that following history's detail and stores the reply in
 * the caller's reference.
 */
package kr.co.telbera.openrider.service.history.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.history.service.HistoryService

import org.json.JSONObject

internal class HistorySelectFollowingDetailJob(
    private val requestJSON: JSONObject,
    private val activity: HistoryDetailMapFollowingHistoryActivity,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
    private val historyService: HistoryService
) {

    fun execute() {
        try {

            // The keys are put into the caller's own object, so that JSONObject still carries them
            // after execute returns.
            requestJSON.put("recordTm", activity.strRecordTm)
            requestJSON.put("targetSeq", activity.strTargetSeq)
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)

            resultJSON.element = historyService.selectFollowingHistoryDetail(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
