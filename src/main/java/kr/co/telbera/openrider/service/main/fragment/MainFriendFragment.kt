/*
 * Builds the friend screen: a header with the signed-in user's stored profile, four filter tabs, a
 * keyword search box and an endless-scrolling friend list. Tab clicks, searches and
 * scroll-to-bottom all reset or advance the shared paging state (nCurrentPage, isSearch,
 * strLastPageYn, resultJSONArray) and then launch a main-thread coroutine that hands this fragment
 * to a top-level loader. setFriendData reads a response object with result, list and lastPageYn:
 * it rebuilds the adapter on page 1 and appends on later pages. The chat button in each row starts
 * a coroutine for the room request, and insertChatRoomListData writes a room and its members into
 * Realm inside a single transaction.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendNewActivity

import org.json.JSONArray
import org.json.JSONObject

class MainFriendFragment : BaseFragment() {

    companion object {

        fun newInstance() = MainFriendFragment()
    }

    /**
     * Each tab index goes with a request code in the click handlers and the scroll pager: 0 with
     * "A", 1 with "CC", 2 with "FR" and 3 with "FG". A search passes -1 to setLayoutFilter but
     * leaves this field as it was.
     */
    private var nIndexTab: Int = 0 /* 0 : 전체, 1 : 친구, 2 : 요청, 3 : 추가 */

    private lateinit var ivProfile: ImageView
    /**
     * Not private, because insertChatRoomListData reads this header text (the user's own decrypted
     * nickname) as the name of the chat room it stores.
     */
    lateinit var tvNickName: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvEmail: TextView
    private lateinit var btEdit: Button

    private lateinit var rLayoutAll: RelativeLayout
    private lateinit var rLayoutFriend: RelativeLayout
    private lateinit var rLayoutSend: RelativeLayout
    private lateinit var rLayoutAdd: RelativeLayout

    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var tvNodata: TextView

    private lateinit var etKeyword: EditText
    private lateinit var ibSearch: ImageButton
    /**
     * The keyword is copied here when a search is submitted, so scroll paging keeps using that
     * keyword even if the user edits the box afterwards.
     */
    private var strSearchKeyword = ""

    /**
     * Holds the list view. Its adapter is an AlphaInAnimationAdapter that wraps FriendListAdapter
     * and is created again on every first-page load.
     */
    internal lateinit var dlvFriendList: DynamicListView

    /**
     * Updated on every onScroll callback. It is read only when scrolling stops, to decide whether
     * to request the next page.
     */
    internal var isLastitemVisible = false
    /**
     * Starts at 1 and goes back to 1 on every tab change or search. The scroll pager raises it
     * before each request, and setFriendData uses "> 1" to choose between appending and replacing.
     */
    internal var nCurrentPage = 1
    /**
     * Starts as "Y", so scroll paging stays off until a response sets lastPageYn to "N". The value
     * is kept from the last response that included the key.
     */
    private var strLastPageYn = "Y"  //마지막페이징 여부

    /**
     * Tracks only the jobs launched by the scroll pager. Tab and search jobs are not stored here,
     * so this guard does not cover them.
     */
    private var pagingJob: Job? = null

    /**
     * Chooses whether the pager calls the search loader or the tab loader, and which no-data
     * message getNodataMessege returns.
     */
    private var isSearch = false

    /**
     * The rows gathered so far for the current tab or search. On page 1 setFriendData replaces it
     * and gives it to setListView; on later pages the same instance is appended to in place.
     */
    private var resultJSONArray = JSONArray()

    /* realm */
    val realm = Realm.getDefaultInstance()

    /**
     * Views are bound in a fixed order: setProfileData needs the four header views found above it,
     * and setLayoutFilter needs all four tab layouts. The click lambdas may refer to etKeyword and
     * ibSearch before they are assigned because those lambdas only run after this method returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_friend, null).apply {

        ivProfile = findViewById(R.id.friend_iv_profile)

        tvNickName = findViewById(R.id.friend_tv_nick_name)

        tvLevel = findViewById(R.id.friend_tv_level)

        tvEmail = findViewById(R.id.friend_tv_email)

        btEdit = findViewById(R.id.friend_bt_edit)
        // The cast throws if the host activity is not a MainActivity. The exception is caught and
        // printed, so the button then does nothing.
        btEdit.setOnClickListener {

            try {

                (activity as MainActivity<*>).changeMainFromFragment(0)
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /* 프로필 설정 */
        setProfileData()

        rLayoutAll = findViewById(R.id.friend_rlayout_filter_all)
        // The four tab handlers follow the same steps and act only when a different tab is tapped.
        // The check is against nIndexTab, which a search leaves unchanged.
        rLayoutAll.setOnClickListener {

            if (nIndexTab != 0) {

                nIndexTab = 0

                // The keyword box is cleared so the tab results do not look like they were
                // filtered by a leftover search term.
                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                isSearch = false

                nCurrentPage = 1

                resultJSONArray = JSONArray()

                // launch has already scheduled the coroutine with its default start, so start() on
                // the returned Job has no further effect.
                JobSelectFriendList("A").start()

            }
        }

        rLayoutFriend = findViewById(R.id.friend_rlayout_filter_friend)
        rLayoutFriend.setOnClickListener {

            if (nIndexTab != 1) {

                nIndexTab = 1

                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                isSearch = false

                nCurrentPage = 1

                resultJSONArray = JSONArray()

                JobSelectFriendList("CC").start()

            }
        }

        rLayoutSend = findViewById(R.id.friend_rlayout_filter_send)
        rLayoutSend.setOnClickListener {

            if (nIndexTab != 2) {

                nIndexTab = 2

                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                isSearch = false

                nCurrentPage = 1

                resultJSONArray = JSONArray()

                JobSelectFriendList("FR").start()

            }
        }

        rLayoutAdd = findViewById(R.id.friend_rlayout_filter_add)
        rLayoutAdd.setOnClickListener {

            if (nIndexTab != 3) {

                nIndexTab = 3

                etKeyword.text.clear()

                setLayoutFilter(nIndexTab)

                isSearch = false

                nCurrentPage = 1

                resultJSONArray = JSONArray()

                JobSelectFriendList("FG").start()

            }
        }

        // The starting tab (0) is marked as selected before the first load at the end of this
        // block.
        setLayoutFilter(nIndexTab)

        lLayoutNodata = findViewById(R.id.friend_llayout_nodata)

        tvNodata = findViewById(R.id.friend_tv_nodata)

        etKeyword = findViewById(R.id.friend_et_keyword)
        // The keyboard's search action goes through the same path as tapping the search button.
        etKeyword.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ibSearch.performClick()
            }

            // Returning false lets the IME go on with its default handling of the action.
            false
        }

        ibSearch = findViewById(R.id.friend_ib_search)
        // A search starts again at page 1 with an empty result set, the same way a tab change
        // does, but it goes through the search loader.
        ibSearch.setOnClickListener {

            isSearch = true

            nCurrentPage = 1

            resultJSONArray = JSONArray()

            // Passing -1 reaches the else branch of setLayoutFilter, so no tab looks selected
            // while search results are shown.
            setLayoutFilter(-1)

            strSearchKeyword = etKeyword.text.toString()
            JobSelectSearchFriendList(strSearchKeyword).start()

        }

        dlvFriendList = findViewById(R.id.friend_dlv_friend)
        // Turns off the overscroll glow and stretch effect at the list edges.
        dlvFriendList.overScrollMode = View.OVER_SCROLL_NEVER
        // The row is read through the list's adapter (the animation wrapper) and cast to
        // JSONObject. A failed cast or a missing value is caught and printed.
        dlvFriendList.setOnItemClickListener { adapterView, _, position, _ ->

            try {

                /* 친구 선택 시 프로필 상세 이동 */
                val jsonGet = adapterView.adapter.getItem(position) as JSONObject
                // Rows with no TARGET_SEQ do not open a profile.
                if( OpenriderUtil.isHasJSONData(jsonGet, "TARGET_SEQ") ){

                    val intent = Intent(activity, ProfileDetailFriendNewActivity::class.java)
                        .apply {
                        putExtra("seq", jsonGet.getString("TARGET_SEQ"))
                    }
                    // The request is started on the host activity, so the result with code 13
                    // arrives in the activity's onActivityResult and not in this fragment.
                    activity?.startActivityForResult(intent, 13)
                }

            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        // Requests the next page only after scrolling comes to rest with the last row on screen.
        // This avoids firing on every onScroll call while the list is moving.
        dlvFriendList.setOnScrollListener( object : AbsListView.OnScrollListener {

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                /* 리스트 스크롤 시 다음 페이징 호출 */
                if( (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) &&
                    isLastitemVisible) {

                    // Paging needs the last response to have said there are more pages, and no
                    // earlier scroll-launched job may still be running. Together these stop the
                    // same page from being requested twice.
                    if( strLastPageYn.equals("N") && pagingJob?.isActive != true ){

                        // The page number goes up before the loader runs, because the loaders are
                        // handed the fragment and setFriendData reads nCurrentPage to decide
                        // whether to append.
                        nCurrentPage++

                        if (isSearch) {

                            // The Job is only stored, and start() is not called. launch with its
                            // default start still schedules it right away, and pagingJob.isActive
                            // reflects it from now on.
                            pagingJob = JobSelectSearchFriendList(strSearchKeyword)

                        } else {

                            when (nIndexTab) {
                                0 -> {
                                    pagingJob = JobSelectFriendList("A")
                                }
                                1 -> {
                                    pagingJob = JobSelectFriendList("CC")
                                }
                                2 -> {
                                    pagingJob = JobSelectFriendList("FR")
                                }
                                3 -> {
                                    pagingJob = JobSelectFriendList("FG")
                                }
                            }
                        }

                    }
                }

            }
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {
                // Example: firstVisibleItem 12 and visibleItemCount 8 with totalItemCount 20 gives
                // 20 >= 20, so true. An empty list (totalItemCount 0) is always false.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

        })

        /* 내친구목록 조회 */
        JobSelectFriendList("A").start()
    }

    /**
     * 프로필 설정
     */
    private fun setProfileData() {
        /* set profile image */
        try {
            // The stored profile path is relative and gets the app domain added in front. Each
            // header block has its own try, so a failure here still lets the nickname and level
            // get filled in.
            GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + PreferenceUtilProfile(requireContext()).profileImg, ivProfile, 2)
        }catch (e: Exception){
            e.printStackTrace()
        }
        /* set nickname */
        try {
            // Both the name and the uuid are stored encrypted and decrypted for display. The uuid
            // is shown in the email field.
            tvNickName.text = AesssUtil.decrypt(PreferenceUtilProfile(requireContext()).name)
            tvEmail.text = AesssUtil.decrypt(PreferenceUtilProfile(requireContext()).uuid)
        }catch (e: Exception){
            e.printStackTrace()
        }
        /* set level */
        try {
            val strLevel = PreferenceUtilProfile(requireContext()).level
            // The level preference is a JSON string. For example {"level":"3"} shows "Lv. 3". An
            // empty preference, or one without a level key, leaves the text as it is.
            if(strLevel.isNotEmpty()) {

                val jsonGet = JSONObject(strLevel)
                if (OpenriderUtil.isHasJSONData(jsonGet, "level")) {
                    val strObj = jsonGet.getString("level")
                    tvLevel.text = "Lv. $strObj"
                }

            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 필터 선택 상태 설정
     */
    private fun setLayoutFilter(nPosition: Int) {

        // Exactly one tab is selected for 0 to 3. Any other value (for example the -1 used by a
        // search) clears all four.
        when(nPosition) {

            0 -> {

                rLayoutAll.isSelected = true
                rLayoutFriend.isSelected = false
                rLayoutSend.isSelected = false
                rLayoutAdd.isSelected = false
            }

            1 -> {

                rLayoutAll.isSelected = false
                rLayoutFriend.isSelected = true
                rLayoutSend.isSelected = false
                rLayoutAdd.isSelected = false
            }

            2 -> {

                rLayoutAll.isSelected = false
                rLayoutFriend.isSelected = false
                rLayoutSend.isSelected = true
                rLayoutAdd.isSelected = false
            }

            3 -> {

                rLayoutAll.isSelected = false
                rLayoutFriend.isSelected = false
                rLayoutSend.isSelected = false
                rLayoutAdd.isSelected = true
            }
            else -> {

                rLayoutAll.isSelected = false
                rLayoutFriend.isSelected = false
                rLayoutSend.isSelected = false
                rLayoutAdd.isSelected = false

            }
        }

    }

    /**
     * 친구 리스트를 생성함.
     */
    internal fun setFriendData(resultJSON: JSONObject) {

        // Any JSON error, such as a missing "result" key, is caught and printed, and the list and
        // no-data views stay as they were.
        try {

            /* 다음페이지 존재유무 */
            if( OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn") ){
                // This is read before the result check, so even a failed response can turn scroll
                // paging on or off.
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if( resultJSON.getBoolean("result") ) {

                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    /* 기존 데이터 존재 유무 1page 일떄는 기존 리스트 데이터 불러 오기 */
                    if (nCurrentPage > 1) {

                        /* 다음 데이터 호출 이벤트로 레이아운 처리 */
                        val jsonList = JSONArray(resultJSON.getString("list"))
                        // An empty later page keeps the rows already shown and hides the no-data
                        // view.
                        if (jsonList.length() > 0) {

                            dlvFriendList.visibility = View.VISIBLE
                            // Appends into the same array instance that setListView was given on
                            // page 1, then tells the wrapping adapter to redraw.
                            for (position in 0 until jsonList.length()) {
                                /* 바로 전체 데이터에도 추가 */
                                resultJSONArray.put(jsonList.getJSONObject(position))
                            }
                            (dlvFriendList.adapter as AnimationAdapter).notifyDataSetChanged()

                        } else {

                            dlvFriendList.visibility = View.VISIBLE

                            lLayoutNodata.visibility = View.GONE
                        }

                    } else {

                        /* 초기 데이터 */
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        // A first page that has rows builds a new adapter. An empty first page
                        // hides the list, and the no-data view's visibility is not changed here.
                        if (resultJSONArray.length() > 0) {

                            lLayoutNodata.visibility = View.INVISIBLE
                            dlvFriendList.visibility = View.VISIBLE
                            setListView(resultJSONArray, dlvFriendList)

                        } else {
                            dlvFriendList.visibility = View.GONE
                        }
                    }

                } else  {

                    /* 기존 데이터가 없으면 없음처리하고 있으면 기존 데이터 유지 */
                    if( resultJSONArray.length() < 1 ) {

                        // Shown only when nothing has been loaded yet. If earlier pages exist,
                        // they stay visible.
                        dlvFriendList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                        tvNodata.text = getNodataMessege()

                    }else{
                        dlvFriendList.visibility = View.VISIBLE
                        lLayoutNodata.visibility = View.GONE
                    }

                }
            }else{

                /* 기존 데이터가 없으면 없음처리하고 있으면 기존 데이터 유지 */
                if( resultJSONArray.length() < 1 ) {

                    // Same fallback as for a response with no list: show the no-data message only
                    // when no rows are held.
                    dlvFriendList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                    tvNodata.text = getNodataMessege()

                }else{
                    dlvFriendList.visibility = View.VISIBLE
                    lLayoutNodata.visibility = View.GONE
                }
            }


        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun getNodataMessege(): String {
        // The search message is chosen while isSearch is true, and the normal empty-friends
        // message otherwise.
        return if (isSearch) {
            resources.getString(R.string.friend_search_nodata)
        }else {
            resources.getString(R.string.friend_friend_nodata)
        }
    }

    /**
     * 친구 리스트 어뎁터 생성
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {

        try {
            // Each call wraps a new FriendListAdapter in a fade-in animation adapter and binds it
            // to this list view, replacing any earlier adapter.
            val adapter = FriendListAdapter(requireContext(), resultJSONArray)
            val animAdapter = AlphaInAnimationAdapter(adapter)
            animAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animAdapter
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 친구 리스트 어뎁터
     */
    inner class FriendListAdapter(context: Context, list: JSONArray): BaseJsonAdapter(context, list){
        val fragment: MainFriendFragment = this@MainFriendFragment

        /**
         * Caches the six row views in convertView.tag, so recycled rows skip findViewById.
         */
        private inner class ViewHolder{
            lateinit var ivProfile: ImageView
            lateinit var tvNickName: TextView
            lateinit var tvLevel: TextView
            lateinit var tvEmail: TextView
            lateinit var ivFollowStatus: ImageView
            lateinit var ibFollowChat: ImageButton
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            var convertView = convertView
            val holder: ViewHolder
            // A row view is inflated and its holder built only when the list has no recycled view
            // to offer.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.list_item_friend_new2, parent, false)

                holder = ViewHolder()
                holder.ivProfile = convertView.findViewById(R.id.list_item_friend_iv_profile)
                holder.tvNickName = convertView.findViewById(R.id.list_item_friend_tv_nick_name)
                holder.tvLevel = convertView.findViewById(R.id.list_item_friend_tv_level)
                holder.tvEmail = convertView.findViewById(R.id.list_item_friend_tv_email)
                holder.ivFollowStatus = convertView.findViewById(R.id.list_item_friend_iv_follow_status)
                holder.ibFollowChat = convertView.findViewById(R.id.list_item_friend_ib_follow_chat)
                convertView.tag = holder

            } else {
                holder = convertView.tag as ViewHolder
            }

            try {
                // Every text field is set in both branches, so a recycled row never shows the text
                // of its previous item.
                val jsonData = getItem(position)
                /* Set profile */
                if (OpenriderUtil.isHasJSONData(jsonData, "PROFILE_URL")) {
                    GlideUtil.displayImage(context,
                        OpenriderConstants.AppUrl.domain() + jsonData.getString("PROFILE_URL"),
                        holder.ivProfile, 1)
                }

                /* set NickName */
                if (OpenriderUtil.isHasJSONData(jsonData, "NICK_NAME")) {
                    holder.tvNickName.text = AesssUtil.decrypt(jsonData.getString("NICK_NAME"))
                }else {
                    holder.tvNickName.text = ""
                }

                /* Level */
                if (OpenriderUtil.isHasJSONData(jsonData, "LEVEL")) {
                    holder.tvLevel.text = "Lv. ${jsonData.getString("LEVEL")}"
                }else {
                    holder.tvLevel.text = ""
                }

                /* Email */
                if (OpenriderUtil.isHasJSONData(jsonData, "EMAIL")) {
                    holder.tvEmail.text = jsonData.getString("EMAIL")
                }else {
                    holder.tvEmail.text = ""
                }

                if( OpenriderUtil.isHasJSONData(jsonData, "TARGET_SEQ") ){
                    // The user's own row (TARGET_SEQ equal to the stored seq) shows neither the
                    // status icon nor the chat button.
                    if ( jsonData.getString("TARGET_SEQ") == PreferenceUtilProfile(requireContext()).seq ) {
                        holder.ivFollowStatus.visibility = View.INVISIBLE
                        holder.ibFollowChat.visibility = View.INVISIBLE
                    } else {
                        // Both views are hidden first. The status match below then shows what
                        // applies, so icons from a recycled row do not stay visible.
                        holder.ivFollowStatus.visibility = View.INVISIBLE
                        holder.ibFollowChat.visibility = View.INVISIBLE

                        if (OpenriderUtil.isHasJSONData(jsonData, "FOLLOW_STATUS")) {
                            when {
                                // "CC" is the only status that shows the chat button. It also
                                // shows the follow icon.
                                jsonData.getString("FOLLOW_STATUS") == "CC" -> {
                                    holder.ivFollowStatus.visibility = View.VISIBLE
                                    holder.ibFollowChat.visibility = View.VISIBLE
                                    holder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_follow)
                                    // 친구 대화
                                }
                                // "FR" and "FG" show only their own icon. The chat button stays
                                // hidden from the reset above.
                                jsonData.getString("FOLLOW_STATUS") == "FR" -> {
                                    holder.ivFollowStatus.visibility = View.VISIBLE
                                    holder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_follower)
                                    // 받은 요청
                                }
                                jsonData.getString("FOLLOW_STATUS") == "FG" -> {
                                    holder.ivFollowStatus.visibility = View.VISIBLE
                                    holder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_following)
                                    // 보낸 요청
                                }
                                // "N", or any status not matched, leaves both views hidden.
                                jsonData.getString("FOLLOW_STATUS") == "N" -> {
                                    holder.ivFollowStatus.visibility = View.INVISIBLE
                                    holder.ibFollowChat.visibility = View.INVISIBLE
                                }
                            }
                        }
                    }
                }

                // A new listener is set on each bind, so it always captures the jsonData of the
                // row now shown. A missing TARGET_SEQ throws and is caught.
                holder.ibFollowChat.setOnClickListener {

                    try {
                        if( jsonData != null ) {
                            /* 친구 대화 */
                            val targetSeq = jsonData.getString("TARGET_SEQ")

                            // Uses the adapter's context. The room request runs in its own
                            // main-thread coroutine and is not tracked by pagingJob.
                            JobCreateChatRoom(context, targetSeq).start()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

            // convertView is non-null at this point, because both branches above either inflate it
            // or reuse it.
            return convertView!!
        }
    }

    /**
     * 친구 리스트 가져오기
     */
    fun JobSelectFriendList(strType: String): Job = CoroutineScope(Dispatchers.Main).launch {
        // Runs on the main thread and passes this fragment to selectFriendList together with the
        // tab code.
        selectFriendList(this@MainFriendFragment, strType)
    }

    override fun loadDataFragment() {

    }

    override fun title(): String {
        return "친구"
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 닉네임으로 친구 검색
     */
    fun JobSelectSearchFriendList(strKeyword: String) : Job = CoroutineScope(Dispatchers.Main).launch {
        // Same pattern as JobSelectFriendList, but passes the submitted keyword to
        // searchJobSelectFriends.
        searchJobSelectFriends(this@MainFriendFragment, strKeyword)
    }

    /**
     * 친구와 대화하기 위한 방 생성
     * parameter : room_seq, key(A), target_seq
     */
    fun JobCreateChatRoom(context: Context, strTargetSeq: String?): Job = CoroutineScope(Dispatchers.Main).launch {
        // A null target is passed on as an empty string.
        createChatRoom(this@MainFriendFragment, context, strTargetSeq ?: "")
    }

    /**
     * Realm 채팅방 데이터를 생성한다.
     */
    internal fun insertChatRoomListData(resultJSON: JSONObject) {

        try {

            // The transaction is opened first, because createObject and the field setters below
            // need one. The realm field was opened when the fragment was constructed, and Realm
            // instances are bound to their opening thread, so this method must run on that thread.
            realm.beginTransaction()

            val resJSON = resultJSON.getJSONObject("info")
            // A response with no ROOM_SEQ still reaches commitTransaction with nothing written. A
            // missing "info" object throws and ends in the cancel branch.
            if( OpenriderUtil.isHasJSONData(resJSON, "ROOM_SEQ") ){

                /* ROOM SEQ */
                val idRoom = resJSON.getLong("ROOM_SEQ")

                /* ChatMember */
                val realmChatMemberList = RealmList<ChatMember>()
                /* Participant */
                if( OpenriderUtil.isHasJSONData(resJSON, "PARTICIPANT") ){

                    val participantJSONArray = resJSON.getJSONArray("PARTICIPANT")

                    for(i in 0 until participantJSONArray.length()){

                        val resParticipantJSON = participantJSONArray.getJSONObject(i)
                        // Participants with no MEMBER_SEQ are skipped. Others are looked up by
                        // idMember, and the existing Realm row is updated before a new one is
                        // created.
                        if( OpenriderUtil.isHasJSONData(resParticipantJSON, "MEMBER_SEQ") ){

                            val idMember = resParticipantJSON.getLong("MEMBER_SEQ")
                            var realmChatMember = realm.where(ChatMember::class.java).equalTo("idMember", idMember).findFirst()
                            if( realmChatMember != null ){

                                /* NICK_NAME */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "NICK_NAME") ){
                                    realmChatMember!!.nickName = resParticipantJSON.getString("NICK_NAME")
                                }

                                /* PROFILE_URL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "PROFILE_URL") ){
                                    realmChatMember!!.profileUrl = resParticipantJSON.getString("PROFILE_URL")
                                }

                                /* LEVEL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "LEVEL") ){
                                    realmChatMember!!.level = resParticipantJSON.getLong("LEVEL")
                                }

                                /* EMAIL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "EMAIL") ){
                                    realmChatMember!!.email = resParticipantJSON.getString("EMAIL")
                                }

                                /* SPONSOR */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "SPONSOR") ){
                                    realmChatMember!!.sponsor = resParticipantJSON.getString("SPONSOR")
                                }

                                /* MANIA */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "MANIA") ){
                                    realmChatMember!!.mania = resParticipantJSON.getString("MANIA")
                                }

                                // Only fields present in the participant JSON are overwritten.
                                // Missing keys keep their stored values.
                                realmChatMemberList.add(realm.copyToRealm(realmChatMember!!))

                            }else{

                                // New primary keys are the current maximum id plus one, or 0 when
                                // the table is empty. For example, a maximum of 4 gives 5.
                                val idPrimaryKey = when(realm.where(ChatMember::class.java).max("id") ){
                                    null -> {0L}
                                    else -> { realm.where(ChatMember::class.java).max("id")!!.toLong() + 1 }
                                }
                                realmChatMember = realm.createObject(ChatMember::class.java, idPrimaryKey)
                                realmChatMember!!.idMember = idMember

                                /* NICK_NAME */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "NICK_NAME") ){
                                    realmChatMember!!.nickName = resParticipantJSON.getString("NICK_NAME")
                                }

                                /* PROFILE_URL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "PROFILE_URL") ){
                                    realmChatMember!!.profileUrl = resParticipantJSON.getString("PROFILE_URL")
                                }

                                /* LEVEL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "LEVEL") ){
                                    realmChatMember!!.level = resParticipantJSON.getLong("LEVEL")
                                }

                                /* EMAIL */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "EMAIL") ){
                                    realmChatMember!!.email = resParticipantJSON.getString("EMAIL")
                                }

                                /* SPONSOR */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "SPONSOR") ){
                                    realmChatMember!!.sponsor = resParticipantJSON.getString("SPONSOR")
                                }

                                /* MANIA */
                                if( OpenriderUtil.isHasJSONData(resParticipantJSON, "MANIA") ){
                                    realmChatMember!!.mania = resParticipantJSON.getString("MANIA")
                                }

                                realmChatMemberList.add(realm.copyToRealm(realmChatMember!!))

                            }
                        }
                    }
                }

                // The room is matched by the server's ROOM_SEQ (idRoom) and not by the local
                // primary key id.
                var realmChatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()
                if( realmChatRoom != null ){

                    /* idServerLastMessage */
                    if( OpenriderUtil.isHasJSONData(resJSON, "MESSAGE_SEQ") ){
                        realmChatRoom.idServerLastMessage = resJSON.getLong("MESSAGE_SEQ")
                    }

                    /* lastMessageDateInsert */
                    if( OpenriderUtil.isHasJSONData(resJSON, "INS_DT") ){
                        realmChatRoom.lastMessageDateInsert = resJSON.getString("INS_DT")
                    }

                    /* lastMessageContent */
                    if( OpenriderUtil.isHasJSONData(resJSON, "CONTENT") ){
                        realmChatRoom.lastMessageContent = resJSON.getString("CONTENT")
                    }

                    // The room name comes from the header nickname view, and the member list
                    // replaces any list stored before.
                    realmChatRoom.name = tvNickName.text.toString()

                    realmChatRoom.chatMembers = realmChatMemberList

                }else{

                    // Same max-plus-one key rule as for members. idMember and dateInsert are set
                    // only on a newly created room.
                    val idPrimaryKey = when (realm.where(ChatRoom::class.java).max("id")) {
                        null -> {0L}
                        else -> { realm.where(ChatRoom::class.java).max("id")!!.toLong() + 1 }
                    }

                    realmChatRoom = realm.createObject(ChatRoom::class.java, idPrimaryKey)
                    realmChatRoom.idRoom = idRoom

                    /* idMember */
                    if( OpenriderUtil.isHasJSONData(resJSON, "MEMBER_SEQ") ){
                        realmChatRoom.idMember = resJSON.getLong("MEMBER_SEQ")
                    }

                    /* idServerLastMessage */
                    if( OpenriderUtil.isHasJSONData(resJSON, "MESSAGE_SEQ") ){
                        realmChatRoom.idServerLastMessage = resJSON.getLong("MESSAGE_SEQ")
                    }

                    /* dateInsert */
                    realmChatRoom.dateInsert = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                        // dateInsert is the current time in GMT, formatted with a literal T and Z
                        // around millisecond precision.
                        timeZone = TimeZone.getTimeZone("GMT")
                    }.run {
                        format(Date())
                    }

                    /* lastMessageDateInsert */
                    if( OpenriderUtil.isHasJSONData(resJSON, "INS_DT") ){
                        realmChatRoom.lastMessageDateInsert = resJSON.getString("INS_DT")
                    }

                    /* lastMessageContent */
                    if( OpenriderUtil.isHasJSONData(resJSON, "CONTENT") ){
                        realmChatRoom.lastMessageContent = resJSON.getString("CONTENT")
                    }

                    realmChatRoom.name = tvNickName.text.toString()

                    realmChatRoom.chatMembers = realmChatMemberList
                }
            }

            // Commits the member and room writes together. Any exception before this point skips
            // the commit and goes to the catch.
            realm.commitTransaction()

        }catch (e: Exception){
            // The transaction is cancelled only if one is open, so the partial writes of a failed
            // response are rolled back.
            if (realm.isInTransaction) realm.cancelTransaction()
            e.printStackTrace()
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
