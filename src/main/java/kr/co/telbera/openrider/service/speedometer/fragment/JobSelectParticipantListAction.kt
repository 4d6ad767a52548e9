/*
 * Fetches the group ride participant list through the fragment on a background dispatcher. Back on
 * the caller's context, it copies the matching member's profile URL into userMap, places the group
 * ride marker and stores the whole list in the group preference.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

class JobSelectParticipantListAction(
        private val fragment: SpeedometerMapFragment,
        private val userMap: HashMap<String, String>
) {

    suspend fun load() {
        // The holder lets the request on the Default dispatcher hand its JSON back, and it starts
        // as an empty object.
        val resultJSON = Ref.ObjectRef<JSONObject>()
        resultJSON.element = JSONObject()
        withContext(Dispatchers.Default) {
            fragment.selectParticipantListRequest(resultJSON)
        }
        val json = resultJSON.element
        try {
            if (OpenriderUtil.isHasJSONData(json, "result") && json.getBoolean("result") && OpenriderUtil.isHasJSONData(json, "list")) {
                val jsonArray = json.getJSONArray("list")
                for (i in 0 until jsonArray.length()) {
                    // If no MEMBER_SEQ matches, userMap keeps whatever profileUrl it had and the
                    // marker is still set.
                    if (jsonArray.getJSONObject(i).getString("MEMBER_SEQ") == userMap["seq"]) {
                        val url = jsonArray.getJSONObject(i).getString("PROFILE_URL")
                        userMap["profileUrl"] = url
                        break
                    }
                }
                fragment.orMapView!!.setGroupRideMarker(userMap)
                val strPartcipant = jsonArray.toString()
                fragment.preferenceUtilGroup.groupRideParticipant = strPartcipant
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
