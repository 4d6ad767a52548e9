/*
 * Shows a paged list of history records fetched through HistoryService, and opens
 * HistoryDetailMapFollowingHistoryActivity when a row is tapped. A load starts from
 * onActivityCreated, from loadDataFragment, or from the scroll listener. Each start runs
 * JobSelectFollowingHistoryList, which shows a progress dialog, sends uuid and nCurrentPage on a
 * background dispatcher, then hands a successful response to setFollowingHistoryData on the main
 * thread. Page 1 replaces resultJSONArray and builds a new adapter through setListView; later
 * pages are appended and the wrapping AnimationAdapter is notified. The fields nCurrentPage,
 * strLastPageYn, resultJSONArray and isLastitemVisible are shared by the listeners, the job and
 * the binding code.
 */
package kr.co.telbera.openrider.service.history.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView
import com.ssomai.android.scalablelayout.ScalableLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/**
 * Keeps all loaded rows in one JSONArray. Loads each further page only after the user stops
 * scrolling at the bottom, and only while the server reports more pages.
 */
class HistoryFollowingHistoryFragment : BaseFragment() {

    private lateinit var dlvFollowingHistoryList: DynamicListView
    private lateinit var lLayoutNodata: LinearLayout

    /**
     * Written by onScroll and reset to false after every fetch, so the next idle scroll state must
     * be preceded by a fresh onScroll that finds the last row visible.
     */
    internal var isLastitemVisible = false
    /**
     * One-based page number sent as "currentPage"; a value of 1 or less makes the next response
     * replace the rows instead of appending them.
     */
    var nCurrentPage = 1
    /**
     * Starts as "Y", so no paging happens until a response carries "lastPageYn" = "N"; it is only
     * overwritten when the response contains that key.
     */
    private var strLastPageYn = "Y"
    /**
     * Rows shown by the list; page 1 replaces this array, later pages are put into it before the
     * adapter is notified.
     */
    private var resultJSONArray = JSONArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_history_following_history, container, false)

        this.lLayoutNodata = view.findViewById(R.id.history_following_history_llayout_nodata)
        this.dlvFollowingHistoryList = view.findViewById(R.id.history_following_history_dlv_history)
        this.dlvFollowingHistoryList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        this.dlvFollowingHistoryList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, i: Int, l: Long) {
                try {
                    // The item comes through the AnimationAdapter wrapper; a non-JSONObject item
                    // throws here and is only logged.
                    val jsonObject = parent.adapter.getItem(i) as JSONObject
                    // Rows without RECORD_TM do nothing on tap; a missing TARGET_SEQ makes
                    // getString throw, so no activity is started.
                    if (OpenriderUtil.isHasJSONData(jsonObject, "RECORD_TM")) {
                        var ints = Intent(this@HistoryFollowingHistoryFragment.requireContext(), HistoryDetailMapFollowingHistoryActivity::class.java)

                        ints.putExtra("recordTm", jsonObject.getString("RECORD_TM"))
                        ints.putExtra("targetSeq", jsonObject.getString("TARGET_SEQ"))
                        // RIDING_MODE is optional, so has() is used here instead of getString
                        // throwing.
                        if (jsonObject.has("RIDING_MODE")) {
                            ints.putExtra("ridingMode", jsonObject.getString("RIDING_MODE"))
                        }
                        // Started from the host activity, so the result for
                        // HISTORY_DETAIL_FOLLOW_HISTORY is delivered to the activity rather than
                        // to this fragment.
                        this@HistoryFollowingHistoryFragment.requireActivity().startActivityForResult(ints, OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_FOLLOW_HISTORY)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        this.dlvFollowingHistoryList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // For example, first 5, visible 5 and total 10 gives 10 >= 10, so true; a total of
                // 0 always gives false, so an empty list never triggers paging.
                this@HistoryFollowingHistoryFragment.isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Checking only on SCROLL_STATE_IDLE means a fling that passes the bottom requests
                // a page once, when it stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (this@HistoryFollowingHistoryFragment.isLastitemVisible && "N" == this@HistoryFollowingHistoryFragment.strLastPageYn) {
                        // The page is advanced before the request; the job steps it back if the
                        // response is not successful.
                        this@HistoryFollowingHistoryFragment.nCurrentPage++
                        this@HistoryFollowingHistoryFragment.JobSelectFollowingHistoryList().start()
                    }
                }
            }
        })

        return view
    }

    companion object {

        fun newInstance(): HistoryFollowingHistoryFragment {
            return HistoryFollowingHistoryFragment()
        }
    }

    /**
     * The first load runs with nCurrentPage still at its initial 1, so the response replaces the
     * list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        this.JobSelectFollowingHistoryList().start()
    }

    /**
     * Reloads only when the fragment is attached and no rows are held; the page is reset to 1 so
     * the response rebuilds the list from scratch.
     */
    override fun loadDataFragment() {
        if (this.isAdded && this.resultJSONArray.length() < 1) {
            this.nCurrentPage = 1
            this.JobSelectFollowingHistoryList().start()
        }
    }

    /**
     * Reads "lastPageYn" before anything else. On page 1 it replaces the rows or shows the no-data
     * layout. On later pages an empty list leaves the rows untouched. A missing list or a false
     * result shows the no-data layout only when no rows are loaded.
     */
    fun setFollowingHistoryData(resultJSON: JSONObject) {
        try {

            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                this.strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (this.nCurrentPage <= 1) {
                        // "list" is read as a string and parsed again, so either a nested array or
                        // its string form yields a JSONArray.
                        this.resultJSONArray = JSONArray(resultJSON.getString("list"))

                        if (this.resultJSONArray.length() > 0) {
                            this.dlvFollowingHistoryList.setVisibility(View.VISIBLE)
                            this.lLayoutNodata.setVisibility(View.GONE)

                            this.setListView(this.resultJSONArray, this.dlvFollowingHistoryList)
                        } else {
                            this.dlvFollowingHistoryList.setVisibility(View.GONE)
                            this.lLayoutNodata.setVisibility(View.VISIBLE)
                        }
                    } else {
                        val functionData = JSONArray(resultJSON.getString("list"))
                        if (functionData.length() > 0) {
                            this.dlvFollowingHistoryList.setVisibility(View.VISIBLE)
                            this.lLayoutNodata.setVisibility(View.GONE)

                            // Each element must be an object; a non-object element makes
                            // getJSONObject throw, stopping the append before the adapter is
                            // notified.
                            for (i in 0 until functionData.length()) {
                                this.resultJSONArray.put(functionData.getJSONObject(i))
                            }

                            (this.dlvFollowingHistoryList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    if (this.resultJSONArray.length() < 1) {
                        this.dlvFollowingHistoryList.setVisibility(View.GONE)
                        this.lLayoutNodata.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                if (this.resultJSONArray.length() < 1) {
                    this.dlvFollowingHistoryList.setVisibility(View.GONE)
                    this.lLayoutNodata.setVisibility(View.VISIBLE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The base adapter is wrapped in AlphaInAnimationAdapter and given the list view before being
     * set, so new rows fade in.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val baseAdapter = FollowingHistoryListAdapter(this.requireContext(), resultJSONArray)
            val animAdapter = AlphaInAnimationAdapter(baseAdapter)
            animAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the launched Job. The dialog and UI work run on Main, and only the request runs on
     * Dispatchers.Default.
     */
    fun JobSelectFollowingHistoryList() = CoroutineScope(Dispatchers.Main).launch {
        var dialog: DialogProgress? = null
        try {
            // If the dialog cannot be created, dialog stays null and the request still proceeds
            // without it.
            dialog = DialogProgress(this@HistoryFollowingHistoryFragment.requireContext())
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestJSON = JSONObject()
        // Stays an empty object when the service call throws, so the "result" check below fails
        // and the page number is stepped back.
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val service = HistoryService(this@HistoryFollowingHistoryFragment.requireContext())
                requestJSON.put("uuid", PreferenceUtilProfile(this@HistoryFollowingHistoryFragment.requireContext()).uuid)
                // The value is read inside the background block, so an increment made just before
                // start() is included.
                requestJSON.put("currentPage", nCurrentPage)
                resultJSON = service.selectFollowingHistoryList(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            this@HistoryFollowingHistoryFragment.isLastitemVisible = false
            // Only a response with "result" true reaches setFollowingHistoryData; on a failed or
            // empty response the current rows and visibility stay as they were, and a page
            // number advanced past 1 is stepped back so the same page is requested again.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                this@HistoryFollowingHistoryFragment.setFollowingHistoryData(resultJSON)
            } else if (this@HistoryFollowingHistoryFragment.nCurrentPage > 1) {
                this@HistoryFollowingHistoryFragment.nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Dismissed only when it exists and is still showing.
            if(dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun title(): String {
        return ""
    }

    /**
     * Binds each row either as an ad placeholder or as a history entry, and reuses views through a
     * ViewHolder stored in the view tag.
     */
    inner class FollowingHistoryListAdapter(context : Context, list : JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val holder: ViewHolder
            val contextView: View
            // Finds the child views only when a new row is inflated; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                contextView = this.inflater!!.inflate(R.layout.list_item_history_following_history, parent, false)

                holder = ViewHolder()
                holder.sLayoutHistory = contextView.findViewById(R.id.list_item_history_following_history_slayout_history)
                holder.lLayoutAdmob = contextView.findViewById(R.id.list_item_history_following_history_llayout_admob)
                holder.ivProfile = contextView.findViewById(R.id.list_item_history_following_history_iv_profile)
                holder.ivBadge = contextView.findViewById(R.id.list_item_history_following_history_iv_badge)
                holder.tvLevel = contextView.findViewById(R.id.list_item_history_following_history_tv_level)
                holder.tvNickName = contextView.findViewById(R.id.list_item_history_following_history_tv_nick_name)
                holder.tvHistoryName = contextView.findViewById(R.id.list_item_history_following_history_tv_history_name)
                holder.tvDistance = contextView.findViewById(R.id.list_item_history_following_history_tv_distance)
                holder.tvDuration = contextView.findViewById(R.id.list_item_history_following_history_tv_duration)
                holder.tvCal = contextView.findViewById(R.id.list_item_history_following_history_tv_cal)
                holder.ivHistory = contextView.findViewById(R.id.list_item_history_following_history_iv_history)


                contextView.tag = holder
            } else {
                contextView = convertView
                holder = convertView.tag as ViewHolder
            }

            try {
                val jsonObject = this.getItem(position)

                // An "adMob" row only swaps layout visibility; none of the history fields are
                // bound for it.
                if (OpenriderUtil.isHasJSONData(jsonObject, "adMob")) {
                    holder.sLayoutHistory.setVisibility(View.GONE)
                    holder.lLayoutAdmob.setVisibility(View.VISIBLE)
                } else {
                    holder.sLayoutHistory.setVisibility(View.VISIBLE)
                    holder.lLayoutAdmob.setVisibility(View.GONE)

                    //이미지
                    if (OpenriderUtil.isHasJSONData(jsonObject, "PROFILE_URL")) {
                        // PROFILE_URL is a path appended to OpenriderConstants.AppUrl.domain()
                        // before loading.
                        GlideUtil.displayImage(this.context, OpenriderConstants.AppUrl.domain() + jsonObject.getString("PROFILE_URL"), holder.ivProfile, 1)
                    }

                    // MANIA "Y" takes precedence over SPONSOR "Y". Every branch sets the badge
                    // visibility, so a recycled row never keeps the badge from an earlier row;
                    // INVISIBLE keeps the badge's space in the layout.
                    if (OpenriderUtil.isHasJSONData(jsonObject, "MANIA") || OpenriderUtil.isHasJSONData(jsonObject, "SPONSOR")) {
                        if (OpenriderUtil.isHasJSONData(jsonObject, "MANIA") && "Y" == jsonObject.getString("MANIA")) {
                            holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_mania_l)
                            holder.ivBadge.setVisibility(View.VISIBLE)
                        } else {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "SPONSOR") && "Y" == jsonObject.getString("SPONSOR")) {
                                holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_sponsor_l)
                                holder.ivBadge.setVisibility(View.VISIBLE)
                            } else {
                                holder.ivBadge.setVisibility(View.INVISIBLE)
                            }
                        }
                    } else {
                        holder.ivBadge.setVisibility(View.INVISIBLE)
                    }

                    holder.tvLevel.text = if (OpenriderUtil.isHasJSONData(jsonObject, "LEVEL")) jsonObject.getString("LEVEL") else ""
                    // NICK_NAME arrives encrypted and is shown only after AesssUtil.decrypt.
                    holder.tvNickName.text = if (OpenriderUtil.isHasJSONData(jsonObject, "NICK_NAME")) AesssUtil.decrypt(jsonObject.getString("NICK_NAME")) else ""
                    holder.tvHistoryName.text = if (OpenriderUtil.isHasJSONData(jsonObject, "TITLE")) jsonObject.getString("TITLE") else ""
                    // Without DISTANCE the image is chosen as for "0" meters and the distance text
                    // is cleared.
                    if (OpenriderUtil.isHasJSONData(jsonObject, "DISTANCE")) {
                        holder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(this@HistoryFollowingHistoryFragment.requireContext(), jsonObject.getString("DISTANCE"), false))
                        holder.tvDistance.text = OpenriderUtil.convertMeterToMileWithUnit(this@HistoryFollowingHistoryFragment.requireContext(), jsonObject.getString("DISTANCE"))
                    } else {
                        holder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(this@HistoryFollowingHistoryFragment.requireContext(), "0", false))
                        holder.tvDistance.text = ""
                    }
                    holder.tvDuration.text = if (OpenriderUtil.isHasJSONData(jsonObject, "DURATION_RIDE")) OpenriderUtil.convertSecondToTimeWithStringFormat(jsonObject.getString("DURATION_RIDE")) else ""
                    // Commas become dots before parsing, then the value is truncated: "123,7"
                    // becomes 123.7, then 123, then 123 plus the kcal unit string. A value that
                    // cannot be parsed throws and is caught below.
                    holder.tvCal.text = if (OpenriderUtil.isHasJSONData(jsonObject, "CALORIES")) (OpenriderUtil.replaceCommaToDot(jsonObject.getString("CALORIES")).toDouble().toInt()).toString() + getString(R.string.unit_kcal) else ""
                }
            } catch (e: Exception) {
                // An exception stops the remaining binding for this row, but the row is still
                // returned with whatever was already set.
                e.printStackTrace()
            }

            return contextView
        }

        /**
         * Holds the views found once per inflated row so getView does not search the row again on
         * reuse.
         */
        private inner class ViewHolder {
            lateinit var sLayoutHistory: ScalableLayout
            lateinit var lLayoutAdmob: LinearLayout
            lateinit var ivProfile: ImageView
            lateinit var ivBadge: ImageView
            lateinit var tvLevel: TextView
            lateinit var tvNickName: TextView
            lateinit var tvHistoryName: TextView
            lateinit var tvDistance: TextView
            lateinit var tvDuration: TextView
            lateinit var tvCal: TextView
            lateinit var ivHistory: ImageView
        }
    }

}
