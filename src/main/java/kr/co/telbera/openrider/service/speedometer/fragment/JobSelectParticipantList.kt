/*
 * Fetches the participant list of the current group ride: the stored ride's GROUP_SEQ and the
 * saved login token are sent through GroupService.selectListParticipant, and the response goes
 * into the caller's ObjectRef instead of being returned.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

suspend fun SpeedometerMapFragmentNew.jobSelectParticipantList(resultJSON: Ref.ObjectRef<Any>) {
    try {

        val raceRideInfo = preferenceUtilGroup.groupRideInfo
        if (raceRideInfo.isNotEmpty() && raceRideInfo.length > 0) {
            val raceRideJSON = JSONObject(raceRideInfo)
            val groupSeq = raceRideJSON.getString("GROUP_SEQ")

            val requestJSON = JSONObject()
            val groupService = GroupService(requireContext())
            requestJSON.put("loginToken", PreferenceUtilProfile(requireContext()).loginToken)
            requestJSON.put("groupSeq", groupSeq)

            resultJSON.element = groupService.selectListParticipant(requestJSON)
        }
    } catch (e: Exception) {
        // Any failure, such as a missing GROUP_SEQ, leaves resultJSON.element unchanged.
        e.printStackTrace()
    }
}
