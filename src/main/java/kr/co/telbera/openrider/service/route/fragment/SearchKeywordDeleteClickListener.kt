/*
 * Deletes a stored search keyword only after the user confirms it. A click opens a two-button
 * dialog built from the fragment's context and strings, and the second button starts the
 * fragment's JobDeleteKeyword job with the item's POI_POINT_NAME.
 */
package kr.co.telbera.openrider.service.route.fragment

import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

/**
 * 검색 키워드 삭제
 */
internal class SearchKeywordDeleteClickListener(
    private val adapter: RouteFragment.SearchKeywordListAdapter,
    private val itemJSON:JSONObject
): View.OnClickListener{

    override fun onClick(v: View?) {
        try{

            // requireContext throws if the fragment is no longer attached; the outer catch then
            // takes the exception and no dialog appears.
            DialogUtil.showDialogAnswerTwo(
                this.adapter.routeFragment.requireContext(),
                this.adapter.routeFragment.getString(R.string.route_popup_delete_title),
                this.adapter.routeFragment.getString(R.string.route_popup_delete_content),
                this.adapter.routeFragment.getString(R.string.common_btn_cancle),
                this.adapter.routeFragment.getString(R.string.common_btn_ok),
                object : InterfaceDialogAnswerTwo  {
                    // The first button, labeled with the cancel string, runs no code here, so
                    // nothing is deleted.
                    override fun onClickOne() {

                    }

                    override fun onClickTwo() {
                        try{
                            // The key is checked when the user confirms, not when the row is
                            // clicked, so an item without a point name still shows the dialog but
                            // deletes nothing.
                            if(OpenriderUtil.isHasJSONData(itemJSON,"POI_POINT_NAME")){

                                adapter.routeFragment.JobDeleteKeyword(
                                    itemJSON.getString("POI_POINT_NAME")
                                ).start()
                            }
                        }catch(e:Exception){
                            e.printStackTrace()
                        }
                    }

                }
            )

        }catch(e:Exception){
            e.printStackTrace()
        }

    }
}
