/*
 * Saves a bookmark on the server, and when the reply includes "data", replaces the local bookmark
 * rows with the server's list. The request is built and sent on Dispatchers.Default, and each
 * returned row is copied into RouteDAO. Back on the caller's context, a reply with "result" starts
 * JobSelectSearchKeywordList.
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

suspend fun RouteAddBookmarkActivity.jobInsertBookmark(strBookmark : String, strLat : String, strLon : String, strPlaceId : String?, strBookmarkType : String) {
    val routeDao = RouteDAO(this)
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()
    val routeService = RouteService(this)

    withContext(Dispatchers.Default) {
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(this@jobInsertBookmark).uuid)
            requestJSON.put("poiName", strBookmark)
            requestJSON.put("lat", strLat)
            requestJSON.put("lon", strLon)
            // strPlaceId may be null, and org.json's put then removes the "poiId" key instead of
            // storing a null value.
            requestJSON.put("poiId", strPlaceId)
            requestJSON.put("type", strBookmarkType)

            resultJSON = routeService.insertBookmark(requestJSON)

            if(OpenriderUtil.isHasJSONData(resultJSON, "data")) {
                // Wipes local bookmarks so the reload below mirrors the server; a reply without
                // "data" leaves them as they were.
                routeDao.deleteBookmark("","")

                resultJSONArray = JSONArray(resultJSON.getString("data"))
                if(resultJSONArray.length() > 0) {
                    // A missing field in any row makes getString throw, which ends the loop with
                    // earlier rows inserted and later ones skipped. The catch below only logs the
                    // error.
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

    // If insertBookmark threw, resultJSON is still the empty object. If the failure came after the
    // reply arrived, the reply is kept and can still trigger the refresh.
    try {
        if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            JobSelectSearchKeywordList().start()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
