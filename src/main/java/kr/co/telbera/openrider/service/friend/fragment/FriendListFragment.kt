/*
 * Shows a paged list of members loaded from FriendServiceV3, under four filter tabs and a keyword
 * search, and starts a direct chat from a row. onCreateView wires the tabs, search box and list.
 * Each tab or search resets nCurrentPage, resultJSONArray and isSearch, then starts
 * JobSelectFriendList or JobSelectSearchFriendList, and scrolling to the bottom re-runs the same
 * job for the next page. Both jobs pass the server response to setFriendData, which builds a new
 * FriendListAdapter for page 1 or appends rows for later pages, and switches between the list and
 * the no-data view. A row's chat button runs JobCreateChatRoom, which saves the returned room in
 * Realm through insertChatRoomListData when no local copy exists, then opens it.
 */
package kr.co.telbera.openrider.service.friend.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import io.realm.Realm
import io.realm.RealmList

import java.text.SimpleDateFormat
import java.util.Date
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
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.chat.activity.ChatRoomMessageActivity
import kr.co.telbera.openrider.service.chat.service.ChatService
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * All list state lives in fields shared by the click, scroll and coroutine callbacks. These run on
 * the main dispatcher, except the request blocks inside withContext(Dispatchers.Default).
 */
class FriendListFragment : BaseFragment() {

    private var rLayoutAll: RelativeLayout? = null
    private var rLayoutFriend: RelativeLayout? = null
    private var rLayoutSend: RelativeLayout? = null
    private var rLayoutAdd: RelativeLayout? = null
    private var lLayoutNodata: LinearLayout? = null
    private var ivNodata: ImageView? = null
    private var tvNodata: TextView? = null
    private var ibSearch: ImageButton? = null
    private var etKeyword: EditText? = null
    private var dlvFriendList: DynamicListView? = null


    /**
     * Selected tab, 0 to 3, mapped to request types A, CC, FR and FG in both the tab listeners and
     * the scroll listener. A search does not change it; it only deselects the tab views.
     */
    private var nIndexTab: Int = 0
    /**
     * Set true by the search button and false by any tab change. It decides which job the scroll
     * listener pages with, and which no-data image and text appear.
     */
    private var isSearch = false
    /**
     * Keyword captured when the search runs, so later pages of the same search send the same text
     * even if the box is edited in between.
     */
    private var strSearchKeyword = ""
    /**
     * 1-based page sent as currentPage. It is reset to 1 before a new tab or search, raised by one
     * on a bottom scroll, and lowered again when a later page fails, so the next scroll asks for
     * that page again.
     */
    var nCurrentPage: Int = 1
    /**
     * Holds the server's lastPageYn value; only "N" lets the scroll listener load another page. It
     * starts as "Y", so no paging happens before the first response sets it.
     */
    private var strLastPageYn: String? = "Y"
    /**
     * Set by onScroll when the last row is on screen and read when scrolling stops. Each finished
     * load clears it, so an idle list does not page again without a new scroll.
     */
    private var isLastitemVisible = false
    /**
     * All rows loaded so far for the current tab or search. Page 1 replaces it and later pages
     * append to it. Its length decides whether the no-data view is shown after an empty or failed
     * response.
     */
    private var resultJSONArray: JSONArray? = JSONArray()
    /**
     * Own nickname, taken from AesssUtil.decrypt of the stored profile name. It is sent as the
     * chat room title and saved as the local room name.
     */
    var strNickName: String? = ""

    /**
     * Default Realm instance taken when the fragment is constructed. JobCreateChatRoom and
     * insertChatRoomListData use it after returning to the main dispatcher.
     */
    val realm: Realm = Realm.getDefaultInstance()

    companion object {
        // Passes no arguments bundle, so all state starts from the field defaults.
        fun newInstance(): FriendListFragment {
            val fragment: FriendListFragment = FriendListFragment()
            return fragment
        }
    }


    override fun title(): String {
        return "친구"
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_friend_list, null)


