/*
 * Fetches the participant list of the group ride saved in preferences and hands the server reply
 * back through the caller's holder. With no saved group, the holder is left untouched.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

internal fun SpeedometerMapFragment.selectParticipantListRequest(resultJSON: Ref.ObjectRef<JSONObject>) {
    try {
        val groupRideInfoResult = preferenceUtilGroup.groupRideInfo
        if (groupRideInfoResult.isNotEmpty()) {
            val groupRideInfo = JSONObject(groupRideInfoResult)
            // A missing GROUP_SEQ key makes getString throw, and the catch then leaves resultJSON
            // as it was.
            val groupSeq = groupRideInfo.getString("GROUP_SEQ")
            val requestJSON = JSONObject()
            val service = GroupService(requireContext())
            requestJSON.put("loginToken", PreferenceUtilProfile(requireContext()).loginToken)
            requestJSON.put("groupSeq", groupSeq)
            resultJSON.element = service.selectListParticipant(requestJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
