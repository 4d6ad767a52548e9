/*
 * Handles a two-button dialog for one list item: the first button does nothing, the second
 * bookmarks the item. The name key depends on the tab, with 1 reading POI_BOOKMARK_NAME and every
 * other value POI_POINT_NAME; POI_PLACE_ID is optional and becomes an empty string.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import org.json.JSONObject

class SetLayoutSevenDialogListener(val activity: RouteSearchResultListActivity, val itemJSON: JSONObject) : InterfaceDialogAnswerTwo {

    override fun onClickOne() {

    }

    override fun onClickTwo() {
        try {
            val strPoiName: String
            val strPlaceId: String

            if (activity.nIndexTab == 0) {
                strPoiName = itemJSON.getString("POI_POINT_NAME")
            } else if (activity.nIndexTab == 1) {
                strPoiName = itemJSON.getString("POI_BOOKMARK_NAME")
            } else {
                strPoiName = itemJSON.getString("POI_POINT_NAME")
            }

            strPlaceId = if (itemJSON.has("POI_PLACE_ID")) itemJSON.getString("POI_PLACE_ID") else ""

            // A missing LATITUDE or LONGITUDE throws before any job starts, so nothing is
            // bookmarked.
            val strLat = itemJSON.getString("LATITUDE")
            val strLon = itemJSON.getString("LONGITUDE")

            activity.JobInsertBookmark(strPoiName, strLat, strLon, strPlaceId, activity.strBookmarkType).start()

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
}
