/*
 * Refreshes the route screen's lower panel for the selected tab: tab 0 reads recent search
 * keywords from the local database, and tab 1 fetches bookmarks from the server. The lookup runs
 * on Dispatchers.Default and leaves its reply in resultJSON. For tab 1 it also rebuilds the local
 * bookmark table, updates the home and company entries in profile preferences and passes the
 * stored list to MainActivity. Back on the caller's context the bookmark panel is shown or hidden,
 * and the reply goes to setSearchKeywordData. Any other tab value leaves resultJSON empty, so no
 * list is set.
 */
package kr.co.telbera.openrider.service.route.fragment

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

suspend fun RouteFragment.jobSelectSearchKeywordList(){
    // Tab styling is applied before the lookup, so it changes even if the lookup fails.
    setLayoutTab(nIndexTab)
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default) {
        // Failures here are only printed. resultJSON keeps whatever was assigned before the throw,
        // so a server reply received before a later failure is still shown below.
        try {
            val service = RouteService(requireContext())
            val dao = RouteDAO(requireContext())

            // 최근 검색어 정보 요청
            if (nIndexTab == 0){
                resultJSON = dao.selectSearchKeywordList()
            }

            // 즐겨찾기 정보 요청
            else if (nIndexTab == 1){
               val jsonArrayBookmark = JSONArray()

                // The bookmark request carries only the profile's uuid.
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                resultJSON = service.selectBookmarkList(requestJSON)

                // 즐겨찾기 데이터 초기화
                dao.deleteBookmark("", "")

                if (OpenriderUtil.isHasJSONData(resultJSON, "list")){
                    // The value is read as text and parsed again, so it works whether the server
                    // sends the list as a nested array or as a JSON string.
                    val listString = resultJSON.getString("list")
                    val arrayList = JSONArray(listString)
                    PreferenceUtilProfile(requireContext()).homeName = ""
                    PreferenceUtilProfile(requireContext()).companyName = ""
                    // With an empty list the names stay cleared, but nothing is inserted or sent
                    // to the activity.
                    if (arrayList.length() > 0) {
                        for (idx in 0 until arrayList.length()) {
                            var item = arrayList.getJSONObject(idx)
                            // Items without TYPE are skipped. Home and company names were
                            // cleared above, so one missing from the reply is no longer set.
                            if (item.has("TYPE")) {
                                // Types H and C are also mirrored into profile preferences for the
                                // home and company shortcuts, and every other type is stored as N.
                                // Each item needs POI_BOOKMARK_NAME, LATITUDE, LONGITUDE and
                                // POI_PLACE_ID; otherwise getString throws and the remaining items
                                // are skipped.
                                if (item.getString("TYPE") == "H") {
                                    PreferenceUtilProfile(requireContext()).homeName = item.getString("POI_BOOKMARK_NAME")
                                    PreferenceUtilProfile(requireContext()).homeLat = item.getString("LATITUDE")
                                    PreferenceUtilProfile(requireContext()).homeLon = item.getString("LONGITUDE")

                                    dao.insertBookmark(
                                        PreferenceUtilProfile(requireContext()).homeName,
                                        PreferenceUtilProfile(requireContext()).homeLat,
                                        PreferenceUtilProfile(requireContext()).homeLon,
                                        item.getString("POI_PLACE_ID"),
                                        "H"
                                    )
                                } else if (item.getString("TYPE") == "C") {
                                    PreferenceUtilProfile(requireContext()).companyName = item.getString("POI_BOOKMARK_NAME")
                                    PreferenceUtilProfile(requireContext()).companyLat = item.getString("LATITUDE")
                                    PreferenceUtilProfile(requireContext()).companyLon = item.getString("LONGITUDE")

                                    dao.insertBookmark(
                                        PreferenceUtilProfile(requireContext()).companyName,
                                        PreferenceUtilProfile(requireContext()).companyLat,
                                        PreferenceUtilProfile(requireContext()).companyLon,
                                        item.getString("POI_PLACE_ID"),
                                        "C"
                                    )
                                } else {
                                    dao.insertBookmark(
                                        item.getString("POI_BOOKMARK_NAME"),
                                        item.getString("LATITUDE"),
                                        item.getString("LONGITUDE"),
                                        item.getString("POI_PLACE_ID"),
                                        "N"
                                    )
                                }
                            }
                        }

                        // The list sent to the activity is read back from the local table rather
                        // than taken from the server reply, and it is sent only when it has rows.
                        val dataJSON = dao.selectBookmarkList()
                        if (OpenriderUtil.isHasJSONData(dataJSON, "list")) {
                            val dataListString = dataJSON.getString("list")
                            val dataArrayList = JSONArray(dataListString)
                            if (dataArrayList.length() > 0) {
                                (activity as MainActivity<*>).sendDataBookmark(dataArrayList.toString())
                            }
                        }
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        if (nIndexTab == 0){
            // These view updates run after withContext returns, on the caller's context.
            if  (lLayoutBookmark.visibility == View.VISIBLE){
                lLayoutBookmark.visibility = View.GONE
            }
        } else if (nIndexTab == 1){
            // Labels are set only when the panel goes from GONE to VISIBLE; if it is already
            // visible, they keep their earlier text.
            if (lLayoutBookmark.visibility == View.GONE){
                lLayoutBookmark.visibility = View.VISIBLE
                if  (PreferenceUtilProfile(requireContext()).homeName.isNotEmpty()){
                    tvBookmarkHome.text = PreferenceUtilProfile(requireContext()).homeName
                    ibDeleteBookmarkHome.visibility = View.VISIBLE
                } else {
                    // An empty name shows the register prompt and hides the delete button.
                    tvBookmarkHome.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkHome.visibility = View.GONE
                }
                if  (PreferenceUtilProfile(requireContext()).companyName.isNotEmpty()){
                    tvBookmarkCompany.text = PreferenceUtilProfile(requireContext()).companyName
                    ibDeleteBookmarkCompany.visibility = View.VISIBLE
                } else {
                    tvBookmarkCompany.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkCompany.visibility = View.GONE
                }
            }
        }
    } catch (e: Exception){
        e.printStackTrace()
    }
    try {
        // For tab 1 this is the server's bookmark reply, not the local table read-back.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            setSearchKeywordData(resultJSON)
        }
    } catch (e: Exception){
        e.printStackTrace()
    }
}
