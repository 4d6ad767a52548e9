/*
 * Shows a rider's profile and lets the user follow that rider, answer a follow, open a chat, and
 * browse the rider's riding history or friend list in two tabs. onCreate reads the target seq from
 * the intent, binds the views and listeners, then launches the profile coroutine. setProfileData
 * fills the header, picks the follow buttons through setLayoutFollow and starts the history
 * request. Both tabs share one paging state (nCurrentPage, strLastPageYn, resultJSONArray and
 * isLastitemVisible), and a tab switch resets it before the new list is requested. setHistoryData
 * and setFollowData take one page of results: they build an animated adapter on page one and
 * append rows on later pages, while insertChatRoomListData stores a chat room and its members in
 * Realm inside one transaction.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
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
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapFollowingHistoryActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Hosts the whole screen. The two row adapters are inner classes, so their getView can use this
 * activity's getString and PreferenceUtilProfile.
 */
class ProfileDetailFriendNewActivity : BaseAppCompatActivity() {
    private lateinit var ibBack: ImageButton
    private lateinit var ivProfileBackground: ImageView
    private lateinit var ivProfile: ImageView
    private lateinit var ivCountry: ImageView
    /**
     * Besides showing the name, its current text becomes the ChatRoom name in
     * insertChatRoomListData. The profile must therefore be on screen before a room is stored.
     */
    lateinit var tvNickName: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvEmail: TextView
    /**
     * The follow-control containers start hidden in setLayoutActivity. setLayoutFollow then
     * chooses which of them to show for the profile's FOLLOW_STATUS.
     */
    lateinit var lLayoutFollowing: LinearLayout
    lateinit var lLayoutFollowingCancel: LinearLayout
    lateinit var lLayoutFollowBtArea: LinearLayout
    private lateinit var lLayoutFollowCcN: LinearLayout
    private lateinit var lLayoutFollowCancel: LinearLayout
    private lateinit var lLayoutFollowCcY: LinearLayout
    private lateinit var lLayoutChat: LinearLayout
    private lateinit var rLayoutHistory: RelativeLayout
    private lateinit var tvHistory: TextView
    private lateinit var vHistoryLine: View
    private lateinit var rLayoutFriend: RelativeLayout
    private lateinit var tvFriend: TextView
    private lateinit var vFriendLine: View
    private lateinit var dlvHistoryList: DynamicListView
    private lateinit var vHistoryInfoHeader: View
    private lateinit var dlvFriendList: DynamicListView
    private lateinit var lLayoutNodata: LinearLayout
    /**
     * Selected tab: 0 is history and 1 is friends. The tab listeners compare against it, so
     * tapping the tab that is already active does not reload anything.
     */
    private var nIndexTab = 0
    /**
     * Seq of the profile being shown, read from the seq extra. It is null when the extra is
     * missing, and then every button listener does nothing.
     */
    internal var strSeq: String? = null
    private var strProfilePublicYn: String? = null
    private var strFollowStatus: String? = null
    /**
     * Set from each page response's lastPageYn. Paging on scroll only goes ahead while it is N.
     * Starting at Y blocks paging until a response or a tab switch sets it to N.
     */
    private var strLastPageYn = "Y"
    /**
     * Holds the accumulated rows of whichever tab is active. A page-one response replaces it and
     * later pages append to it.
     */
    private var resultJSONArray = JSONArray()
    /**
     * Last profile response. setLayoutFollow reads FOLLOW_STATUS from it and needs it to be
     * non-null.
     */
    internal var profileJSON: JSONObject? = null
    /**
     * Opened when the activity is constructed and closed in onDestroy. insertChatRoomListData
     * writes through it, so it must not be used after onDestroy.
     */
    val realm: Realm = Realm.getDefaultInstance()
    /**
     * One-based page number of the active tab. setHistoryData and setFollowData treat any value of
     * 1 or less as a fresh load.
     */
    internal var nCurrentPage: Int = 1
    /**
     * Both lists' onScroll callbacks update this one shared flag. It is read when scrolling stops
     * to decide whether to request the next page.
     */
    internal var isLastitemVisible: Boolean = false

    /**
     * The order of steps matters. strSeq is read before the listeners that use it are attached,
     * and setLayoutActivity binds every lateinit view before the profile job starts. Touching an
     * unbound lateinit view throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail_friend_new)

        val intent = intent
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()

        // Launches the profile request. The history list is not requested here; setProfileData
        // starts it.
        JobSelectProfileDetailFriend().start()
    }

    /**
     * Closes the Realm instance opened at construction before the activity is torn down.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * Both request codes come from this screen: 63 from a history row and 13 from a friend row. An
     * OK result is passed up with the same data and this screen closes, so a chain of nested
     * profiles unwinds one level per OK. Other codes and non-OK results leave the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (63 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                this@ProfileDetailFriendNewActivity.finish()
            }
        } else if (13 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                this@ProfileDetailFriendNewActivity.finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides the action bar; the layout provides its own back button, ibBack.
     */
    fun setLayoutActionbar() {
        supportActionBar?.hide()
    }

