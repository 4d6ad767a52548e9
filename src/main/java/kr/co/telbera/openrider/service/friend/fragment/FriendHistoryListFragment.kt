/*
 * Shows a paged list of ride history records from followed riders and opens a map detail screen
 * for a tapped row. Page 1 is requested when the activity is created and again from
 * loadDataFragment while nothing is loaded. Later pages are requested when scrolling stops at the
 * bottom and the last response said more pages exist. Each request runs through
 * JobSelectFollowingHistoryList, which calls HistoryService off the main thread and hands the
 * response to setFollowingHistoryData. That method either rebuilds the adapter for page 1 or
 * appends rows and refreshes it. nCurrentPage, strLastPageYn, isLastitemVisible and
 * resultJSONArray are the state these steps share.
 */
package kr.co.telbera.openrider.service.friend.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapFollowingHistoryActivity
import kr.co.telbera.openrider.service.history.service.HistoryService

import org.json.JSONArray
import org.json.JSONObject

class FriendHistoryListFragment : BaseFragment() {

    /**
     * Page number sent as "currentPage". Every load path sets it to 1 or increments it before
     * starting the job, so the job always asks for the value set here.
     */
    private var nCurrentPage = 0                                                                                        // 현재 페이지
    /**
     * Starts as "Y", so scroll paging stays off until a server response sets "lastPageYn" to "N".
     */
    private var strLastPageYn = "Y"                                                                                     // 마지막 페이지 여부, 기본값으로 마지막 페이지로 설정

    private lateinit var lLayoutNodata: LinearLayout                                                                   // 팔로우 히스토리가 없는 경우 : 레이아웃
    private lateinit var dlvFollowingHistoryList: DynamicListView                                                          // 팔로우 히스토리 리스트
    /**
     * Set on every scroll callback and cleared after each request, so a finished load cannot
     * trigger another one until the list is scrolled again.
     */
    private var isLastitemVisible: Boolean = false                                                                      // 리스트의 마지막 아이템 여부
    /**
     * Rows from all pages loaded so far. Its length decides whether loadDataFragment reloads and
     * whether an empty or failed response shows the no-data layout.
     */
    private var resultJSONArray = JSONArray()                                                                                    // 서버에서 받아온 결과값

    companion object {
        fun newInstance(): FriendHistoryListFragment = FriendHistoryListFragment()
    }

    override fun title(): String = ""

