/*
 * Lets the rider pick a destination from home and company/school bookmarks read from profile
 * preferences, a four-column grid of saved destinations fetched off the main thread, keyword
 * search, four POI category screens and GPX following. Picking a bookmark or grid cell first
 * resets the course through setPoi. It then stores the destination as a JSON string with name, lat
 * and lon in the speedometer preferences and opens the search map. Child screens report back
 * through onActivityResult, which either refreshes the bookmark views and list or finishes this
 * screen with a ridingType extra.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ssomai.android.scalablelayout.ScalableLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.Config
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * Hosts all of the route-start UI. The lateinit views below are assigned in setLayoutActivity, so
 * any method that touches them must run after onCreate has called it.
 */
class RouteActivity : BaseAppCompatActivity() {

    private lateinit var lLayoutHome: ScalableLayout
    private lateinit var lLayoutCompany: ScalableLayout
    private lateinit var ivBookmarkHome: ImageView
    private lateinit var ivBookmarkCompany: ImageView
    private lateinit var tvBookmarkHomeTitle: TextView
    private lateinit var tvBookmarkCompanyTitle: TextView
    private lateinit var tvBookmarkHome: TextView
    private lateinit var tvBookmarkCompany: TextView
    private lateinit var ibAddBookmarkHome: ImageButton
    private lateinit var ibAddBookmarkCompany: ImageButton
    private lateinit var ibMoreBookmarkHome: ImageButton
    private lateinit var ibMoreBookmarkCompany: ImageButton
    private lateinit var rLayoutKeyword: RelativeLayout
    private lateinit var lLayoutPoi: LinearLayout
    private lateinit var lLayoutPoiBrand: LinearLayout
    private lateinit var lLayoutPoiPublicBike: LinearLayout
    private lateinit var lLayoutPoiFacility: LinearLayout
    private lateinit var lLayoutPoiCertification: LinearLayout
    /**
     * Left public, like lLayoutMore, and shown or hidden together with it by setLayoutResultData.
     */
    lateinit var rvDestination: RecyclerView
    lateinit var lLayoutMore: LinearLayout
    private lateinit var tvNodata: TextView
    private lateinit var lLayoutNodata: LinearLayout

    /**
     * Slot positions for the start, two waypoints and the destination. Only INDEX_TO is passed on
     * here, as the etIndex extra of the keyword search.
     */
    private var INDEX_FROM: Int = 0
    private val INDEX_VIA_1: Int = 1
    private val INDEX_VIA_2: Int = 2
    private val INDEX_TO: Int = 3

    /**
     * In-memory copies of the course points, each mirroring a courseInfoTemp preference string. An
     * empty JSONObject here, or an empty string in preferences, means the slot is unset.
     */
    private var poiFromJSON: JSONObject = JSONObject()
    private var poiToJSON: JSONObject = JSONObject()
    private var poiViaJSON1: JSONObject = JSONObject()
    private var poiViaJSON2: JSONObject = JSONObject()
    /**
     * Holds the most recent destination list from the server, padded with empty objects by
     * setDestinationData and handed to the grid adapter.
     */
    var resultJSONArray: JSONArray = JSONArray()