        rLayoutAll = view.findViewById(R.id.friend_list_rlayout_filter_all)
        // Each tab listener acts only when its tab is not already selected. It clears the search
        // box and resets page, rows and isSearch before the job, so setFriendData takes its page-1
        // branch and builds a fresh adapter.
        rLayoutAll!!.setOnClickListener {
            if (nIndexTab != 0) {
                nIndexTab = 0
                etKeyword!!.text.clear()
                setLayoutFilter(nIndexTab)
                isSearch = false
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectFriendList("A").start()
            }
        }

        rLayoutFriend = view.findViewById(R.id.friend_list_rlayout_filter_friend)
        rLayoutFriend!!.setOnClickListener {
            if (nIndexTab != 1) {
                nIndexTab = 1
                etKeyword!!.text.clear()
                setLayoutFilter(nIndexTab)
                isSearch = false
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectFriendList("CC").start()
            }
        }

        rLayoutSend = view.findViewById(R.id.friend_list_rlayout_filter_send)
        rLayoutSend!!.setOnClickListener {
            if (nIndexTab != 2) {
                nIndexTab = 2
                etKeyword!!.text.clear()
                setLayoutFilter(nIndexTab)
                isSearch = false
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectFriendList("FR").start()
            }
        }

        rLayoutAdd = view.findViewById(R.id.friend_list_rlayout_filter_add)
        rLayoutAdd!!.setOnClickListener {
            if (nIndexTab != 3) {
                nIndexTab = 3
                etKeyword!!.text.clear()
                setLayoutFilter(nIndexTab)
                isSearch = false
                nCurrentPage = 1
                resultJSONArray = JSONArray()
                JobSelectFriendList("FG").start()
            }
        }
        // Marks the initial tab, index 0, which matches the first load started at the end of
        // onCreateView.
        setLayoutFilter(nIndexTab)

        lLayoutNodata = view.findViewById(R.id.friend_list_llayout_nodata)
        ivNodata = view.findViewById(R.id.friend_list_iv_nodata)
        tvNodata = view.findViewById(R.id.friend_list_tv_nodata)



