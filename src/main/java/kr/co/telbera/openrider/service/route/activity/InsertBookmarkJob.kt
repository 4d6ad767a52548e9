package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds a bookmark on the server and mirrors the server's full returned list into the local table.
 * It follows the same steps as deleteBookmarkJob, except that a reply without a list keeps the local table.
 */
suspend fun RouteSearchResultListActivity.insertBookmarkJob(
    requestJSON: JSONObject,
    strBookmark: String,
    strLat: String,
    strLon: String,
    strPlaceId: String,
    strBookmarkType: String,
    resultJSON: Ref.ObjectRef<JSONObject>,
    routeService: RouteService,
    routeDao: RouteDAO
) {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)
        requestJSON.put("poiName", strBookmark)
        requestJSON.put("lat", strLat)
        requestJSON.put("lon", strLon)
        requestJSON.put("poiId", strPlaceId)
        requestJSON.put("type", strBookmarkType)

        val insertList = routeService.insertBookmark(requestJSON)

        resultJSON.element = insertList

        if (OpenriderUtil.isHasJSONData(resultJSON.element, "data")) {
            // The whole local table is wiped and then refilled from the server reply. A reply
            // without "data" leaves the local bookmarks as they were.
            routeDao.deleteBookmark("", "")

            resultJSONArray = JSONArray(resultJSON.element.getString("data"))

            if (resultJSONArray.length() > 0) {
                // A row missing any of the five keys throws and ends the loop, leaving only the
                // rows inserted so far.
                for (i in 0..(resultJSONArray.length() - 1)) {
                    val jsonObject = resultJSONArray.getJSONObject(i)
                    routeDao.insertBookmark(
                        jsonObject.getString("POI_BOOKMARK_NAME"),
                        jsonObject.getString("LATITUDE"),
                        jsonObject.getString("LONGITUDE"),
                        jsonObject.getString("POI_PLACE_ID"),
                        jsonObject.getString("TYPE")
                    )
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
