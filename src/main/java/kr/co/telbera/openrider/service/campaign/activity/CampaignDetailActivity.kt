/*
 * Shows the detail screen for one campaign, whose sequence arrives in the starting intent. The
 * screen has an info tab, a participants tab and a race-rank tab, each filled from JSON that a
 * CampaignService call returns. Each tab load is a coroutine that shows a progress dialog, runs
 * the service call on Dispatchers.Default and applies the reply on the main thread. The info load
 * has to come first: setInfoView stores the campaign TYPE, VIEW_TYPE, TAB_VIEW_TYPE, RECRUIT_END
 * and JOIN_STATUS in fields. The join and cancel buttons, the floating button and the other two
 * tabs then read those fields. The tab index, the page counter and the last-page flag are shared
 * by the click handlers, the scroll listener and the loaders.
 */
package kr.co.telbera.openrider.service.campaign.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView
import com.ssomai.android.scalablelayout.ScalableLayout

import java.text.DecimalFormat

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.MeasuredViewPager
import kr.co.telbera.openrider.service.campaign.adapter.CampaignCourseListAdapter
import kr.co.telbera.openrider.service.campaign.fragment.CampaignDetailImageFragment
import kr.co.telbera.openrider.service.campaign.service.CampaignService
import kr.co.telbera.openrider.service.course.activity.CourseMapActivity
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity
import kr.co.telbera.openrider.service.rank.adapter.RankListAdapter

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every lateinit view field is bound in setLayoutActivity, which onCreate calls once. Any handler
 * or loader that ran before that call would find them unset.
 */
class CampaignDetailActivity : BaseAppCompatActivity() {

    /**
     * Results under this code and under the course-record code are handled alike: on RESULT_OK the
     * data is passed up and the screen closes. The three profile-list click handlers also start
     * ProfileDetailFriendActivity with this code, so an OK result from a profile screen closes
     * this screen too.
     */
    private val REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_MAP = 13
    /**
     * Used only when the location row opens CampaignMapActivity. onActivityResult has no branch
     * for it, so its result goes straight to the superclass.
     */
    private val REQUEST_ACTIVITY_RESULT_ACTIVITY_CAMPAIGN_MAP = 102
    private val REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_RECORD_DETAIL = 103

    /**
     * The web screen opened by the join button for type "R" campaigns returns under this code. The
     * info tab is reloaded whatever the result code is, so edits made there show up in the buttons
     * and header.
     */
    private val REQUEST_ACTIVITY_RESULT_ACTIVITY_CAMPAIGN_JOIN_R = 104

    private lateinit var dlvInfo: DynamicListView
    private lateinit var vCampaignInfoHeader: View

    private lateinit var dlvParticipant: DynamicListView
    private lateinit var dlvParticipantRank: DynamicListView
    private lateinit var dlvParticipantRaceRank: DynamicListView

    private lateinit var rLayoutInfo: RelativeLayout
    private lateinit var rLayoutParticipant: RelativeLayout
    private lateinit var rLayoutRaceRank: RelativeLayout

    private lateinit var rLayoutInfoList: RelativeLayout
    private lateinit var rLayoutParticipantList: RelativeLayout
    private lateinit var rLayoutParticipantRankList: RelativeLayout
    private lateinit var rLayoutParticipantRaceRankList: RelativeLayout

    /**
     * Index of the selected tab: 0 is info, 1 is participants, 2 is race rank. The tab click
     * handlers compare against it so that tapping the current tab does not reload it, and
     * setLayoutTab reads it when a load starts.
     */
    private var nIndexTab = 0

    //-------- tab 2  STR ------------------//
    private lateinit var lLayoutParticipantTotal: LinearLayout //// 누적 거리 TEXT레이아웃
    private lateinit var tvDistanceComplete: TextView //// 목표거리 TEXT
    private lateinit var tvDistanceTotal: TextView //// 달성거리 TEXT
    //-------- tab 2  END ------------------//


    //-------- tab 3  STR ------------------//
    lateinit var tvMyRank: TextView //// 내 순위
    lateinit var ivMyTrophy: ImageView //// 트로피 이미지
    lateinit var ivMyDegreeNo: ImageView //// 순위 변화 없음
    lateinit var ivMyDegreeUpDown: ImageView //// 순위 변화 아이콘
    lateinit var tvMyDegreeUpDown: TextView //// 순위 변화 글자
    lateinit var ivMyDegreeNew: ImageView //// 순위 새로 진입 처리
    lateinit var ivMyProfile: ImageView //// 내 프로필 이미지
    lateinit var tvMyLevel: TextView //// 내 레벨
    lateinit var ivMyLevelCircle: ImageView //// 내 레벨 배경원
    lateinit var tvMyNickName: TextView //// 내 닉네임
    lateinit var tvMyValue: TextView //// 내 거리
    //-------- tab 3  END ------------------//

    //-------- tab 4  STR ------------------//
    lateinit var tvMyRankRaceRank: TextView //// 내 순위
    lateinit var ivMyTrophyRaceRank: ImageView //// 트로피 이미지
    lateinit var ivMyDegreeNoRaceRank: ImageView //// 순위 변화 없음
    lateinit var ivMyDegreeUpDownRaceRank: ImageView //// 순위 변화 아이콘
    lateinit var tvMyDegreeUpDownRaceRank: TextView //// 순위 변화 글자
    lateinit var ivMyDegreeNewRaceRank: ImageView //// 순위 새로 진입 처리
    lateinit var ivMyProfileRaceRank: ImageView //// 내 프로필 이미지
    lateinit var tvMyLevelRaceRank: TextView //// 내 레벨
    lateinit var ivMyLevelCircleRaceRank: ImageView //// 내 레벨 배경원
    lateinit var tvMyNickNameRaceRank: TextView //// 내 닉네임
    lateinit var tvMyValueRaceRank: TextView //// 내 거리
    //-------- tab 4  END ------------------//

    private lateinit var lLayoutBtJoin: LinearLayout
    private lateinit var lLayoutBtCancel: LinearLayout
    private lateinit var btJoin: Button
    private lateinit var btCancel: Button

    var strCampaignSeq: String? = null
    private var strCampaignType: String? = null
    private var strCampaignJoinStatus: String? = null
    /**
     * Target distance in meters, taken from COMPLETE_DISTANCE in the info reply. It starts at "0"
     * so that the participant tab's target text is skipped until info has supplied a positive
     * value, and it is forwarded to the donation screen.
     */
    private var strCampaignDistanceComplete: String = "0"

    /**
     * Holds the parsed campaignInfo array. The "R" branch of the join button reads its first
     * object for TITLE and REQUEST_URL, so that branch does nothing until info has loaded.
     */
    private var resultCampaignInfoJSONArray: JSONArray? = null
    private var resultCampaignImageJSONArray: JSONArray? = null
    private var resultCampaignCourseJSONArray: JSONArray? = null

    /**
     * Holds the rows shown in the participant list. For view type "JM", later pages are appended
     * to this array rather than replacing it.
     */
    private var resultCampaignParticipantJSONArray: JSONArray? = null
    private var resultCampaignRaceRankJSONArray: JSONArray? = null

    /**
     * Set by onScroll and read in onScrollStateChanged. The next page is requested only once
     * scrolling stops with the last row on screen.
     */
    private var isLastitemVisible = false
    /**
     * "N" means more pages exist. It starts at "Y", so no paging happens until a reply says
     * otherwise. Both the participant and race-rank replies overwrite it.
     */
    private var strLastPageYn = "Y"

    /**
     * One-based page number of the participant or race-rank list. The loaders roll it back by one
     * after a failed page so that the next scroll asks for the same page again.
     */
    var nCurrentPage = 0

    private lateinit var ivFloating: ImageView

    /**
     * Copy of RECRUIT_END ("N" when absent). It is passed to setLayoutBtJoin both after info loads
     * and after a join.
     */
    private var strCampignRecruit: String? = null
    /**
     * Participant display mode from VIEW_TYPE. "JM" selects the plain paged participant list. "RM"
     * and "CM" select the rank list with a personal rank row, and "CM" also changes how distances
     * are formatted.
     */
    var strCampaignParticipantViewType: String?= null
    private var strCampaignParticipantTabViewType: String? = null
    /**
     * Created only when the campaign has at least one image. The pager adapter and the dot
     * listener read these arrays, so they stay unset while the image pager is hidden.
     */
    private lateinit var arrFragments: Array<Fragment?>
    private lateinit var ivsDot: Array<ImageView?>

