/*
 * Deletes a bookmark on the server through RouteService, then rebuilds the local bookmark rows
 * from the list the server sends back. The request, the network call and the DAO work all run on
 * Dispatchers.Default. The reply is kept in resultJSON so that, once control is back on the
 * caller's context, a reply carrying "result" starts JobSelectSearchKeywordList.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteAddBookmarkActivity.jobDeleteBookmark(strBookmark : String, strBookmarkType : String) {
    val routeDao = RouteDAO(this)
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()
    val routeService = RouteService(this)

    withContext(Dispatchers.Default) {
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(this@jobDeleteBookmark).uuid)
            requestJSON.put("poiName", strBookmark)
            requestJSON.put("type", strBookmarkType)

            resultJSON = routeService.deleteBookmark(requestJSON)

            // This runs before the reply is checked, so the DAO delete happens even when no "data"
            // comes back. Only an exception thrown by the service call skips it.
            routeDao.deleteBookmark("","")

            if(OpenriderUtil.isHasJSONData(resultJSON, "data")) {
                // resultJSONArray is a property of the activity, not a local, so this overwrites
                // shared activity state from a background thread.
                resultJSONArray = JSONArray(resultJSON.getString("data"))
                if(resultJSONArray.length() > 0) {
                    for (i in 0 until resultJSONArray.length()) {
                        val jsonObject = resultJSONArray.getJSONObject(i)
                        routeDao.insertBookmark(
                            jsonObject.getString("POI_BOOKMARK_NAME"),
                            jsonObject.getString("LATITUDE"), jsonObject.getString("LONGITUDE"),
                            jsonObject.getString("POI_PLACE_ID"), jsonObject.getString("TYPE")
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        // If an exception happened after the reply arrived, resultJSON already holds that reply,
        // and the refresh can still start.
        if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            JobSelectSearchKeywordList().start()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
