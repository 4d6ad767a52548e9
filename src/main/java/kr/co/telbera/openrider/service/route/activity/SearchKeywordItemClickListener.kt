/*
 * Toggles a bookmark for a keyword list item on click. An item already carrying POI_BOOKMARK_NAME
 * has that bookmark deleted; any other item gets one inserted from its name, coordinates and place
 * id, and both jobs receive "N".
 */
package kr.co.telbera.openrider.service.route.activity

import android.view.View
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

class SearchKeywordItemClickListener(private val adapter: RouteAddBookmarkActivity.SearchKeywordListAdapter, private val itemJSON: JSONObject) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            if (OpenriderUtil.isHasJSONData(itemJSON, "POI_BOOKMARK_NAME")) {
                adapter.activity.JobDeleteBookmark(
                    itemJSON.getString("POI_BOOKMARK_NAME"),
                    "N"
                ).start()
            } else {
                // A missing field throws before the job is built; the exception is caught below,
                // so no insert starts.
                adapter.activity.JobInsertBookmark(
                    itemJSON.getString("POI_POINT_NAME"),
                    itemJSON.getString("LATITUDE"),
                    itemJSON.getString("LONGITUDE"),
                    itemJSON.getString("POI_PLACE_ID"),
                    "N"
                ).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