    /**
     * Binds every view, attaches the click, tab and scroll listeners, adds the history header and
     * applies the initial tab. It must run before any code that reads the lateinit view fields.
     */
    fun setLayoutActivity() {
        ibBack = findViewById(R.id.profile_detail_friend_ib_back)
        ibBack.setOnClickListener { this@ProfileDetailFriendNewActivity.finish() }

        ivProfileBackground = findViewById(R.id.profile_detail_friend_iv_profile_background)
        ivProfile = findViewById(R.id.profile_detail_friend_iv_profile)
        ivCountry = findViewById(R.id.profile_detail_friend_iv_country)
        tvNickName = findViewById(R.id.profile_detail_friend_tv_nick_name)
        tvLevel = findViewById(R.id.profile_detail_friend_tv_level)
        tvEmail = findViewById(R.id.profile_detail_friend_tv_email)

        lLayoutFollowing = findViewById(R.id.profile_detail_friend_llayout_following)
        // The following button and both cancel buttons all call JobFriendFollowing with the same
        // seq; setLayoutFollow decides which one is visible. Exceptions are only logged.
        lLayoutFollowing.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobFriendFollowing(strSeq).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lLayoutFollowingCancel = findViewById(R.id.profile_detail_friend_llayout_following_cancel)
        lLayoutFollowingCancel.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobFriendFollowing(strSeq).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lLayoutFollowBtArea = findViewById(R.id.profile_detail_friend_llayout_bt_area)
        lLayoutFollowCcN = findViewById(R.id.profile_detail_friend_llayout_follow_cc_n)
        // Both follower answer buttons call JobFriendFollower with the seq and an approve type: N
        // here, Y for lLayoutFollowCcY.
        lLayoutFollowCcN.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobFriendFollower(strSeq, "N").start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lLayoutFollowCancel = findViewById(R.id.profile_detail_friend_llayout_follow_cancel)
        lLayoutFollowCancel.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobFriendFollowing(strSeq).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lLayoutFollowCcY = findViewById(R.id.profile_detail_friend_llayout_follow_cc_y)
        lLayoutFollowCcY.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobFriendFollower(strSeq, "Y").start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        lLayoutChat = findViewById(R.id.profile_detail_friend_llayout_follow_chat)
        // Passes this activity into JobCreateChatRoom together with the target seq.
        lLayoutChat.setOnClickListener {
            try {
                if (strSeq != null) {
                    JobCreateChatRoom(this@ProfileDetailFriendNewActivity, strSeq).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rLayoutHistory = findViewById(R.id.profile_detail_friend_rlayout_tab_history)
        // Switching to history resets paging to page 1, last-page flag N and an empty array. The
        // next response then replaces the list instead of being appended to the friend rows.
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

        tvHistory = findViewById(R.id.profile_detail_friend_tv_history)
        vHistoryLine = findViewById(R.id.profile_detail_friend_v_history_line)

        rLayoutFriend = findViewById(R.id.profile_detail_friend_rlayout_tab_friend)
        // Mirrors the history tab listener for the friend tab. Resetting resultJSONArray keeps
        // history rows out of the friend list.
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
        tvFriend = findViewById(R.id.profile_detail_friend_tv_friend)
        vFriendLine = findViewById(R.id.profile_detail_friend_v_friend_line)

        dlvHistoryList = findViewById(R.id.profile_detail_friend_dlv_history)
        dlvHistoryList.overScrollMode = View.OVER_SCROLL_NEVER
        // Opens the map detail only for rows that carry RECORD_TM, passing the target seq and
        // RIDING_MODE when it is present. Request code 63 routes the result back to
        // onActivityResult. Rows without RECORD_TM do nothing.
        dlvHistoryList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
                try {
                    val resultJSON = parent.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(resultJSON, "RECORD_TM")) {
                        val intent = Intent(applicationContext, HistoryDetailMapFollowingHistoryActivity::class.java)
                        intent.putExtra("recordTm", resultJSON.getString("RECORD_TM"))
                        intent.putExtra("targetSeq", strSeq)
                        if (resultJSON.has("RIDING_MODE")) {
                            intent.putExtra("ridingMode", resultJSON.getString("RIDING_MODE"))
                        }
                        startActivityForResult(intent, 63)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dlvHistoryList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Requests the next page only when scrolling settles with the last row on screen
                // and the previous response set lastPageYn to N. Example: page 2 is loaded with
                // lastPageYn N and the user stops at the bottom, so nCurrentPage becomes 3 and a
                // request starts.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible) {
                    if (strLastPageYn == "N") {
                        nCurrentPage += 1
                        JobSelectFollowHistoryList().start()
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True when the last row is on screen. Example: first visible 10 with 5 visible
                // and 15 in total gives 15 >= 15, so true; with 20 in total it is false. An empty
                // list never counts as being at the end.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }
        })

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The header holding the ride totals is inflated against the list with attachToRoot false
        // and then added as a list header, so it scrolls with the rows. setHistoryHeaderData fills
        // it.
        vHistoryInfoHeader = inflater.inflate(R.layout.list_item_profile_following_history_header, dlvHistoryList,false)
        dlvHistoryList.addHeaderView(vHistoryInfoHeader)

        dlvFriendList = findViewById(R.id.profile_detail_friend_dlv_friend)
        dlvFriendList.overScrollMode = View.OVER_SCROLL_NEVER
        // Opens the tapped friend's profile in a new instance of this activity with request code
        // 13. onActivityResult finishes this instance too when that one returns OK.
        dlvFriendList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
                try {
                    val resultJSON = parent.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(resultJSON, "TARGET_SEQ")) {
                        val intent = Intent(applicationContext, ProfileDetailFriendNewActivity::class.java)
                        intent.putExtra("seq", resultJSON.getString("TARGET_SEQ"))
                        this@ProfileDetailFriendNewActivity.startActivityForResult(intent,13)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dlvFriendList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Uses the same paging rule as the history list, but also checks nIndexTab. A
                // settled scroll therefore only fetches friends while the friend tab is active.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible) {
                    if (strLastPageYn == "N") {
                        nCurrentPage += 1
                        if (nIndexTab == 1) {
                            JobSelectFriendList().start()
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Same end-of-list test as the history list, writing the same shared flag.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }
        })
        lLayoutNodata = findViewById(R.id.profile_detail_friend_llayout_nodata)

        // Starts on tab 0 (history) and hides the follow controls until the profile's
        // FOLLOW_STATUS is known.
        setLayoutTab(nIndexTab)
        lLayoutFollowBtArea.visibility = View.GONE
        lLayoutFollowing.visibility = View.GONE
        lLayoutFollowingCancel.visibility = View.GONE
    }

    /**
     * A missing seq extra gives null rather than an exception; the catch only logs.
     */
    private fun getIntentData(intent: Intent) {
        try {
            strSeq = intent.getStringExtra("seq")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Treats position 0 as the history tab and any other value as the friend tab. The selected
     * state, underline visibility and bold title always change together.
     */
    private fun setLayoutTab(nPosition: Int) {
        if (nPosition == 0) {
            rLayoutHistory.isSelected = true
            rLayoutFriend.isSelected = false
            vHistoryLine.visibility = View.VISIBLE
            vFriendLine.visibility = View.GONE
            tvHistory.setTypeface(null, Typeface.BOLD)
            tvFriend.setTypeface(null, Typeface.NORMAL)
        } else {
            rLayoutHistory.isSelected = false
            rLayoutFriend.isSelected = true
            vHistoryLine.visibility = View.GONE
            vFriendLine.visibility = View.VISIBLE
            tvHistory.setTypeface(null, Typeface.NORMAL)
            tvFriend.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Shows one follow layout for each FOLLOW_STATUS value. CC shows the button area with the
     * cancel and chat buttons; FG shows only the following-cancel button; FR shows the button area
     * with the N and Y answer buttons; N shows only the follow button. Any other value changes
     * nothing. profileJSON must contain FOLLOW_STATUS, because getString throws otherwise, and
     * setProfileData checks this before calling.
     */
    internal fun setLayoutFollow() {
        strFollowStatus = profileJSON!!.getString("FOLLOW_STATUS")
        if (strFollowStatus != null) {
            when (strFollowStatus) {
                "CC" -> {
                    lLayoutFollowing.visibility = View.GONE
                    lLayoutFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.VISIBLE
                    lLayoutFollowCcN.visibility = View.GONE
                    lLayoutFollowCancel.visibility = View.VISIBLE
                    lLayoutFollowCcY.visibility = View.GONE
                    lLayoutChat.visibility = View.VISIBLE
                }
                "FG" -> {
                    lLayoutFollowing.visibility = View.GONE
                    lLayoutFollowingCancel.visibility = View.VISIBLE
                    lLayoutFollowBtArea.visibility = View.GONE
                    lLayoutFollowCcN.visibility = View.GONE
                    lLayoutFollowCancel.visibility = View.GONE
                    lLayoutFollowCcY.visibility = View.GONE
                    lLayoutChat.visibility = View.GONE
                }
                "FR" -> {
                    lLayoutFollowing.visibility = View.GONE
                    lLayoutFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.VISIBLE
                    lLayoutFollowCcN.visibility = View.VISIBLE
                    lLayoutFollowCancel.visibility = View.GONE
                    lLayoutFollowCcY.visibility = View.VISIBLE
                    lLayoutChat.visibility = View.GONE
                }
                "N" -> {
                    lLayoutFollowing.visibility = View.VISIBLE
                    lLayoutFollowingCancel.visibility = View.GONE
                    lLayoutFollowBtArea.visibility = View.GONE
                    lLayoutFollowCcN.visibility = View.GONE
                    lLayoutFollowCancel.visibility = View.GONE
                    lLayoutFollowCcY.visibility = View.GONE
                    lLayoutChat.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stores the response as profileJSON and fills the header views. A field is read only if
     * isHasJSONData finds it, so a missing field leaves its view unchanged. Any parse error is
     * logged, and the history request at the end still starts.
     */
    internal fun setProfileData(resultJSON: JSONObject) {
        try {
            this.profileJSON = resultJSON
            strProfilePublicYn = if (OpenriderUtil.isHasJSONData(resultJSON, "profilePublicYn"))
                resultJSON.getString("profilePublicYn")
            else
                null

            if (OpenriderUtil.isHasJSONData(resultJSON, "profile")) {
                // The same profile path, prefixed with the app domain, is loaded into both the
                // background and the avatar; only the last argument differs per view.
                GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + resultJSON.getString("profile"), ivProfileBackground, 19)
                GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + resultJSON.getString("profile"), ivProfile, 2)
            }

            // Falls back to 00 when country is absent, so a flag path is always built. A country
            // value of KR, for example, loads flags_iso/KR.png from the app assets.
            var strCountry = "00"
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "country")) {
                    strCountry = resultJSON.getString("country")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GlideUtil.displayImage(this, "file:///android_asset/flags_iso/$strCountry.png", ivCountry, 15)

            if (OpenriderUtil.isHasJSONData(resultJSON, "nickName")) {
                // The nickname is passed through AesssUtil.decrypt before it is displayed.
                tvNickName.text = AesssUtil.decrypt(resultJSON.getString("nickName"))
            }

            if (OpenriderUtil.isHasJSONData(resultJSON, "level")) {
                // level holds a JSON array encoded as a string. Only the first element's level is
                // shown, so a value of 7 displays as Lv. 7. An empty array leaves the text
                // unchanged.
                val levelJSONArray = JSONArray(resultJSON.getString("level"))
                if (levelJSONArray.length() > 0) {
                    val level = levelJSONArray.getJSONObject(0)

                    if (OpenriderUtil.isHasJSONData(level, "level")) {
                        val strLevel = level.getString("level")
                        tvLevel.text = "Lv. $strLevel"
                    }

                }
            }

            if (OpenriderUtil.isHasJSONData(resultJSON, "email")) {
                tvEmail.text = resultJSON.getString("email")
            }

            // If the seq matches the seq stored in PreferenceUtilProfile, every follow control
            // stays hidden. Otherwise a follow layout is chosen, but only when FOLLOW_STATUS is
            // present.
            if (strSeq != null && strSeq == PreferenceUtilProfile(this@ProfileDetailFriendNewActivity).seq) {
                lLayoutFollowBtArea.visibility = View.GONE
                lLayoutFollowing.visibility = View.GONE
                lLayoutFollowingCancel.visibility = View.GONE

            } else {
                if (OpenriderUtil.isHasJSONData(profileJSON!!, "FOLLOW_STATUS")) {
                    setLayoutFollow()
                }
            }

            setHistoryHeaderData(resultJSON)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sits outside the try, so the history tab loads even if the profile fields failed to
        // parse.
        JobSelectFollowHistoryList().start()
    }

    /**
     * Writes the unit labels and the rider's totals into the history header. Values are filled
     * only when result is true and the list is non-empty; the first list entry supplies them.
     * Otherwise the views keep the label text set here.
     */
    private fun setHistoryHeaderData(resultJSON: JSONObject) {

        try {
            var strUnitDistance = getString(R.string.unit_km)
            var strUnitSpeed = getString(R.string.unit_kph)
            if ("I" == PreferenceUtilSetting(this@ProfileDetailFriendNewActivity).unit) {
                strUnitDistance = getString(R.string.unit_mi)
                strUnitSpeed = getString(R.string.unit_mph)
            }

            val tvDistance = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_total_distance_value)
            val tvSpeedAvg = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_speed_avg_value)
            val tvSpeedMax = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_speed_max_value)

            // Each label is the metric's string resource followed by the chosen unit in
            // parentheses, for example the data_distance text followed by (mi) when the setting is
            // I.
            tvDistance.text = getString(R.string.data_distance) + "(" + strUnitDistance + ")"
            tvSpeedAvg.text = getString(R.string.data_speed_avg) + "(" + strUnitSpeed + ")"
            tvSpeedMax.text = getString(R.string.data_speed_max) + "(" + strUnitSpeed + ")"

            val tvTotalDistance = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_total_distance_value)
            val tvTotalDuration = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_total_duration_value)
            val tvTotalSpeedAvg = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_speed_avg_value)
            val tvTotalSpeedMax = vHistoryInfoHeader.findViewById<TextView>(R.id.profile_detail_friend_header_tv_speed_max_value)
            val tvTotalRideCnt = vHistoryInfoHeader.findViewById<TextView>(R.id.list_item_profile_following_history_header_tv_result)

            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    val infoJSONArray = JSONArray(resultJSON.getString("list"))
                    // Each missing total gets a zero placeholder: 0.00 for distance, 00:00:00 for
                    // duration, 0 for both speeds and 0 for the ride count.
                    if (infoJSONArray.length() > 0) {
                        val information = infoJSONArray.getJSONObject(0)
                        if (OpenriderUtil.isHasJSONData(information, "DISTANCE")) {
                            tvTotalDistance.text = OpenriderUtil.convertMeterToMile(this@ProfileDetailFriendNewActivity, information.getString("DISTANCE"))
                        } else {
                            tvTotalDistance.text = "0.00"
                        }
                        if (OpenriderUtil.isHasJSONData(information, "DURATION")) {
                            tvTotalDuration.text = OpenriderUtil.convertSecondToTimeWithStringFormat(information.getString("DURATION"))
                        } else {
                            tvTotalDuration.text = "00:00:00"
                        }
                        if (OpenriderUtil.isHasJSONData(information, "SPEED_AVG")) {
                            tvTotalSpeedAvg.text = OpenriderUtil.convertKmToMile(this@ProfileDetailFriendNewActivity, information.getString("SPEED_AVG"))
                        } else {
                            tvTotalSpeedAvg.text = "0"
                        }
                        if (OpenriderUtil.isHasJSONData(information, "SPEED_MAX")) {
                            tvTotalSpeedMax.text = OpenriderUtil.convertKmToMile(this@ProfileDetailFriendNewActivity, information.getString("SPEED_MAX"))
                        } else {
                            tvTotalSpeedMax.text = "0"
                        }

                        if (OpenriderUtil.isHasJSONData(information, "RIDE_CNT")) {
                            // RIDE_CNT is inserted into the common_txt_result_history format
                            // string; when it is absent, the integer 0 is passed instead.
                            tvTotalRideCnt.text = String.format(resources.getString(R.string.common_txt_result_history), information.getString("RIDE_CNT"))
                        } else {
                            tvTotalRideCnt.text = String.format(resources.getString(R.string.common_txt_result_history), 0)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles one page of history rows. Page 1 replaces resultJSONArray and builds a new adapter;
     * later pages append their rows and refresh the existing adapter. lastPageYn is stored first,
     * so the scroll listener sees the new value even when the page is empty.
     */
    internal fun setHistoryData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            // getBoolean throws when result is absent. That lands in the catch and leaves the
            // screen unchanged.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // A value of 1 or below means a fresh load, as on the first request or after a
                    // tab switch.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray.length() > 0) {
                            dlvHistoryList.visibility = View.VISIBLE
                            dlvFriendList.visibility = View.GONE
                            lLayoutNodata.visibility = View.GONE
                            setListViewHistory(resultJSONArray, dlvHistoryList)
                        } else {
                            dlvHistoryList.visibility = View.GONE
                            dlvFriendList.visibility = View.GONE
                            lLayoutNodata.visibility = View.VISIBLE
                        }
                    } else {
                        // Later pages append in place, so earlier rows are kept; an empty later
                        // page changes nothing.
                        val infoJSONArray = JSONArray(resultJSON.getString("list"))
                        if (infoJSONArray.length() > 0) {
                            dlvHistoryList.visibility = View.VISIBLE
                            dlvFriendList.visibility = View.GONE
                            lLayoutNodata.visibility = View.GONE
                            for (i in 0 until infoJSONArray.length()) {
                                resultJSONArray.put(infoJSONArray.getJSONObject(i))
                            }
                            (dlvHistoryList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }

                } else {
                    // When the response has no list, rows already shown stay on screen. Otherwise
                    // the no-data view replaces both lists.
                    if (resultJSONArray.length() >= 1) {

                    } else {
                        dlvHistoryList.visibility = View.GONE
                        dlvFriendList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                    }
                }
            } else {
                // A false result is handled the same way: existing rows stay, and an empty screen
                // shows the no-data view.
                if (resultJSONArray.length() >= 1) {

                } else {
                    dlvHistoryList.visibility = View.GONE
                    dlvFriendList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Row adapter for ride history. Each row shows the title, address, distance, ride duration and
     * calories from one JSON object.
     */
    inner class HistoryListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var viewHolder: ViewHolder
            var convertView = convertView
            // Standard view-holder recycling: a new row inflates the layout and stores its
            // TextViews in the tag, and a recycled row reads them back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_profile_following_history_new, parent, false)
                viewHolder = ViewHolder()
                viewHolder.tvName = convertView!!.findViewById(R.id.list_item_profile_following_history_tv_name)
                viewHolder.tvAddress = convertView.findViewById(R.id.list_item_profile_following_history_tv_address)
                viewHolder.tvDistance = convertView.findViewById(R.id.list_item_profile_following_history_tv_distance)
                viewHolder.tvDuration = convertView.findViewById(R.id.list_item_profile_following_history_tv_duration)
                viewHolder.tvCal = convertView.findViewById(R.id.list_item_profile_following_history_tv_cal)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            try {
                val historyJSON = getItem(position)

                // Every field is cleared when it is absent, so a recycled row does not keep the
                // previous ride's text.
                if (OpenriderUtil.isHasJSONData(historyJSON, "TITLE")) {
                    viewHolder.tvName.text = historyJSON.getString("TITLE")
                } else {
                    viewHolder.tvName.text = ""
                }

                if (OpenriderUtil.isHasJSONData(historyJSON, "LOCATION_ADDRESS")) {
                    viewHolder.tvAddress.text = historyJSON.getString("LOCATION_ADDRESS")
                } else {
                    viewHolder.tvAddress.text = ""
                }

                if (OpenriderUtil.isHasJSONData(historyJSON, "DISTANCE")) {
                    viewHolder.tvDistance.text = OpenriderUtil.convertMeterToMileWithUnit(this@ProfileDetailFriendNewActivity, historyJSON.getString("DISTANCE"))
                } else {
                    viewHolder.tvDistance.text = ""
                }

                if (OpenriderUtil.isHasJSONData(historyJSON, "DURATION_RIDE")) {
                    viewHolder.tvDuration.text = OpenriderUtil.convertSecondToTimeWithStringFormat(historyJSON.getString("DURATION_RIDE"))
                } else {
                    viewHolder.tvDuration.text = ""
                }

                if (OpenriderUtil.isHasJSONData(historyJSON, "CALORIES")) {
                    // Calories go through OpenriderUtil.replaceCommaToDot, are parsed as a Double
                    // and are truncated toward zero, so 123.7 shows as 123 followed by the
                    // unit_kcal string. A non-numeric value throws and is logged, and the row's
                    // calories text then stays as it was.
                    val calories = OpenriderUtil.replaceCommaToDot(historyJSON.getString("CALORIES"))
                    viewHolder.tvCal.text = calories.toDouble().toInt().toString() + getString(R.string.unit_kcal)
                } else {
                    viewHolder.tvCal.text = ""
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }

        private inner class ViewHolder {
            internal lateinit var tvName: TextView
            internal lateinit var tvAddress: TextView
            internal lateinit var tvDistance: TextView
            internal lateinit var tvDuration: TextView
            internal lateinit var tvCal: TextView
        }

    }

    /**
     * Wraps a HistoryListAdapter in an AlphaInAnimationAdapter, binds the animation to the list
     * and installs it, replacing any previous adapter.
     */
    private fun setListViewHistory(jArrayReply: JSONArray, dListViewContents: DynamicListView) {
        try {
            val adapt = HistoryListAdapter(this, jArrayReply)
            val animAdapter = AlphaInAnimationAdapter(adapt)
            animAdapter.setAbsListView(dListViewContents)
            dListViewContents.adapter = animAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Friend-tab counterpart of setHistoryData, with the same paging and empty-state rules. It
     * shows dlvFriendList instead and builds a FriendListAdapter on page 1.
     */
    internal fun setFollowData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray.length() > 0) {
                            dlvHistoryList.visibility = View.GONE
                            dlvFriendList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                            setListViewFriend(resultJSONArray, dlvFriendList)
                        } else {
                            dlvHistoryList.visibility = View.GONE
                            dlvFriendList.visibility = View.GONE
                            lLayoutNodata.visibility = View.VISIBLE
                        }
                    } else {
                        val infoJSONArray = JSONArray(resultJSON.getString("list"))
                        if (infoJSONArray.length() > 0) {
                            dlvHistoryList.visibility = View.GONE
                            dlvFriendList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                            for (i in 0 until infoJSONArray.length()) {
                                resultJSONArray.put(infoJSONArray.getJSONObject(i))
                            }
                            (dlvFriendList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }

                } else {
                    if (resultJSONArray.length() >= 1) {

                    } else {
                        dlvHistoryList.visibility = View.GONE
                        dlvFriendList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                    }
                }
            } else {
                if (resultJSONArray.length() >= 1) {

                } else {
                    dlvHistoryList.visibility = View.GONE
                    dlvFriendList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Row adapter for the friend tab: avatar, decrypted nickname, level, email and a follow-status
     * icon. The chat button is set invisible on every row.
     */
    inner class FriendListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var viewHolder: ViewHolder
            var convertView = convertView
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_friend_new2, parent, false)
                viewHolder = ViewHolder()
                viewHolder.ivProfile = convertView!!.findViewById(R.id.list_item_friend_iv_profile)
                viewHolder.tvNickName = convertView.findViewById(R.id.list_item_friend_tv_nick_name)
                viewHolder.tvLevel = convertView.findViewById(R.id.list_item_friend_tv_level)
                viewHolder.tvEmail = convertView.findViewById(R.id.list_item_friend_tv_email)
                viewHolder.ivFollowStatus = convertView.findViewById(R.id.list_item_friend_iv_follow_status)
                viewHolder.ibFollowChat = convertView.findViewById(R.id.list_item_friend_ib_follow_chat)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            try {
                val friendJSON = getItem(position)

                if (OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                    // The avatar is loaded from the app domain plus the PROFILE_URL path, and only
                    // when PROFILE_URL is present.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + friendJSON.getString("PROFILE_URL"), viewHolder.ivProfile, 1)
                }

                if (OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                    viewHolder.tvNickName.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                } else {
                    viewHolder.tvNickName.text = ""
                }

                if (OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")) {
                    // LEVEL is shown as received with an Lv. prefix, so 12 becomes Lv. 12.
                    viewHolder.tvLevel.text = "Lv. " + friendJSON.getString("LEVEL")
                } else {
                    viewHolder.tvLevel.text = ""
                }

                if (OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")) {
                    viewHolder.tvEmail.text = friendJSON.getString("EMAIL")
                } else {
                    viewHolder.tvEmail.text = ""
                }

                viewHolder.ibFollowChat.visibility = View.INVISIBLE

                // The icon stays hidden on the row whose seq equals the PreferenceUtilProfile seq,
                // for status N, and when FOLLOW_STATUS is absent. CC, FR and FG each set their own
                // drawable as the icon background.
                if (OpenriderUtil.isHasJSONData(friendJSON, "TARGET_SEQ")) {
                    if (friendJSON.getString("TARGET_SEQ") == PreferenceUtilProfile(this@ProfileDetailFriendNewActivity).seq) {
                        viewHolder.ivFollowStatus.visibility = View.INVISIBLE
                    } else {
                        viewHolder.ivFollowStatus.visibility = View.INVISIBLE
                        if (OpenriderUtil.isHasJSONData(friendJSON, "FOLLOW_STATUS")) {
                            if (friendJSON.getString("FOLLOW_STATUS") == "CC") {
                                viewHolder.ivFollowStatus.visibility = View.VISIBLE
                                viewHolder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_follow)
                            } else if (friendJSON.getString("FOLLOW_STATUS") == "FR") {
                                viewHolder.ivFollowStatus.visibility = View.VISIBLE
                                viewHolder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_follower)
                            } else if (friendJSON.getString("FOLLOW_STATUS") == "FG") {
                                viewHolder.ivFollowStatus.visibility = View.VISIBLE
                                viewHolder.ivFollowStatus.setBackgroundResource(R.drawable.or_friend_img_follow_status_following)
                            } else if (friendJSON.getString("FOLLOW_STATUS") == "N") {
                                viewHolder.ivFollowStatus.visibility = View.INVISIBLE
                            }
                        }
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }

        private inner class ViewHolder {
            internal lateinit var ivProfile: ImageView
            internal lateinit var tvNickName: TextView
            internal lateinit var tvLevel: TextView
            internal lateinit var tvEmail: TextView
            internal lateinit var ivFollowStatus: ImageView
            internal lateinit var ibFollowChat: ImageButton
        }

    }

    /**
     * Same wrapping as setListViewHistory, using a FriendListAdapter.
     */
    private fun setListViewFriend(jArrayReply: JSONArray, dListViewContents: DynamicListView) {
        try {
            val adapt = FriendListAdapter(this, jArrayReply)
            val animAdapter = AlphaInAnimationAdapter(adapt)
            animAdapter.setAbsListView(dListViewContents)
            dListViewContents.adapter = animAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stores the chat room described by info in Realm. Each participant is updated or created as a
     * ChatMember keyed by MEMBER_SEQ; the ChatRoom with ROOM_SEQ is then updated or created and
     * given those members. Without ROOM_SEQ nothing is written, but the empty transaction is still
     * committed.
     */
    internal fun insertChatRoomListData(resultJSON: JSONObject) {
        try {
            // Every participant and room write below happens in one transaction that is committed
            // only at the end; if parsing throws first, the catch logs the error and cancels the
            // open transaction instead of committing it.
            realm.beginTransaction()

            // getJSONObject throws when info is missing, and the catch then cancels the
            // transaction.
            val infoJSON = resultJSON.getJSONObject("info")

            if (OpenriderUtil.isHasJSONData(infoJSON, "ROOM_SEQ")) {
                val idRoom = infoJSON.getLong("ROOM_SEQ")

                val slmChatMember = RealmList<ChatMember>()
                if (OpenriderUtil.isHasJSONData(infoJSON, "PARTICIPANT")) {
                    val jaParticipant = infoJSON.getJSONArray("PARTICIPANT")
                    val nLength = jaParticipant.length()
                    for (i in 0 until nLength) {
                        val itemParticipant = jaParticipant.getJSONObject(i)
                        if (OpenriderUtil.isHasJSONData(itemParticipant, "MEMBER_SEQ")) {
                            val idMember = itemParticipant.getLong("MEMBER_SEQ")
                            // An existing member is updated field by field; only the fields
                            // present in the participant JSON overwrite stored values.
                            var chatMember = realm.where(ChatMember::class.java).equalTo("idMember", idMember).findFirst()
                            if (chatMember != null) {
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "NICK_NAME")) {
                                    val strParticipantNickName = itemParticipant.getString("NICK_NAME")
                                    chatMember.nickName = strParticipantNickName
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "PROFILE_URL")) {
                                    val strParticipantProfileUrl = itemParticipant.getString("PROFILE_URL")
                                    chatMember.profileUrl = strParticipantProfileUrl
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "LEVEL")) {
                                    val nParticipantLevel = itemParticipant.getLong("LEVEL")
                                    chatMember.level = nParticipantLevel
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "EMAIL")) {
                                    val strParticipantEmail = itemParticipant.getString("EMAIL")
                                    chatMember.email = strParticipantEmail
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "SPONSOR")) {
                                    val strParticipantSponsor = itemParticipant.getString("SPONSOR")
                                    chatMember.sponsor = strParticipantSponsor
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "MANIA")) {
                                    val strParticipantMania = itemParticipant.getString("MANIA")
                                    chatMember.mania = strParticipantMania
                                }
                                chatMember = realm.copyToRealm(chatMember)
                                slmChatMember.add(chatMember)
                            } else {
                                // A new member gets the next primary key: the highest stored id
                                // plus 1, or 0 when the table is empty. Example: ids 0 to 4 stored
                                // gives 5. The query runs inside the same write transaction, so
                                // members created earlier in this loop are counted.
                                val idMemberMax = realm.where(ChatMember::class.java).max("id")
                                val nextIdMember = idMemberMax?.toLong()?.plus(1) ?: 0L
                                chatMember = realm.createObject(ChatMember::class.java, nextIdMember)
                                // The server member seq is kept in idMember, separate from the
                                // local primary key id.
                                chatMember!!.idMember = idMember

                                if (OpenriderUtil.isHasJSONData(itemParticipant, "NICK_NAME")) {
                                    val strParticipantNickName = itemParticipant.getString("NICK_NAME")
                                    chatMember.nickName = strParticipantNickName
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "PROFILE_URL")) {
                                    val strParticipantProfileUrl = itemParticipant.getString("PROFILE_URL")
                                    chatMember.profileUrl = strParticipantProfileUrl
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "LEVEL")) {
                                    val nParticipantLevel = itemParticipant.getLong("LEVEL")
                                    chatMember.level = nParticipantLevel
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "EMAIL")) {
                                    val strParticipantEmail = itemParticipant.getString("EMAIL")
                                    chatMember.email = strParticipantEmail
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "SPONSOR")) {
                                    val strParticipantSponsor = itemParticipant.getString("SPONSOR")
                                    chatMember.sponsor = strParticipantSponsor
                                }
                                if (OpenriderUtil.isHasJSONData(itemParticipant, "MANIA")) {
                                    val strParticipantMania = itemParticipant.getString("MANIA")
                                    chatMember.mania = strParticipantMania
                                }
                                chatMember = realm.copyToRealm(chatMember)
                                slmChatMember.add(chatMember)
                            }
                        }
                    }
                }

                // Rooms are matched by the server ROOM_SEQ stored in idRoom, not by the local id.
                var chatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()

                if (chatRoom != null) {
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MESSAGE_SEQ")) {
                        chatRoom.idServerLastMessage = infoJSON.getLong("MESSAGE_SEQ")
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "INS_DT")) {
                        val strInsDt = infoJSON.getString("INS_DT")
                        chatRoom.lastMessageDateInsert = strInsDt
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "CONTENT")) {
                        val strContent = infoJSON.getString("CONTENT")
                        chatRoom.lastMessageContent = strContent
                    }
                    // The room name is copied from the nickname view on screen. The room's member
                    // list is replaced by the participants gathered above.
                    chatRoom.name = tvNickName.text.toString()
                    chatRoom.chatMembers = slmChatMember
                } else {
                    // A new room gets its local id the same way new members do: the highest id
                    // plus 1, or 0 for an empty table.
                    val idRoomMax = realm.where(ChatRoom::class.java).max("id")
                    val nextId = idRoomMax?.toLong()?.plus(1) ?: 0L
                    chatRoom = realm.createObject(ChatRoom::class.java, nextId)

                    // Storing ROOM_SEQ in idRoom lets the idRoom lookup above find this room on
                    // later calls.
                    chatRoom!!.idRoom = idRoom
                    val idMember: Long
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MEMBER_SEQ")) {
                        idMember = infoJSON.getLong("MEMBER_SEQ")
                        chatRoom.idMember = idMember
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "MESSAGE_SEQ")) {
                        chatRoom.idServerLastMessage = infoJSON.getLong("MESSAGE_SEQ")
                    }
                    // dateInsert is the current time formatted in GMT with milliseconds and a
                    // literal Z suffix, an ISO 8601 style UTC timestamp.
                    val sdfDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    sdfDateFormatter.timeZone = TimeZone.getTimeZone("GMT")
                    val date = Date()
                    val dateInsert = sdfDateFormatter.format(date)
                    chatRoom.dateInsert = dateInsert

                    if (OpenriderUtil.isHasJSONData(infoJSON, "INS_DT")) {
                        val strInsDt = infoJSON.getString("INS_DT")
                        chatRoom.lastMessageDateInsert = strInsDt
                    }
                    if (OpenriderUtil.isHasJSONData(infoJSON, "CONTENT")) {
                        val strContent = infoJSON.getString("CONTENT")
                        chatRoom.lastMessageContent = strContent
                    }
                    chatRoom.name = tvNickName.text.toString()
                    chatRoom.chatMembers = slmChatMember
                }
            }

            // Commits every member and room change together.
            realm.commitTransaction()

        } catch (e: Exception) {
            e.printStackTrace()
            // This guard calls cancelTransaction only while the Realm is still open and a
            // transaction is active.
            if (!realm.isClosed && realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }

    }

    /**
     * Each Job helper launches its suspend function in a new CoroutineScope on Dispatchers.Main,
     * so the work starts on the main thread. The returned Job is the only handle to that work.
     */
    fun JobSelectProfileDetailFriend(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            selectProfileDetailFriend()
        }
    }

    fun JobSelectFollowHistoryList(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobSelectFollowHistoryList()
        }
    }

    fun JobSelectFriendList(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobSelectFriendList()
        }
    }

    /**
     * strTargetSeq must be non-null, because the !! throws inside the coroutine otherwise. The
     * click listeners check strSeq before calling.
     */
    fun JobFriendFollowing(strTargetSeq: String?): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobFriendFollowing(strTargetSeq!!)
        }
    }

    /**
     * Passes the approve type through unchanged; the callers in this class pass N or Y.
     */
    fun JobFriendFollower(strTargetSeq: String?, strApproveType: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobFriendFollower(strTargetSeq!!, strApproveType)
        }
    }

    /**
     * Takes the activity as an explicit argument along with the seq. As with JobFriendFollowing,
     * the seq must be non-null.
     */
    fun JobCreateChatRoom(context: ProfileDetailFriendNewActivity, strTargetSeq: String?): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobCreateChatRoom(context, strTargetSeq!!)
        }
    }

}
