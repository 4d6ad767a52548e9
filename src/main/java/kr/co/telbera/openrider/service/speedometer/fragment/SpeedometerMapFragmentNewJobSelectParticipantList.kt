package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

/**
 * 그룹 라이딩 참여자 리스트 조회 후 사용자 프로필, 마커, 참여자 정보 갱신
 */
suspend fun SpeedometerMapFragmentNew.jobSelectParticipantList(userMap: HashMap<String, String>) {
    val resultRef = Ref.ObjectRef<Any>()
    resultRef.element = JSONObject()

    withContext(Dispatchers.Default) {
        // The request is built from the stored group ride, so no filter is sent from this side; only
        // the response matters.
        jobSelectParticipantList(resultRef)
    }
    val resultData = resultRef.element as JSONObject

    try {

        // Marker and stored participant list are updated only when "result" is true and "list" is
        // present; otherwise nothing changes.
        if (OpenriderUtil.isHasJSONData(resultData, "result") && resultData.getBoolean("result")
            && OpenriderUtil.isHasJSONData(resultData, "list")) {
            val participantJSONArray = resultData.getJSONArray("list")
            for (i in 0 until participantJSONArray.length()) {
                // Stops at the first entry whose MEMBER_SEQ matches; if none matches, userMap
                // keeps whatever profileUrl it already had.
                if (participantJSONArray.getJSONObject(i).getString("MEMBER_SEQ") == userMap["seq"]) {
                    val profileUrl = participantJSONArray.getJSONObject(i).getString("PROFILE_URL")
                    userMap["profileUrl"] = profileUrl
                    break
                }
            }

            // Runs after the loop so the marker receives the profile URL found above.
            orMapView!!.setGroupRideMarker(userMap)
            preferenceUtilGroup.groupRideParticipant = participantJSONArray.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
