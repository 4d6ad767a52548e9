/*
 * Shows a paged list of groups from GroupService, with three filter tabs and a keyword search that
 * all feed the same fetch. A tab click or search resets nCurrentPage to 1, clears resultJSONArray
 * and starts JobSelectGroupList. That job builds the request off the main thread and hands the
 * response to setGroupData on the main thread. setGroupData builds a new adapter for page 1 and
 * appends to resultJSONArray for later pages. Scrolling to the bottom while strLastPageYn is "N"
 * fetches the next page with the same type or keyword. Tapping a row opens an edit or detail
 * screen by request code, and a RESULT_OK for either code starts riding type 5.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import java.text.SimpleDateFormat
import java.util.TimeZone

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.activity.GroupCreateActivity
import kr.co.telbera.openrider.service.group.activity.GroupDetailActivity
import kr.co.telbera.openrider.service.group.service.GroupService
import kr.co.telbera.openrider.service.main.activity.MainActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainGroupFragment: BaseFragment() {

    /**
     * Panel shown instead of the list when nothing has been loaded. Its text comes from
     * getNodataMessege.
     */
    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var tvNodata: TextView
    private lateinit var rLayoutNew: RelativeLayout
    private lateinit var rLayoutAround: RelativeLayout
    private lateinit var rLayoutMy: RelativeLayout

    // search
    private var isSearch = false
    private lateinit var etKeyword: EditText
    private lateinit var ibSearch: ImageButton
    /**
     * Keyword captured when the search button is pressed. Paging and onResume reuse it, so editing
     * the box after a search does not change the keyword sent for later pages.
     */
    private var strSearchKeyword: String = ""

    // tab position
    private var nIndexTab = 0

    // list
    private lateinit var dlvGroupList: DynamicListView
    /**
     * Set by onScroll and read by onScrollStateChanged. JobSelectGroupList resets it to false
     * after each fetch, so an idle event before the next onScroll cannot load another page.
     */
    private var isLastitemVisible = false
    /**
     * Sent as "type" in the request. The search button sets it to an empty string, and then no
     * type field is sent.
     */
    private var strCurrentType = "L"
    /**
     * One-based page number sent as "currentPage". It decides in setGroupData whether the response
     * replaces or extends the list.
     */
    private var nCurrentPage = 1
    /**
     * Only "N" allows the scroll listener to load another page. It starts as "Y", so no paging
     * happens before a response supplies "lastPageYn".
     */
    private var strLastPageYn = "Y"
    /**
     * All rows loaded so far for the current tab or search. A new tab or search replaces it with
     * an empty array before fetching.
     */
    private var resultJSONArray = JSONArray()

    companion object {
        // Creates the fragment with an empty arguments bundle; no arguments are read in this code.
        fun newInstance(): MainGroupFragment {
            var args = Bundle()
            val fragment = MainGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The first load comes from onResume, which runs after this method: with nIndexTab 0 and
     * strCurrentType "L", it fetches page 1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_main_group, container, false)

        rLayoutNew = rootView.findViewById<View>(R.id.group_rlayout_filter_new) as RelativeLayout
        // Switching tabs clears the keyword, leaves search mode and restarts at page 1. A click on
        // the tab already selected changes nothing.
        rLayoutNew.setOnClickListener {
            if (nIndexTab != 0) {
                nIndexTab = 0
                // etKeyword is only assigned further down in this method. This works because the
                // click runs after onCreateView has returned.
                etKeyword.text.clear()
                setLayoutFilter(nIndexTab)

                isSearch = false
                strCurrentType = "L"
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectGroupList().start()
            } else {
                // 동일 위치 클릭시 아무 동작 x
            }
        }

        rLayoutAround = rootView.findViewById<View>(R.id.group_rlayout_filter_around) as RelativeLayout
        rLayoutAround.setOnClickListener {
            if (nIndexTab != 1) {
                nIndexTab = 1

                // 검색조건 초기화
                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                // 검색조건 설정
                isSearch = false
                strCurrentType = "N"
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectGroupList().start()
            } else {
                // 동일 위치 클릭시 아무 동작 x
            }
        }

        rLayoutMy = rootView.findViewById<View>(R.id.group_rlayout_filter_my) as RelativeLayout
        rLayoutMy.setOnClickListener {
            if (nIndexTab != 2) {
                nIndexTab = 2

                // 검색조건 초기화
                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                // 검색조건 설정
                isSearch = false
                strCurrentType = "M"
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectGroupList().start()
            } else {
                // 동일 위치 클릭시 아무 동작 x
            }
        }
        // Marks whichever tab nIndexTab holds.
        setLayoutFilter(nIndexTab)

        lLayoutNodata = rootView.findViewById(R.id.group_llayout_nodata)
        tvNodata = rootView.findViewById(R.id.group_tv_nodata)

        etKeyword = rootView.findViewById<View?>(R.id.group_et_keyword) as EditText
        // The keyboard's search action presses the search button. Returning false leaves the
        // editor's default handling in place.
        etKeyword.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ibSearch.performClick()
            }
            false
        }

        ibSearch = rootView.findViewById<View?>(R.id.group_ib_search) as ImageButton
        // Search mode sends no type, because strCurrentType is empty, and sends only the keyword.
        // Passing -1 to setLayoutFilter deselects all three tabs.
        ibSearch.setOnClickListener {
            isSearch = true
            strCurrentType = ""
            nCurrentPage = 1
            resultJSONArray = JSONArray()

            setLayoutFilter(-1)

            strSearchKeyword = etKeyword.text.toString()
            JobSelectGroupList(strSearchKeyword).start()
        }

        dlvGroupList = rootView.findViewById(R.id.group_dlv_group)
        dlvGroupList.overScrollMode = View.OVER_SCROLL_NEVER
        // A row whose LEADER is "1" opens GroupCreateActivity in edit mode with request code 171.
        // Any other row, or one without LEADER, opens GroupDetailActivity with 172. Rows without
        // SEQ do nothing.
        dlvGroupList.setOnItemClickListener { parent, _, position, _ ->
            try {
                // The adapter here is the AlphaInAnimationAdapter set in setListView. A failed
                // cast or missing key is caught below.
                val jsonObject: JSONObject = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(jsonObject, "SEQ")) {
                    if (OpenriderUtil.isHasJSONData(jsonObject, "LEADER")) {
                        if (jsonObject.getString("LEADER") == "1") {
                            val intent = Intent(activity, GroupCreateActivity::class.java)
                            intent.putExtra("seq", jsonObject.getString("SEQ"))
                            intent.putExtra("isCreate", false)
                            // Started through the host activity, so the result goes to the
                            // activity's onActivityResult.
                            activity?.startActivityForResult(intent, 171)
                        } else {
                            val intent = Intent(activity, GroupDetailActivity::class.java)
                            intent.putExtra("seq", jsonObject.getString("SEQ"))
                            activity?.startActivityForResult(intent, 172)
                        }
                    } else {
                        val intent = Intent(activity, GroupDetailActivity::class.java)
                        intent.putExtra("seq", jsonObject.getString("SEQ"))
                        activity?.startActivityForResult(intent, 172)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dlvGroupList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True when the last row is on screen. Example: first visible row 10 plus 5
                // visible rows gives 15, which is at least a total of 15, so true. An empty list,
                // with a total of 0, is always false.
                isLastitemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Loads the next page only when scrolling stops at the bottom and the server
                // reported more pages. The page number is bumped before the fetch;
                // JobSelectGroupList rolls it back if the response has no "result".
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn == "N") {
                    nCurrentPage += 1

                    if (isSearch) {
                        JobSelectGroupList(strSearchKeyword).start()
                    } else {
                        JobSelectGroupList().start()
                    }
                }
            }
        })

        // Opens the create screen with isCreate true. It uses startActivity, so no result comes
        // back here.
        rootView.findViewById<ImageButton>(R.id.group_ib_create_group).setOnClickListener {
            try {
                val intent = Intent(requireContext(), GroupCreateActivity::class.java)
                intent.putExtra("isCreate", true)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume with the current type from the first page, and resends the
            // keyword in search mode.
            nCurrentPage = 1
            // With nCurrentPage at 1, setGroupData replaces resultJSONArray instead of appending
            // to it, so returning to the screen reloads the first page.
            JobSelectGroupList(if (isSearch) strSearchKeyword else "").start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Either request code with RESULT_OK starts riding. The cast requires the host to be a
     * MainActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 그룹 라이딩 시작 (Ride / Start): the group's ride, ridingType 5
        if ((requestCode == 171 || requestCode == 172) && resultCode == Activity.RESULT_OK) {
            (activity as MainActivity<*>).startRiding(5)
        }
    }

    /**
     * Positions 0, 1 and 2 select exactly one tab. Any other value, such as -1 from the search
     * button, deselects all three.
     */
    private fun setLayoutFilter(nPosition: Int) {
        when (nPosition) {
            0 -> {
                rLayoutNew.isSelected = true
                rLayoutAround.isSelected = false
                rLayoutMy.isSelected = false
            }
            1 -> {
                rLayoutNew.isSelected = false
                rLayoutAround.isSelected = true
                rLayoutMy.isSelected = false
            }
            2 -> {
                rLayoutNew.isSelected = false
                rLayoutAround.isSelected = false
                rLayoutMy.isSelected = true
            }
            else -> {
                rLayoutNew.isSelected = false
                rLayoutAround.isSelected = false
                rLayoutMy.isSelected = false
            }
        }
    }

    override fun loadDataFragment() {
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    override fun title(): String {
        // Tab title shown for this fragment.
        return "그룹라이딩"
    }

    /**
     * Applies one list response to the screen. "lastPageYn" is read before "result" is checked, so
     * it updates even when result is false. Page 1 replaces resultJSONArray and builds a new
     * adapter. Later pages append to it; for example, 20 rows plus a page of 10 gives 30.
     */
    fun setGroupData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            // getBoolean throws if "result" is not a boolean. The catch at the end then leaves the
            // views as they were.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (nCurrentPage <= 1) {
                        // getString returns the list's JSON text, which is parsed again into a new
                        // array.
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray.length() > 0) {
                            lLayoutNodata.visibility = View.INVISIBLE
                            dlvGroupList.visibility = View.VISIBLE
                            setListView(resultJSONArray, dlvGroupList)
                        } else {
                            dlvGroupList.visibility = View.GONE
                            lLayoutNodata.visibility = View.VISIBLE
                            // An empty first page shows the no-data panel with a search or default
                            // message.
                            tvNodata.text = getNodataMessege()
                        }
                    } else {
                        val jaryResult = JSONArray(resultJSON.getString("list"))
                        if (jaryResult.length() > 0) {
                            dlvGroupList.visibility = View.VISIBLE
                            var jsonObject: JSONObject
                            for (i in 0 until jaryResult.length()) {
                                jsonObject = jaryResult.getJSONObject(i)
                                resultJSONArray.put(jsonObject)
                            }
                            // 리스트 갱신
                            (dlvGroupList.adapter as AnimationAdapter).notifyDataSetChanged()
                        } else {
                            // An empty later page keeps the rows already shown.
                            dlvGroupList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                        }
                    }
                } else {
                    // A successful response without "list" shows the no-data panel only if nothing
                    // was loaded earlier.
                    if (resultJSONArray.length() < 1) {
                        dlvGroupList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                        tvNodata.text = getNodataMessege()
                    } else {
                        dlvGroupList.visibility = View.VISIBLE
                        lLayoutNodata.visibility = View.GONE
                    }
                }
            } else {
                // A response whose result is false keeps earlier rows visible. It shows the
                // no-data panel only when none exist.
                if (resultJSONArray.length() < 1) {
                    dlvGroupList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                    tvNodata.text = getNodataMessege()
                } else {
                    dlvGroupList.visibility = View.VISIBLE
                    lLayoutNodata.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the empty-list message by whether the last fetch was a search.
     */
    private fun getNodataMessege(): String {
        return if (isSearch) {
            getString(R.string.friend_search_nodata)
        } else {
            getString(R.string.friend_friend_nodata)
        }
    }

    /**
     * Binds one group row. View holders are reused through the view's tag, so each branch below
     * sets visibility explicitly for recycled rows.
     */
    inner class GroupListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var viewHolder: ViewHolder
            var convertView: View? = convertView
            if (convertView == null) {
                // inflate the list item layout
                convertView = inflater.inflate(R.layout.list_item_main_group, parent, false)

                // initialize the viewHolder
                viewHolder = ViewHolder()
                viewHolder.ivProfile = convertView.findViewById(R.id.list_item_group_iv_profile)
                viewHolder.rlyaoutProfileEnd = convertView.findViewById(R.id.list_item_group_rlayout_profile_end)
                viewHolder.ivLeader = convertView.findViewById(R.id.list_item_group_iv_leader)
                viewHolder.ivPrivate = convertView.findViewById(R.id.list_item_group_iv_private)
                viewHolder.tvTitle = convertView.findViewById(R.id.list_item_group_tv_title)
                viewHolder.tvDate = convertView.findViewById(R.id.list_item_group_tv_date)
                viewHolder.tvPerson = convertView.findViewById(R.id.list_item_group_tv_person)

                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }
            try {
                val jsonObject = getItem(position)

                // profile img
                if (OpenriderUtil.isHasJSONData(jsonObject, "IMAGE_URI")) {
                    // The image path is appended to the app domain. Without IMAGE_URI, null is
                    // passed so GlideUtil handles the empty case.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + jsonObject.getString("IMAGE_URI"), viewHolder.ivProfile, 21)
                } else {
                    GlideUtil.displayImage(context, null, viewHolder.ivProfile, 21)
                }

                // status
                if (OpenriderUtil.isHasJSONData(jsonObject, "STATUS_CODE")) {
                    val strStatus = jsonObject.getString("STATUS_CODE")
                    // Any status other than "00" or "01" shows the end overlay on the profile
                    // image.
                    if (strStatus != "00" && strStatus != "01") {
                        viewHolder.rlyaoutProfileEnd!!.visibility = View.VISIBLE
                    } else {
                        viewHolder.rlyaoutProfileEnd!!.visibility = View.GONE
                    }
                }

                // leader
                if (OpenriderUtil.isHasJSONData(jsonObject, "IS_JOIN")) {
                    // Members with IS_JOIN "0" get no role icon. Otherwise LEADER picks the leader
                    // or participant icon.
                    if (jsonObject.getString("IS_JOIN") == "0") {
                        // 아직 정회원이 아님
                        viewHolder.ivLeader!!.visibility = View.GONE
                    } else {
                        // 정회원임
                        if (OpenriderUtil.isHasJSONData(jsonObject, "LEADER")) {
                            val strLeader = jsonObject.getString("LEADER")
                            viewHolder.ivLeader!!.visibility = View.VISIBLE
                            val strStatus: String
                            if (OpenriderUtil.isHasJSONData(jsonObject, "STATUS_CODE")) {
                                strStatus = jsonObject.getString("STATUS_CODE")
                            } else {
                                // A missing STATUS_CODE counts as "00", which picks the normal,
                                // not the ended, icon.
                                strStatus = "00";
                            }

                            // Four cases: leader or participant, each with an active status ("00"
                            // or "01") or an ended one.
                            if (strLeader == "1") {
                                if (strStatus == "00" || strStatus == "01") {
                                    viewHolder.ivLeader!!.setBackgroundResource(R.drawable.or_group_img_icon_leader)
                                } else {
                                    viewHolder.ivLeader!!.setBackgroundResource(R.drawable.or_group_img_icon_leader_end)
                                }
                            } else {
                                if (strStatus == "00" || strStatus == "01") {
                                    viewHolder.ivLeader!!.setBackgroundResource(R.drawable.or_group_img_icon_participant)
                                } else {
                                    viewHolder.ivLeader!!.setBackgroundResource(R.drawable.or_group_img_icon_participant_end)
                                }
                            }
                        }
                    }
                } else {
                    // Without IS_JOIN, both the end overlay and the role icon are hidden.
                    viewHolder.rlyaoutProfileEnd!!.visibility = View.GONE
                    viewHolder.ivLeader!!.visibility = View.GONE
                }

                // private
                if (OpenriderUtil.isHasJSONData(jsonObject, "PUBLIC_YN")) {
                    // Only "Y" hides the private marker. Any other value shows it, and a missing
                    // field hides it.
                    if (jsonObject.getString("PUBLIC_YN") == "Y") {
                        viewHolder.ivPrivate!!.visibility = View.GONE
                    } else {
                        viewHolder.ivPrivate!!.visibility = View.VISIBLE
                    }
                } else {
                    viewHolder.ivPrivate!!.visibility = View.GONE
                }

                // title
                if (OpenriderUtil.isHasJSONData(jsonObject, "GROUP_NAME")) {
                    viewHolder.tvTitle!!.text = jsonObject.getString("GROUP_NAME")
                } else {
                    viewHolder.tvTitle!!.text = ""
                }

                // date
                if (OpenriderUtil.isHasJSONData(jsonObject, "START_TIME")) {
                    val strStartTime = jsonObject.getString("START_TIME")

                    // Parses START_TIME as a UTC timestamp with a literal Z. A parse failure is
                    // caught below and leaves the date text unchanged.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                    val dateTime = dateFormat.parse(strStartTime)

                    // Formats in the device's default time zone and locale, so the day name in (E)
                    // follows the device language.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd(E) HH:mm")
                    viewHolder.tvDate!!.text = simpleDateFormat.format(dateTime)
                } else {
                    viewHolder.tvDate!!.text = ""
                }

                // person
                if (OpenriderUtil.isHasJSONData(jsonObject, "PARTICIPANTS_CNT")) {
                    viewHolder.tvPerson!!.text = jsonObject.getString("PARTICIPANTS_CNT")
                } else {
                    // Shows "0" when PARTICIPANTS_CNT is absent.
                    viewHolder.tvPerson!!.text = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Not null at this point, because it was either passed in or inflated above.
            return convertView!!
        }

        /**
         * Holds one row's views after the first inflate, so findViewById runs once per row view.
         */
        private inner class ViewHolder {
            var ivProfile: ImageView? = null
            var rlyaoutProfileEnd: RelativeLayout? = null
            var ivLeader: ImageView? = null
            var ivPrivate: ImageView? = null
            var tvTitle: TextView? = null
            var tvDate: TextView? = null
            var tvPerson: TextView? = null
        }
    }

    /**
     * Builds a new adapter over the given array and wraps it in a fade-in adapter. setAbsListView
     * is called before the wrapper is set on the list.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val adapter = GroupListAdapter(requireContext(), resultJSONArray)
            val animationAdapter = AlphaInAnimationAdapter(adapter)
            animationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends SEQ as an Int, unlike the row click, which sends it as a String. It throws
     * JSONException if SEQ or GROUP_NAME is missing.
     */
    @Throws(JSONException::class)
    fun moveGroupDetail(jsonObject: JSONObject) {
        val intent = Intent(requireContext(), GroupDetailActivity::class.java)
        intent.putExtra("seq", jsonObject.getInt("SEQ"))
        intent.putExtra("groupName", jsonObject.getString("GROUP_NAME"))
        startActivity(intent)
    }

    /**
     * Launches the fetch on the main dispatcher in a new CoroutineScope. strKeyword is empty
     * outside search mode.
     */
    fun JobSelectGroupList(strKeyword: String = ""): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // show progress dialog
            var progressDialog: DialogProgress? = null
            try {
                // If the dialog cannot be created or shown, the fetch still runs and
                // progressDialog stays null.
                progressDialog =
                        DialogProgress(requireContext())
                progressDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The list is hidden while loading. setGroupData or the fallback below decides what is
            // shown afterwards.
            dlvGroupList.visibility = View.GONE

            val requestJSON = JSONObject()
            var resultJSON = JSONObject()
            // The request runs on Dispatchers.Default. Any exception leaves resultJSON empty,
            // which takes the fallback path below.
            withContext(Dispatchers.Default) {
                try {
                    val groupTask = GroupService(requireContext())
                    requestJSON.put("loginToken", PreferenceUtilProfile(requireContext()).loginToken)
                    requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                    // Empty type and keyword are left out of the request, so a search sends only
                    // the keyword and a tab sends only the type.
                    if (strCurrentType.isNotEmpty())
                        requestJSON.put("type", strCurrentType)
                    if (strKeyword.isNotEmpty())
                        requestJSON.put("keyword", strKeyword)
                    requestJSON.put("currentPage", nCurrentPage)
                    requestJSON.put("lat", PreferenceUtilSpeedometer(requireContext()).lastLocationLat)
                    requestJSON.put("lon", PreferenceUtilSpeedometer(requireContext()).lastLocationLon)
                    resultJSON = groupTask.selectListGroup(requestJSON)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                isLastitemVisible = false
                // Skips all view updates once the fragment is no longer added.
                if (this@MainGroupFragment.isAdded) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                        setGroupData(resultJSON)
                    } else {
                        // A failed fetch of a later page moves the page back. Example: page 3
                        // fails, the page returns to 2, and the next scroll requests 3 again.
                        if (nCurrentPage > 1) {
                            nCurrentPage -= 1
                        }
                        if (resultJSONArray.length() > 0) {
                            dlvGroupList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                        } else {
                            // With nothing loaded, the list stays hidden and the no-data message
                            // is shown.
                            lLayoutNodata.visibility = View.VISIBLE
                            tvNodata.text = getNodataMessege()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // dismiss progress dialog
            try {
                // The dialog is dismissed last, after the views have been updated.
                if (progressDialog != null) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
