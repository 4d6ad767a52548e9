/*
 * Sends an emergency control event to the server and confirms it to the rider. The request is
 * built and sent on Dispatchers.Default from stored profile and speedometer preferences (uuid,
 * last known position, campaign sequence). Control then returns to the caller's context, where a
 * toast is shown only if the response reports success.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.speedometer.service.RaceService
import org.json.JSONObject

suspend fun SpeedometerMapFragmentNew.jobControlEventMsg() {

    var requestJSON: JSONObject = JSONObject()
    var resultJSON: JSONObject = JSONObject()

    // Preference reads and the network call run off the caller's dispatcher; the toast further
    // down runs after this block has finished.
    withContext(Dispatchers.Default) {
        try { 
            val raceService = RaceService(requireContext())
            requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
            requestJSON.put("eventTime", OpenriderUtil.insertHistoryTime())
            val lastLocationLat = PreferenceUtilSpeedometer(requireContext()).lastLocationLat
            val lastLocationLon = PreferenceUtilSpeedometer(requireContext()).lastLocationLon
            requestJSON.put("lat", lastLocationLat)
            requestJSON.put("lon", lastLocationLon)
            // Fixed type and status codes are sent with every event from this function.
            requestJSON.put("typeCode", "1")
            requestJSON.put("statCode", "0")
            val campaignSeq: String = PreferenceUtilSpeedometer(requireContext()).raceCampaignSeq
            // campaignSeq is only added when a race campaign is stored, so a request without a
            // race or group ride has no campaignSeq key.
            if (campaignSeq.isNotEmpty() && campaignSeq.length > 0) {
                requestJSON.put("campaignSeq", campaignSeq)
            }
            // a running group ride overrides the race campaign
            val groupRideInfo = PreferenceUtilGroup(requireContext()).groupRideInfo
            if (groupRideInfo.isNotEmpty() && groupRideInfo.length > 0) {
                val groupRideJSON = JSONObject(groupRideInfo)
                val groupRideSeq = groupRideJSON.getString("GROUP_SEQ")
                // JSONObject.put replaces an existing key, so any race campaign value set above is
                // discarded here.
                requestJSON.put("campaignSeq", groupRideSeq)
            }
            resultJSON = raceService.controlEventMsg(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        // getBoolean throws on a missing or non-boolean value; that exception is caught below, so
        // no toast appears in that case.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            CustomToast(requireContext(), Toast.LENGTH_LONG).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", Toast.LENGTH_LONG)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
