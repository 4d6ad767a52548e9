/*
 * Shows one recorded following ride: intent extras pick the record, and once Google Maps is ready
 * the detail is requested and drawn as a summary panel plus a route line or a single marker. Four
 * tabs swap a freshly inflated panel into lLayoutContent. The altitude, interval-speed and sensor
 * tabs treat empty shared chart data as not yet built and run a background job before drawing.
 * Tapping a chart entry calls showMarker, which uses the entry's x value as an index into the
 * point arrays and moves the map there. Like and comment counts live in mirrored top and bottom
 * bars, and isSlide decides which bar is shown.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.history.service.HistoryService

import org.json.JSONArray
import org.json.JSONObject

/** 히스토리 - 추종주행 상세 데이터 */
class HistoryDetailMapFollowingHistoryActivity : BaseAppCompatActivity() {

    var rvParticipantList                                                           : RecyclerView?                                             = null

    /**
     * Host for whichever tab panel is showing. Each panel method inflates a new view with this as
     * parent but unattached, then removes all children and adds the new one, so one panel remains
     * after a successful call. It is nullable, and every panel method skips drawing when it is
     * null.
     */
    private var lLayoutContent                                                      : LinearLayout?                                             = null

    /**
     * Point list of the first route segment, assigned only in setFollowingHistoryCourseData from
     * historyJSON's line array. showMarker and doFollow index it directly. Until it is assigned,
     * reading it throws, and their catch blocks absorb that, so no marker moves and the follow
     * request ends without a dialog.
     */
    lateinit var historyJSONArray                                                   : JSONArray

    /**
     * The ride record every panel reads. It is the first object of the detail response's list, or
     * an empty JSONObject when the list is missing or empty, so readers find no keys and fall back
     * to their defaults. JobLike writes likeCnt back into it as a formatted string, and doFollow
     * saves its full text as the course to follow.
     */
    lateinit var historyJSON                                                        : JSONObject

    /**
     * Per-interval entries for the interval-speed tab. setHistoryIntervalData uses its length to
     * size the visible bar range. On tab 3, showMarker reads a PolylineOptions under polyline and
     * a LatLng under latLng from the entry at the tapped bar index, so entries must hold those
     * objects rather than plain JSON values.
     */
    var intervalVelocityJSONArray                                                   : JSONArray?                                                = null

    private var participantJSONArray                                                : JSONArray                                                 = JSONArray()

    /**
     * True while the top panel is collapsed and the bottom bar is shown. Both slide buttons flip
     * it, and each acts only when the new value is the one it handles: the top button acts on
     * true, the bottom button on false.
     */
    private var isSlide                                                             : Boolean                                                   = false

    /**
     * Becomes true once any route point carries orspeed or ordistance. It is only ever set to
     * true, so once set it stays true for the life of the activity.
     */
    var isSpeed                                                                     : Boolean                                                   = false                         // 속도 데이터 존재 여부

    private lateinit var ibSlideTop                                                 : ImageButton

    private lateinit var ibSlideBottom                                              : ImageButton

    private lateinit var lLayoutSlideTop                                            : LinearLayout

    private lateinit var lLayoutSlideBottom                                         : LinearLayout

    private lateinit var rLayoutSlideTopSide                                        : RelativeLayout

    private lateinit var rLayoutSlideBottomSide                                     : RelativeLayout

    private lateinit var lLayoutRiding                                              : LinearLayout

    private lateinit var firebaseAnalytics                                          : FirebaseAnalytics                                         // 파이어베이스 애널리틱스

    /**
     * Like state appears twice, in the top and bottom bars. setLayoutLike updates both selected
     * states together and setLayoutHistorySlide decides which bar is visible, so counts and like
     * state have to be written to both members of each pair.
     */
    lateinit var ivLikeTop                                                          : ImageView

    lateinit var ivLikeBottom                                                       : ImageView

    private lateinit var lLayoutLikeTop                                             : LinearLayout

    private lateinit var lLayoutLikeBottom                                          : LinearLayout

    private lateinit var lLayoutCommentTop                                          : LinearLayout

    private lateinit var lLayoutCommentBottom                                       : LinearLayout

    private lateinit var tvCountLikeTop                                             : TextView

    private lateinit var tvCountLikeBottom                                          : TextView

    private lateinit var tvCountCommentTop                                          : TextView

    private lateinit var tvCountCommentBottom                                       : TextView

    private lateinit var btStartRiding                                              : Button

    /**
     * Assigned only in the getMapAsync callback of setMap. The detail request is started from that
     * same callback, so the route drawing, camera moves and markers that follow from it find the
     * map assigned.
     */
    private lateinit var mapGoogle                                                  : GoogleMap

    private lateinit var supportMapFragment                                         : SupportMapFragment

    private lateinit var animToTop                                                  : Animation

    private lateinit var animToBottom                                               : Animation

    /**
     * The highlight marker from the last chart tap and its options. Each panel redraw removes the
     * marker and nulls both fields, and each new tap removes the old marker before adding another,
     * so at most one highlight marker is on the map.
     */
    private var markerOptionsData                                                   : MarkerOptions?                                            = null

    private var markerData                                                          : Marker?                                                   = null

    /**
     * The interval segment highlighted by showMarker on tab 3. The full route line drawn in
     * setFollowingHistoryCourseData is not stored here, so removing this never erases the route.
     */
    private var polylineData                                                        : Polyline?                                                 = null

    /**
     * Record key from the recordTm extra. When it is null, no detail request starts, and the like
     * and list actions are skipped.
     */
    var strRecordTm                                                                 : String?                                                   = null

    /**
     * Passed to the like and comment lists and logged as the screen event's profile_uuid. onCreate
     * dereferences it with !! inside a try, so a missing extra only drops the analytics event.
     */
    var strTargetSeq                                                                : String?                                                   = null

    /**
     * Defaults to OC when the extra is absent. IC hides the elevation tab and the follow button.
     * In IC mode the map shows a single marker at the first point instead of the route line with
     * start and end markers.
     */
    private var strRidingMode                                                       : String?                                                   = null

    private lateinit var rLayoutHistorySummary                                      : RelativeLayout                                            // 요약정보 탭
    private lateinit var rLayoutHistoryElevation                                    : RelativeLayout                                            // 고도 탭
    private lateinit var rLayoutHistorySectionSpeed                                 : RelativeLayout                                            // 구간속도 탭
    private lateinit var rLayoutHistorySensor                                       : RelativeLayout                                            // 센서 탭

    /**
     * Selected tab: 0 summary, 2 elevation, 3 interval speed, 4 sensor, as written by
     * setLayoutTab. showMarker takes its interval branch only when this is 3.
     */
    var nIndexTab                                                                   : Int                                                       = 0

    /**
     * Index of the last chart entry that showMarker moved to. On tab 3 it changes only when that
     * entry has a polyline.
     */
    var nIndexGraphSelect                                                           : Int                                                       = 0

    /**
     * Chart data kept for the whole activity and handed to every newly inflated chart, so
     * revisiting a tab reuses it. A tab handler treats dataSetCount below 1 as not yet built and
     * starts JobSelectFollowingHistoryExtraData. Otherwise it draws at once.
     */
    val lineDataAltitude                                                            : LineData                                                  = LineData()

    val lineDataBluetooth                                                           : LineData                                                  = LineData()

    val barDataIntervalVelocity                                                     : BarData                                                   = BarData()

    /**
     * Total climb and descent. setHistoryAltitudeData passes each through converMToFt, shows the
     * whole-number part, and labels it m, or ft when the unit setting is I.
     */
    var dAltitudeUp                                                                 : Double                                                    = 0.0

    var dAltitudeDown                                                               : Double                                                    = 0.0

