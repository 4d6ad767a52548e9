/*
 * Removes one search keyword through RouteDAO only, with no server call. The keyword is wrapped as
 * a single checked row in the array form that deleteSearchKeywordList takes. When the DAO reply
 * has "result", the keyword list is refreshed.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteAddBookmarkActivity.jobDeleteKeyword(strKeyword : String) {
    // This stays the empty object it starts as if the DAO call throws, and that reply is what
    // decides the refresh below.
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            val routeDao = RouteDAO(this@jobDeleteKeyword)

            resultJSON = routeDao.deleteSearchKeywordList(JSONArray().put(JSONObject().put("IS_CHECKED", true).put("POI_POINT_NAME", strKeyword)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            JobSelectSearchKeywordList().start()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
