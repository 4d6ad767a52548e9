/*
 * Deletes one search keyword from the local database only, then restarts the fragment's keyword
 * list job when the DAO's reply has a "result" entry.
 */
package kr.co.telbera.openrider.service.route.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import org.json.JSONArray
import org.json.JSONObject

class JobDeleteKeyword(private val fragment: RouteFragment, private val strKeyword: String) {
    suspend fun execute() {
        var resultJSON = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                // The single keyword goes to deleteSearchKeywordList as a one-element array of
                // rows, flagged IS_CHECKED true.
                val dao = RouteDAO(fragment.requireContext())

                /* DB 제거 */
                resultJSON = dao.deleteSearchKeywordList(JSONArray().put(JSONObject().put("IS_CHECKED", true).put("POI_POINT_NAME", strKeyword)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // This runs back on the caller's dispatcher; a DAO failure leaves resultJSON empty, so
            // nothing is restarted.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                fragment.JobSelectSearchKeywordList().start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
