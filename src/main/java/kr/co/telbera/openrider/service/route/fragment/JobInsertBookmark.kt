/*
 * Adds a bookmark, with its coordinates, place id and type, on the server, then replaces the local
 * bookmark table with the full list the server sends back. Network and database steps run on
 * Dispatchers.Default and also store that list in the fragment's resultJSONArray. Afterwards, on
 * the caller's dispatcher, a reply containing "result" restarts the fragment's keyword list job.
 * Failures in either phase are printed and do not propagate.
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

class JobInsertBookmark(private val fragment: RouteFragment, private val strBookmark: String, private val strLat: String, private val strLon: String, private val strPlaceId: String, private val strBookmarkType: String) {
    suspend fun execute() {
        val requestJSON = JSONObject()
        var resultJSON = JSONObject()

        // The context and service are taken before switching dispatchers; requireContext throws
        // here, outside any try, if the fragment is detached.
        val context = fragment.requireContext()
        val routeService = RouteService(context)
        withContext(Dispatchers.Default) {
            try {
                val dao = RouteDAO(fragment.requireContext())

                requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
                requestJSON.put("poiName", strBookmark)
                requestJSON.put("lat", strLat)
                requestJSON.put("lon", strLon)
                requestJSON.put("poiId", strPlaceId)
                requestJSON.put("type", strBookmarkType)

                resultJSON = routeService.insertBookmark(requestJSON)

                // A reply without "data" leaves the local table as it was.
                if (OpenriderUtil.isHasJSONData(resultJSON, "data")) {
                    // getString reads "data" as text and re-parses it, so this works whether the
                    // server sent an array or its string form.
                    fragment.resultJSONArray = JSONArray(resultJSON.getString("data"))

                    /* 북마크 삽입시 기존 데이터 삭제 */
                    dao.deleteBookmark("", "")

                    if (fragment.resultJSONArray.length() > 0) {
                        for (i in 0 until fragment.resultJSONArray.length()) {
                            // A row missing any of the five keys throws and ends the loop: earlier
                            // rows stay inserted, and since resultJSON was already set, the
                            // refresh below still runs.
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