    /**
     * 라이프 사이클 onCreate
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be in place before setLayoutActivity binds views and setMap looks up
        // the map fragment.
        setContentView(R.layout.activity_history_detail_map_following_history)

        // The extras are read first because later steps depend on them. The analytics event uses
        // strTargetSeq, setLayoutActivity reads strRidingMode to hide the elevation tab and follow
        // button, and the map callback checks strRecordTm.
        getIntentData(intent)                                                                                       // 인텐트 데이터 가져오기

        // FirebaseAnalytics - 액티비티 로그 이벤트 전송
        try {
            firebaseAnalytics                                                                                       = FirebaseAnalytics.getInstance(this)                       // FirebaseAnalytics 는 이벤트 로그를 분석하기 위한 객체
            // The user property carries the profile uuid stored in preferences, while the event
            // below carries the viewed record's targetSeq. A failure anywhere in this block only
            // skips analytics; the screen still builds.
            firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile(this).uuid))

            val bundle                                                                                              = Bundle()
            bundle.putString("screen_name", "user_record_detail")
            bundle.putString("profile_uuid", strTargetSeq!!)
            bundle.putString("timestamp", OpenriderUtil.makeStartTime())

            this.firebaseAnalytics.logEvent("screen_view", bundle)                                                 // This function will log a screen view event with the supplied parameters.
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // The toolbar is installed before the other views are bound; neither step depends on map
        // or record data.
        setLayoutActionbar()                                                                                        // 액션바

        // Views are bound before setMap because the map callback leads to setLayoutCamera, which
        // reads the measured heights of lLayoutRiding and lLayoutSlideTop and sets map padding
        // from them.
        setLayoutActivity()                                                                                         // 액티비티 레이아웃

        // setMap returns at once; the map and the detail request arrive later through the async
        // callback.
        setMap()                                                                                                    // 구글맵
    }

    /**
     * 라이프 사이클 onActivityResult
     */
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {

        // 좋아요
        if (OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_LIKE == requestCode) {
            // A RESULT_OK reply from the like list is passed up unchanged with its data, and this
            // screen closes. Any other result code leaves the screen open.
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data)

                finish()
            }
        // 댓글
        } else if (OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_COMMENT == requestCode) {
            // A comment list reply with a count extra is a change to apply to the shown count. A
            // reply without that extra is forwarded upward and closes this screen, like the like
            // list.
            if (Activity.RESULT_OK == resultCode && data != null) {
                try {
                    if (data.hasExtra("count")) {
                        val count                                                                                   = data.getIntExtra("count", 0)
                        // The current count is read back from the top label, so that label has to
                        // hold a plain integer. Otherwise parseInt throws, the catch absorbs it,
                        // and both labels stay unchanged. Example: label 3 with count -1 gives 2,
                        // while label 1 with count -4 gives -3, shown as 0.
                        val total                                                                                   = Integer.parseInt(tvCountCommentTop.getText().toString()) + count
                        if (total < 0) {
                            tvCountCommentTop.text                                                                  = "0"
                            tvCountCommentBottom.text                                                               = "0"
                        } else {
                            tvCountCommentTop.text                                                                  = total.toString()
                            tvCountCommentBottom.text                                                               = total.toString()
                        }
                    } else {
                        setResult(Activity.RESULT_OK, data)

                        finish()
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        } else if (63 == requestCode) {
            // Request codes 63 and 13 are handled the same way as the like list: on RESULT_OK the
            // data is forwarded and the screen closes.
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

        // super runs after the handling for every request code, including those that have already
        // called finish.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 지도 설정
     */
    private fun setMap() {
        // The cast throws if the id does not resolve to a SupportMapFragment in the layout set in
        // onCreate.
        supportMapFragment                                                                                          = supportFragmentManager.findFragmentById(R.id.history_detail_map_following_history_fragment_map) as SupportMapFragment
        supportMapFragment.getMapAsync(OnMapReadyCallback { googleMap ->
            mapGoogle                                                                                               = googleMap

            // A fixed starting view at zoom level 5 with no tilt or bearing. It remains until
            // setLayoutCamera fits the ride.
            mapGoogle.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(37.5108951, 127.0647801), 5f, 0f, 0f)))

            val uiSettings                                                                                          = mapGoogle.uiSettings

            uiSettings.isMyLocationButtonEnabled                                                                    = false         // 현재위치 버튼표시

            uiSettings.isZoomControlsEnabled                                                                        = false         // 줌 버튼 표시

            uiSettings.isCompassEnabled                                                                             = false         // 나침반버튼 표시
            // Both methods return null, so the Maps SDK falls back to its default info window for
            // any marker on which showInfoWindow is called.
            mapGoogle.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker : Marker) : View? = null
                override fun getInfoContents(marker : Marker) : View? = null
            })

            // The detail request starts only here, after mapGoogle is assigned, because drawing
            // the route and moving the camera need the map. Without a recordTm extra, the screen
            // keeps its defaults and initial camera.
            if (strRecordTm != null) {
                // 추종 상세정보 요청
                JobSelectFollowingHistoryDetail().start()
            }
        })
    }

    /**
     * 액션바 설정
     */
    private fun setLayoutActionbar() {

        val actionbarToolbar                                                                                        = findViewById(R.id.actionbar_toolbar) as Toolbar

        val ivClose                                                                                                 = actionbarToolbar.findViewById(R.id.toolbar_back) as ImageButton
        // The back button closes the screen without setting a result.
        ivClose.setOnClickListener { finish() }

        val tvTitle                                                                                                 = actionbarToolbar.findViewById(R.id.toolbar_title) as TextView
        tvTitle.text                                                                                                = getString(R.string.menu_history)

        // The custom toolbar becomes the action bar. The default title and up arrow are turned off
        // so only the toolbar's own back button and title text show.
        setSupportActionBar(actionbarToolbar)

        val actionBar                                           : ActionBar?                                                                = supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 레이아웃 설정
     */
    private fun setLayoutActivity() {
        // These are the tab containers. setLayoutTab sets their selected states, and their click
        // handlers below choose the panel.
        rLayoutHistorySummary                                                                                       = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_rlayout_tab_summary)
        rLayoutHistoryElevation                                                                                     = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_rlayout_tab_elevation)
        rLayoutHistorySectionSpeed                                                                                  = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_rlayout_tab_section_speed)
        rLayoutHistorySensor                                                                                        = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_rlayout_tab_sensor)
        rvParticipantList                                                                                           = findViewById<RecyclerView>(R.id.history_detail_map_following_history_rv_participant)

        ivLikeTop                                                                                                   = findViewById<ImageView>(R.id.history_detail_map_following_history_iv_like_top)
        // Both like icons go through onLikeClicked. The server result, not the tap, decides
        // whether the icons end up selected.
        ivLikeTop.setOnClickListener{ onLikeClicked() }

        ivLikeBottom                                                                                                = findViewById<ImageView>(R.id.history_detail_map_following_history_iv_like_bottom)
        ivLikeBottom.setOnClickListener{ onLikeClicked() }

        lLayoutLikeTop                                                                                              = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_like_top)
        lLayoutLikeBottom                                                                                           = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_like_bottom)
        lLayoutCommentTop                                                                                           = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_comment_top)
        lLayoutCommentBottom                                                                                        = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_comment_bottom)
        // Tapping either comment area opens the comment list. Its reply is handled in
        // onActivityResult.
        lLayoutCommentTop.setOnClickListener{ moveCommentList() }
        lLayoutCommentBottom.setOnClickListener{ moveCommentList() }

        tvCountLikeTop                                                                                              = findViewById<TextView>(R.id.history_detail_map_following_history_tv_count_like_top)
        tvCountLikeBottom                                                                                           = findViewById<TextView>(R.id.history_detail_map_following_history_tv_count_like_bottom)
        // Tapping a like count, not the like icon, opens the list of likes.
        tvCountLikeTop.setOnClickListener{ moveLikeList() }
        tvCountLikeBottom.setOnClickListener{ moveLikeList() }
        tvCountCommentTop                                                                                           = findViewById<TextView>(R.id.history_detail_map_following_history_tv_count_comment_top)
        tvCountCommentBottom                                                                                        = findViewById<TextView>(R.id.history_detail_map_following_history_tv_count_comment_bottom)

        lLayoutSlideTop                                                                                             = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_slide_top)
        lLayoutSlideBottom                                                                                          = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_slide_bottom)
        lLayoutContent                                                                                              = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_content)
        btStartRiding                                                                                               = findViewById<Button>(R.id.history_detail_map_following_history_bt_start_riding)
        btStartRiding.setOnClickListener {
            try {

                // All three location checks must pass before following. Background location is
                // checked only on exactly Android 10 (API 29); any other version counts it as
                // granted. If a check fails, a one-button GPS permission dialog with an empty
                // click handler appears. Any exception in this listener is dropped silently.
                var isAccessFineLocation                                                                            = PermissionUtil.checkPermissionAccessFineLocation(this)
                val isAccessCoarseLocation                                                                          = PermissionUtil.checkPermissionAccessCoarseLocation(this)
                // 백그라운드 위치 권한은 Android 10 에서만 확인
                val isAccessBackgroundLocation                                                                      = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) PermissionUtil.checkPermissionAccessBackgroundLocation(this) else true

                if (isAccessFineLocation && isAccessCoarseLocation && isAccessBackgroundLocation) {
                    doFollow()
                } else {
                    DialogUtil.showDialogAnswerOne(this, getString(R.string.permission_gps_title), getString(R.string.permission_gps_content), getString(R.string.common_btn_ok), object : InterfaceDialogAnswerOne {
                        override fun onClick() {}
                    })
                }

            } catch (e : Exception) {}
        }
        // The bottom riding bar. Its measured height, plus a slide panel's height, becomes the
        // bottom map padding so that fitted and centred camera views stay above the overlays.
        lLayoutRiding                                                                                               = findViewById<LinearLayout>(R.id.history_detail_map_following_history_llayout_bottom)
        rLayoutSlideTopSide                                                                                         = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_llayout_slide_top_side)                     // 상단이동 사이드 영역
        rLayoutSlideBottomSide                                                                                      = findViewById<RelativeLayout>(R.id.history_detail_map_following_history_llayout_slide_bottom_side)                  // 하단이동 사이드 영역

        // The two slide animations are loaded once and reused by the slide buttons.
        animToTop                                                                                                   = AnimationUtils.loadAnimation(this, R.anim.slide_to_top_following_history)
        animToBottom                                                                                                = AnimationUtils.loadAnimation(this, R.anim.slide_to_bottom_following_history)

        ibSlideTop                                                                                                  = findViewById<ImageButton>(R.id.history_detail_map_following_history_ib_slide_top)
        ibSlideTop.setOnClickListener {
            // The top button only collapses: it acts when the flip makes isSlide true. The panel
            // swap, the like and comment bar switch and the new map padding run in a runnable
            // posted 700 ms later on the main looper, so the animation starts on the still-visible
            // top panel.
            isSlide                                                                                                 = !isSlide

            if (isSlide) {
                lLayoutSlideTop.startAnimation(animToBottom)
                val runnable                                                                                        = Runnable {
                    lLayoutSlideTop.visibility                                                                      = View.GONE
                    lLayoutSlideBottom.visibility                                                                   = View.VISIBLE

                    // 좋아요, 댓글 버튼 표시 전환
                    setLayoutHistorySlide(true)
                    val slideBottomHeight                                                                           = lLayoutRiding.getMeasuredHeight()
                    val slideBottomSideHeight                                                                       = rLayoutSlideTopSide.getMeasuredHeight()
                    // Collapsed padding is the riding bar plus the top side area, so the map's
                    // camera area ends above both.
                    mapGoogle.setPadding(0, 0, 0, slideBottomHeight + slideBottomSideHeight)
                }
                Handler(Looper.getMainLooper()).postDelayed(runnable, 700)
            }
        }

        ibSlideBottom                                                                                               = findViewById<ImageButton>(R.id.history_detail_map_following_history_ib_slide_bottom)
        ibSlideBottom.setSelected(true)
        ibSlideBottom.setOnClickListener {

            // The bottom button only expands: it acts when the flip makes isSlide false. Padding
            // is set first from the riding bar and the top panel's measured height. Then the top
            // panel animates in and the bars switch at once, without the delay used when
            // collapsing.
            isSlide                                                                                                 = !isSlide

            if (!isSlide) {
                val slideBottomHeight                                                                               = lLayoutRiding.getMeasuredHeight()
                val slideBottomSideHeight                                                                           = lLayoutSlideTop.getMeasuredHeight()
                mapGoogle.setPadding(0, 0, 0, slideBottomHeight + slideBottomSideHeight)

                lLayoutSlideTop.startAnimation(animToTop)
                lLayoutSlideTop.visibility                                                                          = View.VISIBLE
                lLayoutSlideBottom.visibility                                                                       = View.GONE

                // 좋아요, 댓글 버튼 표시 전환
                setLayoutHistorySlide(false)
            }
        }

        // 요약정보
        setLayoutTab(0)
        // The summary tab is selected before any data arrives. Clicking it redraws the summary
        // from historyJSON in memory without a new request.
        rLayoutHistorySummary.setOnClickListener {
            setLayoutTab(0)
            setHistoryInforamtionData()
        }
        // 고도
        rLayoutHistoryElevation.setOnClickListener {
            // Tabs 2, 3 and 4 share one pattern: mark the tab, then build the chart data through a
            // background job if the shared set is still empty, or draw at once if it is filled.
            // The index passed to the job picks the panel drawn when it finishes. No tab uses
            // index 1.
            setLayoutTab(2)

            // 고도 - 데이터 없는 경우 - 요청
            if (lineDataAltitude.dataSetCount < 1) JobSelectFollowingHistoryExtraData(2)         // 추종 상세정보 고도, 구간속도, 센서 요청
            // 고도 - 데이터 있는 경우 - 즉시 반영
            else setHistoryAltitudeData()
        }
        // 구간속도
        rLayoutHistorySectionSpeed.setOnClickListener {
            // For interval speed, emptiness is judged on barDataIntervalVelocity.
            setLayoutTab(3)

            // 구간속도 - 데이터 없는 경우 - 요청
            if (barDataIntervalVelocity.dataSetCount < 1) JobSelectFollowingHistoryExtraData(3)         // 추종 상세정보 고도, 구간속도, 센서 요청
            // 구간속도 - 데이터 있는 경우 - 즉시 반영
            else setHistoryIntervalData()
        }
        // 센서
        rLayoutHistorySensor.setOnClickListener {
            // For sensors, emptiness is judged on lineDataBluetooth.
            setLayoutTab(4)

            // 센서 - 데이터 없는 경우 - 요청
            if (lineDataBluetooth.dataSetCount < 1) JobSelectFollowingHistoryExtraData(4)         // 추종 상세정보 고도, 구간속도, 센서 요청
            // 센서 - 데이터 있는 경우 - 즉시 반영
            else setHistorySensorData()
        }

        // Only the exact string IC hides the elevation tab and the follow button. Any other mode,
        // including the OC default, shows both.
        if (strRidingMode == "IC") {
            rLayoutHistoryElevation.visibility                                                                      = View.GONE
            btStartRiding.visibility                                                                                = View.GONE
        } else {
            rLayoutHistoryElevation.visibility                                                                      = View.VISIBLE
            btStartRiding.visibility                                                                                = View.VISIBLE
        }
    }

    /**
     * 좋아요 클릭
     */
    private fun onLikeClicked() {
        try {
            // Without a record key there is nothing to send, so the tap is ignored. With one,
            // JobLike sends the request and then updates the counts and icons from the reply.
            if (strRecordTm != null) {
                JobLike().start()                                                                                       // 좋아요
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 인텐트 데이터 가져오기
     */
    private fun getIntentData(intent : Intent) {
        try {
            // Each extra is read only when present. ridingMode falls back to OC, but recordTm and
            // targetSeq stay null when absent.
            if (intent.hasExtra("recordTm")) strRecordTm = intent.getStringExtra("recordTm")
            if (intent.hasExtra("targetSeq")) strTargetSeq = intent.getStringExtra("targetSeq")
            strRidingMode = if (intent.hasExtra("ridingMode")) intent.getStringExtra("ridingMode") else "OC"
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 탭 메뉴
     */
    private fun setLayoutTab(nPosition : Int) {
        // Marks only the matching tab selected and clears the others. For example, setLayoutTab(3)
        // selects only the interval-speed tab. A position outside 0, 2, 3 and 4 clears all four.
        nIndexTab                                                                                                   = nPosition
        rLayoutHistorySummary.isSelected                                                                            = nPosition == 0
        rLayoutHistoryElevation.isSelected                                                                          = nPosition == 2
        rLayoutHistorySectionSpeed.isSelected                                                                       = nPosition == 3
        rLayoutHistorySensor.isSelected                                                                             = nPosition == 4
    }

    /**
     * 좋아요 세팅
     */
    private fun setLayoutLike(isLike : Boolean) {
        // Both icons are set together so the hidden bar matches the visible one when the slide
        // state changes.
        ivLikeTop.isSelected                                                                                        = isLike
        ivLikeBottom.isSelected                                                                                     = isLike
    }

    /**
     * true means collapsed: the top bar's like and comment areas, counts and slide button become
     * INVISIBLE, keeping their space, and the bottom bar's become VISIBLE. false shows the top set
     * and hides most of the bottom set.
     */
    private fun setLayoutHistorySlide(isSlide : Boolean) {
        if (isSlide) {
            lLayoutLikeTop.visibility                                                                               = View.INVISIBLE
            lLayoutCommentTop.visibility                                                                            = View.INVISIBLE
            tvCountLikeTop.visibility                                                                               = View.INVISIBLE
            tvCountCommentTop.visibility                                                                            = View.INVISIBLE
            ibSlideTop.visibility                                                                                   = View.INVISIBLE

            lLayoutLikeBottom.visibility                                                                            = View.VISIBLE
            lLayoutCommentBottom.visibility                                                                         = View.VISIBLE
            tvCountLikeBottom.visibility                                                                            = View.VISIBLE
            tvCountCommentBottom.visibility                                                                         = View.VISIBLE
            ibSlideBottom.visibility                                                                                = View.VISIBLE
        } else {
            lLayoutLikeTop.visibility                                                                               = View.VISIBLE
            lLayoutCommentTop.visibility                                                                            = View.VISIBLE
            tvCountLikeTop.visibility                                                                               = View.VISIBLE
            tvCountCommentTop.visibility                                                                            = View.VISIBLE
            ibSlideTop.visibility                                                                                   = View.VISIBLE

            lLayoutLikeBottom.visibility                                                                            = View.INVISIBLE
            lLayoutCommentBottom.visibility                                                                         = View.INVISIBLE
            tvCountLikeBottom.visibility                                                                            = View.INVISIBLE
            tvCountCommentBottom.visibility                                                                         = View.VISIBLE
            ibSlideBottom.visibility                                                                                = View.INVISIBLE
        }
    }

    /**
     * 좋아요 리스트
     */
    private fun moveLikeList() {
        try {
            if (strRecordTm != null) {
                val intent                                                                                          = Intent(this, HistoryDetailLikeActivity::class.java)
                intent.putExtra("recordTm", strRecordTm)
                intent.putExtra("targetSeq", strTargetSeq)

                // The list is opened for a result, so a RESULT_OK reply from it also closes this
                // screen through onActivityResult.
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_LIKE)
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 댓글 리스트
     */
    private fun moveCommentList() {
        try {
            if (strRecordTm != null) {
                val intent                                                                                          = Intent(this, HistoryDetailCommentActivity::class.java)
                intent.putExtra("recordTm", strRecordTm)
                intent.putExtra("targetSeq", strTargetSeq)

                // The reply either carries a count change for the labels or is forwarded upward,
                // as handled in onActivityResult.
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_COMMENT)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 추종 상세정보 데이터 가져오기
     */
    private fun setFollowingHistoryData(resultJSON : JSONObject) {

        try {

            // Any highlight marker left from an earlier chart tap is removed before the new record
            // is drawn.
            markerData?.remove()
            markerData                                                                                              = null
            markerOptionsData                                                                                       = null

            // Only a highlighted interval segment is removed; polylineData keeps its reference.
            polylineData?.remove()

            // getBoolean throws when result is absent. JobSelectFollowingHistoryDetail calls this
            // only after checking that result is true.
            if (resultJSON.getBoolean("result")) {

                // 코스 리스트
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    // The list is read as a string and parsed again, so it is accepted whether it
                    // arrives as a JSON array or as its text.
                    val resultJSONArray                                                                             = JSONArray(resultJSON.getString("list"))

                    if (resultJSONArray.length() > 0) {

                        // Only the first record is used; any further list entries are ignored.
                        val resultJSONObject                                                                        = resultJSONArray.getJSONObject(0)

                        historyJSON                                                                                 = resultJSONObject

                        // Counts are copied as sent, so the labels may hold formatted text. A
                        // missing count shows 0.
                        if (OpenriderUtil.isHasJSONData(historyJSON, "likeCnt")) {
                            tvCountLikeTop.text                                                                     = historyJSON.getString("likeCnt")
                            tvCountLikeBottom.text                                                                  = historyJSON.getString("likeCnt")
                        } else {
                            tvCountLikeTop.text                                                                     = "0"
                            tvCountLikeBottom.text                                                                  = "0"
                        }

                        if (OpenriderUtil.isHasJSONData(historyJSON, "commentCnt")) {
                            tvCountCommentTop.text                                                                  = historyJSON.getString("commentCnt")
                            tvCountCommentBottom.text                                                               = historyJSON.getString("commentCnt")
                        } else {
                            tvCountCommentTop.text                                                                  = "0"
                            tvCountCommentBottom.text                                                               = "0"
                        }

                        // Only myLike equal to 1 marks the icons liked. 0, any other number or a
                        // missing key leaves them unliked.
                        if (OpenriderUtil.isHasJSONData(historyJSON, "myLike")) {
                            if (historyJSON.getInt("myLike") == 1) {
                                setLayoutLike(true)
                            } else {
                                setLayoutLike(false)
                            }
                        } else {
                            setLayoutLike(false)
                        }

                    } else {
                        // An empty record keeps the lateinit field initialised, so the summary and
                        // course methods still run and show their defaults instead of failing on
                        // an unset field.
                        historyJSON                                                                                 = JSONObject()
                    }
                } else {

                    historyJSON                                                                                     = JSONObject()

                }
            } else {

                historyJSON                                                                                         = JSONObject()

            }

            // 추종 요약정보
            setHistoryInforamtionData()

            // 추종 경로
            setFollowingHistoryCourseData()

        } catch (e : Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 요약정보 데이터
     */
    private fun setHistoryInforamtionData() {
        try {

            // Only the tap marker is cleared here. A highlighted interval segment stays on the map
            // when switching back to the summary.
            markerData?.remove()
            markerData                                                                                              = null
            markerOptionsData                                                                                       = null

            if (this.lLayoutContent != null) {

                // The view is inflated with the content layout as parent for layout params but not
                // attached. It is added only after every field is filled, so an exception midway
                // leaves the previous panel in place.
                val layoutInfo                                                                                      = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_history_detail_info, lLayoutContent, false)
                val tvDurationRide                                                                                  = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_ride)                         // 주행시간
                val tvDurationRecord                                                                                = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_record)                       // 전체시간
                val tvDurationPause                                                                                 = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_pause)                        // 휴식시간
                val tvRpmAvg                                                                                        = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_rpm_avg)                               // RPM 평균
                val tvRpmAvgUnit                                                                                    = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_rpm_avg_unit)                          // RPM 평균
                val tvHrvAvg                                                                                        = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_hrv_avg)                               // hrv 평균
                val tvHrvAvgUnit                                                                                    = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_hrv_avg_unit)                          // hrv 평균
                val tvCal                                                                                           = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_cal)                                   // 소모 칼로리
                val tvDistance                                                                                      = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_distance)                              // 이동 거리
                val tvDistanceUnit                                                                                  = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_distance_unit)                         // 이동 거리 단위
                val tvSpeedAvg                                                                                      = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_avg)                             // 평균속도
                val tvSpeedUnit                                                                                     = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_unit)                            // 평균 단위
                val tvSpeedMax                                                                                      = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_max)                             // 최대 속도
                val tvSpeedMaxUnit                                                                                  = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_max_unit)                        // 최대 속도 단위
                val tvRpmMax                                                                                        = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_rpm_max)                               // RPM 최대
                val tvRpmMaxUnit                                                                                    = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_rpm_max_unit)                          // RPM 최대
                val tvHrvMax                                                                                        = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_hrv_max)                               // HRV 최대
                val tvHrvMaxUnit                                                                                    = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_hrv_max_unit)                          // HRV 최대
                val tvTemperatureTitle                                                                              = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_temperature_title)                     // 온도 타이틀
                val tvTemperature                                                                                   = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_temperature)                           // 온도
                val tvTemperatureUnit                                                                               = layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_temperature_unit)                      // 온도 단위

                // All three durations are in seconds.
                var durationRide                                                                                    = 0L                // 주행시간
                var durationRecord                                                                                  = 0L                // 기록시간
                var durationPause                                                                                   = 0L                // 휴식시간

                // 주행시간
                if (OpenriderUtil.isHasJSONData(historyJSON, "DURATION_RIDE")) {
                    // DURATION_RIDE must be a whole-number string. toLong throws on text such as
                    // 12.5, and the catch then leaves the previous panel showing.
                    val duration                                                                                    = historyJSON.getString("DURATION_RIDE")
                    durationRide                                                                                    = duration.toLong()

                    tvDurationRide.text                                                                             = OpenriderUtil.convertSecondToTimeWithStringFormat(duration)
                } else {
                    tvDurationRide.text                                                                             = "00:00:00"
                }

                if (OpenriderUtil.isHasJSONData(historyJSON, "DURATION_RECORD")) {
                    // With DURATION_RECORD present, pause is record minus ride, computed as
                    // doubles and then truncated. Example: record 3600 and ride 3000 give a pause
                    // of 600 and a total of 3000 + 600 = 3600 seconds. A record below the ride
                    // gives a negative pause, shown as 00:00:00.
                    val duration                                                                                    = historyJSON.getString("DURATION_RECORD").toDouble() - historyJSON.getString("DURATION_RIDE").toDouble()
                    durationPause                                                                                   = duration.toLong()

                    tvDurationPause.text                                                                            = if (duration <= 0) "00:00:00" else OpenriderUtil.convertSecondToTimeWithStringFormat(duration.toLong())
                    tvDurationRecord.text                                                                           = if ((durationRide + duration) <= 0) "00:00:00" else OpenriderUtil.convertSecondToTimeWithStringFormat((durationRide + durationPause).toString())
                } else {

                    // 기록 시작시간
                    var timeStart                                                                                   = 0L
                    // Without DURATION_RECORD, the total comes from timestamps. START_TM is parsed
                    // as yyyy-MM-dd HH:mm:ss in the device's default time zone, RECORD_TM is taken
                    // as milliseconds, and both become seconds. Example: START_TM parsing to 1,000
                    // s and RECORD_TM of 4,600,000 ms give 3,600 s. With a ride of 3,000 s, the
                    // pause is 600 s.
                    if (OpenriderUtil.isHasJSONData(historyJSON, "START_TM")) {
                        val dateFormat                                                                              = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                        val convertDate                                                                             = dateFormat.parse(historyJSON.getString("START_TM"))
                        timeStart                                                                                   = convertDate.time / 1000
                    }

                    // 기록 종료시간
                    var timeEnd                                                                                     = 0L
                    if (OpenriderUtil.isHasJSONData(historyJSON, "RECORD_TM")) {
                        val time                                                                                    = historyJSON.getString("RECORD_TM")
                        timeEnd                                                                                     = time.toLong() / 1000
                    }

                    // 기록시간
                    durationRecord                                                                                  = timeEnd - timeStart

                    // A missing START_TM leaves timeStart at 0, so the total becomes all of
                    // RECORD_TM in seconds. A missing RECORD_TM makes the total negative, and it
                    // shows 00:00:00.
                    tvDurationRecord.text                                                                           = if (durationRecord <= 0) "00:00:00" else OpenriderUtil.convertSecondToTimeWithStringFormat(durationRecord.toString())

                    // 휴식시간
                    val duration                                                                                    = durationRecord - durationRide
                    tvDurationPause.text                                                                            = if (duration <= 0) "00:00:00" else OpenriderUtil.convertSecondToTimeWithStringFormat(duration.toString())
                }

                // GPS - 이동거리
                val stringDistance                                                                                  = if (OpenriderUtil.isHasJSONData(historyJSON, "DISTANCE")) OpenriderUtil.convertMeterToMile(this, historyJSON.getString("DISTANCE")) else "0.0"
                tvDistance.text                                                                                     = stringDistance

                // GPS - 평균속도
                val stringSpeedAvg                                                                                  = if (OpenriderUtil.isHasJSONData(historyJSON, "SPEED_AVG")) OpenriderUtil.convertKmToMile(this, historyJSON.getString("SPEED_AVG")) else "0.0"
                tvSpeedAvg.text                                                                                     = stringSpeedAvg

                // GPS = 최고속도
                val stringSpeedMax                                                                                  = if (OpenriderUtil.isHasJSONData(historyJSON, "SPEED_MAX")) OpenriderUtil.convertKmToMile(this, historyJSON.getString("SPEED_MAX")) else "0.0"
                tvSpeedMax.text                                                                                     = stringSpeedMax

                if ("I" == PreferenceUtilSetting(this).unit) {
                    tvDistanceUnit.text                                                                             = getString(R.string.unit_mi)
                    tvSpeedUnit.text                                                                                = getString(R.string.unit_mph)
                    tvSpeedMaxUnit.text                                                                             = getString(R.string.unit_mph)
                } else {
                    tvDistanceUnit.text                                                                             = getString(R.string.unit_km)
                    tvSpeedUnit.text                                                                                = getString(R.string.unit_kph)
                    tvSpeedMaxUnit.text                                                                             = getString(R.string.unit_kph)
                }

                // 칼로리
                val stringCal                                                                                       = if (OpenriderUtil.isHasJSONData(historyJSON, "CALORIES")) historyJSON.getString("CALORIES").replace(",".toRegex(), ".") else "0"
                // Every comma is replaced by a dot, so a decimal-comma value such as 12,5 shows as
                // 12.5. Missing calories show 0.
                tvCal.text                                                                                          = stringCal

                // 온도 - 한국어 일때만 - 온도 데이터 있을 때만 표시
                if ("ko" == PreferenceUtilSetting(this).language) {
                    // The temperature row appears only when the app language is ko. There, a
                    // missing value shows - with the unit hidden and the title kept. Other
                    // languages hide all three views.
                    tvTemperatureTitle.visibility                                                                   = View.VISIBLE
                    tvTemperature.visibility                                                                        = View.VISIBLE

                    if (OpenriderUtil.isHasJSONData(historyJSON, "TEMPERATURE")) {

                        tvTemperature.text                                                                          = historyJSON.getString("TEMPERATURE")
                        tvTemperatureUnit.visibility                                                                = View.VISIBLE
                        tvTemperatureTitle.visibility                                                               = View.VISIBLE
                    } else {

                        tvTemperature.text                                                                          = "-"
                        tvTemperatureUnit.visibility                                                                = View.INVISIBLE
                        tvTemperatureTitle.visibility                                                               = View.VISIBLE
                    }
                } else {
                    tvTemperatureTitle.visibility                                                                   = View.INVISIBLE
                    tvTemperature.visibility                                                                        = View.INVISIBLE
                    tvTemperatureUnit.visibility                                                                    = View.INVISIBLE
                }
                // bpm 평균
                if (OpenriderUtil.isHasJSONData(historyJSON, "BPM_AVG")) {

                    // Heart-rate and cadence values are shown as sent. A missing value shows - and
                    // hides its unit label so no unit is left without a number.
                    tvHrvAvg.text                                                                                   = historyJSON.getString("BPM_AVG")
                    tvHrvAvgUnit.visibility                                                                         = View.VISIBLE
                } else {

                    tvHrvAvg.text                                                                                   = "-"
                    tvHrvAvgUnit.visibility                                                                         = View.INVISIBLE
                }

                // bpm 최대
                if (OpenriderUtil.isHasJSONData(historyJSON, "BPM_MAX")) {

                    tvHrvMax.text                                                                                   = historyJSON.getString("BPM_MAX")
                    tvHrvMaxUnit.visibility                                                                         = View.VISIBLE
                } else {

                    tvHrvMax.text                                                                                   = "-"
                    tvHrvMaxUnit.visibility                                                                         = View.INVISIBLE
                }

                // rpm 평균
                if (OpenriderUtil.isHasJSONData(historyJSON, "RPM_AVG")) {

                    tvRpmAvg.text                                                                                   = historyJSON.getString("RPM_AVG")
                    tvRpmAvgUnit.visibility                                                                         = View.VISIBLE
                } else {

                    tvRpmAvg.text                                                                                   = "-"
                    tvRpmAvgUnit.visibility                                                                         = View.INVISIBLE
                }

                // rpm 최대
                if (OpenriderUtil.isHasJSONData(historyJSON, "RPM_MAX")) {

                    tvRpmMax.text                                                                                   = historyJSON.getString("RPM_MAX")
                    tvRpmMaxUnit.visibility                                                                         = View.VISIBLE
                } else {

                    tvRpmMax.text                                                                                   = "-"
                    tvRpmMaxUnit.visibility                                                                         = View.INVISIBLE
                }

                // The old panel is swapped out only now, after the new one is fully filled.
                this.lLayoutContent?.removeAllViews()
                this.lLayoutContent?.addView(layoutInfo)
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 고도 데이터
     */
    private fun setHistoryAltitudeData() {
        try {

            // Chart panels clear both the tap marker and the highlighted segment, because a
            // highlight picked on one chart does not belong to another.
            markerData?.remove()
            markerData                                                                                              = null
            markerOptionsData                                                                                       = null
            polylineData?.remove()

            if (this.lLayoutContent != null) {

                val layoutAltitude                                                                                  = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_history_detail_altitude, lLayoutContent, false)
                val tvAltitudeUp                                                                                    = layoutAltitude.findViewById<TextView>(R.id.view_history_detail_altitude_tv_altitude_up)
                val tvAltitudeUpUnit                                                                                = layoutAltitude.findViewById<TextView>(R.id.view_history_detail_altitude_tv_altitude_up_unit)
                val tvAltitudeDown                                                                                  = layoutAltitude.findViewById<TextView>(R.id.view_history_detail_altitude_tv_altitude_down)
                val tvAltitudeDownUnit                                                                              = layoutAltitude.findViewById<TextView>(R.id.view_history_detail_altitude_tv_altitude_down_unit)

                val altitudeUp                                                                                      = OpenriderUtil.converMToFt(this, dAltitudeUp)
                val altitudeDown                                                                                    = OpenriderUtil.converMToFt(this, dAltitudeDown)

                // toInt truncates rather than rounds: a converted 123.9 shows as 123.
                tvAltitudeUp.text                                                                                   = altitudeUp.toInt().toString()
                tvAltitudeDown.text                                                                                 = altitudeDown.toInt().toString()
                if ("I" == PreferenceUtilSetting(this).unit) {
                    tvAltitudeUpUnit.text                                                                           = getString(R.string.unit_ft)
                    tvAltitudeDownUnit.text                                                                         = getString(R.string.unit_ft)
                } else {
                    tvAltitudeUpUnit.text                                                                           = getString(R.string.unit_m)
                    tvAltitudeDownUnit.text                                                                         = getString(R.string.unit_m)
                }

                val lineChartAltitude                                                                               = layoutAltitude.findViewById<LineChart>(R.id.view_history_detail_altitude_linechart_altitude)

                // A just-inflated chart has no data, so this setup runs on every visit. It turns
                // off the axes, legend, description, zoom and grid background, keeps drag on, and
                // lets the y range rescale to the visible entries.
                if (lineChartAltitude.getData() == null) {
                    lineChartAltitude.description.setEnabled(false)
                    lineChartAltitude.noDataText                                                                    = ""
                    lineChartAltitude.isDragEnabled                                                                 = true
                    lineChartAltitude.setScaleEnabled(false)
                    lineChartAltitude.setPinchZoom(false)
                    lineChartAltitude.setDrawGridBackground(false)
                    lineChartAltitude.legend.setEnabled(false)
                    lineChartAltitude.axisLeft.setEnabled(false)
                    lineChartAltitude.axisRight.setEnabled(false)
                    lineChartAltitude.xAxis.setEnabled(false)
                    lineChartAltitude.setAutoScaleMinMaxEnabled(true)

                    // The entry's x value must be a point index into historyJSONArray, because
                    // showMarker reads that array at this index on any tab other than 3.
                    lineChartAltitude.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e : Entry, h : Highlight?) {

                            val index                                                                               = e.x.toInt()
                            showMarker(index)

                        }
                        override fun onNothingSelected() {}
                    })

                    // The shared LineData is given to each new chart, so data built once serves
                    // every later visit to this tab.
                    lineChartAltitude.setData(lineDataAltitude)
                }
                this.lLayoutContent?.removeAllViews()
                this.lLayoutContent?.addView(layoutAltitude)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 구간속도 데이터
     */
    private fun setHistoryIntervalData() {
        try {

            markerData?.remove()
            markerData                                                                                              = null
            markerOptionsData                                                                                       = null
            polylineData?.remove()

            if (this.lLayoutContent != null) {

                val layoutInterval                                                                                  = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_history_detail_interval, lLayoutContent, false)
                val barChartInterval                                                                                = layoutInterval.findViewById<BarChart>(R.id.view_history_detail_interval_barchart_interval)

                if (barChartInterval.getData() == null) {
                    barChartInterval.description.setEnabled(false)
                    barChartInterval.setNoDataText("")
                    barChartInterval.isDragEnabled                                                                  = true
                    barChartInterval.setScaleEnabled(false)
                    barChartInterval.setPinchZoom(false)
                    barChartInterval.setDrawGridBackground(false)
                    barChartInterval.legend.setEnabled(false)
                    barChartInterval.axisLeft.setEnabled(false)
                    barChartInterval.axisRight.setEnabled(false)
                    barChartInterval.xAxis.setEnabled(false)
                    // Unlike the line charts, the bar chart keeps a fixed y range instead of
                    // rescaling to the visible bars.
                    barChartInterval.setAutoScaleMinMaxEnabled(false)

                    // The bar's x value is an index into intervalVelocityJSONArray. showMarker
                    // reads that array because nIndexTab is 3 while this panel is shown.
                    barChartInterval.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e : Entry, h : Highlight?) {
                            val index                                                                               = e.x.toInt()
                            showMarker(index)
                        }
                        override fun onNothingSelected() {}
                    })

                    barChartInterval.setData(barDataIntervalVelocity)
                    barChartInterval.invalidate()

                    // 5개 이상은 좌우로 이동된다.
                    if (intervalVelocityJSONArray != null) {
                        // More than five intervals limit the view to 5.5 bars at a time, so the
                        // chart scrolls. One to five intervals force a range of at least 5 so a
                        // few bars stay narrow. Example: 8 intervals show about five and a half
                        // bars and scroll, while 3 intervals sit in a range 5 wide. With zero
                        // entries, neither limit is set.
                        val pointCount                                                                              = intervalVelocityJSONArray!!.length()        // 라벨 개수
                        if (pointCount > 5) barChartInterval.setVisibleXRangeMaximum(5.5f)
                        // 적을 경우 넓어보이지 않도록 간격 조정
                        else if (pointCount > 0) barChartInterval.setVisibleXRangeMinimum(5f)
                    }

                }

                this.lLayoutContent?.removeAllViews()
                this.lLayoutContent?.addView(layoutInterval)
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 센서 데이터
     */
    private fun setHistorySensorData() {

        try {

            markerData?.remove()
            markerData                                                                                              = null
            markerOptionsData                                                                                       = null

            polylineData?.remove()

            if (this.lLayoutContent != null) {

                val layoutSensor                                                                                    = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_history_detail_sensor, lLayoutContent, false)
                val lineChartSensor                                                                                 = layoutSensor.findViewById<LineChart>(R.id.view_history_detail_sensor_linechart_sensor)

                // The same setup as the altitude chart, drawn from lineDataBluetooth. Taps index
                // into historyJSONArray through showMarker.
                if (lineChartSensor.getData() == null) {
                    lineChartSensor.description.setEnabled(false)
                    lineChartSensor.noDataText                                                                      = ""
                    lineChartSensor.isDragEnabled                                                                   = true
                    lineChartSensor.setScaleEnabled(false)
                    lineChartSensor.setPinchZoom(false)
                    lineChartSensor.setDrawGridBackground(false)
                    lineChartSensor.legend.setEnabled(false)
                    lineChartSensor.axisLeft.setEnabled(false)
                    lineChartSensor.axisRight.setEnabled(false)
                    lineChartSensor.xAxis.setEnabled(false)
                    lineChartSensor.setAutoScaleMinMaxEnabled(true)

                    // Sensor entries must use point indexes as x values, as the altitude entries
                    // do.
                    lineChartSensor.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e : Entry, h : Highlight?) {

                            val index                                                                               = e.x.toInt()
                            showMarker(index)
                        }
                        override fun onNothingSelected() {}
                    })

                    lineChartSensor.setData(lineDataBluetooth)

                }

                this.lLayoutContent?.removeAllViews()
                this.lLayoutContent?.addView(layoutSensor)
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 추종 경로 데이터 세팅
     */
    private fun setFollowingHistoryCourseData() {
        try {

            // Only the first segment of line is drawn and kept; later segments are ignored.
            // historyJSONArray is assigned even when that segment is empty, but nothing is drawn
            // then.
            if (OpenriderUtil.isHasJSONData(historyJSON, "line")) {

                val lineJSONArray                                                                                   = historyJSON.getJSONArray("line")

                if (lineJSONArray.length() > 0) {

                    val pointJSONArray                                                                              = lineJSONArray.getJSONArray(0)

                    historyJSONArray                                                                                = pointJSONArray

                    if (pointJSONArray.length() > 0) {

                        // 라인
                        val mPolyLineOptions                                                                        = PolylineOptions()

                        // 지도에 뿌릴 위치 데이터 세팅
                        val arrPosition                                     : ArrayList<LatLng>                     = ArrayList()

                        // Coordinates are read as strings, and commas become dots before parsing,
                        // so 37,5 and 37.5 give the same value. A point without lat or lon throws
                        // and stops all drawing through the catch below.
                        for (i in 0 until pointJSONArray.length()) {
                            val lat                                                                                 = OpenriderUtil.replaceCommaToDot(pointJSONArray.getJSONObject(i).getString("lat")).toDouble()
                            val lng                                                                                 = OpenriderUtil.replaceCommaToDot(pointJSONArray.getJSONObject(i).getString("lon")).toDouble()

                            arrPosition.add(LatLng(lat, lng))

                            // orspeed 또는 ordistance 가 있으면 속도 데이터 있음
                            if (!isSpeed)
                            {

                                // The speed-data check runs on each point until the first hit and
                                // is skipped from then on.
                                val resultJSONObject                                                                = pointJSONArray.getJSONObject(i)

                                if (OpenriderUtil.isHasJSONData(resultJSONObject, "orspeed") || OpenriderUtil.isHasJSONData(resultJSONObject, "ordistance")) {
                                    isSpeed                                                                         = true
                                }
                            }
                        }

                        if (arrPosition.size > 0) {

                            // In IC mode only the first point is marked, and the camera is fitted
                            // to a one-point array holding it, which centres the map on that
                            // point.
                            if ("IC" == strRidingMode) {
                                val lastLocationObj                                                                 = pointJSONArray.getJSONObject(0)

                                var jsonArray                                                                       = JSONArray()
                                jsonArray.put(lastLocationObj)

                                val markerLatlng                                                                    = arrPosition[0]
                                val marker                                                                          = MarkerOptions().position(markerLatlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map))
                                mapGoogle.addMarker(marker)

                                setLayoutCamera(jsonArray)
                            } else {
                                // 지도에 표시될 선 그리기 쉽게 좌표객체들을 폴리라인옵션에 추가
                                mPolyLineOptions.addAll(arrPosition)
                                // The route line uses a fixed colour and is 5 dp wide after
                                // conversion to pixels.
                                mPolyLineOptions.color(Color.parseColor("#1B5BE6"))
                                mPolyLineOptions.width(DeviceUtil.dpToPx(resources, 5f))

                                // 지도에 선 그리기
                                mapGoogle.addPolyline(mPolyLineOptions)

                                // 처음과 마지막 위치
                                val startLatlng                                                                     = arrPosition[0]
                                // The start marker goes on the first point and the end marker on
                                // the last. For a single-point route, both sit on the same spot.
                                val endLatlng                                                                       = arrPosition[arrPosition.size - 1]

                                val startMarker                                                                     = MarkerOptions().position(startLatlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map))
                                mapGoogle.addMarker(startMarker)

                                // After both markers, the camera is fitted to every point of the
                                // segment, which setLayoutCamera parses again.
                                val endMarker                                                                       = MarkerOptions().position(endLatlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map))
                                mapGoogle.addMarker(endMarker)

                                // 맵을 줌하여 시작/종료 지점 모두 보이도록 표시
                                setLayoutCamera(historyJSONArray)
                            }

                        }
                    }
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 카메라 설정
     */
    private fun setLayoutCamera (lineJSONArray : JSONArray) {

        // The bounds grow to include each point. The loop is inside one try, so the first
        // unreadable point stops it and the bounds keep only earlier points. With no points at
        // all, build() throws, and the exception propagates to the caller's catch.
        val boundsBuilder                                                                                           = LatLngBounds.Builder()

        try {
            for (i in 0 until lineJSONArray.length()) {
                val lat                                                                                             = lineJSONArray.getJSONObject(i).getDouble("lat")
                val lng                                                                                             = lineJSONArray.getJSONObject(i).getDouble("lon")

                // 카메라 크기 조절을 위해 boundsBuilder 에 현재 좌표 포함시킴
                // include 된 마커들이 모두 보일 수 있도록 카메라가 조정
                boundsBuilder.include(LatLng(lat, lng))
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        val bounds                                                                                                  = boundsBuilder.build()

        try {
            val frameMap                                                                                            = findViewById<LinearLayout>(R.id.history_detail_map_following_history_rlayout_middle)
            // Posted to the map's container so it runs after layout. newLatLngBounds with only a
            // padding needs the map view to have its size, and the bar heights are measured by
            // then.
            frameMap.post {
                try {
                    // 20 dp in pixels, capped at 60 px. At density 2 it is 40; at density 4 it
                    // would be 80 and becomes 60.
                    var padding                                                                                     = DeviceUtil.dpToPx(resources, 20f)  // offset from edges of the map in pixels

                    if (padding > 60f) padding                                                                      = 60f       // 패딩 최대 60px

                    val slideBottomHeight                                                                           = lLayoutRiding.getMeasuredHeight()
                    val slideBottomSideHeight                                                                       = lLayoutSlideTop.getMeasuredHeight()
                    // Top padding is 100 px. Bottom padding is the riding bar plus the top panel,
                    // which matches the expanded layout shown first.
                    mapGoogle.setPadding(0, 100, 0, slideBottomHeight + slideBottomSideHeight)

                    val cu : CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding.toInt())
                    mapGoogle.moveCamera(cu)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 지도에 마커 표시
     */
    fun showMarker(index : Int) {
        try {

            // The old tap marker and highlight segment are removed first. markerData is replaced
            // only if a new position is found below.
            markerData?.remove()
            polylineData?.remove()

            var latlngData                                          : LatLng?                                       = null

            // On the interval tab, only entries with a polyline are used. The stored
            // PolylineOptions is drawn as the highlight, and the stored latLng becomes the marker
            // position. An entry without one leaves no marker and no segment.
            if (nIndexTab == 3) {
                if (intervalVelocityJSONArray!!.getJSONObject(index).has("polyline")) {
                    nIndexGraphSelect                                                                               = index
                    val polylineOptions                                                                             = intervalVelocityJSONArray!!.getJSONObject(index).get("polyline") as PolylineOptions
                    polylineData                                                                                    = mapGoogle.addPolyline(polylineOptions)

                    val latlng                                                                                      = intervalVelocityJSONArray!!.getJSONObject(index).get("latLng") as LatLng
                    latlngData                                                                                      = LatLng(latlng.latitude, latlng.longitude)
                }
            } else {

                // On other tabs, the index is a position in historyJSONArray, with commas turned
                // into dots. An index beyond the array throws, the catch absorbs it, and nothing
                // is shown.
                nIndexGraphSelect                                                                                   = index

                val lat                                                                                             = Regex(",").replace(historyJSONArray.getJSONObject(index).getString("lat"), ".").toDouble()
                val lng                                                                                             = Regex(",").replace(historyJSONArray.getJSONObject(index).getString("lon"), ".").toDouble()

                latlngData                                                                                          = LatLng(lat, lng)
            }

            // 지도 이동
            if (latlngData != null) {
                // The camera glides to the point at the current zoom. Then the marker is added and
                // its info window opened.
                markerOptionsData                                                                                   = MarkerOptions().position(latlngData).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_history_img_marker_grapth))
                mapGoogle.animateCamera(CameraUpdateFactory.newLatLng(latlngData))

                markerData                                                                                          = mapGoogle.addMarker(markerOptionsData)
                markerData?.showInfoWindow()
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 추종 - 요청
     */
    private fun doFollow() {

        try {

            // Following needs a converted distance above 1.0 and at least one route point. On
            // success, the whole record is saved as courseInfo in the speedometer preferences, and
            // the screen closes with RESULT_OK and ridingType 3 for the caller. Otherwise a
            // one-button dialog says the record cannot be followed.
            val distance                                                                                            = if (OpenriderUtil.isHasJSONData(historyJSON, "DISTANCE")) OpenriderUtil.convertMeterToMile(this, historyJSON.getString("DISTANCE")).toDouble() else 0.0
            if (distance > 1.0 && historyJSONArray.length() > 0) {

                val prefUtilSpeedometer                                                                             = PreferenceUtilSpeedometer(this)
                prefUtilSpeedometer.courseInfo = historyJSON.toString()

                val resultIntent                                                                                    = Intent()
                resultIntent.putExtra("ridingType", 3)
                setResult(RESULT_OK, resultIntent)
                finish()

            } else {
                DialogUtil.showDialogAnswerOne(this, "", "경로 따라가기가 불가능한 기록입니다.", getString(R.string.common_btn_ok), object : InterfaceDialogAnswerOne {
                    override fun onClick() {}
                })
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 추종 상세정보 요청
     */
    fun JobSelectFollowingHistoryDetail(): Job {

        // launch starts at once on the main thread, so the caller's start() has nothing left to
        // do. The progress dialog is shown on Main, the request runs on Dispatchers.Default, and
        // the result is handled back on Main.
        return CoroutineScope(Dispatchers.Main).launch {

            // 프로그레스바 시작
            val progress                                                                                            = DialogProgress(this@HistoryDetailMapFollowingHistoryActivity)
            progress.show()

            var resultJSON                                                                                          = JSONObject()

            val requestJSON                                                                                         = JSONObject()
            val historyService                                                                                      = HistoryService(this@HistoryDetailMapFollowingHistoryActivity)

            withContext(Dispatchers.Default) {
                // The job receives a Ref.ObjectRef holding the empty resultJSON, and whatever it
                // leaves in element becomes resultJSON. If it leaves element unchanged, the result
                // check below fails and nothing is drawn.
                resultJSON                                                                                          = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; HistorySelectFollowingDetailJob(requestJSON, this@HistoryDetailMapFollowingHistoryActivity, this, historyService).execute() }.element                    // 추종 상세정보 요청
            }

            try {
                // 응답 객체 처리
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    // Only a true result redraws the screen. Otherwise the defaults and the
                    // initial camera remain.
                    setFollowingHistoryData(resultJSON)
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

            // The progress dialog is dismissed only after the record is drawn, and only if it is
            // still showing.
            try {
                // 프로그레스바 종료
                if (progress.isShowing) progress.dismiss()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 추종 상세정보 - 고도/구간속도/센서 요청
     */
    fun JobSelectFollowingHistoryExtraData(nIndex : Int): Job {

        // Uses the same threading as the detail request. FollowingHistoryChartBuilder runs on
        // Default with this activity.
        return CoroutineScope(Dispatchers.Main).launch {

            // 프로그레스바 시작
            val progress                                                                                            = DialogProgress(this@HistoryDetailMapFollowingHistoryActivity)
            progress.show()

            withContext(Dispatchers.Default) {

                // After the builder returns, the panel for nIndex is drawn on Main whatever the
                // builder produced. If the shared data is still empty, the next tap on that tab
                // requests it again.
                FollowingHistoryChartBuilder(this@HistoryDetailMapFollowingHistoryActivity).build()                     // 추종 상세정보 - 고도, 구간속도, 센서 요청
            }

            // Only indexes 2, 3 and 4 draw a panel. Any other index just shows and closes the
            // progress dialog.
            when (nIndex) {
                // 고도
                2 -> { setHistoryAltitudeData() }
                // 구간속도
                3 -> { setHistoryIntervalData() }
                // 센서
                4 -> { setHistorySensorData() }
            }

            try {
                // 프로그레스바 종료
                if (progress.isShowing) progress.dismiss()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 좋아요
     */
    fun JobLike() : Job {

        return CoroutineScope(Dispatchers.Main).launch {
            val progress                                                                                            = DialogProgress(this@HistoryDetailMapFollowingHistoryActivity)
            // Like requests follow the same threading: progress on Main, the request on Default,
            // and the reply on Main.
            progress.show()

            var resultJSON                                                                                          = JSONObject()

            val requestJSON                                                                                         = JSONObject()
            val historyService                                                                                      = HistoryService(this@HistoryDetailMapFollowingHistoryActivity)

            withContext(Dispatchers.Default) {
                resultJSON                                                                                          = Ref.ObjectRef<JSONObject>().apply { element = resultJSON; HistoryLikeJob(requestJSON, this@HistoryDetailMapFollowingHistoryActivity, this, historyService).execute() }.element                    // 좋아요
            }

            // Progress closes before the reply is handled, unlike the detail request, which draws
            // first.
            try {
                if (progress.isShowing) progress.dismiss()
            } catch (e : Exception) {
                e.printStackTrace()
            }

            try {
                // A successful reply carries the change to apply as count; a missing count counts
                // as 0.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {

                    var count                                                                                       = 0

                    if (OpenriderUtil.isHasJSONData(resultJSON, "count")) {
                        count                                                                                       = Integer.parseInt(resultJSON.getString("count"))
                    }

                    // Grouping commas are stripped because likeCnt may hold formatted text, and
                    // the sum is floored at 0. Example: likeCnt 1,234 with count 1 gives 1235.
                    // Count -1 on 0 stays 0.
                    var likeCnt                                                                                     = Integer.parseInt(historyJSON.getString("likeCnt").replace(",","")) + count

                    if (likeCnt < 0) {
                        likeCnt                                                                                     = 0
                    }

                    // A positive count lights both icons; zero or negative clears them.
                    if (count > 0) {
                        setLayoutLike(true)
                    } else {
                        setLayoutLike(false)
                    }

                    // The new count is formatted with grouping, so 1235 becomes 1,235 in both
                    // labels.
                    val formatter                                                                                   = DecimalFormat("###,###")
                    val formatCount                                                                                 = formatter.format(likeCnt)

                    tvCountLikeTop.text                                                                             = formatCount
                    tvCountLikeBottom.text                                                                          = formatCount

                    // The formatted value is stored back so the next like request starts from the
                    // count now shown.
                    historyJSON.put("likeCnt", formatCount)

                } else if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                    // On a failed reply, a message from the server is shown as a short toast.
                    // Without a message, nothing is shown.
                    CustomToast(this@HistoryDetailMapFollowingHistoryActivity).showToast(resultJSON.getString("message"), Toast.LENGTH_SHORT)
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
