/*
 * Loads the list for the selected tab into resultJSON: tab 0 reads saved search keywords from the
 * local DAO, tab 1 asks the server for this uuid's bookmarks. Any other nIndexTab value, or an
 * exception, leaves resultJSON's previous element unchanged.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService
import org.json.JSONObject

suspend fun RouteSearchResultListActivity.selectSearchKeywordListJob(resultJSON: Ref.ObjectRef<JSONObject>, routeDao: RouteDAO, requestJSON: JSONObject, routeService: RouteService) {
    try {
        if (nIndexTab == 0) {

            val searchList = routeDao.selectSearchKeywordList()

            resultJSON.element = searchList

        } else if (nIndexTab == 1) {

            requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)

            val bookmarkList = routeService.selectBookmarkList(requestJSON)

            resultJSON.element = bookmarkList
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
