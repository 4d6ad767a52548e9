/*
 * Uploads the recorded voice file to the current group ride through GroupService. The request
 * carries the login token and group sequence, and the file name goes in as the media entry.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

internal fun SpeedometerMapFragment.sendVoiceRequest(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>) {
    try {
        val service = GroupService(requireContext())
        val groupRideInfoResult = PreferenceUtilGroup(requireContext()).groupRideInfo
        // Empty saved group info fails to parse, so the catch skips the upload and resultJSON
        // keeps its prior value.
        val groupRideInfo = JSONObject(groupRideInfoResult)
        val groupSeq = groupRideInfo.getString("GROUP_SEQ")
        if (groupSeq.isNotEmpty()) {
            requestJSON.put("loginToken", PreferenceUtilProfile(requireContext()).loginToken)
            requestJSON.put("groupSeq", groupSeq)
            val medias: HashMap<String, String> = HashMap()
            // The media map carries one entry: the file name under mediaUri.
            medias["mediaUri"] = mediaFileName
            resultJSON.element = service.sendVoice(requestJSON, medias)
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }
}
