/*
 * Fetches a category-filtered point list from RouteService and annotates each point with its
 * distance from the last saved location. The caller's param object is filled in place with either
 * a category code or a category type plus the saved coordinates, then sent to selectDwPoiList. The
 * reply's poiList is parsed into a separate array, distances are written into that array, and the
 * array is put back into the reply, which is returned. Any failure is printed and the function
 * returns whatever result it had reached.
 */
package kr.co.telbera.openrider.service.route.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 카테고리 리스트 호출(API호출)
 * @param strSeq : 카테고리 코드
 * @param strType : 카테고리 타입
 */
fun RouteFragment.fetchDwPoiList(strSeq: String, strType: String, param: JSONObject, routeService: RouteService): JSONObject {
    // Stays an empty JSONObject if anything throws before the service call returns.
    var resultJSON1 = JSONObject()
    try {
        // A non-empty code wins over the type; when both are empty, no category key is added.
        if(strSeq.isNotEmpty()){
            param.put("categorySeq", strSeq)
        } else if (strType.isNotEmpty()) {
            param.put("categoryType", strType)
        }
        val lat = PreferenceUtil.getLastLocationLat(requireContext()).toDouble()
        val lon = PreferenceUtil.getLastLocationLon(requireContext()).toDouble()
        param.put("lat", lat)
        param.put("lon", lon)

        // param was changed in place above, so the caller's object also keeps the category and
        // coordinate keys.
        resultJSON1 = routeService.selectDwPoiList(param)

        if (OpenriderUtil.isHasJSONData(resultJSON1, "result")) {
            if (resultJSON1.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON1, "poiList")) {
                    // poiList is read as text and parsed again, so the entries edited below belong
                    // to a copy, not to the reply.
                    val poiList = resultJSON1.getString("poiList")

                    val jsonArr = JSONArray(poiList)
                    if (jsonArr.length() > 0) {
                        for (j in 0 until jsonArr.length()) {
                            if (OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(j), "LAT") &&
                                OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(j), "LON")
                            ) {
                                // LAT and LON are read as strings and converted; a value that does
                                // not convert throws, ends the loop and skips the put-back below.
                                val dLatTo: Double = jsonArr.getJSONObject(j).getString("LAT").toDouble()
                                val dLonTo: Double = jsonArr.getJSONObject(j).getString("LON").toDouble()
                                val distance = OpenriderUtil.calDistance(lat, lon, dLatTo, dLonTo)
                                // Entries without both LAT and LON get neither DISTANCE nor
                                // DISTANCE_LAST.
                                jsonArr.getJSONObject(j).put("DISTANCE", distance.toString())

                                val distance1 = OpenriderUtil.calDistance(lat, lon, dLatTo, dLonTo)
                                jsonArr.getJSONObject(j).put("DISTANCE_LAST", distance1.toString())
                            }
                        }
                        // Replaces the text form with the edited copy; without this the distances
                        // would be lost.
                        resultJSON1.put("poiList", jsonArr)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resultJSON1
}
