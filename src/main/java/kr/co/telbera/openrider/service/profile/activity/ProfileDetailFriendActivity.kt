/*
 * Shows the profile of the member whose seq arrives in the "seq" extra: a header with identity,
 * follow controls and riding totals, plus two paged lists (riding history and friends) that share
 * one page counter, one last-page flag and one result array. onCreate loads the profile, and
 * setProfileData fills the views, sets the follow buttons from FOLLOW_STATUS and then requests the
 * first history page. Tab taps reset paging and load the other list. Each Job method launches on
 * the main dispatcher, runs its request off the main thread, reads the reply back through a Ref,
 * and then updates views on main.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.HeaderViewListAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import io.realm.Realm
import io.realm.RealmList

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.chat.activity.ChatRoomMessageActivity
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapFollowingHistoryActivity
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class ProfileDetailFriendActivity : BaseAppCompatActivity() {
    private var ibBack: ImageButton? = null

    private lateinit var ivProfile: ImageView
    lateinit var tvNickName: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvEmail: TextView
    private lateinit var lLayoutFollowBtArea: LinearLayout
    private lateinit var ivFollowing: ImageView
    private lateinit var ivFollowingCancel: ImageView
    private lateinit var ivFollowCancel: ImageView
    private lateinit var ivFollowCcN: ImageView
    private lateinit var ivFollowCcY: ImageView
    private lateinit var ivChat: ImageView

    private lateinit var rLayoutHistory: RelativeLayout
    private lateinit var tvHistory: TextView
    private lateinit var rLayoutFriend: RelativeLayout
    private lateinit var tvFriend: TextView

    private lateinit var vHistoryInfoHeader: View
    private lateinit var lLayoutHeaderNodataHistory: LinearLayout
    private lateinit var tvHeaderNodataHistory: TextView
    private lateinit var dlvHistoryList: DynamicListView

    private lateinit var dlvFriendList: DynamicListView
    private lateinit var lLayoutNodataFriend: LinearLayout
    private lateinit var tvNodataFriend: TextView

    /**
     * Target member's seq, read from the "seq" intent extra. Every button handler does nothing
     * while it is null, and it is compared with the stored own seq to hide the follow controls on
     * one's own profile.
     */
    var strSeq: String? = null

    private var strName: String? = null

    /**
     * Last FOLLOW_STATUS read by setLayoutFollow; it is overwritten on each redraw, so it always
     * mirrors profileJSON.
     */
    private var strFollowStatus: String? = null
    /**
     * Profile response kept after load. The follow jobs write the server's new FOLLOW_STATUS into
     * it before calling setLayoutFollow, which reads it back from here.
     */
    private var profileJSON: JSONObject? = null
    /**
     * Selected tab: 0 is riding history and 1 is friends. The tab listeners skip reloading when
     * the tapped tab is already selected.
     */
    private var nIndexTab = 0

    /**
     * "profilePublicYn" from the profile reply, or null when absent. When it is "N", the no-data
     * messages of both lists switch to their alternative wording.
     */
    private var strProfilePublicYn: String? = null
    /**
     * One page counter shared by both lists. It is reset to 1 on every tab switch and incremented
     * only by the scroll listeners; the list jobs read it when building the request.
     */
    var nCurrentPage = 0
    /**
     * Set by onScroll when the last row is on screen and cleared after every page load, so one
     * idle scroll triggers at most one request until scrolling reports the end again.
     */
    private var isLastitemVisible = false
    /**
     * Starts at "Y", so no load-more can fire until a reply reports "lastPageYn" as "N". Tab
     * switches set it to "N" before loading.
     */
    private var strLastPageYn = "Y"
    /**
     * Rows of whichever list is showing. Page 1 replaces it; later pages append to it in place,
     * because it is the array handed to the adapter when page 1 was shown.
     */
    private var resultJSONArray = JSONArray()
    /**
     * Realm instance opened when the activity is constructed and closed in onDestroy. Realm
     * instances are bound to their thread, and this one is used only from main-thread code and
     * coroutines on the main dispatcher.
     */
    val realm: Realm = Realm.getDefaultInstance()

    /**
     * Order matters: the intent must be read before views are wired, because handlers use strSeq.
     * Views must exist before the profile job's results are written into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_detail_profile)
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        // Page 1 is set before the profile job starts. That job ends in setProfileData, which
        // launches the first history page using this counter.
        nCurrentPage = 1
        JobSelectProfileDetailFriend().start()
    }

    /**
     * Closes the Realm opened at construction. Any chat-room write still pending on the main
     * dispatcher after this point would hit a closed instance and end in the catch branch.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * A RESULT_OK from either child screen (request code 63 from a history row, 13 from a nested
     * friend profile) is passed up with the same data and closes this screen. A chain of nested
     * profiles therefore unwinds all the way back when the deepest one returns OK, for example
     * after opening a chat room.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (63 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else if (13 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the toolbar as the support action bar with the title and up arrow hidden; the custom
     * back button in the toolbar layout just finishes the activity.
     */
    fun setLayoutActionbar() {
        val actionbarToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val ibBack = actionbarToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibBack.setOnClickListener { v: View? -> finish() }
        setSupportActionBar(actionbarToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds every view, attaches click and scroll handlers, and inflates the history header into
     * the history list. It ends by hiding all follow controls until the profile reply arrives.
     */
    fun setLayoutActivity() {
        ivProfile = findViewById(R.id.friend_detail_profile_iv_profile)
        tvNickName = findViewById(R.id.friend_detail_profile_tv_nick_name)
        tvLevel = findViewById(R.id.friend_detail_profile_tv_level)
        tvEmail = findViewById(R.id.friend_detail_profile_tv_email)
        ivFollowing = findViewById(R.id.friend_detail_profile_iv_following)
        // ivFollowing, ivFollowingCancel and ivFollowCancel all start the same JobFriendFollowing
        // call. Which button was tapped is not sent; the server's returned FOLLOW_STATUS decides
        // the next button set.
        ivFollowing.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobFriendFollowing(strSeq!!).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ivFollowingCancel = findViewById(R.id.friend_detail_profile_iv_following_cancel)
        ivFollowingCancel.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobFriendFollowing(strSeq!!).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        lLayoutFollowBtArea = findViewById(R.id.friend_detail_profile_llayout_bt_area)
        ivFollowCcN = findViewById(R.id.friend_detail_profile_iv_follow_cc_n)
        // ivFollowCcN and ivFollowCcY both call JobFriendFollower and differ only in the approve
        // type they pass, "N" or "Y".
        ivFollowCcN.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobFriendFollower(strSeq!!, "N").start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ivFollowCancel = findViewById(R.id.friend_detail_profile_iv_follow_cancel)
        ivFollowCancel.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobFriendFollowing(strSeq!!).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ivFollowCcY = findViewById(R.id.friend_detail_profile_iv_follow_cc_y)
        ivFollowCcY.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobFriendFollower(strSeq!!, "Y").start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ivChat = findViewById(R.id.friend_detail_profile_iv_follow_chat)
        // The chat button passes this activity both as context and as the owner of the Realm work
        // done by JobCreateChatRoom.
        ivChat.setOnClickListener {
            try {
                if (null != strSeq) {
                    JobCreateChatRoom(this@ProfileDetailFriendActivity, strSeq!!).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // tab
        rLayoutHistory = findViewById(R.id.friend_detail_profile_rlayout_tab_history)
        // Switching to history resets paging (page 1, last-page flag "N", empty array) before
        // loading, so rows from the friend list never mix into the history array.
        rLayoutHistory.setOnClickListener {
            if (nIndexTab != 0) {
                nIndexTab = 0
                setLayoutTab(nIndexTab)
                nCurrentPage = 1
                strLastPageYn = "N"
                resultJSONArray = JSONArray()
                JobSelectFollowHistoryList().start()
            }
        }
        tvHistory = findViewById(R.id.friend_detail_profile_tv_history)
        rLayoutFriend = findViewById(R.id.friend_detail_profile_rlayout_tab_friend)
        // Switching to friends resets paging the same way as the history tab, then loads page 1 of
        // the friend list.
        rLayoutFriend.setOnClickListener {
            if (nIndexTab != 1) {
                nIndexTab = 1
                setLayoutTab(nIndexTab)
                nCurrentPage = 1
                strLastPageYn = "N"
                resultJSONArray = JSONArray()
                JobSelectFriendList().start()
            }
        }
        tvFriend = findViewById(R.id.friend_detail_profile_tv_friend)

        // history content
        dlvHistoryList = findViewById(R.id.friend_detail_profile_dlv_history)
        dlvHistoryList.overScrollMode = View.OVER_SCROLL_NEVER
        // Positions include the header view, which was added with no data object. Tapping it makes
        // the cast to JSONObject throw, and the catch swallows that, so only real rows with a
        // "RECORD_TM" open the detail screen.
        dlvHistoryList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                try {
                    val objHistory = (parent!!.adapter.getItem(position) as JSONObject)
                    if (OpenriderUtil.isHasJSONData(objHistory, "RECORD_TM")) {
                        val intent: Intent = Intent(
                            applicationContext,
                            HistoryDetailMapFollowingHistoryActivity::class.java
                        )
                        intent.putExtra("recordTm", objHistory.getString("RECORD_TM"))
                        intent.putExtra("targetSeq", strSeq)
                        if (objHistory.has("RIDING_MODE")) {
                            intent.putExtra("ridingMode", objHistory.getString("RIDING_MODE"))
                        }
                        // Request code 63 is matched in onActivityResult, so an OK result from the
                        // detail screen closes this profile too.
                        startActivityForResult(intent, 63)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        // Load-more for history: once scrolling stops (state 0 is idle) with the last row visible
        // and more pages left, the counter is advanced and the next page requested. This listener
        // does not check nIndexTab.
        dlvHistoryList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == 0 && isLastitemVisible && strLastPageYn == "N") {
                    nCurrentPage += 1
                    JobSelectFollowHistoryList().start()
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Example: 3 rows on screen starting at index 17 of 20 gives 17 + 3 >= 20, so the
                // end is visible. An empty list (0 rows) never counts as the end.
                isLastitemVisible =
                    totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }
        })

        // History Header
        val inflater: LayoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The header holds the totals and the no-data message. It is inflated against the list
        // without attaching, then added as a list header so it scrolls with the rows. This happens
        // here, before setListViewHistory assigns an adapter.
        vHistoryInfoHeader = inflater.inflate(
            R.layout.list_header_profile_following_history,
            dlvHistoryList,
            false
        )

        lLayoutHeaderNodataHistory =
            vHistoryInfoHeader.findViewById(R.id.list_item_history_following_profile_header_llayout_nodata_history)
        tvHeaderNodataHistory =
            vHistoryInfoHeader.findViewById(R.id.list_item_history_following_profile_header_tv_nodata_history)
        dlvHistoryList.addHeaderView(vHistoryInfoHeader)

        dlvFriendList = findViewById(R.id.friend_detail_profile_dlv_friend)
        dlvFriendList.overScrollMode = View.OVER_SCROLL_NEVER
        // A friend row opens another instance of this same activity for that row's TARGET_SEQ,
        // with request code 13 so its OK result propagates back through onActivityResult.
        dlvFriendList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                try {
                    val objFriend = (parent!!.adapter.getItem(position) as JSONObject)
                    if (OpenriderUtil.isHasJSONData(objFriend, "TARGET_SEQ")) {
                        val intent: Intent = Intent(
                            applicationContext,
                            ProfileDetailFriendActivity::class.java
                        )
                        intent.putExtra("seq", objFriend.getString("TARGET_SEQ"))
                        startActivityForResult(intent, 13)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        dlvFriendList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Same load-more rule as the history list, but the next page is requested only
                // while the friend tab is selected. The counter is advanced either way.
                if (scrollState == 0 && isLastitemVisible && strLastPageYn == "N") {
                    nCurrentPage += 1
                    if (nIndexTab == 1) {
                        JobSelectFriendList().start()
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                isLastitemVisible =
                    totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }
        })
        lLayoutNodataFriend = findViewById(R.id.friend_detail_profile_llayout_nodata_friend)
        tvNodataFriend = findViewById(R.id.friend_detail_profile_tv_nodata_friend)

        // Layout Default
        setLayoutTab(nIndexTab)
        lLayoutFollowBtArea.visibility = View.GONE
        ivFollowing.visibility = View.GONE
        ivFollowingCancel.visibility = View.GONE
    }

    // Intent 데이터 가져오기
    private fun getIntentData(intent: Intent) {
        try {
            strSeq = intent.getStringExtra("seq")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only changes selection state and bold text of the two tab headers; list visibility is
     * switched later by setHistoryData or setFollowData when data arrives.
     */
    private fun setLayoutTab(nPosition: Int) {
        if (nPosition == 0) {
            rLayoutHistory.isSelected = true
            rLayoutFriend.isSelected = false
            tvHistory.setTypeface(null, Typeface.BOLD)
            tvFriend.setTypeface(null, Typeface.NORMAL)
        } else {
            rLayoutHistory.isSelected = false
            rLayoutFriend.isSelected = true
            tvHistory.setTypeface(null, Typeface.NORMAL)
            tvFriend.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Precondition: profileJSON is set and contains FOLLOW_STATUS, because getString throws
     * otherwise. Both callers check for the key first, and the exception is caught by their try
     * blocks.
     */
    private fun setLayoutFollow() {
        strFollowStatus = profileJSON!!.getString("FOLLOW_STATUS")
        if (null != strFollowStatus) {
            // Each known status shows one button set and hides the rest. A status outside these
            // four leaves every control as it was.
            when (strFollowStatus) {
                "N" -> {
                    ivFollowing.visibility = View.VISIBLE
                    ivFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.GONE
                    ivFollowCcN.visibility = View.GONE
                    ivFollowCancel.visibility = View.GONE
                    ivFollowCcY.visibility = View.GONE
                    ivChat.visibility = View.GONE
                }
                "FG" -> {
                    ivFollowing.visibility = View.GONE
                    ivFollowingCancel.visibility = View.VISIBLE
                    lLayoutFollowBtArea.visibility = View.GONE
                    ivFollowCcN.visibility = View.GONE
                    ivFollowCancel.visibility = View.GONE
                    ivFollowCcY.visibility = View.GONE
                    ivChat.visibility = View.GONE
                }
                "FR" -> {
                    ivFollowing.visibility = View.GONE
                    ivFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.VISIBLE
                    ivFollowCcN.visibility = View.VISIBLE
                    ivFollowCancel.visibility = View.GONE
                    ivFollowCcY.visibility = View.VISIBLE
                    ivChat.visibility = View.GONE
                }
                "CC" -> {
                    ivFollowing.visibility = View.GONE
                    ivFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.VISIBLE
                    ivFollowCcN.visibility = View.GONE
                    ivFollowCancel.visibility = View.VISIBLE
                    ivFollowCcY.visibility = View.GONE
                    ivChat.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Stores the profile reply, fills the header views, sets up the follow controls and header
     * totals, then requests history. That request sits outside the try, so it starts even when
     * parsing part of the profile failed, and it uses whatever nCurrentPage holds, which is 1 on
     * first load.
     */
    private fun setProfileData(resultJSON: JSONObject) {
        try {
            profileJSON = resultJSON

            strProfilePublicYn =
                if (OpenriderUtil.isHasJSONData(resultJSON, "profilePublicYn")) resultJSON.getString(
                    "profilePublicYn"
                ) else null

            if (OpenriderUtil.isHasJSONData(resultJSON, "profile")) {
                // The reply holds a path; the app domain from OpenriderConstants is prefixed to
                // build the image URL.
                val img = OpenriderConstants.AppUrl.domain() + resultJSON.getString("profile")
                GlideUtil.displayImage(this, img, ivProfile, 2)
            }
            if (OpenriderUtil.isHasJSONData(resultJSON, "nickName")) {
                // The nickname arrives encoded and is passed through AesssUtil.decrypt. strName
                // keeps the result for the friend-list no-data text.
                strName = AesssUtil.decrypt(resultJSON.getString("nickName"))
                tvNickName.text = strName
            }
            if (OpenriderUtil.isHasJSONData(resultJSON, "level")) {
                // "level" holds a JSON array encoded as a string; only the first element's "level"
                // is shown. Example: "[{\"level\":\"7\"}]" displays "Lv. 7". An empty array leaves
                // the text unchanged.
                val levels = JSONArray(resultJSON.getString("level"))
                if (levels.length() > 0) {
                    val level = levels.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(level, "level")) {
                        val lvl: String = level.getString("level")
                        tvLevel.text = ("Lv. $lvl")
                    }
                }
            }
            if (OpenriderUtil.isHasJSONData(resultJSON, "email")) {
                tvEmail.text = resultJSON.getString("email")
            }

            // Layout Follow
            if (null != strSeq && strSeq == PreferenceUtilProfile(this).seq) {
                lLayoutFollowBtArea.visibility = View.GONE
                ivFollowing.visibility = View.GONE
                ivFollowingCancel.visibility = View.GONE
            } else {
                if (OpenriderUtil.isHasJSONData(profileJSON!!, "FOLLOW_STATUS")) {
                    setLayoutFollow()
                }
            }

            // History Header
            setHistoryHeaderData(resultJSON)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // History Content
        JobSelectFollowHistoryList().start()
    }

    /**
     * Fills the totals header from the first element of the reply's "list", which is a
     * string-encoded JSON array, and only when "result" is true. Each missing metric falls back to
     * a zero text, and a missing or zero ride count hides the result line.
     */
    @SuppressLint("SetTextI18n")
    private fun setHistoryHeaderData(resultJSON: JSONObject) {
        try {
            val tvDistance: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_total_distance_value)
            val llDuration: LinearLayout =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_llayout_total_duration_day)
            val tvDurationDay: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_total_duration_value_day)
            val tvDuration: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_total_duration_value)
            val tvSpeedAvg: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_speed_avg_value)
            val tvSpeedMax: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_speed_max_value)
            val tvResult: TextView =
                vHistoryInfoHeader.findViewById(R.id.profile_detail_friend_header_tv_result)

            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    val resultList = JSONArray(resultJSON.getString("list"))
                    if (resultList.length() > 0) {
                        val resultHeaderJSON = resultList.getJSONObject(0)

                        var distance: String
                        // Distance
                        if (OpenriderUtil.isHasJSONData(resultHeaderJSON, "DISTANCE")) {
                            distance = resultHeaderJSON.getString("DISTANCE")
                            // DISTANCE is taken as meters and shown in thousands, with the format
                            // chosen by size. Example: "1500" → 1.5 → "1.50"; "500" → 0.5 → "0.50"
                            // via %.2f; "1234567000" → 1234567.0 → "1,234,567" with no decimals.
                            // String.format follows the default locale.
                            val value = distance.toDouble() / 1000
                            tvDistance.text =
                                if (value > 1000000) DecimalFormat("###,###").format(value)
                                else if (value < 1) String.format("%.2f", value)
                                else DecimalFormat("###,###.00").format(value)
                        } else {
                            tvDistance.text = "0.00"
                        }

                        // Duration
                        if (OpenriderUtil.isHasJSONData(resultHeaderJSON, "DURATION")) {
                            distance = resultHeaderJSON.getString("DURATION")
                            val lDuration = distance.toLong()
                            // DURATION in seconds. Under 86400 it shows as h:m:s with the day row
                            // hidden, for example 3725 → "01:02:05". From one day up, the day
                            // count goes to its own view and hours wrap at 24, for example 90061 →
                            // day "1" and "01:01:01". The smaller text size keeps the longer
                            // layout fitting.
                            val duration =
                                if (lDuration < 86400) { // 1 day
                                    llDuration.visibility = View.GONE
                                    String.format(
                                        "%02d:%02d:%02d",
                                        (lDuration / 3600).toInt(),
                                        (lDuration / 60 % 60).toInt(),
                                        (lDuration % 60).toInt()
                                    )
                                } else {
                                    // 1 day
                                    llDuration.visibility = View.VISIBLE
                                    tvDurationDay.text = (lDuration / 86400).toString()
                                    tvDuration.textSize = 22f
                                    String.format(
                                        "%02d:%02d:%02d",
                                        (lDuration / 3600 % 24).toInt(),
                                        (lDuration / 60 % 60).toInt(),
                                        (lDuration % 60).toInt()
                                    )
                                }
                            tvDuration.text = duration
                        } else {
                            tvDuration.text = "00:00:00"
                        }

                        // Speed Avg
                        if (OpenriderUtil.isHasJSONData(resultHeaderJSON, "SPEED_AVG")) {
                            distance = resultHeaderJSON.getString("SPEED_AVG")
                            // The raw average speed string is handed to
                            // OpenriderUtil.convertKmToMile along with this context, and its
                            // returned text is shown as is.
                            tvSpeedAvg.text = OpenriderUtil.convertKmToMile(
                                this, distance
                            )
                        } else {
                            tvSpeedAvg.text = "0"
                        }

                        // Speed Max
                        if (OpenriderUtil.isHasJSONData(resultHeaderJSON, "SPEED_MAX")) {
                            distance = resultHeaderJSON.getString("SPEED_MAX")
                            tvSpeedMax.text = OpenriderUtil.convertKmToMile(
                                this, distance
                            )
                        } else {
                            tvSpeedMax.text = "0"
                        }

                        // Ride Count
                        if (OpenriderUtil.isHasJSONData(resultHeaderJSON, "RIDE_CNT")) {
                            distance = resultHeaderJSON.getString("RIDE_CNT")
                            // Only a positive count fills the result text, formatted into the
                            // common_txt_result_history string; a count of 0 hides the view.
                            if (distance.toInt() > 0) {
                                val value = String.format(
                                    resources.getString(R.string.common_txt_result_history),
                                    resultHeaderJSON.getString("RIDE_CNT")
                                )
                                tvResult.text = value
                            } else {
                                tvResult.visibility = View.GONE
                            }
                        } else {
                            tvResult.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the history list and applies one reply. Page 1 or below rebuilds the adapter; a later
     * page appends to the shared array. When the reply's "result" is false, the array is left as
     * it was.
     */
    private fun setHistoryData(resultJSON: JSONObject) {
        dlvHistoryList.visibility = View.VISIBLE
        dlvFriendList.visibility = View.GONE
        lLayoutHeaderNodataHistory.visibility = View.GONE
        lLayoutNodataFriend.visibility = View.GONE

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            // When the reply has no "list", the array is cleared and an adapter is still set. The
            // header lives inside the list, so the list needs an adapter for the header and its
            // no-data block to show.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        setListViewHistory(resultJSONArray, dlvHistoryList)
                    } else {
                        val resultHistory = JSONArray(resultJSON.getString("list"))
                        if (resultHistory.length() > 0) {
                            for (i in 0 until resultHistory.length()) {
                                resultJSONArray.put(resultHistory.getJSONObject(i))
                            }
                            // The history list has a header, so its adapter is the platform's
                            // HeaderViewListAdapter wrapping the AlphaInAnimationAdapter. The
                            // wrapped adapter is unwrapped here before being notified.
                            val wrapperAdapter = dlvHistoryList.adapter as HeaderViewListAdapter
                            val adapter = wrapperAdapter.wrappedAdapter as AnimationAdapter
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    resultJSONArray = JSONArray()
                    setListViewHistory(resultJSONArray, dlvHistoryList)
                }
            }

            // An empty array shows the no-data block inside the header; the message depends on
            // whether strProfilePublicYn is "N".
            if (resultJSONArray.length() < 1) {
                lLayoutHeaderNodataHistory.visibility = View.VISIBLE
                val nodata: String = if (strProfilePublicYn == "N") {
                    "공개된 주행기록이 없어요."
                } else {
                    "주행기록이 없어요."
                }
                tvHeaderNodataHistory.text = nodata
            } else {
                lLayoutHeaderNodataHistory.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the friend list and applies one reply, paging like setHistoryData. An empty first page
     * sets no adapter at all; the separate no-data layout replaces the list.
     */
    private fun setFollowData(resultJSON: JSONObject) {
        dlvHistoryList.visibility = View.GONE
        dlvFriendList.visibility = View.VISIBLE
        lLayoutHeaderNodataHistory.visibility = View.GONE
        lLayoutNodataFriend.visibility = View.GONE

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray.length() > 0) {
                            setListViewFriend(resultJSONArray, dlvFriendList)
                        }
                    } else {
                        val resultHistory = JSONArray(resultJSON.getString("list"))
                        if (resultHistory.length() > 0) {
                            for (i in 0 until resultHistory.length()) {
                                resultJSONArray.put(resultHistory.getJSONObject(i))
                            }
                            // The friend list has no header, so its adapter is the
                            // AlphaInAnimationAdapter itself and is cast directly.
                            val adapter = dlvFriendList.adapter as AnimationAdapter
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // With no rows the list is hidden and the no-data text is built around strName. If the
            // nickname was never set, strName is null and prints as "null".
            if (resultJSONArray.length() < 1) {
                dlvFriendList.visibility = View.GONE
                lLayoutNodataFriend.visibility = View.VISIBLE
                val nodata: String = if (strProfilePublicYn == "N") {
                    ("공개된 친구 리스트가 없어요.\n'" + strName
                            + "'과 친구가 되어보세요.")
                } else {
                    ("'" + strName + "'과 친구가 되어보세요.")
                }
                tvNodataFriend.text = nodata
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the history adapter in an alpha fade-in animation bound to the list, then installs the
     * wrapper. The adapter receives the shared array, which later pages append to.
     */
    private fun setListViewHistory(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val mAdapter = HistoryListAdapter(this, resultJSONArray)
            val alphaInAnimationAdapter = AlphaInAnimationAdapter(mAdapter)
            alphaInAnimationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaInAnimationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same wrapping as setListViewHistory, applied to the friend rows.
     */
    private fun setListViewFriend(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val mAdapter = FriendListAdapter(this, resultJSONArray)
            val alphaInAnimationAdapter = AlphaInAnimationAdapter(mAdapter)
            alphaInAnimationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaInAnimationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts or updates the room and its members in one Realm transaction. If anything throws
     * after beginTransaction, the transaction is cancelled instead of committed.
     */
    private fun insertChatRoomListData(resultJSON: JSONObject) {
        try {
            realm.beginTransaction()
            val roomInfo = resultJSON.getJSONObject("info")
            if (OpenriderUtil.isHasJSONData(roomInfo, "ROOM_SEQ")) {
                val lRoomSeq: Long = roomInfo.getLong("ROOM_SEQ")
                // Collects the room's members as they are updated or created, then assigns the
                // list to the room in full.
                val member = RealmList<ChatMember>()
                if (OpenriderUtil.isHasJSONData(roomInfo, "PARTICIPANT")) {
                    val participants = roomInfo.getJSONArray("PARTICIPANT")
                    var i = 0
                    val len = participants.length()
                    while (i < len) {
                        val participant = participants.getJSONObject(i)
                        if (OpenriderUtil.isHasJSONData(participant, "MEMBER_SEQ")) {
                            val lMemberSeq = participant.getLong("MEMBER_SEQ")
                            // Members are matched by idMember, the server's MEMBER_SEQ. A match is
                            // updated field by field, only for keys present, so absent keys keep
                            // their stored values.
                            val cm =
                                realm.where(ChatMember::class.java).equalTo("idMember", lMemberSeq)
                                    .findFirst()
                            if (null != cm) {
                                if (OpenriderUtil.isHasJSONData(participant, "NICK_NAME")) {
                                    cm.nickName = participant.getString("NICK_NAME")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "PROFILE_URL")) {
                                    cm.profileUrl = participant.getString("PROFILE_URL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "LEVEL")) {
                                    cm.level = participant.getLong("LEVEL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "EMAIL")) {
                                    cm.email = participant.getString("EMAIL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "SPONSOR")) {
                                    cm.sponsor = participant.getString("SPONSOR")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "MANIA")) {
                                    cm.mania = participant.getString("MANIA")
                                }
                                member.add(realm.copyToRealm(cm))
                            } else {
                                // A new local primary key is one past the current maximum "id", or
                                // 0 when the table is empty. Example: largest id 4 → new member id
                                // 5.
                                val maxId = realm.where(ChatMember::class.java).max("id")
                                val primaryKeyValue = maxId?.toLong()?.plus(1) ?: 0L
                                val user = realm.createObject(
                                    ChatMember::class.java,
                                    primaryKeyValue
                                )
                                user.idMember = lMemberSeq
                                if (OpenriderUtil.isHasJSONData(participant, "NICK_NAME")) {
                                    user.nickName = participant.getString("NICK_NAME")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "PROFILE_URL")) {
                                    user.profileUrl = participant.getString("PROFILE_URL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "LEVEL")) {
                                    user.level = participant.getLong("LEVEL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "EMAIL")) {
                                    user.email = participant.getString("EMAIL")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "SPONSOR")) {
                                    user.sponsor = participant.getString("SPONSOR")
                                }
                                if (OpenriderUtil.isHasJSONData(participant, "MANIA")) {
                                    user.mania = participant.getString("MANIA")
                                }
                                member.add(realm.copyToRealm(user))
                            }
                        }
                        i++
                    }
                }

                // The room is matched by idRoom (ROOM_SEQ); an existing room only gets its
                // last-message fields, name and members refreshed.
                val chatRoom =
                    realm.where(ChatRoom::class.java).equalTo("idRoom", lRoomSeq).findFirst()
                if (null != chatRoom) {
                    if (OpenriderUtil.isHasJSONData(roomInfo, "MESSAGE_SEQ")) {
                        chatRoom.idServerLastMessage = roomInfo.getLong("MESSAGE_SEQ")
                    }
                    if (OpenriderUtil.isHasJSONData(roomInfo, "INS_DT")) {
                        chatRoom.lastMessageDateInsert = roomInfo.getString("INS_DT")
                    }
                    if (OpenriderUtil.isHasJSONData(roomInfo, "CONTENT")) {
                        chatRoom.lastMessageContent = roomInfo.getString("CONTENT")
                    }
                    // The room is named after the nickname currently shown in tvNickName, so it
                    // depends on setProfileData having run.
                    chatRoom.name = tvNickName.text.toString()
                    chatRoom.chatMembers = member
                } else {
                    val maxId = realm.where(ChatRoom::class.java).max("id")
                    val primaryKeyValue = maxId?.toLong()?.plus(1) ?: 0L
                    val room =
                        realm.createObject(ChatRoom::class.java, primaryKeyValue)
                    room.idRoom = lRoomSeq
                    if (OpenriderUtil.isHasJSONData(roomInfo, "MEMBER_SEQ")) {
                        room.idMember = roomInfo.getLong("MEMBER_SEQ")
                    }
                    if (OpenriderUtil.isHasJSONData(roomInfo, "MESSAGE_SEQ")) {
                        room.idServerLastMessage = roomInfo.getLong("MESSAGE_SEQ")
                    }
                    // The creation time is recorded as a UTC timestamp string in the pattern
                    // yyyy-MM-ddTHH:mm:ss.SSSZ, with the Z written as a literal.
                    val sdf =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    sdf.timeZone = TimeZone.getTimeZone("GMT")
                    val currentTimeString = sdf.format(Date())
                    room.dateInsert = currentTimeString
                    if (OpenriderUtil.isHasJSONData(roomInfo, "INS_DT")) {
                        room.lastMessageDateInsert = roomInfo.getString("INS_DT")
                    }
                    if (OpenriderUtil.isHasJSONData(roomInfo, "CONTENT")) {
                        room.lastMessageContent = roomInfo.getString("CONTENT")
                    }
                    room.name = tvNickName.text.toString()
                    room.chatMembers = member
                }
            }
            realm.commitTransaction()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            // Cancel is attempted only while the instance is open and still in the transaction,
            // because cancelTransaction throws otherwise.
            if (!realm.isClosed && realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }
    }


    /**
     * Row adapter for the history list. It reads JSON rows from BaseJsonAdapter and fills each
     * recycled row through a ViewHolder kept in the view's tag.
     */
    inner class HistoryListAdapter(
        context: Context,
        items: JSONArray
    ) : BaseJsonAdapter(
        context, items
    ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            var holder: ViewHolder? = null
            // A new row view is inflated only when none is offered for recycling; otherwise the
            // holder stored in the tag is reused.
            if (null == convertView) {
                convertView =
                    inflater.inflate(
                        R.layout.list_item_profile_following_history_new,
                        parent,
                        false
                    )
                holder = ViewHolder()
                holder.tvName =
                    convertView.findViewById(R.id.list_item_profile_following_history_tv_name)
                holder.tvAddress =
                    convertView.findViewById(R.id.list_item_profile_following_history_tv_address)
                holder.tvDistance =
                    convertView.findViewById(R.id.list_item_profile_following_history_tv_distance)
                holder.tvDuration =
                    convertView.findViewById(R.id.list_item_profile_following_history_tv_duration)
                holder.tvCal =
                    convertView.findViewById(R.id.list_item_profile_following_history_tv_cal)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            try {
                val info = getItem(position)

                // Every field is written on each bind, with "" when the key is missing, so text
                // from a recycled row never carries over.
                if (OpenriderUtil.isHasJSONData(info, "TITLE")) {
                    holder.tvName.setText(info.getString("TITLE"))
                } else {
                    holder.tvName.setText("")
                }
                if (OpenriderUtil.isHasJSONData(info, "LOCATION_ADDRESS")) {
                    holder.tvAddress.setText(info.getString("LOCATION_ADDRESS"))
                } else {
                    holder.tvAddress.setText("")
                }
                if (OpenriderUtil.isHasJSONData(info, "DISTANCE")) {
                    // The raw DISTANCE string goes to OpenriderUtil.convertMeterToMileWithUnit
                    // along with this activity, and the text it returns is shown.
                    holder.tvDistance.setText(
                        OpenriderUtil.convertMeterToMileWithUnit(
                            this@ProfileDetailFriendActivity, info.getString("DISTANCE")
                        )
                    )
                } else {
                    holder.tvDistance.setText("")
                }
                if (OpenriderUtil.isHasJSONData(info, "DURATION_RIDE")) {
                    holder.tvDuration.setText(
                        OpenriderUtil.convertSecondToTimeWithStringFormat(
                            info.getString("DURATION_RIDE")
                        )
                    )
                } else {
                    holder.tvDuration.setText("")
                }
                if (OpenriderUtil.isHasJSONData(info, "CALORIES")) {
                    // CALORIES is passed through replaceCommaToDot, parsed as a double and
                    // truncated. Example: "123,7" becomes 123.7, shown as "123" followed by the
                    // kcal unit.
                    val calorie = OpenriderUtil.replaceCommaToDot(
                        info.getString("CALORIES")
                    ).toDouble()
                    holder.tvCal.text =
                        ("${calorie.toInt()}${getString(R.string.unit_kcal)}")
                } else {
                    holder.tvCal.setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return convertView
        }

        private inner class ViewHolder {
            lateinit var tvName: TextView
            lateinit var tvAddress: TextView
            lateinit var tvDistance: TextView
            lateinit var tvDuration: TextView
            lateinit var tvCal: TextView
        }
    }

    /**
     * Row adapter for the friend list, built the same way as HistoryListAdapter, with the nickname
     * decrypted per row.
     */
    inner class FriendListAdapter(
        context: Context,
        items: JSONArray
    ) : BaseJsonAdapter(
        context, items
    ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            var holder: ViewHolder? = null
            if (null == convertView) {
                convertView =
                    inflater.inflate(
                        R.layout.list_item_friend,
                        parent,
                        false
                    )
                holder = ViewHolder()
                holder.ivProfile =
                    convertView.findViewById(R.id.list_item_friend_iv_profile)
                holder.tvNickName =
                    convertView.findViewById(R.id.list_item_friend_tv_nick_name)
                holder.tvLevel = convertView.findViewById(R.id.list_item_friend_tv_level)
                holder.tvEmail = convertView.findViewById(R.id.list_item_friend_tv_email)
                holder.ivFollowStatus =
                    convertView.findViewById(R.id.list_item_friend_iv_follow_status)
                holder.ibFollowChat =
                    convertView.findViewById(R.id.list_item_friend_ib_follow_chat)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            try {
                val friend = getItem(position)

                // Profile
                if (OpenriderUtil.isHasJSONData(friend, "PROFILE_URL")) {
                    // Unlike the text fields, the image is not cleared when PROFILE_URL is
                    // missing, so a recycled row can keep its previous picture.
                    GlideUtil.displayImage(
                        context,
                        OpenriderConstants.AppUrl.domain() + friend.getString("PROFILE_URL"),
                        holder.ivProfile,
                        1
                    )
                }
                if (OpenriderUtil.isHasJSONData(friend, "NICK_NAME")) {
                    holder.tvNickName.setText(
                        AesssUtil.decrypt(
                            friend.getString("NICK_NAME")
                        )
                    )
                } else {
                    holder.tvNickName.setText("")
                }
                if (OpenriderUtil.isHasJSONData(friend, "LEVEL")) {
                    holder.tvLevel.setText(friend.getString("LEVEL"))
                } else {
                    holder.tvLevel.setText("")
                }
                if (OpenriderUtil.isHasJSONData(friend, "EMAIL")) {
                    holder.tvEmail.setText(friend.getString("EMAIL"))
                } else {
                    holder.tvEmail.setText("")
                }

                // Button
                holder.ibFollowChat.visibility = View.INVISIBLE
                // The follow-status icon and chat button are hidden in every row; this list offers
                // no per-row actions, and a tap on a row opens that member's profile.
                holder.ivFollowStatus.visibility = View.INVISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return convertView
        }

        private inner class ViewHolder {
            lateinit var ivProfile: ImageView
            lateinit var tvNickName: TextView
            lateinit var tvLevel: TextView
            lateinit var tvEmail: TextView
            lateinit var ivFollowStatus: ImageView
            lateinit var ibFollowChat: ImageButton
        }
    }

    // BackGround async Executor -------------------------------------------------------------------------------------------
    fun JobSelectProfileDetailFriend(): Job {
        // Loads the profile with a progress dialog. The request runs on Dispatchers.Default and
        // the views are updated back on the main dispatcher. A reply without a true "result"
        // leaves the screen as it is and does not load history.
        return CoroutineScope(Dispatchers.Main).launch {
            val progress = DialogProgress(this@ProfileDetailFriendActivity)
            progress.show()

            val profileService = ProfileService(this@ProfileDetailFriendActivity)
            val obj = JSONObject()

            var resultJSON = JSONObject()
            // The Ref starts with the empty JSONObject and is passed to the request job; whatever
            // it holds after execute() returns becomes the result. If nothing is stored, the empty
            // object fails the "result" check below.
            withContext(Dispatchers.Default) {
                // 프로필 정보 가져오기
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; SelectProfileDetailFriendJob(obj, this@ProfileDetailFriendActivity, this, profileService).execute() }.element
            }

            try {
                run {
                    if (!OpenriderUtil.isHasJSONData(resultJSON, "result") || !resultJSON.getBoolean(
                            "result"
                        )
                    ) return@run

                    setProfileData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The dialog is dismissed last, after setProfileData has only started (not
                // awaited) the history job, which shows its own dialog.
                if (progress.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun JobSelectFollowHistoryList(): Job {
        // Fetches one history page. Creating the dialog is guarded separately so a failure there
        // does not stop the request.
        return CoroutineScope(Dispatchers.Main).launch {
            var progress: DialogProgress? = null
            try {
                progress = DialogProgress(this@ProfileDetailFriendActivity)
                progress.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val obj = JSONObject()

            var resultJSON = JSONObject()
            // The page number is read when this block runs, so a counter advanced by the scroll
            // listener before this point is the one sent.
            withContext(Dispatchers.Default) {
                // 주행기록 목록 가져오기
                obj.put("page", nCurrentPage)
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; SelectFollowHistoryListJob(this@ProfileDetailFriendActivity, obj, this).execute() }.element
            }

            try {
                // Cleared before the page is applied, so the next idle scroll cannot request
                // another page until onScroll reports the end again.
                isLastitemVisible = false
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setHistoryData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (true == progress!!.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun JobSelectFriendList(): Job {
        // Fetches one friend-list page in the same way as JobSelectFollowHistoryList and applies
        // it with setFollowData.
        return CoroutineScope(Dispatchers.Main).launch {
            var progress: DialogProgress? = null
            try {
                progress = DialogProgress(this@ProfileDetailFriendActivity)
                progress.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val obj = JSONObject()

            var resultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                // 친구 목록 가져오기
                obj.put("page", nCurrentPage)
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; SelectFriendListJob(this@ProfileDetailFriendActivity, obj, this).execute() }.element
            }

            try {
                isLastitemVisible = false
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setFollowData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (true == progress!!.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun JobFriendFollowing(strTargetSeq: String?): Job {
        // Sends the follow request for the target and redraws the controls from the FOLLOW_STATUS
        // in the reply. A failed reply only shows its "message" as a toast, when one is present.
        return CoroutineScope(Dispatchers.Main).launch {
            val progress = DialogProgress(this@ProfileDetailFriendActivity)
            progress.show()

            val friendService = FriendServiceV3(this@ProfileDetailFriendActivity)
            val obj = JSONObject()

            var resultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                // 친구 신청
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; FriendFollowingJob(obj, this@ProfileDetailFriendActivity, strTargetSeq!!, this, friendService).execute() }.element
            }

            try {
                if (progress.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (!OpenriderUtil.isHasJSONData(resultJSON, "result") || !resultJSON.getBoolean(
                        "result"
                    )
                ) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                        val customToast = CustomToast(this@ProfileDetailFriendActivity)
                        customToast.showToast(resultJSON.getString("message"), Toast.LENGTH_SHORT)
                    }
                    return@launch
                }

                // The new status is written into profileJSON and redrawn only for another member's
                // profile; on one's own profile the controls are kept hidden.
                if (null == strSeq || strSeq != PreferenceUtilProfile(this@ProfileDetailFriendActivity).seq) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "FOLLOW_STATUS")) {
                        // Layout Follow
                        profileJSON!!.put(
                            "FOLLOW_STATUS",
                            resultJSON.getString("FOLLOW_STATUS")
                        )
                        setLayoutFollow()
                    }
                } else {
                    lLayoutFollowBtArea.visibility = View.GONE
                    ivFollowing.visibility = View.GONE
                    ivFollowingCancel.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun JobFriendFollower(strTargetSeq: String?, strApproveType: String): Job {
        // Answers a pending request with the approve type "N" or "Y", then handles the reply
        // exactly like JobFriendFollowing: toast on failure, redraw from FOLLOW_STATUS on success.
        return CoroutineScope(Dispatchers.Main).launch {
            val progress = DialogProgress(this@ProfileDetailFriendActivity)
            progress.show()

            val friendService = FriendServiceV3(this@ProfileDetailFriendActivity)
            val obj = JSONObject()

            var resultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                // 친구 수락, 거절
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; FriendFollowerJob(obj, this@ProfileDetailFriendActivity, strTargetSeq!!, strApproveType, this, friendService).execute() }.element
            }

            try {
                if (progress.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (!OpenriderUtil.isHasJSONData(resultJSON, "result") || !resultJSON.getBoolean(
                        "result"
                    )
                ) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                        val customToast = CustomToast(this@ProfileDetailFriendActivity)
                        customToast.showToast(resultJSON.getString("message"), Toast.LENGTH_SHORT)
                    }
                    return@launch
                }

                if (null == strSeq || strSeq != PreferenceUtilProfile(this@ProfileDetailFriendActivity).seq) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "FOLLOW_STATUS")) {
                        // Layout Follow
                        profileJSON!!.put(
                            "FOLLOW_STATUS",
                            resultJSON.getString("FOLLOW_STATUS")
                        )
                        setLayoutFollow()
                    }
                } else {
                    lLayoutFollowBtArea.visibility = View.GONE
                    ivFollowing.visibility = View.GONE
                    ivFollowingCancel.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun JobCreateChatRoom(context: ProfileDetailFriendActivity, strTargetSeq: String?): Job {
        // Asks the server for a chat room with the target. This job shows no progress dialog, and
        // a reply without a true "result" is ignored silently.
        return CoroutineScope(Dispatchers.Main).launch {
            var resultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; CreateChatRoomJob(context, strTargetSeq, this@ProfileDetailFriendActivity, this).execute() }.element
            }

            try {
                if (!OpenriderUtil.isHasJSONData(resultJSON, "result") || !resultJSON.getBoolean(
                        "result"
                    )
                ) return@launch

                // A successful reply without "info" means no room is available, so an OK-only
                // dialog is shown and nothing is stored or opened.
                if (!resultJSON.has("info")) {
                    val ad = AlertDialog.Builder(this@ProfileDetailFriendActivity)
                    ad.setMessage(R.string.friend_chat_follow) // 친구인 경우에만 채팅 가능
                    ad.setPositiveButton(
                        R.string.common_btn_ok
                    ) { dialog: DialogInterface?, which: Int -> }
                    ad.show()
                    return@launch
                }

                run {
                    // The room is written to Realm only when it is not stored yet, so
                    // insertChatRoomListData here always takes its new-room path.
                    val roomResult = realm.where(ChatRoom::class.java)
                        .equalTo("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ"))
                        .findFirst()
                    if (roomResult == null) {
                        insertChatRoomListData(resultJSON)
                    }
                }
                val intent = Intent(context, ChatRoomMessageActivity::class.java)
                intent.putExtra("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ"))
                startActivity(intent)

                // The room screen is started, then this profile returns OK and closes. Any parent
                // profile that opened it with request code 13 closes in turn via onActivityResult.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
