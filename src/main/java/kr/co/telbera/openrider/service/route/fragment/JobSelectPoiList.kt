/*
 * Finds a destination point for a category and starts route selection toward it. A progress dialog
 * is shown while fetchDwPoiList runs on the Default dispatcher. The list it returns is sorted, and
 * one entry is chosen. For type "F" this is the first entry whose category is 2001 or 3003;
 * otherwise it is the first sorted entry. Its name and coordinates are copied into poiToJSON,
 * which fetchRoute later reads. JobSelectRouteList("poi") is then called. The dialog is dismissed
 * at the end.
 */
package kr.co.telbera.openrider.service.route.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 카테고리 리스트 호출
 * @param strSeq : 카테고리 코드
 * @param strType : 카테고리 타입
 */
suspend fun RouteFragment.jobSelectPoiList(strSeq: String, strType: String) {
    val dialog = DialogProgress(requireContext())
    dialog.show()

    val routeService = RouteService(requireContext())
    val params = JSONObject()

    // Runs the blocking service call away from the caller's dispatcher; execution resumes on that
    // dispatcher once the call returns.
    val resultJSON = withContext(Dispatchers.Default) {
        fetchDwPoiList(strSeq, strType, params, routeService)
    }

    try {
        // Only checks that "result" exists, not that it is true.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON, "poiList")) {
                val poiList = resultJSON.getString("poiList")
                val jsonArr = JSONArray(poiList)

                if (jsonArr.length() > 0) {
                    val sortArr = OpenriderUtil.sortJsonArray(jsonArr)

                    // Example for "F": sorted categories [1001, 3003, 2001] pick the second entry.
                    // With no match, the last loop pass leaves an empty object, so poiToJSON gets
                    // empty name, lat and lon.
                    val poi: JSONObject? = if (strType == "F") {
                        // 카테고리 2001 또는 3003인 첫 항목 선택
                        var innerPoi: JSONObject? = null
                        for (i in 0 until sortArr.length()) {
                            // An entry without CATEGORY_SEQ makes getString throw; the catch below
                            // then skips route selection.
                            if (sortArr.getJSONObject(i).getString("CATEGORY_SEQ") == "2001" ||
                                sortArr.getJSONObject(i).getString("CATEGORY_SEQ") == "3003"
                            ) {
                                innerPoi = sortArr.getJSONObject(i)
                                break
                            } else {
                                innerPoi = JSONObject()
                            }
                        }
                        innerPoi
                    } else {
                        sortArr.getJSONObject(0)
                    }

                    // Must be set before JobSelectRouteList runs, because the route request reads
                    // this property as its destination.
                    poiToJSON = JSONObject()
                    if (OpenriderUtil.isHasJSONData(poi!!, "POI_NAME"))
                        poiToJSON.put("name", poi.getString("POI_NAME"))
                    else
                        poiToJSON.put("name", "")
                    if (OpenriderUtil.isHasJSONData(poi, "LAT"))
                        poiToJSON.put("lat", poi.getString("LAT"))
                    else
                        poiToJSON.put("lat", "")
                    if (OpenriderUtil.isHasJSONData(poi, "LON"))
                        poiToJSON.put("lon", poi.getString("LON"))
                    else
                        poiToJSON.put("lon", "")

                    // Reached only for a non-empty list; otherwise nothing beyond the dialog
                    // happens.
                    JobSelectRouteList("poi")
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        // Uses its own try, so the dialog is closed even when processing above threw.
        if (dialog.isShowing) dialog.dismiss()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