        etKeyword = view.findViewById(R.id.friend_list_et_keyword)
        // The keyboard search action runs the search button's click handler. Returning false
        // leaves the event to default handling too. ibSearch is assigned a few lines below, within
        // this same onCreateView call.
        etKeyword!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ibSearch!!.performClick()
            }
            false
        }
        ibSearch = view.findViewById(R.id.friend_list_ib_search)
        // Deselects all tabs by passing -1 and stores the box text for later pages. nIndexTab
        // keeps its old value.
        ibSearch!!.setOnClickListener {
            isSearch = true
            nCurrentPage = 1
            resultJSONArray = JSONArray()
            setLayoutFilter(-1)
            strSearchKeyword = etKeyword!!.text.toString()
            JobSelectSearchFriendList(strSearchKeyword).start()
        }

        dlvFriendList = view.findViewById(R.id.friend_list_dlv_friend)
        dlvFriendList!!.overScrollMode = View.OVER_SCROLL_NEVER
        // Opens the tapped member's profile when the row has TARGET_SEQ. The cast expects the
        // list's adapter to return the row JSONObject; any failure is only printed.
        dlvFriendList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                try {
                    val item: JSONObject = parent!!.getAdapter().getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(item, "TARGET_SEQ")) {
                        val intent = Intent(getActivity(), ProfileDetailFriendActivity::class.java)
                        intent.putExtra("seq", item.getString("TARGET_SEQ"))
                        // The request code is PROFILE_DETAIL_FRIEND (13). It is started on the
                        // activity, so the result goes to the activity's onActivityResult.
                        getActivity()?.startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dlvFriendList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True when the last row is at least partly visible. Example: 20 rows with first
                // visible 14 and 6 visible gives 14 + 6 = 20 >= 20, so true. An empty list stays
                // false.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Paging waits until scrolling stops at the bottom and the last response set
                // lastPageYn to "N". The page is raised before the job reads it, and the job
                // repeats the current search or tab type.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastitemVisible) {
                        if (strLastPageYn.equals("N")) {
                            nCurrentPage++
                            if (isSearch) {
                                JobSelectSearchFriendList(strSearchKeyword).start()
                            } else {
                                when (nIndexTab) {
                                    0 -> JobSelectFriendList("A").start()
                                    1 -> JobSelectFriendList("CC").start()
                                    2 -> JobSelectFriendList("FR").start()
                                    3 -> JobSelectFriendList("FG").start()
                                }
                            }
                        }
                    }
                }
            }
        })

        // Read before any chat can be started, because JobCreateChatRoom sends it as the room
        // title.
        strNickName = AesssUtil.decrypt(PreferenceUtilProfile(requireContext()!!).name)
        // The first load is the all-members tab, page 1, matching nIndexTab 0.
        JobSelectFriendList("A").start();
        return view
    }


    /**
     * Marks only the tab at nPosition as selected. Any value outside 0 to 3, such as the -1 from a
     * search, clears all four.
     */
    private fun setLayoutFilter(nPosition: Int) {
        if (nPosition == 0) {
            rLayoutAll!!.isSelected = true
            rLayoutFriend!!.isSelected = false
            rLayoutSend!!.isSelected = false
            rLayoutAdd!!.isSelected = false
        } else if (nPosition == 1) {
            rLayoutAll!!.isSelected = false
            rLayoutFriend!!.isSelected = true
            rLayoutSend!!.isSelected = false
            rLayoutAdd!!.isSelected = false
        } else if (nPosition == 2) {
            rLayoutAll!!.isSelected = false
            rLayoutFriend!!.isSelected = false
            rLayoutSend!!.isSelected = true
            rLayoutAdd!!.isSelected = false
        } else if (nPosition == 3) {
            rLayoutAll!!.isSelected = false
            rLayoutFriend!!.isSelected = false
            rLayoutSend!!.isSelected = false
            rLayoutAdd!!.isSelected = true
        } else {
            rLayoutAll!!.isSelected = false
            rLayoutFriend!!.isSelected = false
            rLayoutSend!!.isSelected = false
            rLayoutAdd!!.isSelected = false
        }
    }

    /**
     * 친구 데이터 설정
     *
     * @param resultJSON
     */
    private fun setFriendData(resultJSON: JSONObject?) {
        // lastPageYn is read before result is checked, so a failed response still updates the
        // paging flag. Any JSON error is only printed and leaves the views as they were.
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON!!, "lastPageYn")) {
                strLastPageYn = resultJSON!!.getString("lastPageYn")
            }
            if (resultJSON!!.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 replaces the rows and builds a new adapter through setListView. Later
                    // pages reuse the adapter already on the list, and the AnimationAdapter cast
                    // below relies on setListView having installed an AlphaInAnimationAdapter.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray!!.length() > 0) {
                            lLayoutNodata!!.visibility = View.INVISIBLE
                            dlvFriendList!!.visibility = View.VISIBLE
                            setListView(resultJSONArray, dlvFriendList)
                        } else {
                            dlvFriendList!!.visibility = View.GONE
                        }
                    } else {
                        val jsonArray = JSONArray(resultJSON.getString("list"))
                        if (jsonArray.length() > 0) {
                            dlvFriendList!!.visibility = View.VISIBLE
                            // Appends the page's rows to resultJSONArray one by one, then notifies
                            // the adapter. Example: 20 loaded rows plus a page of 5 gives 25.
                            for (i in 0 until jsonArray.length()) {
                                resultJSONArray!!.put(jsonArray.getJSONObject(i))
                            }
                            (dlvFriendList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        } else {
                            dlvFriendList!!.visibility = View.VISIBLE
                            lLayoutNodata!!.visibility = View.GONE
                        }
                    }
                } else {
                    // A successful response without a list shows the no-data view only if nothing
                    // was loaded before. A later empty page keeps the earlier rows on screen.
                    if (resultJSONArray!!.length() < 1) {
                        dlvFriendList!!.visibility = View.GONE
                        lLayoutNodata!!.visibility = View.VISIBLE
                        ivNodata!!.setBackgroundResource(getNodataImage())
                        tvNodata!!.text = getNodataMessege()
                    } else {
                        dlvFriendList!!.visibility = View.VISIBLE
                        lLayoutNodata!!.visibility = View.GONE
                    }
                }
            } else {
                // A failed result steps the page back so the next scroll retries it. Example: a
                // failed page 3 sets nCurrentPage to 2, and the next bottom scroll asks for 3
                // again. Page 1 is never lowered.
                if (nCurrentPage > 1) {
                    nCurrentPage--
                }
                if (resultJSONArray!!.length() < 1) {
                    dlvFriendList!!.visibility = View.GONE
                    lLayoutNodata!!.visibility = View.VISIBLE
                    ivNodata!!.setBackgroundResource(getNodataImage())
                    tvNodata!!.text = getNodataMessege()
                } else {
                    dlvFriendList!!.visibility = View.VISIBLE
                    lLayoutNodata!!.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The choice depends on isSearch at the moment the response is handled, so searches and tab
     * lists get different no-data images.
     */
    private fun getNodataImage(): Int {
        if (isSearch) {
            return R.drawable.img_no_search
        } else {
            return R.drawable.img_no_friend
        }
    }

    private fun getNodataMessege(): String? {
        if (isSearch) {
            return "검색결과가 없어요."
        } else {
            return "친구 맺은 유저가 없어요."
        }
    }

    /**
     * Wraps FriendListAdapter in an AlphaInAnimationAdapter, gives it the list view, then installs
     * the wrapper. setFriendData later casts the list's adapter back to AnimationAdapter to
     * refresh appended rows.
     */
    private fun setListView(resultJSONArray: JSONArray?, dlvListView: DynamicListView?) {
        try {
            val adapter: FriendListAdapter = FriendListAdapter(requireContext(), resultJSONArray!!)
            val animationAdapter: AlphaInAnimationAdapter = AlphaInAnimationAdapter(adapter)
            animationAdapter.setAbsListView(dlvListView!!)
            dlvListView!!.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared as an inner class so getView can call the fragment's requireContext and
     * JobCreateChatRoom.
     */
    inner class FriendListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: FriendListFragment.FriendListAdapter.ViewHolder
            // Rows are recycled through a ViewHolder kept as the view's tag. Because views are
            // reused, each text field below is either set or blanked on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_friend, parent, false)
                holder = ViewHolder()
                holder.ivProfile = convertView!!.findViewById(R.id.list_item_friend_iv_profile)
                holder.tvNickName = convertView.findViewById(R.id.list_item_friend_tv_nick_name)
                holder.tvLevel = convertView.findViewById(R.id.list_item_friend_tv_level)
                holder.tvEmail = convertView.findViewById(R.id.list_item_friend_tv_email)
                holder.ivFollowStatus = convertView.findViewById(R.id.list_item_friend_iv_follow_status)
                holder.ibFollowChat = convertView.findViewById(R.id.list_item_friend_ib_follow_chat)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as FriendListFragment.FriendListAdapter.ViewHolder
            }

            try {
                val item = getItem(position)


                if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL"), holder.ivProfile, 1)
                }

                if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) {
                    // NICK_NAME goes through AesssUtil.decrypt before display. LEVEL and EMAIL are
                    // shown as given.
                    holder.tvNickName!!.setText(AesssUtil.decrypt(item.getString("NICK_NAME")))
                } else {
                    holder.tvNickName!!.text = ""
                }

                if (OpenriderUtil.isHasJSONData(item, "LEVEL")) {
                    holder.tvLevel!!.text = (item.getString("LEVEL"))
                } else {
                    holder.tvLevel!!.text = ""
                }

                if (OpenriderUtil.isHasJSONData(item, "EMAIL")) {
                    holder.tvEmail!!.setText(item.getString("EMAIL"))
                } else {
                    holder.tvEmail!!.text = ""
                }


                if (OpenriderUtil.isHasJSONData(item, "TARGET_SEQ")) {
                    // The current user's own row, matched against the stored profile seq, shows
                    // neither the status icon nor the chat button.
                    if (item.getString("TARGET_SEQ").equals(PreferenceUtilProfile(requireContext()!!).seq)) {
                        holder.ivFollowStatus!!.visibility = View.INVISIBLE
                        holder.ibFollowChat!!.visibility = View.INVISIBLE
                    } else {
                        // Both views are hidden first so a recycled row keeps no earlier status.
                        // CC shows the status icon and the chat button; FR and FG show only the
                        // icon; N or any other value leaves both hidden.
                        holder.ivFollowStatus!!.visibility = View.INVISIBLE
                        holder.ibFollowChat!!.visibility = View.INVISIBLE
                        if (OpenriderUtil.isHasJSONData(item, "FOLLOW_STATUS")) {
                            if (item.getString("FOLLOW_STATUS").equals("CC")) {
                                holder.ivFollowStatus!!.visibility = View.VISIBLE
                                holder.ibFollowChat!!.visibility = View.VISIBLE
                                holder.ivFollowStatus!!.setBackgroundResource(R.drawable.or_friend_img_follow_status_follow)
                            } else if (item.getString("FOLLOW_STATUS").equals("FR")) {
                                holder.ivFollowStatus!!.visibility = View.VISIBLE
                                holder.ivFollowStatus!!.setBackgroundResource(R.drawable.or_friend_img_follow_status_follower)
                            } else if (item.getString("FOLLOW_STATUS").equals("FG")) {
                                holder.ivFollowStatus!!.visibility = View.VISIBLE
                                holder.ivFollowStatus!!.setBackgroundResource(R.drawable.or_friend_img_follow_status_following)
                            } else if (item.getString("FOLLOW_STATUS").equals("N")) {
                                holder.ivFollowStatus!!.visibility = View.INVISIBLE
                                holder.ibFollowChat!!.visibility = View.INVISIBLE
                            }
                        }

                    }
                }

                // The listener is set on every bind so it captures this row's item, not the one
                // the recycled view showed before. It starts a direct chat with the row's
                // TARGET_SEQ.
                holder.ibFollowChat!!.setOnClickListener {
                    try {
                        if (OpenriderUtil.isHasJSONData(item, "TARGET_SEQ")) {
                            try {
                                if (OpenriderUtil.isHasJSONData(item, "TARGET_SEQ")) {
                                    JobCreateChatRoom(requireContext(), item.getString("TARGET_SEQ")).start()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }

        /**
         * Fields are lateinit and filled once, when the row view is inflated.
         */
        private inner class ViewHolder {
            lateinit var ibFollowChat: ImageButton
            lateinit var ivFollowStatus: ImageView
            lateinit var ivProfile: ImageView
            lateinit var tvEmail: TextView
            lateinit var tvLevel: TextView
            lateinit var tvNickName: TextView
        }
    }


    /**
     * This runs on the main thread and does only the request on Dispatchers.Default. The list is
     * hidden while loading, and setFriendData shows it again. If the request throws, resultJSON
     * stays an empty object, so no "result" key is found, any loaded rows are shown again and the
     * dialog is dismissed.
     */
    fun JobSelectFriendList(strType: String): Job = CoroutineScope(Dispatchers.Main).launch {
        // The progress dialog is optional. If creating or showing it fails, the error is printed
        // and the load continues with dialog left null.
        var dialog: DialogProgress? = null
        try {
            dialog = DialogProgress(requireContext()!!)
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }



        dlvFriendList!!.visibility = View.GONE

        // The request carries uuid, the tab type code and currentPage. nCurrentPage is read when
        // the request is built, so the page the caller set is the one sent.
        val requestJSON = JSONObject()
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val friendService = FriendServiceV3(requireContext()!!)
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()!!).uuid)
                requestJSON.put("type", strType)
                requestJSON.put("currentPage", nCurrentPage)
                resultJSON = friendService.selectFriendListFollowV3(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        try {
            isLastitemVisible = false
            // isAdded skips all view updates when the fragment has left its activity during the
            // request.
            if (isAdded) {
                try {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                        setFriendData(resultJSON)
                    } else {
                        if (nCurrentPage > 1) {
                            nCurrentPage--
                        }
                        if (resultJSONArray!!.length() > 0) {
                            dlvFriendList!!.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Each step above catches its own exceptions, so this dismiss is reached after both
            // successful and failed loads.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same flow as JobSelectFriendList for a keyword search, except the list stays
     * visible while the request runs.
     */
    fun JobSelectSearchFriendList(strKeyword: String): Job = CoroutineScope(Dispatchers.Main).launch {
        var dialog: DialogProgress? = null
        try {
            dialog = DialogProgress(requireContext()!!)
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val requestJSON = JSONObject()
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val friendService = FriendServiceV3(requireContext()!!)
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()!!).uuid)
                // The keyword is trimmed at both ends of every character up to space, control
                // characters included, then passed through AesssUtil.encrypt. Example: "  abc " is
                // sent as the encrypted form of "abc".
                requestJSON.put("keyword", AesssUtil.encrypt(strKeyword.trim { it <= ' ' }))
                requestJSON.put("currentPage", nCurrentPage)
                resultJSON = friendService.selectFriendListV3(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            isLastitemVisible = false
            // A missing result key, as after a thrown request, only steps a later page back; rows
            // already on screen stay.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setFriendData(resultJSON)
            } else if (nCurrentPage > 1) {
                nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests a direct room with memberSeq as the own seq, invitedFriends as the target seq and
     * title as the own nickname. The request runs on Dispatchers.Default, and the result is
     * handled back on the main dispatcher.
     */
    fun JobCreateChatRoom(context: Context, strTargetSeq: String?): Job = CoroutineScope(Dispatchers.Main).launch {

        val requestJSON = JSONObject()
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val chatService: ChatService = ChatService(context)

                requestJSON.put("memberSeq", PreferenceUtilProfile(context).seq)
                requestJSON.put("invitedFriends", strTargetSeq.toString())
                requestJSON.put("title", strNickName.toString())

                resultJSON = chatService.createDirectChatRoom(requestJSON)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // A true result without info shows the friend_chat_follow alert and opens nothing.
            // With info, the room is stored locally if its ROOM_SEQ is not in Realm, then
            // ChatRoomMessageActivity starts with that id. A false or missing result shows
            // nothing.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    if (!resultJSON.has("info")) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage(R.string.friend_chat_follow)
                        builder.setPositiveButton(R.string.common_btn_ok, { dialog, which -> })
                        builder.show()
                    } else {
                        val chatRoom: ChatRoom? = realm.where(ChatRoom::class.java).equalTo("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ")).findFirst()
                        // insertChatRoomListData is called here only when no local room has this
                        // ROOM_SEQ, so this call takes its create branch.
                        if (chatRoom == null) {
                            insertChatRoomListData(resultJSON);
                        }

                        var intent = Intent(context, ChatRoomMessageActivity::class.java)
                        intent.putExtra("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ"))
                        startActivity(intent);
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Writes the room and its participants from the info object inside one Realm transaction. Any
     * exception cancels the transaction, so no partial write is kept. If info has no ROOM_SEQ, the
     * transaction commits with no changes.
     */
    private fun insertChatRoomListData(resultJSON: JSONObject?) {
        try {
            realm.beginTransaction()
            val infoJSON = resultJSON!!.getJSONObject("info")
            if (OpenriderUtil.isHasJSONData(infoJSON, "ROOM_SEQ")) {
                val roomSeq = infoJSON.getLong("ROOM_SEQ")
                val chatMembers = RealmList<ChatMember>()

                if (OpenriderUtil.isHasJSONData(infoJSON, "PARTICIPANT")) {
                    val memList = infoJSON.getJSONArray("PARTICIPANT")

                    for (i in 0 until memList.length()) {
                        val memInfo = memList.getJSONObject(i)
                        if (OpenriderUtil.isHasJSONData(memInfo, "MEMBER_SEQ")) {
                            val memberSeq = memInfo.getLong("MEMBER_SEQ")
                            // Participants are matched by idMember. A known member has only the
                            // fields present in the JSON overwritten; an unknown one is created
                            // with them.
                            var mem = realm.where(ChatMember::class.java).equalTo("idMember", memberSeq).findFirst()
                            if (mem != null) {
                                //Update MemInfo
                                if (OpenriderUtil.isHasJSONData(memInfo, "NICK_NAME")) {
                                    mem.nickName = (memInfo.getString("NICK_NAME"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "PROFILE_URL")) {
                                    mem.profileUrl = (memInfo.getString("PROFILE_URL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "LEVEL")) {
                                    mem.level = (memInfo.getLong("LEVEL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "EMAIL")) {
                                    mem.email = (memInfo.getString("EMAIL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "SPONSOR")) {
                                    mem.sponsor = (memInfo.getString("SPONSOR"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "MANIA")) {
                                    mem.mania = (memInfo.getString("MANIA"))
                                }
                                chatMembers.add(realm.copyToRealm(mem));
                            } else {
                                // The new primary key is the current highest id plus one, or 0
                                // when the table is empty and max returns null. Example: highest
                                // id 7 gives 8.
                                val idMem: Long? = realm.where(ChatMember::class.java).max("id")?.let { it.toLong() + 1 }
                                mem = realm.createObject(ChatMember::class.java, if (idMem == null) 0L else idMem)
                                mem!!.idMember = (memberSeq)
                                if (OpenriderUtil.isHasJSONData(memInfo, "NICK_NAME")) {
                                    mem.nickName = (memInfo.getString("NICK_NAME"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "PROFILE_URL")) {
                                    mem.profileUrl = (memInfo.getString("PROFILE_URL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "LEVEL")) {
                                    mem.level = (memInfo.getLong("LEVEL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "EMAIL")) {
                                    mem.email = (memInfo.getString("EMAIL"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "SPONSOR")) {
                                    mem.sponsor = (memInfo.getString("SPONSOR"))
                                }
                                if (OpenriderUtil.isHasJSONData(memInfo, "MANIA")) {
                                    mem.mania = (memInfo.getString("MANIA"))
                                }
                                chatMembers.add(realm.copyToRealm(mem));
                            }
                        }
                    }
                }
                //Insert Room
                var room = realm.where(ChatRoom::class.java).equalTo("idRoom", roomSeq).findFirst()
                // An existing room keeps its dateInsert and idMember. It gets the last-message
                // fields present, the own nickname as name, and the member list built above.
                if (room != null) {
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MESSAGE_SEQ")) {
                        room.idServerLastMessage = (infoJSON.getLong("MESSAGE_SEQ"))
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "INS_DT")) {
                        room.lastMessageDateInsert = (infoJSON.getString("INS_DT"))
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "CONTENT")) {
                        room.lastMessageContent = (infoJSON.getString("CONTENT"))
                    }
                    room.name = strNickName.toString()
                    room.chatMembers = chatMembers
                } else {
                    // Uses the same key rule as for members: highest room id plus one, or 0 for an
                    // empty table.
                    val idRoom: Long? = realm.where(ChatRoom::class.java).max("id")?.let { it.toLong() + 1 }
                    room = realm.createObject<ChatRoom>(ChatRoom::class.java, if (idRoom == null) 0L else idRoom)
                    room!!.idRoom = (roomSeq)
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MEMBER_SEQ")) {
                        room.idMember = (infoJSON.getLong("MEMBER_SEQ"))
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MESSAGE_SEQ")) {
                        room.idServerLastMessage = (infoJSON.getLong("MESSAGE_SEQ"))
                    }
                    // The time zone is set before formatting so the literal Z suffix goes with a
                    // GMT clock reading. Without it, the device's local time would be written
                    // under the same Z.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    sdf.timeZone = TimeZone.getTimeZone("GMT")
                    val dateInsert = sdf.format(Date())
                    room.dateInsert = (dateInsert)
                    if (OpenriderUtil.isHasJSONData(infoJSON, "INS_DT")) {
                        room.lastMessageDateInsert = (infoJSON.getString("INS_DT"))
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "CONTENT")) {
                        room.lastMessageContent = (infoJSON.getString("CONTENT"))
                    }
                    room.name = strNickName.toString()
                    room.chatMembers = chatMembers
                }
            }
            // The commit runs only after all participants and the room have been written in this
            // transaction.
            realm.commitTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }

    }

}
