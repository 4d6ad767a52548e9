/*
 * Loads the saved search keywords for RouteAddBookmarkActivity through RouteDAO on a background
 * dispatcher, then hands them to setSearchKeywordData after returning to the caller's context.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import org.json.JSONObject

suspend fun RouteAddBookmarkActivity.jobSelectSearchKeywordList() {
    // Starts empty, so a failed DAO call leaves no result key and setSearchKeywordData is skipped.
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            val routeDao = RouteDAO(this@jobSelectSearchKeywordList)

            resultJSON = routeDao.selectSearchKeywordList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            setSearchKeywordData(resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