    private val isFirstRequestPermission = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route)

        // 인텐트
        val intent = intent
        // getIntentData has an empty body, so no intent extras affect this screen.
        getIntentData(intent)

        // 동작
        setLayoutActionbar()
        // Must run before the two jobs below, because their UI steps write to views that this call
        // binds.
        setLayoutActivity()

        // Both jobs start on the main dispatcher, do their work on Dispatchers.Default and return
        // to the main thread for view updates. They run independently, with no fixed order of
        // completion.
        JobSelectHomeCompany().start()
        JobSelectDestinationList().start()
    }

    /**
     * Dispatches on request code, and each branch acts only on its own code. Screens that produce
     * a ready route hand control back to the caller: this screen finishes with RESULT_OK and a
     * ridingType extra, 4 after GPX following and 1 after the map or any POI screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 즐겨찾기 목록 재조회
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_EDIT_DESTINATION_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                // Reloads the saved-destination grid after the edit screen returns OK.
                JobSelectDestinationList().start()
            }
        }

        // GPX 따라가기
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_FOLLOW_GPX) {
            if (resultCode == RESULT_OK) {
                // ridingType 4 marks a GPX-follow ride for the screen that started this activity.
                val intent = Intent()
                intent.putExtra("ridingType", 4)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // 즐겨찾기 등록 목록 재조회
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY) {
            if (resultCode == RESULT_OK) {
                // The new home or company entry is already in the profile preferences, so
                // redrawing the tiles from them is enough.
                setLayoutHome()
                setLayoutCompany()
            }
        }

        // 최종목적지 주소 검색
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST) {
            if (resultCode == RESULT_OK) {
                setLayoutHome()
                setLayoutCompany()
                // Loads the courseInfoTemp strings from preferences and then opens the search map.
                changePoiData()
            }
        }

        // 최종목적지 탐색
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP) {
            if (resultCode == RESULT_OK) {
                val intent = Intent()
                // ridingType 1 is used for a destination chosen on the map, and every POI branch
                // below sends the same value.
                intent.putExtra("ridingType", 1)
                setResult(RESULT_OK, intent)
                finish()
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, setPoi resets the start to the current location and clears the
                // destination and waypoints, so a later pick starts from a clean course.
                setLayoutHome()
                setLayoutCompany()
                setPoi()
            }
        }

        // POI : 브랜드
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND == requestCode) {
            if (RESULT_OK == resultCode) {
                val intent = Intent()
                intent.putExtra("ridingType", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // POI : 공영자전거
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE == requestCode) {
            if (RESULT_OK == resultCode) {
                val intent = Intent()
                intent.putExtra("ridingType", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // POI : 휴게소
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_FICILITY_MAP == requestCode) {
            if (RESULT_OK == resultCode) {
                val intent = Intent()
                intent.putExtra("ridingType", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // POI : 인증센터
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_CERTIFICATION_MAP == requestCode) {
            if (RESULT_OK == resultCode) {
                val intent = Intent()
                intent.putExtra("ridingType", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Wires the custom toolbar. Back finishes this screen, the first icon runs the
     * storage-permission check before GPX following, and the keyword bar opens search aimed at the
     * destination slot.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        // 이전 화면으로 이동
        val ibPrevious = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        ibPrevious.setOnClickListener { finish() }

        // GPX 따라가기
        val ibButton1 = toolbar.findViewById<View>(R.id.toolbar_iv_button_1) as ImageView
        ibButton1.setOnClickListener { checkPermissionGpxFollow() }

        // 키워드 검색
        val rLayoutKeyword = toolbar.findViewById<View>(R.id.toolbar_rlayout_keyword) as RelativeLayout
        rLayoutKeyword.setOnClickListener {
            try {
                val intent = Intent(this@RouteActivity, RouteSearchResultListActivity::class.java)
                // INDEX_TO is 3, telling the search screen to fill the destination rather than the
                // start or a waypoint.
                intent.putExtra("etIndex", INDEX_TO)
                intent.putExtra("isRouteActivity", true)
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The default title and up arrow are turned off, which leaves toolbar_back as the
        // toolbar's back control.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds every view and attaches the click handlers. setLayoutHome and setLayoutCompany are
     * called only after all eight bookmark views, including the add and more buttons, are bound,
     * because both methods read those views.
     */
    fun setLayoutActivity() {
        // 즐겨찾기 : 우리집, 회사/학교
        lLayoutHome = findViewById(R.id.route_llayout_bookmark_home) as ScalableLayout
        lLayoutCompany = findViewById(R.id.route_llayout_bookmark_company) as ScalableLayout
        ivBookmarkHome = findViewById(R.id.route_iv_bookmark_home) as ImageView
        ivBookmarkCompany = findViewById(R.id.route_iv_bookmark_company) as ImageView
        tvBookmarkHomeTitle = findViewById(R.id.route_tv_bookmark_home_title) as TextView
        tvBookmarkCompanyTitle = findViewById(R.id.route_tv_bookmark_company_title) as TextView
        tvBookmarkHome = findViewById(R.id.route_tv_bookmark_home) as TextView
        tvBookmarkCompany = findViewById(R.id.route_tv_bookmark_company) as TextView

        // 즐겨찾기 등록 : 우리집
        ibAddBookmarkHome = findViewById(R.id.route_iv_add_bookmark_home) as ImageButton
        ibAddBookmarkHome.setOnClickListener {
            // The add button acts only while no home name is stored. Once a name exists,
            // setLayoutHome hides this button and the more button takes over.
            if (PreferenceUtilProfile(this@RouteActivity).homeName.isEmpty()) {
                val intent = Intent(this@RouteActivity, RouteSearchResultListActivity::class.java)
                intent.putExtra("isRouteActivity", true)
                intent.putExtra("isAddHomeCompany", true)
                // bookMarkHomeCompany 1 selects home and 2 selects company/school, matching the
                // values used by the re-register paths in the more menus.
                intent.putExtra("bookMarkHomeCompany", 1)
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
            }
        }

        // 즐겨찾기 등록 : 회사/학교
        ibAddBookmarkCompany = findViewById(R.id.route_iv_add_bookmark_company) as ImageButton
        ibAddBookmarkCompany.setOnClickListener {
            if (PreferenceUtilProfile(this@RouteActivity).companyName.isEmpty()) {
                val intent = Intent(this@RouteActivity, RouteSearchResultListActivity::class.java)
                intent.putExtra("isRouteActivity", true)
                intent.putExtra("isAddHomeCompany", true)
                intent.putExtra("bookMarkHomeCompany", 2)
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
            }
        }

        // 즐겨찾기 재등록 : 우리집, 회사/학교
        ibMoreBookmarkHome = findViewById(R.id.route_iv_more_bookmark_home) as ImageButton
        ibMoreBookmarkCompany = findViewById(R.id.route_iv_more_bookmark_company) as ImageButton

        // 즐겨찾기 목록 편집
        lLayoutMore = findViewById(R.id.route_llayout_more) as LinearLayout
        // When the editor returns OK, onActivityResult reloads the grid.
        lLayoutMore.setOnClickListener {
            startActivityForResult(Intent(this@RouteActivity, RouteEditDestinationActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_EDIT_DESTINATION_ACTIVITY)
        }

        // 즐겨찾기 시작
        setLayoutHome()
        setLayoutCompany()

        // 즐겨찾기 시작 : 우리집
        lLayoutHome.setOnClickListener {
            // An empty home name turns a tap into registration; otherwise the stored home becomes
            // the destination.
            if (PreferenceUtilProfile(this@RouteActivity).homeName.isEmpty()) {
                val intent = Intent(this@RouteActivity, RouteSearchResultListActivity::class.java)
                intent.putExtra("isRouteActivity", true)
                intent.putExtra("isAddHomeCompany", true)
                intent.putExtra("bookMarkHomeCompany", 1)
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
            } else {
                // setPoi must come first. It sets the start to the current location but also
                // clears poiToJSON and courseInfoTempTo, so calling it after the lines below would
                // wipe the chosen destination.
                setPoi()
                poiToJSON = JSONObject()
                poiToJSON.put("name", PreferenceUtilProfile(this@RouteActivity).homeName)
                poiToJSON.put("lat", PreferenceUtilProfile(this@RouteActivity).homeLat)
                poiToJSON.put("lon", PreferenceUtilProfile(this@RouteActivity).homeLon)
                // Stored as a JSON string with name, lat and lon, which the map screen opened by
                // checkPoi reads.
                PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempTo = poiToJSON.toString()
                checkPoi()
            }
        }
        ibMoreBookmarkHome.setOnClickListener{
            val dialogItemList =
                arrayOf<CharSequence>("재등록하기", "삭제하기", "취소")
            // Three-item menu where which is 0 for re-register, 1 for delete, and 2
            // (dialogItemList.size - 1) for cancel.
            val dialog = AlertDialog.Builder(this)
                .setItems(dialogItemList) { dialog, which ->
                    // 취소
                    if (which == dialogItemList.size - 1) {
                        dialog.dismiss()

                        // 재등록하기
                    } else if (which == 0) {
                        // The callbacks close the menu dialog passed in by setItems, whose name
                        // shadows the outer dialog value.
                        DialogUtil.showDialogAnswerTwo(
                            this,
                            "", // title
                            "장소를 재등록하시겠어요?", // message
                            "아니요", // answerLeft
                            "네", // answerRight
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                    dialog.dismiss()
                                }
                                override fun onClickTwo() {
                                    dialog.dismiss()
                                    val intent = Intent(
                                        this@RouteActivity,
                                        RouteSearchResultListActivity::class.java
                                    )
                                    intent.putExtra("isRouteActivity", true)
                                    intent.putExtra("isAddHomeCompany", true)
                                    intent.putExtra("bookMarkHomeCompany", 1)
                                    // Re-registering launches the home search and at the same
                                    // moment starts deleting the stored home. The delete job
                                    // redraws the tiles when its response arrives, and the search
                                    // result redraws them again through ROUTE_HOME_COMPANY; the
                                    // two finish in no fixed order.
                                    startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
                                    JobDeleteBookmark(
                                        Config.HOME_COMPANY_UNREGISTER, Config.HOME
                                    ).start()
                                }
                            })
                        // 삭제하기
                    } else if (which == 1) {
                        DialogUtil.showDialogAnswerTwo(
                            this,
                            "", // title
                            "등록된 주소를 삭제하시겠어요?", // message
                            "아니요", // answerLeft
                            "네", // answerRight
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                    dialog.dismiss()
                                }
                                override fun onClickTwo() {
                                    dialog.dismiss()
                                    // Deletes without re-registering. JobDeleteBookmark redraws
                                    // the home and company tiles once its response carries a
                                    // result key.
                                    JobDeleteBookmark(Config.HOME_COMPANY_UNREGISTER, Config.HOME).start()
                                }
                            })
                    }
                }
                .setOnKeyListener { dialog, keyCode, event ->
                    false
                }
                .create()
            dialog.show()
        }

        // 즐겨찾기 시작 : 회사/학교
        lLayoutCompany.setOnClickListener {
            // Same flow as the home tile, but with the company/school preference values and
            // bookMarkHomeCompany 2.
            if (PreferenceUtilProfile(this@RouteActivity).companyName.isEmpty()) {
                val intent = Intent(this@RouteActivity, RouteSearchResultListActivity::class.java)
                intent.putExtra("isRouteActivity", true)
                intent.putExtra("isAddHomeCompany", true)
                intent.putExtra("bookMarkHomeCompany", 2)
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
            } else {
                setPoi()
                poiToJSON = JSONObject()
                poiToJSON.put("name", PreferenceUtilProfile(this@RouteActivity).companyName)
                poiToJSON.put("lat", PreferenceUtilProfile(this@RouteActivity).companyLat)
                poiToJSON.put("lon", PreferenceUtilProfile(this@RouteActivity).companyLon)
                PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempTo = poiToJSON.toString()
                checkPoi()
            }
        }
        ibMoreBookmarkCompany.setOnClickListener{
            val dialogItemList =
                arrayOf<CharSequence>("재등록하기", "삭제하기", "취소")
            val dialog = AlertDialog.Builder(this)
                .setItems(dialogItemList) { dialog, which ->
                    // 취소
                    if (which == dialogItemList.size - 1) {
                        dialog.dismiss()

                        // 재등록하기
                    } else if (which == 0) {
                        DialogUtil.showDialogAnswerTwo(
                            this,
                            "", // title
                            "장소를 재등록하시겠어요?", // message
                            "아니요", // answerLeft
                            "네", // answerRight
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                    dialog.dismiss()
                                }
                                override fun onClickTwo() {
                                    dialog.dismiss()
                                    val intent = Intent(
                                        this@RouteActivity,
                                        RouteSearchResultListActivity::class.java
                                    )
                                    intent.putExtra("isRouteActivity", true)
                                    intent.putExtra("isAddHomeCompany", true)
                                    intent.putExtra("bookMarkHomeCompany", 2)
                                    startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
                                    // Config.COMPANY targets the company/school entry; otherwise
                                    // this matches the home re-register path.
                                    JobDeleteBookmark(
                                        Config.HOME_COMPANY_UNREGISTER, Config.COMPANY
                                    ).start()
                                }
                            })
                        // 삭제하기
                    } else if (which == 1) {
                        DialogUtil.showDialogAnswerTwo(
                            this,
                            "", // title
                            "등록된 주소를 삭제하시겠어요?", // message
                            "아니요", // answerLeft
                            "네", // answerRight
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                    dialog.dismiss()
                                }
                                override fun onClickTwo() {
                                    dialog.dismiss()
                                    JobDeleteBookmark(Config.HOME_COMPANY_UNREGISTER, Config.COMPANY).start()
                                }
                            })
                    }
                }
                .setOnKeyListener { dialog, keyCode, event ->
                    false
                }
                .create()
            dialog.show()
        }

        // 즐겨찾기 목록
        rvDestination = findViewById(R.id.route_rv_destination) as RecyclerView

        // 검색 결과 없음
        lLayoutNodata = findViewById(R.id.route_llayout_nodata) as LinearLayout
        tvNodata = findViewById(R.id.route_tv_nodata) as TextView

        // POI : 브랜드
        lLayoutPoiBrand = findViewById(R.id.route_llayout_poi_brand) as LinearLayout
        // Each POI screen reports OK back to onActivityResult, which then finishes this screen
        // with ridingType 1.
        lLayoutPoiBrand.setOnClickListener {
            try {
                startActivityForResult(Intent(this@RouteActivity, RoutePoiBrandListActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // POI : 공영자전거
        lLayoutPoiPublicBike = findViewById(R.id.route_llayout_poi_public_bike) as LinearLayout
        lLayoutPoiPublicBike.setOnClickListener {
            try {
                startActivityForResult(Intent(this@RouteActivity, RoutePoiPublicBikeListActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // POI : 휴게소
        lLayoutPoiFacility = findViewById(R.id.route_llayout_poi_facility) as LinearLayout
        lLayoutPoiFacility.setOnClickListener {
            try {
                startActivityForResult(Intent(this@RouteActivity, RoutePoiFacilityMapActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_POI_FICILITY_MAP)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // POI : 인증센터
        lLayoutPoiCertification = findViewById(R.id.route_llayout_poi_certification) as LinearLayout
        lLayoutPoiCertification.setOnClickListener {
            try {
                startActivityForResult(Intent(this@RouteActivity, RoutePoiCertificationMapActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_POI_CERTIFICATION_MAP)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Draws the home tile from the profile preferences. A stored name shows the on icon, the name
     * and the more button; an empty name shows the off icon, a registration prompt and the add
     * button. Any path that changes the home entry must call this to keep the tile in step.
     */
    fun setLayoutHome() {
        if (PreferenceUtilProfile(this).homeName.isNotEmpty()) {
            ivBookmarkHome.setBackgroundResource(R.drawable.ic_roadsearch_main_myhome_on)
            ibAddBookmarkHome.visibility = View.GONE
            ibMoreBookmarkHome.visibility = View.VISIBLE
            tvBookmarkHomeTitle.text = "우리집 >"
            tvBookmarkHomeTitle.setTextColor(getColor(R.color.colorTextWhiteSecond1Ynd))
            tvBookmarkHome.text = PreferenceUtilProfile(this).homeName
            tvBookmarkHome.setTextColor(getColor(R.color.colorTextWhiteDisable1Ynd))
        } else {
            ivBookmarkHome.setBackgroundResource(R.drawable.ic_roadsearch_main_myhome_off)
            ibAddBookmarkHome.visibility = View.VISIBLE
            ibMoreBookmarkHome.visibility = View.GONE
            tvBookmarkHomeTitle.text = "우리집"
            tvBookmarkHomeTitle.setTextColor(getColor(R.color.colorTextWhiteDisable1Ynd))
            tvBookmarkHome.text = "장소 등록하기"
            tvBookmarkHome.setTextColor(getColor(R.color.colorTextWhiteDisable2Ynd))
        }
    }

    /**
     * Mirror of setLayoutHome for the company/school tile, driven by companyName.
     */
    fun setLayoutCompany() {
        if (PreferenceUtilProfile(this).companyName.isNotEmpty()) {
            ivBookmarkCompany.setBackgroundResource(R.drawable.ic_roadsearch_main_company_on)
            ibAddBookmarkCompany.visibility = View.GONE
            ibMoreBookmarkCompany.visibility = View.VISIBLE
            tvBookmarkCompanyTitle.text = "회사/학교 >"
            tvBookmarkCompanyTitle.setTextColor(getColor(R.color.colorTextWhiteSecond1Ynd))
            tvBookmarkCompany.text = PreferenceUtilProfile(this).companyName
            tvBookmarkCompany.setTextColor(getColor(R.color.colorTextWhiteDisable1Ynd))
        } else {
            ivBookmarkCompany.setBackgroundResource(R.drawable.ic_roadsearch_main_company_off)
            ibAddBookmarkCompany.visibility = View.VISIBLE
            ibMoreBookmarkCompany.visibility = View.GONE
            tvBookmarkCompanyTitle.text = "회사/학교"
            tvBookmarkCompanyTitle.setTextColor(getColor(R.color.colorTextWhiteDisable1Ynd))
            tvBookmarkCompany.text = "장소 등록하기"
            tvBookmarkCompany.setTextColor(getColor(R.color.colorTextWhiteDisable2Ynd))
        }
    }

    private fun getIntentData(intent: Intent) {}

    /**
     * Reloads all four course slots from the courseInfoTemp preferences. Empty strings are skipped
     * because JSONObject cannot parse them, so those slots keep their in-memory values. A
     * malformed string throws, which stops the remaining loads and skips opening the map.
     */
    private fun changePoiData() {
        try {
            // From
            if (PreferenceUtilSpeedometer(this).courseInfoTempFrom.isNotEmpty()) {
                poiFromJSON =
                    JSONObject(PreferenceUtilSpeedometer(this).courseInfoTempFrom)
            }

            // Via#1
            if (PreferenceUtilSpeedometer(this).courseInfoTempVia1.isNotEmpty()) {
                poiViaJSON1 =
                    JSONObject(PreferenceUtilSpeedometer(this).courseInfoTempVia1)
            }

            // Via#2
            if (PreferenceUtilSpeedometer(this).courseInfoTempVia2.isNotEmpty()) {
                poiViaJSON2 =
                    JSONObject(PreferenceUtilSpeedometer(this).courseInfoTempVia2)
            }

            // To
            if (PreferenceUtilSpeedometer(this).courseInfoTempTo.isNotEmpty()) {
                poiToJSON = JSONObject(PreferenceUtilSpeedometer(this).courseInfoTempTo)
            }

            // 동작. setData
            setLayoutPoiTextData()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only forwards to checkPoi, so a successful load in changePoiData ends with the search map
     * opening.
     */
    private fun setLayoutPoiTextData() {
        // 동작
        checkPoi()
    }

    /**
     * Opens the search map. Its result returns as ROUTE_SEARCH_MAP, where OK finishes this screen
     * and cancel resets the course.
     */
    fun checkPoi() {
        try {
            startActivityForResult(Intent(this@RouteActivity, RouteSearchMapActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the course. The start becomes the current location, and the destination and both
     * waypoints are cleared in memory and in preferences. The clearing sits outside the try, so it
     * still runs if building the start fails.
     */
    fun setPoi() {
        // From
        try {
            poiFromJSON = JSONObject()
            poiFromJSON.put("name", getString(R.string.route_here_content))
            // lat and lon come from the last location saved in preferences, so the start is only
            // as current as that value.
            poiFromJSON.put("lat", PreferenceUtilSpeedometer(this@RouteActivity).lastLocationLat)
            poiFromJSON.put("lon", PreferenceUtilSpeedometer(this@RouteActivity).lastLocationLon)
            PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempFrom = poiFromJSON.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Destination
        poiToJSON = JSONObject()
        poiViaJSON1 = JSONObject()
        poiViaJSON2 = JSONObject()
        PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempTo = ""
        PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempVia1 = ""
        PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempVia2 = ""
    }

    // GPX 따라가기 : 저장소 권한 확인
    private fun checkPermissionGpxFollow() {
        // With storage permission granted, this goes straight to the GPX screen. Otherwise an
        // explanation dialog appears first, and its OK button raises the system request with
        // PERMISSION_REQUEST_CHECK_GPX; moveGpxFollow is not called on that path.
        try {
            if (PermissionUtil.checkPermissionStorage(this)) { // 승인
                moveGpxFollow()
            } else { // 거절
                DialogUtil.showDialogAnswerOne(
                    this,
                    getString(R.string.permission_storage_title),  // title
                    getString(R.string.permission_storage_help),  // message
                    getString(R.string.common_btn_ok),
                    object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                            ActivityCompat.requestPermissions(
                                this@RouteActivity,
                                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                                OpenriderConstants.PermissionRequestCode.PERMISSION_REQUEST_CHECK_GPX
                            )
                        }
                    })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // GPX 따라가기 : 이동
    private fun moveGpxFollow() {
        try {
            // When the GPX screen returns OK, onActivityResult turns it into ridingType 4.
            startActivityForResult(Intent(this@RouteActivity, RouteGpxFollowActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_FOLLOW_GPX)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // 최근 즐겨 찾기
    private fun setDestinationData(resultJSON: JSONObject) {
        // Shows the grid only when result is true and list holds at least one entry; every other
        // case shows the no-data view. A missing result key makes getBoolean throw, which is
        // caught and leaves the views untouched.
        try {
            val isResultOK = resultJSON.getBoolean("result")
            if (isResultOK) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // list is read as a string and parsed, and the parsed array replaces the
                    // resultJSONArray field.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray.length() > 0) {
                        // 데이터 있음
                        setLayoutResultData(true)

                        // 12개 미만 채우기
                        if (resultJSONArray.length() < 12) {
                            // Pads the list to twelve cells, three rows of four. For example, 5
                            // entries get 7 empty objects. With 12 or more entries nothing is
                            // added and every entry is shown.
                            for (i in 0 until 12-resultJSONArray.length()) {
                                resultJSONArray.put(JSONObject())
                            }
                        }

                        setListView(resultJSONArray, rvDestination)
                    } else {
                        // 데이터 없음
                        setLayoutResultData(false)
                    }
                } else {
                    // 데이터 없음
                    setLayoutResultData(false)
                }
            } else {
                // 데이터 없음
                setLayoutResultData(false)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // 검색 결과 존재여부
    fun setLayoutResultData(isNotEmpty: Boolean) {
        // The grid and the edit link are shown or hidden together, and the no-data view is always
        // set to the opposite state.
        if (isNotEmpty) {
            rvDestination.visibility = View.VISIBLE
            lLayoutMore.visibility = View.VISIBLE
            lLayoutNodata.visibility = View.GONE
        } else {
            rvDestination.visibility = View.GONE
            lLayoutMore.visibility = View.GONE
            lLayoutNodata.visibility = View.VISIBLE
        }
    }

    // 설정
    private fun setListView(listArray: JSONArray, lvList: RecyclerView) {
        // Builds a four-column grid with vertical scrolling turned off. Each reload sets a new
        // layout manager and a new adapter over the given array.
        try {
            // 스크롤 없는 그리드
            val gridLayoutManager = object : GridLayoutManager(this@RouteActivity, 4) {
                override fun canScrollVertically(): Boolean = false
            }
            lvList.layoutManager = gridLayoutManager
            lvList.adapter = DestinationListAdapter(this, listArray)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // RecyclerView > Adapter
    inner class DestinationListAdapter : RecyclerView.Adapter<DestinationListAdapter.ViewHolder> {
        /**
         * The adapter keeps its own reference to the array it was given, and its name shadows the
         * activity's resultJSONArray.
         */
        private val context: Context
        private val resultJSONArray: JSONArray

        constructor(context: Context, resultJSONArray: JSONArray) {
            this.context = context
            this.resultJSONArray = resultJSONArray
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationListAdapter.ViewHolder {
            val v = LayoutInflater.from(context).inflate(R.layout.grid_item_destination, parent,
                false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: DestinationListAdapter.ViewHolder, position: Int) {
            // Padding entries are empty JSONObjects, so they bind like real ones and fall into the
            // blank branch of bind.
            val resultJSON = resultJSONArray.getJSONObject(position)
            holder.bind(resultJSON, position)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        /**
         * 뷰 홀더
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView) {
            var ivEmpty: ImageView
            var tvName: TextView

            /**
             * A cell counts as real when it has POI_DESTINATION_NAME. Padding cells lack that key,
             * so they show the empty icon and ignore taps.
             */
            fun bind(itemJSON: JSONObject, position: Int) {
                try {
                    if (itemJSON.has("POI_DESTINATION_NAME")) {
                        tvName.visibility = View.VISIBLE
                        ivEmpty.visibility = View.GONE
                        tvName.text = itemJSON.getString("POI_DESTINATION_NAME")
                    } else {
                        tvName.visibility = View.GONE
                        ivEmpty.visibility = View.VISIBLE
                    }

                    // 클릭 리스너
                    itemView.setOnClickListener {
                        if (itemJSON.has("POI_DESTINATION_NAME")) {
                            // As with the bookmark tiles, setPoi runs before the destination is
                            // built, because it clears poiToJSON and courseInfoTempTo.
                            setPoi()
                            poiToJSON = JSONObject()
                            poiToJSON.put("name", itemJSON.getString("POI_DESTINATION_NAME"))
                            // getString returns text, so the coordinates are stored as strings
                            // even when the item holds numbers.
                            poiToJSON.put("lat", itemJSON.getString("LATITUDE"))
                            poiToJSON.put("lon", itemJSON.getString("LONGITUDE"))

                            PreferenceUtilSpeedometer(this@RouteActivity).courseInfoTempTo = poiToJSON.toString()
                            checkPoi()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * Runs when the holder is built, before any bind, so both views exist when bind sets
             * their visibility.
             */
            init {
                ivEmpty = itemView.findViewById<View>(R.id.grid_item_destination_iv_empty) as ImageView
                tvName = itemView.findViewById<View>(R.id.grid_item_destination_tv_name) as TextView
            }
        }
    }

    /**
     * 즐겨찾기
     */
    fun JobSelectHomeCompany(): Job = CoroutineScope(Dispatchers.Main).launch {
        // 준비
        val resultJSON = JSONObject()

        // 동작. Background
        withContext(Dispatchers.Default) {
            // resultJSON is handed to jobSelectHomeCompany but not read afterwards; the UI step
            // only redraws both tiles from the preferences.
            jobSelectHomeCompany(resultJSON)
        }

        // 동작. UI
        try {
            setLayoutHome()
            setLayoutCompany()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the bookmark delete with a RouteService created on the main thread, then redraws the
     * tiles only if the response has a result key.
     */
    fun JobDeleteBookmark(strBookmark: String, strBookmarkType: String): Job = CoroutineScope(Dispatchers.Main).launch {
        // 준비
        val requestJSON = JSONObject()
        var resultJSON: JSONObject = JSONObject()
        val routeService = RouteService(this@RouteActivity)

        // 동작. Background
        withContext(Dispatchers.Default) {
            // The Ref.ObjectRef holder lets jobDeleteBookmark replace the result object. element
            // is read back so the main-thread step sees the response.
            val resultRef = Ref.ObjectRef<JSONObject>().apply { element = resultJSON }
            jobDeleteBookmark(requestJSON, strBookmark, strBookmarkType, resultRef, routeService)
            resultJSON = resultRef.element
        }

        // 동작
        try {
            // Without a result key the tiles are not redrawn and keep showing the previous entry.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setLayoutHome()
                setLayoutCompany()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 내 목적지 목록
     */
    fun JobSelectDestinationList(): Job = CoroutineScope(Dispatchers.Main).launch {
        // 준비
        var resultJSON = JSONObject()

        // 동작. background
        withContext(Dispatchers.Default) {
            // Uses the same holder pattern as JobDeleteBookmark: jobSelectDestinationList may swap
            // in a new object, and element is copied back to resultJSON.
            resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON }.also { jobSelectDestinationList(it) }.element
        }

        // 동작
        try {
            // A response without result is ignored, leaving the grid and no-data views as they
            // were; otherwise setDestinationData chooses between them.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setDestinationData(resultJSON)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
