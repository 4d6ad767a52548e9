/*
 * Toggles a keyword result's bookmark on click. An item for which OpenriderUtil.isHasJSONData
 * reports a POI_BOOKMARK_NAME is removed through the fragment's JobDeleteBookmark job. Any other
 * item becomes a new bookmark, built from its point name, latitude, longitude and place id and
 * started through JobInsertBookmark.
 */
package kr.co.telbera.openrider.service.route.fragment

import android.view.View

import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

/**
 * 키워드 즐겨찾기 추가 또는 삭제
 */
internal class SearchKeywordBookmarkClickListener(
        private val adapter: RouteFragment.SearchKeywordListAdapter,
        private val itemJSON:JSONObject
    ): View.OnClickListener{

    override fun onClick(v: View?) {
        try{
            if(OpenriderUtil.isHasJSONData(itemJSON,"POI_BOOKMARK_NAME")){
                this.adapter.routeFragment.JobDeleteBookmark(
                    itemJSON.getString( "POI_BOOKMARK_NAME"),
                    "N"
                ).start()
            }else {
                this.adapter.routeFragment.JobInsertBookmark(
                    itemJSON.getString("POI_POINT_NAME"),
                    itemJSON.getString("LATITUDE"),
                    itemJSON.getString("LONGITUDE"),
                    itemJSON.getString("POI_PLACE_ID"),
                    "N"
                ).start()
            }
        }catch(e:Exception){
            // A missing key makes getString throw, so the click starts no job and only prints the
            // trace.
            e.printStackTrace()
        }
    }
}
