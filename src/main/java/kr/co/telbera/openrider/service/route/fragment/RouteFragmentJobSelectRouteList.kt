/*
 * Loads a route on a worker thread and saves the first returned route as the current course in
 * speedometer preferences, with a progress dialog shown for the whole call. The reply from
 * fetchRoute replaces the empty JSON object only when it is non-null, so a null reply fails the
 * result check and saves nothing. When poiToJSON holds a destination it is stored as well, and a
 * non-empty strType also calls the activity's route speech.
 */
package kr.co.telbera.openrider.service.route.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteFragment.jobSelectRouteList(strType: String = ""){
    val dialogProgress = DialogProgress(requireContext())
    dialogProgress.show()
    val service = RouteService(requireContext())
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()

    // Only the fetch runs on Dispatchers.Default; the preference writes and the activity call
    // below run back on the caller's context.
    withContext(Dispatchers.Default) {
        resultJSON = fetchRoute(requestJSON, service) ?: resultJSON
    }
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            var jsonArrayRouteList = JSONArray()

            if (OpenriderUtil.isHasJSONData(resultJSON, "routeList")) {
                jsonArrayRouteList = resultJSON.getJSONArray("routeList")
            }

            if (jsonArrayRouteList.length() > 0) {
                // Only index 0 is kept; any further routes in the list are ignored.
                val jsonObject: JSONObject = jsonArrayRouteList.getJSONObject(0)

                PreferenceUtilSpeedometer(requireContext()).courseInfo = jsonObject.toString()
                PreferenceUtilSpeedometer(requireContext()).courseInfoTempFrom = ""
                PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia1 = ""
                PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia2 = ""

                poiToJSON?.let {
                    PreferenceUtilSpeedometer(requireContext()).courseInfoTo = it.toString()
                    PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = ""
                }
                if (strType.isNotEmpty())
                    (activity as MainActivity<*>).doTTSRoute()
            }
        }
    } catch (e: Exception){
        e.printStackTrace()
    }
    // Kept in its own try so the dialog is still dismissed when parsing or saving above threw.
    try {
        if (dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception){
        e.printStackTrace()
    }
}
