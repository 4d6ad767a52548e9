/*
 * Deletes a bookmark on the server for the current profile uuid, returns the reply through
 * resultJSON, and rebuilds the local bookmark rows from the reply's "data" list. requestJSON is
 * filled in place, so the caller's object keeps uuid, poiName and type afterwards.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteSearchResultListActivity.deleteBookmarkJob(
    requestJSON: JSONObject,
    strBookmark: String,
    strBookmarkType: String,
    resultJSON: Ref.ObjectRef<JSONObject>,
    routeService: RouteService,
    routeDao: RouteDAO
) {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)
        requestJSON.put("poiName", strBookmark)
        requestJSON.put("type", strBookmarkType)

        val deleteList = routeService.deleteBookmark(requestJSON)

        resultJSON.element = deleteList

        // This runs before the reply is checked, so it happens even when the reply carries no
        // "data"; insertBookmarkJob only calls it after that check.
        routeDao.deleteBookmark("", "")

        if (OpenriderUtil.isHasJSONData(resultJSON.element, "data")) {
            resultJSONArray = JSONArray(resultJSON.element.getString("data"))

            if (resultJSONArray.length() > 0) {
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
        // Any failure, such as a row missing one of the five keys, ends the loop, so rows already
        // inserted stay.
        e.printStackTrace()
    }
}
