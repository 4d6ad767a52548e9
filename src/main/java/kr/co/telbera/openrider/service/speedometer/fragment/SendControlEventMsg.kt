/*
 * Builds an emergency control event from saved profile and speedometer preferences (the device
 * uuid, the event time and the last known position) and posts it through RaceService. The reply is
 * stored in the caller's holder. Any exception is printed and leaves the holder unchanged.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.speedometer.service.RaceService
import org.json.JSONObject

internal fun SpeedometerMapFragment.sendControlEventMsg(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>) {
    try {
        val service = RaceService(requireContext())
        requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
        requestJSON.put("eventTime", OpenriderUtil.insertHistoryTime())
        val lat = PreferenceUtilSpeedometer(requireContext()).lastLocationLat
        val lon = PreferenceUtilSpeedometer(requireContext()).lastLocationLon
        requestJSON.put("lat", lat)
        requestJSON.put("lon", lon)
        // The type and status codes are sent as the same fixed strings for every event.
        requestJSON.put("typeCode", "1")
        requestJSON.put("statCode", "0")
        val campaignSeq = PreferenceUtilSpeedometer(requireContext()).raceCampaignSeq
        if (campaignSeq.isNotEmpty()) {
            requestJSON.put("campaignSeq", campaignSeq)
        }
        // 그룹방 정보 존재시에만 그룹ID값 설정.
        val groupRideInfoResult = PreferenceUtilGroup(requireContext()).groupRideInfo
        // When group info exists, its GROUP_SEQ is written under campaignSeq and replaces any race
        // campaign set above. For example, race campaign 12 and group 7 send campaignSeq 7.
        if (groupRideInfoResult.isNotEmpty()) {
            val groupRideInfo = JSONObject(groupRideInfoResult)
            val groupSeq = groupRideInfo.getString("GROUP_SEQ")
            requestJSON.put("campaignSeq", groupSeq)
        }
        resultJSON.element = service.controlEventMsg(requestJSON)
    } catch (e : Exception) {
        e.printStackTrace()
    }
}
