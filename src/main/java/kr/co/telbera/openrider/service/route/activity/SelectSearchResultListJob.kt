/*
 * Runs a place search for the trimmed keyword near the last stored location and stores the server
 * reply in resultJSON. When the reply's result is true, it tags each POI that has lat and lon with
 * a DISTANCE string measured from that location. The poiList is parsed into a fresh array,
 * updated, then put back as a JSONArray in place of its original value.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteSearchResultListActivity.selectSearchResultListJob(requestJSON: JSONObject, strKeyword: String, strPlaceLat: String?, strPlaceLon: String?, resultJSON: Ref.ObjectRef<JSONObject>, routeService: RouteService) {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)
        // The predicate strips spaces and any control characters at both ends, not just spaces.
        requestJSON.put("keyword", strKeyword.trim { it <= ' ' })

        val lastLocationLat = PreferenceUtilSpeedometer(this).lastLocationLat
        val lastLocationLon = PreferenceUtilSpeedometer(this).lastLocationLon

        requestJSON.put("lat", lastLocationLat)
        requestJSON.put("lon", lastLocationLon)

        // slat and slon are sent only when both are non-null; one alone is dropped.
        if (strPlaceLat != null && strPlaceLon != null) {
            requestJSON.put("slat", strPlaceLat)
            requestJSON.put("slon", strPlaceLon)
        }

        val placeList = routeService.selectPlace(requestJSON)

        resultJSON.element = placeList

        if (OpenriderUtil.isHasJSONData(resultJSON.element, "result")) {
            if (resultJSON.element.getBoolean("result")) {

                if (OpenriderUtil.isHasJSONData(resultJSON.element, "poiList")) {
                    val poiJsonArray = JSONArray(resultJSON.element.getString("poiList"))

                    if (poiJsonArray.length() > 0) {
                        for (i in 0..(poiJsonArray.length() - 1)) {
                            if (OpenriderUtil.isHasJSONData(poiJsonArray.getJSONObject(i), "lat") && OpenriderUtil.isHasJSONData(poiJsonArray.getJSONObject(i), "lon")) {
                                // A lat or lon that is not a number, here or in the stored
                                // location, throws; since the array is only put back at the end,
                                // the reply keeps its original poiList.
                                val placeLat = poiJsonArray.getJSONObject(i).getString("lat").toDouble()
                                val placeLon = poiJsonArray.getJSONObject(i).getString("lon").toDouble()
                                val distance = OpenriderUtil.calDistance(lastLocationLat.toDouble(), lastLocationLon.toDouble(), placeLat, placeLon)

                                poiJsonArray.getJSONObject(i).put("DISTANCE", distance.toString())
                            }
                        }

                        resultJSON.element.put("poiList", poiJsonArray)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
