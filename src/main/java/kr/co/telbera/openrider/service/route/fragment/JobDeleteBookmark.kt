/*
 * Removes one named bookmark of a given type on the server, then rebuilds the local bookmark table
 * from the list the server returns. The request and database work run on Dispatchers.Default, and
 * the server list is also stored in the fragment's resultJSONArray. Once that work finishes, the
 * caller's dispatcher checks the reply and restarts the fragment's keyword list job.
 */
package kr.co.telbera.openrider.service.route.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONArray
import org.json.JSONObject

class JobDeleteBookmark(private val fragment: RouteFragment, private val strBookmark: String, private val strBookmarkType: String) {
    suspend fun execute() {
        val requestJSON = JSONObject()
        var resultJSON = JSONObject()
        val context = fragment.requireContext()
        val routeService = RouteService(context)
        // Any exception in this block is printed and swallowed; if the server call itself failed,
        // resultJSON stays an empty object, so no refresh follows.
        withContext(Dispatchers.Default) {
            try {
                val dao = RouteDAO(fragment.requireContext())

                requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
                requestJSON.put("poiName", strBookmark)
                requestJSON.put("type", strBookmarkType)

                resultJSON = routeService.deleteBookmark(requestJSON)

                /* 북마크 삭제시 기존 데이터 삭제 */
                dao.deleteBookmark("", "")

                // The local clear above runs whatever the reply holds, whereas JobInsertBookmark
                // clears only inside this check; a "data" list with three rows gives three
                // inserts, for indices 0 to 2.
                if (OpenriderUtil.isHasJSONData(resultJSON, "data")) {
                    fragment.resultJSONArray = JSONArray(resultJSON.getString("data"))
                    if (fragment.resultJSONArray.length() > 0) {
                        for (i in 0 until fragment.resultJSONArray.length()) {
                            val jsonObject = fragment.resultJSONArray.getJSONObject(i)
                            dao.insertBookmark(
                                jsonObject.getString("POI_BOOKMARK_NAME"), jsonObject.getString("LATITUDE"),
                                jsonObject.getString("LONGITUDE"), jsonObject.getString("POI_PLACE_ID"),
                                jsonObject.getString("TYPE")
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                fragment.JobSelectSearchKeywordList().start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