    override fun loadDataFragment() {
        // Reloads only when the fragment is attached and nothing is loaded yet, so switching back
        // to a filled list does not reset it to page 1.
        if (isAdded && resultJSONArray.length() < 1) {
            nCurrentPage = 1
            JobSelectFollowingHistoryList().start()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_friend_history_list, container, false)

        lLayoutNodata = view.findViewById(R.id.friend_history_list_llayout_nodata)
        dlvFollowingHistoryList = view.findViewById(R.id.friend_history_list_dlv_history)
        dlvFollowingHistoryList.overScrollMode = View.OVER_SCROLL_NEVER

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        //  히스토리 아이템 클릭 리스너
        //
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        dlvFollowingHistoryList.setOnItemClickListener { parent, clickedView, position, id ->
            try {
                // The list holds the AlphaInAnimationAdapter wrapper, so the item comes through
                // parent.adapter and is cast back to the JSONObject row.
                val jsonObject = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(jsonObject, "RECORD_TM")) {
                    val intent =
                        Intent(
                            requireContext(),
                            HistoryDetailMapFollowingHistoryActivity::class.java
                        )
                    // "TARGET_SEQ" is read with getString, so a row without it throws here and the
                    // catch below skips the launch. "RIDING_MODE" is optional and is checked
                    // first.
                    intent.putExtra("recordTm", jsonObject.getString("RECORD_TM"))
                    intent.putExtra("targetSeq", jsonObject.getString("TARGET_SEQ"))
                    if(jsonObject.has("RIDING_MODE")) {
                        intent.putExtra("ridingMode", jsonObject.getString("RIDING_MODE"))
                    }

                    // Started from the host activity, so the result for
                    // HISTORY_DETAIL_FOLLOW_HISTORY arrives at the activity and not at this
                    // fragment.
                    requireActivity().startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_FOLLOW_HISTORY)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        //  히스토리 리스트 스크롤 리스너
        //
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        dlvFollowingHistoryList.setOnScrollListener(object: AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // True when the visible range reaches the end. For example, first 3, visible 8 and
                // total 11 give 3 + 8 = 11 >= 11. An empty list (total 0) never counts.
                isLastitemVisible = (totalItemCount >0 && (firstVisibleItem + visibleItemCount >= totalItemCount))
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Loads the next page only after the scroll settles, so a fling that passes the
                // bottom starts one request and not one per scroll callback.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn == "N") {
                    // Incremented before the job reads it. If the response lacks "result", the job
                    // decrements it again so the same page is requested next time.
                    nCurrentPage ++
                    JobSelectFollowingHistoryList().start()
                }
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        //  히스토리리스트 데이터 셋팅
        //
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        nCurrentPage = 1
        // Starts page 1 without checking resultJSONArray, unlike loadDataFragment.
        JobSelectFollowingHistoryList().start()

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  팔로잉히스토리 리스트 리저브 데이터 셋팅
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun setFollowingHistoryData(resultJSON: JSONObject) {

        try {
            // 마지막 페이지 여부
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                // Read before "result" is checked, so the paging flag is updated even when the
                // request reports failure.
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                // 결과값이 있는 경우
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // 페이지가 1보다 작거나 같을 경우는 무조건 세팅
                    if (nCurrentPage <= 1) {
                        // Page 1 replaces the whole array and gets a new adapter below, dropping
                        // rows from any earlier load.
                        resultJSONArray = JSONArray(resultJSON.getString("list"))

                        if (resultJSONArray.length() > 0) {
                            // 데이터가 있는 경우
                            // 리스트가 setting 되어 리스트를 보여줌
                            dlvFollowingHistoryList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                            // Receives the new array, so the adapter and later appends start from
                            // the same page-1 rows.
                            setListView(resultJSONArray, dlvFollowingHistoryList)
                        } else {
                            // 페이지가 1보다 작거나 같은 경우는 처음 호출했다는 의미이기 때문에 계속 데이터 없음 화면을 보여줄 수 있음
                            dlvFollowingHistoryList.visibility = View.GONE
                            lLayoutNodata.visibility = View.VISIBLE
                        }
                    } else {
                        // Later pages are parsed separately so an empty page leaves the list and
                        // visibility unchanged.
                        val tmpResultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (tmpResultJSONArray.length() > 0) {
                            // 페이지가 2보다 크거나 같을 경우는 추가로 계속해서 더함
                            dlvFollowingHistoryList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE

                            // resultJSONArray 변수에 계속해서 조회한 데이터를 추가시킴
                            for (i in 0 until tmpResultJSONArray.length()) {
                                // Appended in order to resultJSONArray, then the adapter is told
                                // to redraw. Two pages of 10 rows leave 20 rows.
                                resultJSONArray.put(tmpResultJSONArray.getJSONObject(i))
                            }
                            (dlvFollowingHistoryList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    // resultJSONArray 가 새로 그려줄 데이터가 없다면 데이터가 없는 화면을 보여줌
                    if (resultJSONArray.length() < 1) {
                        dlvFollowingHistoryList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                    }
                }
            } else {
                // A failed result hides the list only when it is empty, for the same reason as
                // above.
                if (resultJSONArray.length() < 1) {
                    dlvFollowingHistoryList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  팔로잉 히스토리 리스트뷰 생성 : 프로필사진, 팔로잉명, 팔로잉닉네임
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            // 리스트뷰 어뎁터 생성
            val adapter = FollowingHistoryListAdapter(requireContext(), resultJSONArray)
            // Wraps the row adapter so rows fade in. setAbsListView links the animation adapter to
            // this list before it is set as the list's adapter.
            val animationAdapter = AlphaInAnimationAdapter(adapter)
            animationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animationAdapter
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  어뎁터
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    inner class FollowingHistoryListAdapter(context: Context, list: JSONArray) :
        BaseJsonAdapter(context, list) {

        /**
         * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
         */
        private inner class ViewHolder {
            lateinit var ivProfile: ImageView
            lateinit var tvLevel: TextView
            lateinit var tvNickName: TextView
            lateinit var tvHistoryName: TextView
            lateinit var tvDistance: TextView
            lateinit var tvDuration: TextView
            lateinit var tvCal: TextView
            lateinit var ivHistory: ImageView
        }

        /**
         * Reuses convertView when given. Otherwise it inflates a row, fills a ViewHolder and
         * stores it in the tag. Each field is then reset or cleared, so a recycled row does not
         * show the previous record's values.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view = convertView
            val holder: ViewHolder

            if (view == null) {
                view = inflater.inflate(R.layout.list_item_friend_follow_history, parent, false)
                holder = ViewHolder()
                holder.ivProfile = view.findViewById(R.id.list_item_friend_follow_history_iv_profile)
                holder.tvLevel = view.findViewById(R.id.list_item_friend_follow_history_tv_level)
                holder.tvNickName =
                    view.findViewById(R.id.list_item_friend_follow_history_tv_nick_name)
                holder.tvHistoryName =
                    view.findViewById(R.id.list_item_friend_follow_history_tv_history_name)
                holder.tvDistance =
                    view.findViewById(R.id.list_item_friend_follow_history_tv_distance)
                holder.tvDuration =
                    view.findViewById(R.id.list_item_friend_follow_history_tv_duration)
                holder.tvCal = view.findViewById(R.id.list_item_friend_follow_history_tv_cal)
                holder.ivHistory = view.findViewById(R.id.list_item_friend_follow_history_iv_history)

                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            try {
                // All field parsing is inside one try. If an error occurs, the fields after it
                // keep what this view showed before.
                val item = getItem(position)

                // 대상자 프로필 url 값
                if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                    // PROFILE_URL is a path joined onto the app domain. Without it the image is
                    // cleared.
                    GlideUtil.displayImage(
                        context,
                        OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL"),
                        holder.ivProfile,
                        1
                    )
                } else {
                    // Cleared so a recycled row does not keep another rider's photo.
                    holder.ivProfile.setImageDrawable(null)
                }

                // 레벨
                holder.tvLevel.text =
                    if (OpenriderUtil.isHasJSONData(item, "LEVEL")) item.getString("LEVEL") else ""

                // 대상자 닉네임
                holder.tvNickName.text =
                    if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) {
                        // The nickname is stored encrypted and is decrypted with AesssUtil before
                        // display.
                        AesssUtil.decrypt(item.getString("NICK_NAME"))
                    } else {
                        ""
                    }

                // 히스토리 제목
                holder.tvHistoryName.text =
                    if (OpenriderUtil.isHasJSONData(item, "TITLE")) item.getString("TITLE") else ""

                val isGroupRidingHistory =
                    if (OpenriderUtil.isHasJSONData(item, "-GROUP_RIDING_YN")) {
                        // item.get returns Any, so only a value equal to the string "Y" marks a
                        // group ride. A missing key counts as false.
                        item.get("-GROUP_RIDING_YN") == "Y"
                    } else {
                        false
                    }

                // 마일과 마일단위
                if (OpenriderUtil.isHasJSONData(item, "DISTANCE")) {
                    // ivHistory setBackgroundResource 세팅
                    holder.ivHistory.setBackgroundResource(
                        OpenriderUtil.convertMeterToResourceHistoryImage(requireContext(), item.getString("DISTANCE"), isGroupRidingHistory)
                    )
                    // 거리 set TextView
                    holder.tvDistance.text =
                        OpenriderUtil.convertMeterToMileWithUnit(requireContext(), item.getString("DISTANCE"))
                } else {
                    // ivHistory setBackgroundResource 세팅
                    holder.ivHistory.setBackgroundResource(
                        OpenriderUtil.convertMeterToResourceHistoryImage(requireContext(), "0", isGroupRidingHistory)
                    )
                    // 거리 set TextView
                    holder.tvDistance.text = ""
                }

                // 라이딩 소요시간
                holder.tvDuration.text =
                    if (OpenriderUtil.isHasJSONData(item, "DURATION_RIDE")) OpenriderUtil.convertSecondToTimeWithStringFormat(
                        item.getString("DURATION_RIDE")
                    ) else ""

                // 라이딩 칼로리
                holder.tvCal.text =
                    if (OpenriderUtil.isHasJSONData(item, "CALORIES")) {
                        // The text goes through replaceCommaToDot before parsing as Double. The
                        // result is then truncated toward zero, so "123.7" shows as 123 followed
                        // by the kcal unit.
                        val strCal = OpenriderUtil.replaceCommaToDot(item.getString("CALORIES"))
                        "${strCal.toDouble().toInt()}${getString(R.string.unit_kcal)}"

                    } else {
                        ""
                    }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // The view is returned even when filling it failed, so the list still gets a row for
            // this position.
            return view

        }

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  팔로잉 히스토리 조회 서비스
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun JobSelectFollowingHistoryList(): Job = CoroutineScope(Dispatchers.Main).launch {
        //다이얼로그
        var progressDialog: DialogProgress? = null
        // The progress dialog is optional. If it cannot be created, it stays null and the dismiss
        // step below is skipped.
        try {
            progressDialog = DialogProgress(requireContext())
            progressDialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // 서버에서 받아온 결과값 set
        var resultJSON = JSONObject()

        // 서버로 넘겨줄 데이터 set
        var requestJSON = JSONObject()
        // The service call runs on Dispatchers.Default while this Main coroutine suspends. The
        // response is handled on Main after withContext returns, so the views are updated from
        // Main.
        withContext(Dispatchers.Default) {
            try {
                val historyService = HistoryService(requireContext())
                // Requests carry the stored profile uuid and the page number as it was when this
                // block ran.
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                requestJSON.put("currentPage", nCurrentPage)
                // On any exception resultJSON stays an empty object. The code below then treats
                // the request as missing a result.
                resultJSON = historyService.selectFollowingHistoryList(requestJSON)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        try {
            // Cleared before the response is handled, so the next scroll must report the end again
            // before the next page loads.
            isLastitemVisible = false
            // Only a response that has "result" set to true reaches setFollowingHistoryData. A
            // false result leaves the list and nCurrentPage as they are.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    setFollowingHistoryData(resultJSON)
                }
            } else if (nCurrentPage > 1) {
                // Rolls the page back when the response had no "result". For example, a failed
                // request for page 3 sets nCurrentPage back to 2, so the next scroll asks for page
                // 3 again. Page 1 is never rolled back.
                nCurrentPage--
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        //다이어로그가 있다면 종료
        try {
            // Dismissed only if it was created and is still showing. This runs whether or not the
            // response could be handled.
            if (progressDialog != null && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
