/*
 * Removes the bookmark named by the item's POI_BOOKMARK_NAME by starting the fragment's
 * JobDeleteBookmark job, with no check that the key exists; a missing key only prints a stack
 * trace.
 */
package kr.co.telbera.openrider.service.route.fragment

import android.view.View

import org.json.JSONObject

/**
 * 즐겨찾기 삭제
 */
internal class SearchKeywordBookmarkDeleteClickListener(
        private val adapter: RouteFragment.SearchKeywordListAdapter,
        private val itemJSON:JSONObject
    ): View.OnClickListener{

    override fun onClick(v: View?) {
        try{
            this.adapter.routeFragment.JobDeleteBookmark(
                itemJSON.getString( "POI_BOOKMARK_NAME"),
                "N"
            ).start()
        }catch(e:Exception){
            e.printStackTrace()
        }
    }
}
