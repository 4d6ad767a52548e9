/*
 * Searches places for RouteAddBookmarkActivity by showing a progress dialog and sending the stored
 * uuid, the trimmed keyword and the last saved location to RouteService.selectPlace on a
 * background dispatcher. It then adds each returned place's distance from that location, passes
 * the response to setSearchResultData and dismisses the dialog.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteAddBookmarkActivity.jobSelectSearchResultList(strKeyword: String, strPlaceLat: String?, strPlaceLon: String?) {
    val progress = DialogProgress(this)
    progress.show()

    val routeService = RouteService(this)
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(this@jobSelectSearchResultList).uuid)
            // Strips leading and trailing spaces and control characters, so a keyword padded with
            // spaces or ending in a newline is sent bare.
            requestJSON.put("keyword", strKeyword.trim { it <= ' ' })

            var lastLocationLat = PreferenceUtilSpeedometer(this@jobSelectSearchResultList).lastLocationLat
            var lastLocationLon = PreferenceUtilSpeedometer(this@jobSelectSearchResultList).lastLocationLon
            requestJSON.put("lat", lastLocationLat)
            requestJSON.put("lon", lastLocationLon)

            // The place coordinates go out as slat and slon only when both are given.
            if (strPlaceLat != null && strPlaceLon != null) {
                requestJSON.put("slat", strPlaceLat)
                requestJSON.put("slon", strPlaceLon)
            }

            resultJSON = routeService.selectPlace(requestJSON)

            if (
                OpenriderUtil.isHasJSONData(resultJSON, "result")
                && resultJSON.getBoolean("result")
                && OpenriderUtil.isHasJSONData(resultJSON, "poiList")
            ) {
                // poiList is parsed again from its string form, so the array edited below is a
                // separate object and has to be put back into resultJSON.
                val resultJSONArray = JSONArray(resultJSON.getString("poiList"))

                if (resultJSONArray.length() > 0) {
                    for (i in 0 until resultJSONArray.length()) {
                        // Places lacking lat or lon get no DISTANCE key.
                        if (OpenriderUtil.isHasJSONData(resultJSONArray.getJSONObject(i), "lat") && OpenriderUtil.isHasJSONData(resultJSONArray.getJSONObject(i), "lon")) {
                            val stopLat = resultJSONArray.getJSONObject(i).getString("lat").toDouble()
                            val stopLon = resultJSONArray.getJSONObject(i).getString("lon").toDouble()

                            // A saved location or coordinate that is not a number throws here,
                            // ending the loop and leaving the original poiList in resultJSON.
                            val distance = OpenriderUtil.calDistance(lastLocationLat.toDouble(), lastLocationLon.toDouble(), stopLat, stopLon).toString()
                            resultJSONArray.getJSONObject(i).put("DISTANCE", distance)
                        }
                    }

                    resultJSON.put("poiList", resultJSONArray)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        // A response without a result key, including the empty object left by a failed call, is
        // not passed on.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            setSearchResultData(resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    try {
        if (progress.isShowing) {
            progress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