    /**
     * The intent is read before the layout is bound because setLayoutActivity ends by starting the
     * first info load, and that load uses the campaign fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campaign_detail)

        val intent = intent
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()
    }

    /**
     * Only the three request codes listed here are acted on. For the two record and map codes a
     * cancelled result leaves the screen open, while the join code always triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_RECORD_DETAIL == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else if (REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_MAP == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else if (REQUEST_ACTIVITY_RESULT_ACTIVITY_CAMPAIGN_JOIN_R == requestCode) {
            // Resets paging before reloading info. The tab index is left as it was, so
            // setLayoutTab keeps the current tab highlighted.
            nCurrentPage = 1
            JobSelectCampaignInfo().start()

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The toolbar's own back button finishes the activity, and the built-in title and home-as-up
     * are switched off so that only the custom title view shows.
     */
    fun setLayoutActionbar() {
        val actionbarToolbar: Toolbar = findViewById(R.id.actionbar_toolbar)
        val leftButton: ImageButton = actionbarToolbar.findViewById(R.id.toolbar_back)
        leftButton.setOnClickListener {
            finish()
        }

        val headerTitle: TextView = actionbarToolbar.findViewById(R.id.toolbar_title)
        headerTitle.text = "챌린지"


        setSupportActionBar(actionbarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds every view, installs every click and scroll handler, then requests page 1 of the info
     * tab. Nothing is loaded until this method reaches its last line, so the handlers never see
     * unbound views.
     */
    fun setLayoutActivity() {


        rLayoutInfo = findViewById(R.id.campaign_detail_rlayout_tab_info)
        rLayoutParticipant = findViewById(R.id.campaign_detail_rlayout_tab_participant)
        rLayoutRaceRank = findViewById(R.id.campaign_detail_rlayout_tab_race_rank)

        rLayoutInfoList = findViewById(R.id.campaign_detail_rlayout_info_list)
        rLayoutParticipantList = findViewById(R.id.campaign_detail_rlayout_participant_list)
        rLayoutParticipantRankList =
            findViewById(R.id.campaign_detail_rlayout_participant_rank_list)
        rLayoutParticipantRaceRankList =
            findViewById(R.id.campaign_detail_rlayout_race_rank_list)

        dlvInfo = findViewById(R.id.campaign_detail_dlv_info)
        dlvInfo.overScrollMode = View.OVER_SCROLL_NEVER
        // Because a header view is added to dlvInfo, the parent's adapter counts that header as
        // position 0 and course rows follow it. A tap on the header yields no JSONObject, so the
        // cast throws and the catch ends the handler without opening anything.
        dlvInfo.setOnItemClickListener { parent, _, position, _ ->
            try {
                val itemJSON = (parent.adapter as ListAdapter).getItem(position) as JSONObject

                if (!OpenriderUtil.isHasJSONData(itemJSON, "COURSE_SEQ")
                    || !OpenriderUtil.isHasJSONData(itemJSON, "COURSE_NAME")
                ) {
                    return@setOnItemClickListener
                }

                val intent = Intent(this, CourseMapActivity::class.java)
                intent.putExtra("courseSeq", itemJSON.getString("COURSE_SEQ"))
                intent.putExtra("courseName", itemJSON.getString("COURSE_NAME"))

                // The campaign extras are added only after info has set the type, so a course
                // opened before that is shown without campaign context.
                if (strCampaignType != null) {
                    intent.putExtra("campaignSeq", strCampaignSeq)
                    intent.putExtra("campaignType", strCampaignType)
                    intent.putExtra("campaignJoinStatus", strCampaignJoinStatus)
                }

                startActivityForResult(
                    intent,
                    REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_RECORD_DETAIL
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //-------- tab 2  STR ------------------//
        lLayoutParticipantTotal = findViewById(R.id.campaign_detail_llayout_participant_total)
        tvDistanceComplete = findViewById(R.id.campaign_detail_tv_distance_complete)
        tvDistanceTotal = findViewById(R.id.campaign_detail_tv_distance_total)
        //-------- tab 2  END ------------------//


        dlvParticipant = findViewById(R.id.campaign_detail_dlv_participant)
        dlvParticipant.overScrollMode = View.OVER_SCROLL_NEVER
        // Participant rows are keyed by TARGET_SEQ, whereas the two rank lists below use SEQ. A
        // row without its key is ignored.
        dlvParticipant.setOnItemClickListener { parent, _, position, _ ->
            try {
                val itemJSON = (parent.adapter as ListAdapter).getItem(position) as JSONObject

                if (!OpenriderUtil.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                    return@setOnItemClickListener
                }

                val intent = Intent(this, ProfileDetailFriendActivity::class.java)
                intent.putExtra("seq", itemJSON.getString("TARGET_SEQ"))
                startActivityForResult(
                    intent,
                    REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_MAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dlvParticipant.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // The last row counts as visible when the first visible index plus the visible
                // count reaches the total. For example, with first=10, visible=8 and total=18 this
                // is true; with total=0 it is false, so an empty list never triggers paging.
                isLastitemVisible =
                    totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Only this list has a scroll listener, so only the participant tab pages on
                // scroll. With strLastPageYn "N" the page number goes up by one before the load,
                // and the loader rolls it back if the fetch fails.
                if ((AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) && isLastitemVisible) {
                    if (strLastPageYn == "N") {
                        nCurrentPage++
                        JobSelectCampaignParticipantList().start()
                    }
                }
            }
        })


        dlvParticipantRank = findViewById(R.id.campaign_detail_dlv_participant_rank)
        dlvParticipantRank.overScrollMode = View.OVER_SCROLL_NEVER

        // Same flow as the participant list, but the rank rows carry the member key as SEQ.
        dlvParticipantRank.setOnItemClickListener { parent, _, position, _ ->
            try {
                val itemJSON = (parent.adapter as ListAdapter).getItem(position) as JSONObject

                if (!OpenriderUtil.isHasJSONData(itemJSON, "SEQ")) {
                    return@setOnItemClickListener
                }

                val intent = Intent(this, ProfileDetailFriendActivity::class.java)
                intent.putExtra("seq", itemJSON.getString("SEQ"))
                startActivityForResult(
                    intent,
                    REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_MAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //-------- tab 4  STR ------------------//
        dlvParticipantRaceRank = findViewById(R.id.campaign_detail_dlv_race_rank)
        dlvParticipantRaceRank.overScrollMode = View.OVER_SCROLL_NEVER

        // Race-rank rows open the same profile screen by SEQ. This list has no scroll listener.
        dlvParticipantRaceRank.setOnItemClickListener { parent, _, position, _ ->
            try {
                val itemJSON = (parent.adapter as ListAdapter).getItem(position) as JSONObject

                if (!OpenriderUtil.isHasJSONData(itemJSON, "SEQ")) {
                    return@setOnItemClickListener
                }

                val intent = Intent(this, ProfileDetailFriendActivity::class.java)
                intent.putExtra("seq", itemJSON.getString("SEQ"))
                startActivityForResult(
                    intent,
                    REQUEST_ACTIVITY_RESULT_ACTIVITY_COURSE_MAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //-------- tab 4  END ------------------//


        val vi = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The header is inflated with dlvInfo as parent only for layout params, and it is added
        // before setListViewInfo sets an adapter. setImageView, setInfoView and setListViewInfo
        // all fill their views inside this one header.
        vCampaignInfoHeader =
            vi.inflate(R.layout.list_header_campaign_info, dlvInfo, false)
        dlvInfo.addHeaderView(vCampaignInfoHeader)


        //-------- tab 3  STR ------------------//
        ivMyTrophy = findViewById(R.id.campaign_detail_iv_trophy)
        tvMyRank = findViewById(R.id.campaign_detail_tv_rank)
        ivMyDegreeNo = findViewById(R.id.campaign_detail_tv_degree_no)
        ivMyDegreeUpDown = findViewById(R.id.campaign_detail_iv_degree_up_down)
        tvMyDegreeUpDown = findViewById(R.id.campaign_detail_tv_degree_up_down)
        ivMyDegreeNew = findViewById(R.id.campaign_detail_iv_degree_new)
        ivMyProfile = findViewById(R.id.campaign_detail_iv_my_profile)
        tvMyLevel = findViewById(R.id.campaign_detail_tv_level)
        ivMyLevelCircle = findViewById(R.id.campaign_detail_iv_level_circle)
        tvMyNickName = findViewById(R.id.campaign_detail_tv_nick_name)
        tvMyValue = findViewById(R.id.campaign_detail_tv_value)
        //-------- tab 3  END ------------------//


        //-------- tab 4  STR ------------------//
        ivMyTrophyRaceRank = findViewById(R.id.campaign_detail_iv_trophy_race_rank)
        tvMyRankRaceRank = findViewById(R.id.campaign_detail_tv_rank_race_rank)
        ivMyDegreeNoRaceRank = findViewById(R.id.campaign_detail_tv_degree_no_race_rank)
        ivMyDegreeUpDownRaceRank = findViewById(R.id.campaign_detail_iv_degree_up_down_race_rank)
        tvMyDegreeUpDownRaceRank = findViewById(R.id.campaign_detail_tv_degree_up_down_race_rank)
        ivMyDegreeNewRaceRank = findViewById(R.id.campaign_detail_iv_degree_new_race_rank)
        ivMyProfileRaceRank = findViewById(R.id.campaign_detail_iv_my_profile_race_rank)
        tvMyLevelRaceRank = findViewById(R.id.campaign_detail_tv_level_race_rank)
        ivMyLevelCircleRaceRank = findViewById(R.id.campaign_detail_iv_level_circle_race_rank)
        tvMyNickNameRaceRank = findViewById(R.id.campaign_detail_tv_nick_name_race_rank)
        tvMyValueRaceRank = findViewById(R.id.campaign_detail_tv_value_race_rank)
        //-------- tab 4  END ------------------//


        lLayoutBtJoin = findViewById(R.id.campaign_detail_llayout_bt_join)
        lLayoutBtCancel = findViewById(R.id.campaign_detail_llayout_bt_cancel)
        ivFloating = findViewById(R.id.campaign_detail_iv_floating)
        btJoin = findViewById(R.id.campaign_detail_bt_join)
        btCancel = findViewById(R.id.campaign_detail_bt_cancel)

        //-------- TAB CHANGE 보고있는 배경 확인(정보/참가자) STR -----------//
        rLayoutInfo.setOnClickListener {
            if (nIndexTab != 0) {
                nIndexTab = 0
                JobSelectCampaignInfo().start()
            }
        }
        // The floating button is hidden on the list tabs. Paging restarts at page 1 so that the
        // first reply replaces the list instead of being appended.
        rLayoutParticipant.setOnClickListener {
            if (nIndexTab != 1) {
                nIndexTab = 1
                if (ivFloating.visibility == View.VISIBLE) {
                    ivFloating.visibility = View.GONE
                }
                nCurrentPage = 1
                JobSelectCampaignParticipantList().start()
            }
        }
        // This tab is only visible when TAB_VIEW_TYPE is "Y" (see setInfoView). Otherwise it
        // mirrors the participant tab switch, restarting at page 1.
        rLayoutRaceRank.setOnClickListener {
            if (nIndexTab != 2) {
                nIndexTab = 2

                if (ivFloating.visibility == View.VISIBLE) {
                    ivFloating.visibility = View.GONE
                }
                nCurrentPage = 1
                JobSelectCampaignRaceRankList().start()
            }
        }

        // Opens the donation screen with the campaign sequence and the target distance in meters.
        // It is started without a request code, so nothing comes back to onActivityResult.
        ivFloating.setOnClickListener {

            val intent = Intent(this, CampaignDonationActivity::class.java)
            intent.putExtra("campaignSeq", strCampaignSeq)
            intent.putExtra("distanceComplete", strCampaignDistanceComplete)
            startActivity(intent)


        }

        //-------- TAB CHANGE 보고있는 배경 확인 END ------------//

        //-------- 상태별 버튼 변경 STR ------------//
        btJoin.setOnClickListener {


            // The join button has three behaviors, chosen from the type and join status stored by
            // setInfoView. Type "R" opens the campaign web page for the registration URL. Type "D"
            // with status "Y" hands riding back to the caller. Every other case calls the join
            // service.
            if ((strCampaignType != null) && (strCampaignType == "R") && (resultCampaignInfoJSONArray != null)) {
                try {
                    val resultJSONArray = resultCampaignInfoJSONArray!!.getJSONObject(0)
                    val intent = Intent(this, CampaignWebActivity::class.java)

                    if (OpenriderUtil.isHasJSONData(resultJSONArray, "TITLE")) {
                        intent.putExtra("campaignTitle", resultJSONArray.getString("TITLE"))
                    } else {
                        intent.putExtra("campaignTitle", "")
                    }

                    if (OpenriderUtil.isHasJSONData(resultJSONArray, "REQUEST_URL")) {
                        intent.putExtra("campaignUrl", resultJSONArray.getString("REQUEST_URL"))
                    } else {
                        intent.putExtra("campaignUrl", "")
                    }

                    startActivityForResult(intent, REQUEST_ACTIVITY_RESULT_ACTIVITY_CAMPAIGN_JOIN_R)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if ((strCampaignType != null) && (strCampaignType == "D") && (strCampaignJoinStatus != null) && (strCampaignJoinStatus == "Y")) {
                // Example: type "D" with JOIN_STATUS "N" falls through to JobJoinCampaign, while
                // "D" with "Y" reaches this branch and leaves the screen.
                try {
                    val context = this@CampaignDetailActivity

                    // Fine and coarse location are both required. Background location is checked
                    // only when the SDK level is exactly 29, so on other levels backgroundLocation
                    // stays true and does not block.
                    val fineLocation = PermissionUtil.checkPermissionAccessFineLocation(context)
                    val coarseLocation = PermissionUtil.checkPermissionAccessCoarseLocation(context)
                    var backgroundLocation: Boolean = true
                    if (Build.VERSION.SDK_INT == 29) backgroundLocation = PermissionUtil.checkPermissionAccessBackgroundLocation(context)

                    // If any required permission is missing, only an informational dialog is
                    // shown; no permission request is made here, and the screen stays open.
                    if (!fineLocation || !coarseLocation || (!backgroundLocation)) {
                        DialogUtil.showDialogAnswerOne(
                            context,
                            getString(R.string.permission_gps_title),
                            getString(R.string.permission_gps_content),
                            getString(R.string.common_btn_ok),
                            object : InterfaceDialogAnswerOne {
                                override fun onClick() {}
                            }
                        )
                        return@setOnClickListener
                    }

                    // Returns RESULT_OK with a ridingType extra to whichever activity started this
                    // one, then closes.
                    val intent = Intent()
                    intent.putExtra("ridingType", 6)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Covers type "R" before info has loaded, type "D" with any status other than "Y",
                // and all other types.
                JobJoinCampaign().start()
            }
        }

        btCancel.setOnClickListener {

            // The cancel button calls the same join service, but only for types other than "R" and
            // "D"; for those two types a tap does nothing. setLayoutBtJoin shows the cancel row
            // only for such other types with status "C".
            if (!(((strCampaignType != null) && (strCampaignType == "R")) || (strCampaignType == "D"))) {
                JobJoinCampaign().start()
            }
        }
        //-------- 상태별 버튼 변경 END ------------//

        nCurrentPage = 1
        // Starts the first load. Because the tab index starts at 0, the info tab is highlighted
        // and its reply fills the header.
        JobSelectCampaignInfo().start()
    }

    /**
     * strCampaignSeq stays null when the extra is absent, and that null is later forwarded to the
     * course map and donation screens as is.
     */
    private fun getIntentData(intent: Intent) {
        try {

            strCampaignSeq = intent.getStringExtra("campaignSeq")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exactly one tab is selected for indexes 0 to 2. Any other index clears all three.
     */
    private fun setLayoutTab(nPosition: Int) {
        rLayoutInfo.isSelected = nPosition == 0
        rLayoutParticipant.isSelected = nPosition == 1
        rLayoutRaceRank.isSelected = nPosition == 2
    }

    /**
     *
     * Campaign Info DATA SET STR
     *
     */

    @SuppressLint("ResourceAsColor")
    private fun setCampaignInfoData(resultJSON: JSONObject) {
        // Always switches the visible area to the info list first, even when the reply carries no
        // data, so the other tabs' lists are hidden regardless.
        try {

            //-------- INFO STR ------------------//

            rLayoutInfoList.visibility = View.VISIBLE
            rLayoutParticipantList.visibility = View.GONE
            rLayoutParticipantRaceRankList.visibility = View.GONE

            rLayoutParticipantRankList.visibility = View.GONE
            lLayoutParticipantTotal.visibility = View.GONE
            // Data is applied only when result is true and at least one of the three sections is
            // present. Otherwise the header keeps whatever the previous load put there.
            if ((resultJSON.getBoolean("result")) && ((OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "campaignImgList"
                ))
                        || (OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "campaignInfo"
                ))
                        || (OpenriderUtil.isHasJSONData(resultJSON, "courseList")))
            ) {

                // 캠페인 이미지
                if (OpenriderUtil.isHasJSONData(resultJSON, "campaignImgList")) {
                    // The value is read as text and parsed again, so it can arrive either as a
                    // nested array or as a string holding one.
                    resultCampaignImageJSONArray =
                        JSONArray(resultJSON.getString("campaignImgList"))
                } else {
                    resultCampaignImageJSONArray = JSONArray()
                }
                // Called even without images, with an empty array, so that the pager and dots are
                // hidden instead of keeping an earlier gallery.
                setImageView(resultCampaignImageJSONArray!!, vCampaignInfoHeader)

                // 캠페인 정보
                if (OpenriderUtil.isHasJSONData(resultJSON, "campaignInfo")) {
                    resultCampaignInfoJSONArray = JSONArray(resultJSON.getString("campaignInfo"))
                    // An empty campaignInfo array leaves the header text and the type and status
                    // fields from the previous load in place.
                    if (resultCampaignInfoJSONArray!!.length() > 0) {
                        setInfoView(resultCampaignInfoJSONArray!!, vCampaignInfoHeader)
                    }
                }

                // 코스리스트
                if (OpenriderUtil.isHasJSONData(resultJSON, "courseList")) {
                    resultCampaignCourseJSONArray = JSONArray(resultJSON.getString("courseList"))
                } else {
                    resultCampaignCourseJSONArray = JSONArray()
                }
                // A new course adapter is always set, with an empty array when courseList is
                // missing, which also hides the course section.
                setListViewInfo(resultCampaignCourseJSONArray!!, vCampaignInfoHeader, dlvInfo)
            }
            //-------- INFO END ------------------//

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *
     * Campaign Image Header Views
     *
     */
    private fun setImageView(resultJSONArray: JSONArray, view: View) {
        // Builds one image fragment and one page dot per entry in the image array. It then
        // connects them to a pager whose selected page selects the matching dot.
        try {
            val mvp = view.findViewById<MeasuredViewPager>(R.id.list_header_campaign_info_mvp_image)
            val dot = view.findViewById<LinearLayout>(R.id.list_header_campaign_info_llayout_dot)

            mvp.visibility = View.VISIBLE
            dot.visibility = View.VISIBLE
            // Clears the dots from an earlier load before new ones are added, so a reload does not
            // add to the old dots.
            dot.removeAllViews()

            if (resultJSONArray.length() > 0) {
                // Both arrays have one slot per image. Every slot is filled in the loop, so the
                // non-null assertions in the pager adapter and the listener hold.
                arrFragments = arrayOfNulls<Fragment?>(resultJSONArray.length())
                ivsDot = arrayOfNulls<ImageView?>(resultJSONArray.length())

                for (nIndex in 0 until resultJSONArray.length()) {
                    val imageJSON = resultJSONArray.getJSONObject(nIndex)
                    arrFragments[nIndex] = CampaignDetailImageFragment.newInstance(
                        imageJSON.getString("campaignImgUrl")
                    )

                    ivsDot[nIndex] = ImageView(this)
                    ivsDot[nIndex]!!.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    val params = ViewGroup.MarginLayoutParams(ivsDot[nIndex]!!.layoutParams)
                    // Margins here are raw pixels, 10 on each side, not density-scaled units.
                    params.setMargins(10, 0, 10, 0)
                    ivsDot[nIndex]!!.layoutParams = LinearLayout.LayoutParams(params)
                    ivsDot[nIndex]!!.setBackgroundResource(R.drawable.selector_course_img_dot)
                    dot.addView(ivsDot[nIndex])
                }

                // The adapter reads arrFragments directly, so it must be created after the loop
                // has filled the array.
                mvp.adapter = CampaignDetailInfoViewPagerAdapter(supportFragmentManager)
                mvp.offscreenPageLimit = 3
                // Marks the first dot because the pager starts on page 0. Example: with three
                // images dot 0 is selected, and swiping to page 2 leaves only dot 2 selected.
                ivsDot[0]!!.isSelected = true
            } else {
                mvp.visibility = View.GONE
                dot.visibility = View.GONE
            }

            // Registered on every call, whether or not there are images. With no images the pager
            // is hidden, so no page is ever selected.
            mvp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(position: Int) {
                    for (i in ivsDot.indices) {
                        ivsDot[i]!!.isSelected = i == position
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Campaign INFO Header Views
     *
     */
    private fun setInfoView(resultJSONArray: JSONArray, view: View) {
        // Fills the info header from the first campaignInfo object and stores the campaign's type,
        // view types, recruit flag, join status and target distance. The join, cancel, floating
        // and tab controls depend on these fields.
        try {
            val tvTitle = view.findViewById<TextView>(R.id.list_header_campaign_info_tv_title)
            val tvDate = view.findViewById<TextView>(R.id.list_header_campaign_info_tv_date)
            val tvParticipant =
                view.findViewById<TextView>(R.id.list_header_campaign_info_tv_participant)
            val tvRecruitEndDate =
                view.findViewById<TextView>(R.id.list_header_campaign_info_tv_recruit_end_date)
            val tvLocation =
                view.findViewById<TextView>(R.id.list_header_campaign_info_tv_location)
            val tvInfo = view.findViewById<TextView>(R.id.list_header_campaign_info_tv_content)
            val lLayoutLocation =
                view.findViewById<LinearLayout>(R.id.list_header_campaign_info_llayout_location)
            val tvSponsor =
                view.findViewById<TextView>(R.id.list_header_campaign_info_tv_sponsor)
            val lLayoutPartner =
                view.findViewById<LinearLayout>(R.id.list_header_campaign_info_llayout_partner)
            val tvPartner =
                view.findViewById<TextView>(R.id.list_header_campaign_info_tv_partner)
            val lLayoutBtShortcut =
                view.findViewById<LinearLayout>(R.id.list_header_campaign_info_llayout_bt_shortcut)
            val btShortcut =
                view.findViewById<Button>(R.id.list_header_campaign_info_bt_shortcut)

            // Only the first object is used, and any further objects are ignored. The caller
            // guarantees the array is not empty.
            val itemJSON = resultJSONArray.getJSONObject(0)

            if (OpenriderUtil.isHasJSONData(itemJSON, "TYPE")) {
                strCampaignType = itemJSON.getString("TYPE")
            }

            // A missing VIEW_TYPE keeps the previous value, and with a null value the participant
            // tab falls back to the plain list.
            if (OpenriderUtil.isHasJSONData(itemJSON, "VIEW_TYPE")) {
                strCampaignParticipantViewType = itemJSON.getString("VIEW_TYPE")
            }

            // The race-rank tab is shown only for "Y". A missing key or any other value hides it.
            if (OpenriderUtil.isHasJSONData(itemJSON, "TAB_VIEW_TYPE")) {
                strCampaignParticipantTabViewType = itemJSON.getString("TAB_VIEW_TYPE")

                if("Y" == strCampaignParticipantTabViewType) {
                    rLayoutRaceRank.visibility = View.VISIBLE
                } else {
                    rLayoutRaceRank.visibility = View.GONE
                }
            } else {
                rLayoutRaceRank.visibility = View.GONE
            }

            // Missing RECRUIT_END and JOIN_STATUS both become "N", which setLayoutBtJoin reads as
            // "recruiting" and "not joined".
            strCampignRecruit =
                if (OpenriderUtil.isHasJSONData(itemJSON, "RECRUIT_END")) itemJSON.getString("RECRUIT_END") else "N"

            strCampaignJoinStatus =
                if (OpenriderUtil.isHasJSONData(itemJSON, "JOIN_STATUS")) itemJSON.getString("JOIN_STATUS") else "N"

            // Must run after TYPE and VIEW_TYPE have been stored above, because setLayoutBtJoin
            // reads those fields and not this object.
            setLayoutBtJoin(strCampignRecruit, strCampaignJoinStatus)

            // Kept in meters as text. A missing key keeps the previous or default "0".
            if (OpenriderUtil.isHasJSONData(itemJSON, "COMPLETE_DISTANCE")) {
                strCampaignDistanceComplete = itemJSON.getString("COMPLETE_DISTANCE")
            }

            tvTitle.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "TITLE")) itemJSON.getString("TITLE") else ""

            // Joins the start and end as "start ~ end". With only an end the text begins with " ~
            // ", and with only a start no separator is added.
            val tmpStringBuilder = java.lang.StringBuilder()
            if (OpenriderUtil.isHasJSONData(itemJSON, "CAMPAIGN_START_DT")) {
                tmpStringBuilder.append(itemJSON.getString("CAMPAIGN_START_DT"))
            } else {
                tmpStringBuilder.append("")
            }

            if (OpenriderUtil.isHasJSONData(itemJSON, "CAMPAIGN_END_DT")) {
                tmpStringBuilder.append(" ~ ").append(itemJSON.getString("CAMPAIGN_END_DT"))
            } else {
                tmpStringBuilder.append("")
            }
            tvDate.text = tmpStringBuilder.toString()

            tvParticipant.text =
                if (OpenriderUtil.isHasJSONData(
                        itemJSON,
                        "CAMPAIGN_MEMBER_CNT"
                    )
                ) itemJSON.getString("CAMPAIGN_MEMBER_CNT") else ""
            tvRecruitEndDate.text =
                if (OpenriderUtil.isHasJSONData(
                        itemJSON,
                        "RECRUIT_END_DT"
                    )
                ) itemJSON.getString("RECRUIT_END_DT") else ""

            // The location row appears only when the name and both coordinates are present.
            if (OpenriderUtil.isHasJSONData(itemJSON, "LOCATION_NAME") && OpenriderUtil.isHasJSONData(
                    itemJSON,
                    "LAT"
                ) && OpenriderUtil.isHasJSONData(itemJSON, "LON")
            ) {
                tvLocation.text = itemJSON.getString("LOCATION_NAME")
                lLayoutLocation.visibility = View.VISIBLE
            } else {
                tvLocation.text = ""
                lLayoutLocation.visibility = View.GONE
            }

            // The click rechecks the same three keys. It then passes them to CampaignMapActivity
            // as one JSON string, with the coordinates copied as strings.
            lLayoutLocation.setOnClickListener {
                try {
                    if (!OpenriderUtil.isHasJSONData(
                            itemJSON,
                            "LOCATION_NAME"
                        ) || !OpenriderUtil.isHasJSONData(
                            itemJSON,
                            "LAT"
                        ) || !OpenriderUtil.isHasJSONData(itemJSON, "LON")
                    ) {
                        return@setOnClickListener
                    }

                    val intent = Intent(this, CampaignMapActivity::class.java)

                    val locationJSON = JSONObject()
                    locationJSON.put("LOCATION_NAME", itemJSON.getString("LOCATION_NAME"))
                    locationJSON.put("LAT", itemJSON.getString("LAT"))
                    locationJSON.put("LON", itemJSON.getString("LON"))
                    intent.putExtra("campaignLocation", locationJSON.toString())

                    startActivityForResult(
                        intent,
                        REQUEST_ACTIVITY_RESULT_ACTIVITY_CAMPAIGN_MAP
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            tvInfo.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "CONTENT")) itemJSON.getString("CONTENT") else ""
            tvSponsor.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "PROMOTER")) itemJSON.getString("PROMOTER") else ""

            if (OpenriderUtil.isHasJSONData(itemJSON, "PARTNER")) {
                tvPartner.text = itemJSON.getString("PARTNER")
                lLayoutPartner.visibility = View.VISIBLE
            } else {
                tvPartner.text = ""
                lLayoutPartner.visibility = View.GONE
            }

            // For "R" and "D" the shortcut button gets the homepage label. For other types it
            // keeps the label set in its layout.
            if (OpenriderUtil.isHasJSONData(itemJSON, "LINK_URL")) {
                if (((strCampaignType != null) && (strCampaignType == "R")) || (strCampaignType == "D")) {
                    btShortcut.text = getString(R.string.campaign_btn_homepage)
                }

                lLayoutBtShortcut.visibility = View.VISIBLE
            } else {
                lLayoutBtShortcut.visibility = View.GONE
            }

            // The type is read when the button is clicked, not when it is bound. "R" and "D" open
            // LINK_URL in an external VIEW intent; other types open it in CampaignWebActivity with
            // the title.
            btShortcut.setOnClickListener {
                if (((strCampaignType != null) && (strCampaignType == "R") || (strCampaignType == "D"))) {

                    try {
                        if (!OpenriderUtil.isHasJSONData(itemJSON, "LINK_URL")) {
                            return@setOnClickListener
                        }

                        val url = itemJSON.getString("LINK_URL")
                        val launchBrowse =
                            Intent("android.intent.action.VIEW", Uri.parse(url))
                        startActivity(launchBrowse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val intent = Intent(this, CampaignWebActivity::class.java)

                        if (OpenriderUtil.isHasJSONData(itemJSON, "TITLE")) {
                            intent.putExtra("campaignTitle", itemJSON.getString("TITLE"))
                        } else {
                            intent.putExtra("campaignTitle", "")
                        }

                        if (OpenriderUtil.isHasJSONData(itemJSON, "LINK_URL")) {
                            intent.putExtra("campaignUrl", itemJSON.getString("LINK_URL"))
                        } else {
                            intent.putExtra("campaignUrl", "")
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *
     * Campaign Course ListHeaderView
     *
     */
    private fun setListViewInfo(
        resultJSONArray: JSONArray,
        view: View,
        dlvListView: DynamicListView
    ) {

        // Shows the course count in the header and hides the course section when there are none.
        // It also installs a new faded-in adapter on the given list.
        val sLayout =
            view.findViewById<ScalableLayout>(R.id.list_header_campaign_info_slayout_course)
        val tvHeader = view.findViewById<TextView>(R.id.list_header_campaign_info_tv_course)

        if (resultJSONArray.length() > 0) {
            // Example: four courses give the bike-route label followed by "(4)", while zero gives
            // the bare label and a hidden section.
            tvHeader.text =
                getString(R.string.campaign_bikeroute) + "(" + resultJSONArray.length() + ")"
            sLayout.visibility = View.VISIBLE
        } else {
            tvHeader.text = getString(R.string.campaign_bikeroute)
            sLayout.visibility = View.GONE
        }

        // setAbsListView hands the list to the animation wrapper before it becomes the list's
        // adapter, so rows can fade in as they appear.
        val adapter = CampaignCourseListAdapter(this, resultJSONArray)
        val animationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animationAdapter
    }

    private fun setLayoutBtJoin(strCampignRecruit: String?, strCampaignJoinStatus: String?) {

        // The floating donation button is shown only for type "D" campaigns the user has joined,
        // meaning any non-null status other than "N".
        if ((strCampaignType != null) && (strCampaignType == "D") && (strCampaignJoinStatus != null) && (strCampaignJoinStatus != "N")) {
            ivFloating.visibility = View.VISIBLE
        } else {
            ivFloating.visibility = View.GONE
        }

        // When recruiting has ended, both button rows are hidden. The one exception is type "R"
        // with view type "CM" and status "Y", which shows the join row labelled as edit.
        if ((strCampignRecruit != null) && (strCampignRecruit == "Y")) {
            lLayoutBtJoin.visibility = View.GONE
            lLayoutBtCancel.visibility = View.GONE

            if ((strCampaignType != null) && (strCampaignType == "R")) {
                if ((strCampaignParticipantViewType != null) && (strCampaignParticipantViewType == "CM") && ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "Y"))) {
                    btJoin.text = getString(R.string.campaign_btn_edit)
                    lLayoutBtJoin.visibility = View.VISIBLE
                }
            }
        } else {
            // While recruiting is open, type "R" shows the join row labelled subscription when
            // status is "N" and edit for any other status.
            if ((strCampaignType != null) && (strCampaignType == "R")) {
                lLayoutBtJoin.visibility = View.VISIBLE
                lLayoutBtCancel.visibility = View.GONE

                if ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "N")) {
                    btJoin.text = getString(R.string.campaign_btn_subscription)
                } else {
                    btJoin.text = getString(R.string.campaign_btn_edit)
                }
            } else if ((strCampaignType != null) && (strCampaignType == "D")) {
                // Type "D" shows the join row labelled join when status is "N" and riding
                // otherwise. Example: recruit "N" with status "Y" shows riding, and tapping it
                // leads to the permission branch.
                lLayoutBtJoin.visibility = View.VISIBLE
                lLayoutBtCancel.visibility = View.GONE

                if ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "N")) {
                    btJoin.text = getString(R.string.campaign_btn_join)
                } else {
                    btJoin.text = getString(R.string.campaign_btn_riding)
                }
            } else {
                // Other types map status "N" to the join row, "Y" to no row, and "C" to the cancel
                // row. Any other or null status falls back to the join row.
                if ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "N")) {
                    lLayoutBtJoin.visibility = View.VISIBLE
                    lLayoutBtCancel.visibility = View.GONE
                } else if ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "Y")) {
                    lLayoutBtJoin.visibility = View.GONE
                    lLayoutBtCancel.visibility = View.GONE
                } else if ((strCampaignJoinStatus != null) && (strCampaignJoinStatus == "C")) {
                    lLayoutBtJoin.visibility = View.GONE
                    lLayoutBtCancel.visibility = View.VISIBLE
                } else {
                    lLayoutBtJoin.visibility = View.VISIBLE
                    lLayoutBtCancel.visibility = View.GONE
                }
            }
        }
    }

    /**
     *
     * Campaign Info DATA SET END
     *
     */

    @SuppressLint("ResourceAsColor")
    private fun setCampaignParticipantData(resultJSON: JSONObject) {
        // Applies a participants reply. It chooses the plain or rank list from VIEW_TYPE, shows
        // distance progress for type "D" rank campaigns, fills or extends the list, and sets the
        // personal rank row.
        try {

            //-------- 참가자 리스트 핸들러 처리 ------------//
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                // A reply without lastPageYn keeps the previous flag, which may have come from a
                // race-rank reply.
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            rLayoutInfoList.visibility = View.GONE
            rLayoutParticipantRaceRankList.visibility = View.GONE
            // JM and unknown view types show the plain list, while RM and CM show the rank list.
            // The unused list is made INVISIBLE rather than GONE.
            if ((strCampaignParticipantViewType != null) && (strCampaignParticipantViewType == "JM")) {

                rLayoutParticipantList.visibility = View.VISIBLE
                rLayoutParticipantRankList.visibility = View.INVISIBLE

            } else if ((strCampaignParticipantViewType != null) && ((strCampaignParticipantViewType == "RM") || (strCampaignParticipantViewType == "CM"))) {

                rLayoutParticipantList.visibility = View.INVISIBLE
                rLayoutParticipantRankList.visibility = View.VISIBLE

            } else {

                rLayoutParticipantList.visibility = View.VISIBLE
                rLayoutParticipantRankList.visibility = View.INVISIBLE
            }

            // The distance-total row is shown for every type "D" campaign, but its text is filled
            // only below, for RM and CM view types.
            lLayoutParticipantTotal.visibility =
                if ((strCampaignType != null) && (strCampaignType == "D")) View.VISIBLE else View.GONE

            if ((strCampaignParticipantViewType != null) && ((strCampaignParticipantViewType == "RM") || (strCampaignParticipantViewType == "CM"))) {
                try {
                    if ((strCampaignType != null) && (strCampaignType == "D")) {
                        // Example: COMPLETE_DISTANCE "50000" gives a 50 km target. A totalDistance
                        // of "12345" gives 12.345 km, shown as 12 km.
                        val decimalFormat = DecimalFormat("###,###")

                        //-------- tab 2  STR ------------------//
                        var nBaseDistance = 0.0
                        if (strCampaignDistanceComplete.toDouble() > 0.0) {
                            nBaseDistance = strCampaignDistanceComplete.toDouble() / 1000
                            tvDistanceComplete.text =
                                "목표 " + decimalFormat.format(nBaseDistance) + " km"
                        }

                        var strCompleteDistance = "0"
                        if (resultJSON.has("totalDistance")) {
                            strCompleteDistance = resultJSON.getString("totalDistance")
                        }

                        var nCompleteDistance = 0.0
                        if (strCompleteDistance.toDouble() > 0.0) {
                            nCompleteDistance = strCompleteDistance.toDouble() / 1000
                        }

                        val strTotalDistance =
                            decimalFormat.format(nCompleteDistance.toInt())
                        // The percentage is taken from the unrounded kilometres. With the numbers
                        // above, 12.345 * 100 / 50 = 24.69, shown as 24%.
                        var nOldDistance = nCompleteDistance * 100 / nBaseDistance

                        try {
                            nCompleteDistance.toInt()
                        } catch (e: Exception) {
                            nOldDistance = 0.0
                        }

                        tvDistanceTotal.text =
                            " 달성 " + strTotalDistance + " km" + " [ " + nOldDistance.toInt() + "% ]"
                        //-------- tab 2  END ------------------//
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The list and personal-rank updates run only when result is true. The else branch
            // rolls back the page and clears the views.
            if (resultJSON.getBoolean("result")) {

                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    dlvParticipant.visibility = View.VISIBLE
                    dlvParticipantRank.visibility = View.VISIBLE
                    if (strCampaignParticipantViewType != null) {
                        if (strCampaignParticipantViewType == "JM") {
                            // For "JM", a page after the first is appended row by row to the
                            // stored array, and the existing wrapped adapter is asked to refresh.
                            // An empty page changes nothing.
                            if (nCurrentPage > 1) {
                                val list = JSONArray(resultJSON.getString("list"))

                                if (list.length() > 0) {
                                    for (nIndex in 0 until list.length()) {
                                        resultCampaignParticipantJSONArray!!.put(list.getJSONObject(nIndex))
                                    }
                                    (dlvParticipant.adapter as AnimationAdapter).notifyDataSetChanged()
                                }

                            } else {
                                // Page 1 replaces the stored array. A new adapter is set only when
                                // the page has rows.
                                resultCampaignParticipantJSONArray =
                                    JSONArray(resultJSON.getString("list"))

                                if (resultCampaignParticipantJSONArray!!.length() > 0) {
                                    setListViewParticipant(
                                        resultCampaignParticipantJSONArray!!,
                                        dlvParticipant
                                    )
                                }
                            }
                        } else if ((strCampaignParticipantViewType == "RM") || (strCampaignParticipantViewType == "CM")) {

                            // The rank view types always replace the list with the reply, whatever
                            // the page number.
                            resultCampaignParticipantJSONArray =
                                JSONArray(resultJSON.getString("list"))

                            if (resultCampaignParticipantJSONArray!!.length() > 0) {
                                setListViewParticipantRank(
                                    resultCampaignParticipantJSONArray!!,
                                    dlvParticipantRank
                                )
                            }
                        }
                    }


                } else {
                    dlvParticipant.visibility = View.INVISIBLE
                    dlvParticipantRank.visibility = View.INVISIBLE
                }

                // The personal rank row is filled only for RM and CM from the first myRank entry.
                // A missing or empty myRank, or any other view type, resets it.
                if ((strCampaignParticipantViewType != null) && ((strCampaignParticipantViewType == "RM") || (strCampaignParticipantViewType == "CM"))) {

                    //-------- 내 순위 STR ------------//
                    if (OpenriderUtil.isHasJSONData(resultJSON, "myRank")) {
                        val myRankJSONArray = JSONArray(resultJSON.getString("myRank"))

                        if (myRankJSONArray.length() > 0) {
                            val itemJSON = myRankJSONArray.getJSONObject(0)
                            setMyData(itemJSON)
                        } else {
                            resetMyData()
                        }
                    } else {
                        resetMyData()
                    }
                    //-------- 내 순위 END ------------//


                } else {
                    resetMyData()
                }
            } else {
                // A failed reply undoes the increment made by the scroll listener. Example: a
                // failed page 3 sets the counter back to 2, so the next scroll asks for page 3
                // again.
                if (nCurrentPage > 1) {
                    nCurrentPage--
                }
                dlvParticipant.visibility = View.INVISIBLE
                dlvParticipantRank.visibility = View.INVISIBLE
                resetMyData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setCampaignRaceRankData(resultJSON: JSONObject) {
        // Applies a race-rank reply to tab 2: it shows only the race-rank list, fills or extends
        // it, and sets the race-rank personal row.
        try {

            //-------- 참가자 리스트 핸들러 처리 ------------//
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                // Writes the same last-page flag that the participant tab uses.
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            rLayoutInfoList.visibility = View.GONE
            rLayoutParticipantList.visibility = View.GONE
            rLayoutParticipantRankList.visibility = View.GONE

            rLayoutParticipantRaceRankList.visibility = View.VISIBLE

            if (resultJSON.getBoolean("result")) {

                /**
                 * TAB 4 순위
                 *
                 */
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    dlvParticipantRaceRank.visibility = View.VISIBLE
                    if (strCampaignParticipantTabViewType != null) {
                        // With TAB_VIEW_TYPE "Y", pages after the first are appended. Because the
                        // race-rank list has no scroll listener, only page 1 is requested from
                        // this screen.
                        if (strCampaignParticipantTabViewType == "Y") {
                            if (nCurrentPage > 1) {
                                val list = JSONArray(resultJSON.getString("list"))

                                if (list.length() > 0) {
                                    for (nIndex in 0 until list.length()) {
                                        resultCampaignRaceRankJSONArray!!.put(list.getJSONObject(nIndex))
                                    }
                                    (dlvParticipantRaceRank.adapter as AnimationAdapter).notifyDataSetChanged()
                                }

                            } else {
                                resultCampaignRaceRankJSONArray =
                                    JSONArray(resultJSON.getString("list"))

                                if (resultCampaignRaceRankJSONArray!!.length() > 0) {
                                    setListViewRaceRank(
                                        resultCampaignRaceRankJSONArray!!,
                                        dlvParticipantRaceRank
                                    )
                                }
                            }
                        } else {
                            // Any other TAB_VIEW_TYPE replaces the list, and a null TAB_VIEW_TYPE
                            // leaves the list as it was.
                            resultCampaignRaceRankJSONArray =
                                JSONArray(resultJSON.getString("list"))

                            if (resultCampaignRaceRankJSONArray!!.length() > 0) {
                                setListViewRaceRank(
                                    resultCampaignRaceRankJSONArray!!,
                                    dlvParticipantRaceRank
                                )
                            }
                        }
                    }

                } else {
                    dlvParticipantRaceRank.visibility = View.INVISIBLE
                }

                // The personal race-rank row is filled only with TAB_VIEW_TYPE "Y". Otherwise it
                // is reset.
                if((strCampaignParticipantTabViewType != null) && (strCampaignParticipantTabViewType == "Y")) {
                    //-------- 내 순위 STR ------------//
                    if (OpenriderUtil.isHasJSONData(resultJSON, "myRank")) {
                        val myRankJSONArray = JSONArray(resultJSON.getString("myRank"))

                        if (myRankJSONArray.length() > 0) {
                            val itemJSON = myRankJSONArray.getJSONObject(0)
                            setMyDataRaceRank(itemJSON)
                        } else {
                            resetMyDataRaceRank()
                        }
                    } else {
                        resetMyDataRaceRank()
                    }
                    //-------- 내 순위 END ------------//
                } else {
                    resetMyDataRaceRank()
                }
            } else {
                dlvParticipantRaceRank.visibility = View.INVISIBLE
                resetMyDataRaceRank()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ====================================================
     * LIST VIEW PARTICIPANT SET FUNC STR
     * ====================================================
     */

    private fun setListViewParticipant(
        resultJSONArray: JSONArray,
        dlvListView: DynamicListView
    ) {

        // The participant list uses this file's own adapter, which renders profile, level and
        // nickname only.
        val adapter = CampaignParticipantListAdapter(this, resultJSONArray)
        val animationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animationAdapter
    }

    /**
     * ====================================================
     * LIST VIEW PARTICIPANT SET FUNC END
     * ====================================================
     */

    /**
     * ====================================================
     * LIST VIEW PARTICIPANT_RANK SET FUNC STR
     * ====================================================
     */

    private fun setListViewParticipantRank(
        resultJSONArray: JSONArray,
        dlvListView: DynamicListView
    ) {

        // The rank adapter is told the participant view type, which it reads for its own row
        // layout.
        val adapter = RankListAdapter(this, resultJSONArray)
        adapter.setCampaignParticipantViewType(strCampaignParticipantViewType)

        val animationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animationAdapter
    }

    /**
     * ====================================================
     * LIST VIEW PARTICIPANT_RANK SET FUNC END
     * ====================================================
     */

    /**
     * ====================================================
     * LIST VIEW RACE_RANK SET FUNC STR
     * ====================================================
     */

    private fun setListViewRaceRank(
        resultJSONArray: JSONArray,
        dlvListView: DynamicListView
    ) {
        // The race-rank list is given the participants' VIEW_TYPE as well, not TAB_VIEW_TYPE.
        val adapter = RankListAdapter(this, resultJSONArray)
        adapter.setCampaignParticipantViewType(strCampaignParticipantViewType)

        val animationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animationAdapter
    }

    /**
     * ====================================================
     * LIST VIEW RACE_RANK SET FUNC END
     * ====================================================
     */

    /**
     * =============================================
     * TAB3 PARTICIPANTS RANK SET(나의 순위) STR
     * =============================================
     */


    private fun setMyData(itemJSON: JSONObject) {

        // Fills the participant tab's personal rank row from one myRank object. A RANK or DEGREE
        // that is not a number throws, and the catch leaves all later fields unchanged.
        try {
            /**
             * 트로피 IMAGE, RANK
             *
             */
            if (OpenriderUtil.isHasJSONData(itemJSON, "RANK")) {
                val nRank = itemJSON.getString("RANK").toInt()

                // Ranks 1 to 3 show the matching trophy and colors in place of the number.
                // Example: "2" shows the second trophy, while "7" shows the number with normal
                // colors.
                if (nRank <= 3) {
                    if (nRank == 1) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_1)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        tvMyNickName.setTextColor(getColor(R.color.colorRank1))
                        tvMyValue.setTextColor(getColor(R.color.colorRank1))
                    }

                    if (nRank == 2) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_2)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        tvMyNickName.setTextColor(getColor(R.color.colorRank2))
                        tvMyValue.setTextColor(getColor(R.color.colorRank2))
                    }

                    if (nRank == 3) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_3)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        tvMyNickName.setTextColor(getColor(R.color.colorRank3))
                        tvMyValue.setTextColor(getColor(R.color.colorRank3))
                    }

                    ivMyTrophy.visibility = View.VISIBLE
                    tvMyRank.visibility = View.GONE
                } else {
                    ivMyTrophy.visibility = View.GONE
                    tvMyRank.visibility = View.VISIBLE

                    ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    tvMyNickName.setTextColor(getColor(R.color.colorRankNomal))
                    tvMyValue.setTextColor(getColor(R.color.colorRankNomal))
                }
                tvMyRank.text = itemJSON.getString("RANK")
            } else {
                ivMyTrophy.visibility = View.GONE


                ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                tvMyNickName.setTextColor(getColor(R.color.colorRankNomal))
                tvMyValue.setTextColor(getColor(R.color.colorRankNomal))

                tvMyRank.text = "-"
            }
            /**
             * 트로피 IMAGE, RANK END
             *
             */

            /**
             * 랭킹변화 IMAGE, D/W
             *
             */

            if (OpenriderUtil.isHasJSONData(itemJSON, "DEGREE")) {
                // The sign of DEGREE picks the icon, and its absolute value is shown. For example
                // "-3" shows the down icon with "3", while "0" shows only the no-change icon.
                ivMyDegreeNew.visibility = View.GONE

                val nMyDegree = itemJSON.getString("DEGREE").toInt()

                if (nMyDegree == 0) {
                    ivMyDegreeUpDown.visibility = View.GONE
                    tvMyDegreeUpDown.visibility = View.GONE
                    ivMyDegreeNo.visibility = View.VISIBLE
                } else {
                    if (nMyDegree > 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_up)
                    } else if (nMyDegree < 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_down)
                    }

                    ivMyDegreeUpDown.visibility = View.VISIBLE
                    tvMyDegreeUpDown.visibility = View.VISIBLE
                    tvMyDegreeUpDown.text = abs(nMyDegree).toString()
                    ivMyDegreeNo.visibility = View.GONE
                }
            } else {
                ivMyDegreeUpDown.visibility = View.GONE
                tvMyDegreeUpDown.visibility = View.GONE
                ivMyDegreeNo.visibility = View.GONE
            }
            /**
             * 랭킹변화 IMAGE,D/W END
             *
             */

            /**
             * 프로필 IMAGE
             *
             */
            if (OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                // Relative profile paths are prefixed with the app domain. Without PROFILE_URL the
                // previous picture stays in place.
                GlideUtil.displayImage(
                    this,
                    OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"),
                    ivMyProfile,
                    1
                )
            }
            /**
             * 프로필 IMAGE END
             *
             */

            tvMyNickName.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME")) AesssUtil.decrypt(
                    itemJSON.getString("NICK_NAME")
                ) else ""

            tvMyLevel.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL")) itemJSON.getString("LEVEL") else ""

            // View type "CM" formats the distance with convertMeterToTCTWithUnit at 18.5sp. Other
            // types format it with convertMeterToMileWithUnit, and a missing value is formatted as
            // "0.0".
            if (OpenriderUtil.isHasJSONData(itemJSON, "DISTANCE")) {
                if ((strCampaignParticipantViewType != null) && (strCampaignParticipantViewType == "CM")) {
                    tvMyValue.text =
                        OpenriderUtil.convertMeterToTCTWithUnit(this, itemJSON.getString("DISTANCE"))

                    tvMyValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.5f)
                } else {
                    tvMyValue.text =
                        OpenriderUtil.convertMeterToMileWithUnit(this, itemJSON.getString("DISTANCE"))
                }
            } else {
                tvMyValue.text = OpenriderUtil.convertMeterToMileWithUnit(this, "0.0")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the participant-tab rank row: no trophy, "-" as rank, the no-change icon, empty texts
     * and a zero distance. Colors and the rank text's visibility are left as they were.
     */
    private fun resetMyData() {
        ivMyTrophy.visibility = View.GONE //// 트로피 이미지
        tvMyRank.text = "-"
        ivMyDegreeNo.visibility = View.VISIBLE //// 순위 변화 없음
        tvMyDegreeUpDown.visibility = View.GONE
        tvMyDegreeUpDown.text = ""
        ivMyDegreeNew.visibility = View.GONE //// 순위 새로 진입 처리
        tvMyLevel.text = ""
        tvMyNickName.text = ""
        tvMyValue.text = OpenriderUtil.convertMeterToMileWithUnit(this, "0.0")
    }

    /**
     * =============================================
     * TAB3 PARTICIPANTS RANK SET(나의 순위) END
     * =============================================
     */


    /**
     * =============================================
     * TAB4 RACE RANK SET(나의 순위) STR
     * =============================================
     */


    private fun setMyDataRaceRank(itemJSON: JSONObject) {

        // Same flow as setMyData, applied to the race-rank tab's views. The distance format still
        // depends on the participants' VIEW_TYPE.
        try {
            /**
             * 트로피 IMAGE, RANK
             *
             */
            if (OpenriderUtil.isHasJSONData(itemJSON, "RANK")) {
                val nRank = itemJSON.getString("RANK").toInt()

                if (nRank <= 3) {
                    if (nRank == 1) {
                        ivMyTrophyRaceRank.setBackgroundResource(R.drawable.ic_ranking_1)
                        ivMyLevelCircleRaceRank.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        tvMyNickNameRaceRank.setTextColor(getColor(R.color.colorRank1))
                        tvMyValueRaceRank.setTextColor(getColor(R.color.colorRank1))
                    }

                    if (nRank == 2) {
                        ivMyTrophyRaceRank.setBackgroundResource(R.drawable.ic_ranking_2)
                        ivMyLevelCircleRaceRank.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        tvMyNickNameRaceRank.setTextColor(getColor(R.color.colorRank2))
                        tvMyValueRaceRank.setTextColor(getColor(R.color.colorRank2))
                    }

                    if (nRank == 3) {
                        ivMyTrophyRaceRank.setBackgroundResource(R.drawable.ic_ranking_3)
                        ivMyLevelCircleRaceRank.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        tvMyNickNameRaceRank.setTextColor(getColor(R.color.colorRank3))
                        tvMyValueRaceRank.setTextColor(getColor(R.color.colorRank3))
                    }

                    ivMyTrophyRaceRank.visibility = View.VISIBLE
                    tvMyRankRaceRank.visibility = View.GONE
                } else {
                    ivMyTrophyRaceRank.visibility = View.GONE
                    tvMyRankRaceRank.visibility = View.VISIBLE

                    ivMyLevelCircleRaceRank.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    tvMyNickNameRaceRank.setTextColor(getColor(R.color.colorRankNomal))
                    tvMyValueRaceRank.setTextColor(getColor(R.color.colorRankNomal))
                }
                tvMyRankRaceRank.text = itemJSON.getString("RANK")
            } else {
                ivMyTrophyRaceRank.visibility = View.GONE


                ivMyLevelCircleRaceRank.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                tvMyNickNameRaceRank.setTextColor(getColor(R.color.colorRankNomal))
                tvMyValueRaceRank.setTextColor(getColor(R.color.colorRankNomal))

                tvMyRankRaceRank.text = "-"
            }
            /**
             * 트로피 IMAGE, RANK END
             *
             */

            /**
             * 랭킹변화 IMAGE, D/W
             *
             */

            if (OpenriderUtil.isHasJSONData(itemJSON, "DEGREE")) {
                ivMyDegreeNewRaceRank.visibility = View.GONE

                val nMyDegree = itemJSON.getString("DEGREE").toInt()

                if (nMyDegree == 0) {
                    ivMyDegreeUpDownRaceRank.visibility = View.GONE
                    tvMyDegreeUpDownRaceRank.visibility = View.GONE
                    ivMyDegreeNoRaceRank.visibility = View.VISIBLE
                } else {
                    if (nMyDegree > 0) {
                        ivMyDegreeUpDownRaceRank.setBackgroundResource(R.drawable.ic_ranking_up)
                    } else if (nMyDegree < 0) {
                        ivMyDegreeUpDownRaceRank.setBackgroundResource(R.drawable.ic_ranking_down)
                    }

                    ivMyDegreeUpDownRaceRank.visibility = View.VISIBLE
                    tvMyDegreeUpDownRaceRank.visibility = View.VISIBLE
                    tvMyDegreeUpDownRaceRank.text = abs(nMyDegree).toString()
                    ivMyDegreeNoRaceRank.visibility = View.GONE
                }
            } else {
                ivMyDegreeUpDownRaceRank.visibility = View.GONE
                tvMyDegreeUpDownRaceRank.visibility = View.GONE
                ivMyDegreeNoRaceRank.visibility = View.GONE
            }
            /**
             * 랭킹변화 IMAGE,D/W END
             *
             */

            /**
             * 프로필 IMAGE
             *
             */
            if (OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                GlideUtil.displayImage(
                    this,
                    OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"),
                    ivMyProfileRaceRank,
                    1
                )
            }
            /**
             * 프로필 IMAGE END
             *
             */

            tvMyNickNameRaceRank.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME")) AesssUtil.decrypt(
                    itemJSON.getString("NICK_NAME")
                ) else ""

            tvMyLevelRaceRank.text =
                if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL")) itemJSON.getString("LEVEL") else ""

            if (OpenriderUtil.isHasJSONData(itemJSON, "DISTANCE")) {
                if ((strCampaignParticipantViewType != null) && (strCampaignParticipantViewType == "CM")) {
                    tvMyValueRaceRank.text =
                        OpenriderUtil.convertMeterToTCTWithUnit(this, itemJSON.getString("DISTANCE"))

                    tvMyValueRaceRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.5f)
                } else {
                    tvMyValueRaceRank.text =
                        OpenriderUtil.convertMeterToMileWithUnit(this, itemJSON.getString("DISTANCE"))
                }
            } else {
                tvMyValueRaceRank.text = OpenriderUtil.convertMeterToMileWithUnit(this, "0.0")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike resetMyData, this leaves the distance text empty rather than a formatted zero.
     */
    private fun resetMyDataRaceRank() {
        ivMyTrophyRaceRank.visibility = View.GONE //// 트로피 이미지
        tvMyRankRaceRank.text = "-"
        ivMyDegreeNoRaceRank.visibility = View.VISIBLE //// 순위 변화 없음
        tvMyDegreeUpDownRaceRank.visibility = View.GONE
        tvMyDegreeUpDownRaceRank.text = ""
        ivMyDegreeNewRaceRank.visibility = View.GONE //// 순위 새로 진입 처리
        tvMyLevelRaceRank.text = ""
        tvMyNickNameRaceRank.text = ""
        tvMyValueRaceRank.text = ""
    }

    /**
     * =============================================
     * TAB4 RACE RANK SET(나의 순위) END
     * =============================================
     */


    /**
     * ===============================================================
     * 쓰레드 처리 STR
     * ===============================================================
     */
    /**
     * 캠페인 정보 쓰레드 처리 STR
     *
     */
    fun JobSelectCampaignInfo() = CoroutineScope(Dispatchers.Main).launch {

        // Each loader starts on the main thread in a new CoroutineScope, highlights the current
        // tab, shows a progress dialog and runs its service call off the main thread. It then
        // applies the reply on the main thread and dismisses the dialog.
        setLayoutTab(nIndexTab)

        val progressDialog = DialogProgress(this@CampaignDetailActivity)
        progressDialog.show()

        val service = CampaignService(this@CampaignDetailActivity)
        // The request object is passed to the service helper empty.
        val json = JSONObject()

        // The service's answer replaces this object. The data is applied only if a "result" key came
        // back.
        var resultJSON = JSONObject()

        // The helper receives a Ref holder seeded with the empty reply. Whatever it leaves in
        // element becomes resultJSON once the background block returns.
        withContext(Dispatchers.Default) {
            resultJSON = Ref.ObjectRef<JSONObject>().also { it.element = resultJSON; selectCampaignInfo(json, it, service) }.element
        }
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setCampaignInfoData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialog is dismissed after the data is applied, and only if it is still showing.
        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 캠페인 정보 쓰레드 처리 END
     *
     */

    /**
     * 캠페인 참가자 쓰레드 처리 STR
     *
     */
    fun JobSelectCampaignParticipantList() = CoroutineScope(Dispatchers.Main).launch {

        // Same flow as the info loader, for the participant tab. nCurrentPage must already be set
        // by the caller: 1 for a tab switch, or incremented by the scroll listener.
        setLayoutTab(nIndexTab)

        val progressDialog = DialogProgress(this@CampaignDetailActivity)
        progressDialog.show()

        val service = CampaignService(this@CampaignDetailActivity)
        val json = JSONObject()

        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            resultJSON = Ref.ObjectRef<JSONObject>().also { it.element = resultJSON; selectCampaignParticipantList(json, it, service) }.element
        }

        try {
            // A reply without a result key rolls back the page increment here. A reply whose
            // result is false is rolled back inside setCampaignParticipantData.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setCampaignParticipantData(resultJSON)
            } else if (nCurrentPage > 1) {
                nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 캠페인 참가자 쓰레드 처리 END
     *
     */

    /**
     * 캠페인 순위 쓰레드 처리 STR
     *
     */
    fun JobSelectCampaignRaceRankList() = CoroutineScope(Dispatchers.Main).launch {

        // Same flow for the race-rank tab. Callers reset nCurrentPage to 1 before starting it.
        setLayoutTab(nIndexTab)

        val progressDialog = DialogProgress(this@CampaignDetailActivity)
        progressDialog.show()

        val service = CampaignService(this@CampaignDetailActivity)
        val json = JSONObject()

        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            resultJSON = Ref.ObjectRef<JSONObject>().also { it.element = resultJSON; selectCampaignRaceRankList(json, it, service) }.element
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setCampaignRaceRankData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 캠페인 순위 쓰레드 처리 END
     *
     */

    /**
     * 캠페인 참가 쓰레드 처리 STR
     *
     */
    fun JobJoinCampaign() = CoroutineScope(Dispatchers.Main).launch {

        // Sends the join or cancel request and updates the buttons from the returned status. It
        // does not change the tab highlight.
        val progressDialog = DialogProgress(this@CampaignDetailActivity)
        progressDialog.show()

        val service = CampaignService(this@CampaignDetailActivity)
        val json = JSONObject()

        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            resultJSON = Ref.ObjectRef<JSONObject>().also { it.element = resultJSON; joinCampaign(json, it, service) }.element
        }

        // Unlike the other loaders, this one dismisses the dialog before applying the reply, so
        // the result dialog below is not shown on top of it.
        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {

            // Only a reply with result true updates the status, and a missing JOIN_STATUS counts
            // as "N". A failed reply leaves the buttons as they were.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "JOIN_STATUS")) {
                    strCampaignJoinStatus = resultJSON.getString("JOIN_STATUS")
                } else {
                    strCampaignJoinStatus = "N"
                }

                setLayoutBtJoin(strCampignRecruit, strCampaignJoinStatus)

                // A confirmation dialog is shown only when a type "D" campaign ends up joined.
                // That is also when setLayoutBtJoin has just shown the floating button.
                if ((strCampaignType != null) && (strCampaignType == "D") && (strCampaignJoinStatus != null) && (strCampaignJoinStatus != "N")) {

                    DialogUtil.showDialogAnswerOne(
                        this@CampaignDetailActivity,
                        "",
                        "참여 신청이 완료되었습니다.\n라이딩을 시작해주세요.",
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {}
                        }
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 캠페인 참가쓰레드 처리 END
     *
     */


    /**
     * ===============================================================
     * 쓰레드 처리 END
     * ===============================================================
     */


    inner class CampaignDetailInfoViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

        /**
         * Returns the prebuilt fragment for the page. Pages follow the order of the
         * campaignImgList entries.
         */
        override fun getItem(index: Int): Fragment {
            return arrFragments[index]!!
        }

        /**
         * One page per image, read from the same array whose slots setImageView filled.
         */
        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return "Unknown"
        }
    }


    /**
     * Adapter for the "JM" participant list. Each row shows a profile picture, level and nickname
     * taken from one JSON object in the list.
     */
    inner class CampaignParticipantListAdapter(context: Context, list: JSONArray) :
        BaseJsonAdapter(context, list) {

        private inner class ViewHolder {
            lateinit var ivProfile: ImageView
            lateinit var tvNickName: TextView
            lateinit var tvLevel: TextView
            lateinit var sLayoutCampaignParticipant: ScalableLayout
        }

        /**
         * Rows are reused through a ViewHolder kept in the view's tag. Each field is rewritten on
         * every call, so a reused row does not keep the previous row's text.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_campaign_participant, parent, false)
                holder = ViewHolder()

                holder.sLayoutCampaignParticipant =
                    view.findViewById(R.id.list_item_campaign_participant_slayout_participant)
                holder.ivProfile =
                    view.findViewById(R.id.list_item_campaign_participant_iv_profile)
                holder.tvLevel =
                    view.findViewById(R.id.list_item_campaign_participant_tv_level)
                holder.tvNickName =
                    view.findViewById(R.id.list_item_campaign_participant_tv_nick_name)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            try {
                // Any error while binding is caught, and the row is returned with whatever it
                // already showed.
                val itemJSON = getItem(position)
                // With no PROFILE_URL the image view is cleared, so a recycled row does not keep
                // the previous row's picture.
                if (OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                    GlideUtil.displayImage(
                        context,
                        OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"),
                        holder.ivProfile,
                        1
                    )
                } else {
                    holder.ivProfile.setImageDrawable(null)
                }
                if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME")) {
                    holder.tvNickName.text = AesssUtil.decrypt(itemJSON.getString("NICK_NAME"))
                } else {
                    holder.tvNickName.text = ""
                }

                if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL")) {
                    holder.tvLevel.text = itemJSON.getString("LEVEL")
                } else {
                    holder.tvLevel.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The view is never null here, because a missing convertView is replaced by a newly
            // inflated row above.
            return view!!
        }

    }

}
