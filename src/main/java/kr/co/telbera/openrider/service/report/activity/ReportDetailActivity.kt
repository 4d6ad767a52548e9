/*
 * Shows one report fetched from the server by the seq passed in the launching Intent, and lets the
 * viewer like it or, when allowed, edit or delete it. onCreate reads the seq, then
 * setLayoutActivity binds views and listeners and starts SelectReportAsync, whose onPostExecute
 * hands the response to setReportData to fill the text, badge, image pager with page dots, like
 * state and map. reportJSON, imageJSONArray, strSeq, dLat and dLon are shared state: getIntentData
 * or setReportData write them, and the edit menu, LikeAsync and setMap read them later. Each
 * network call runs in an AsyncTask that shows a DialogProgress before the request and dismisses
 * it after the response. A delete, or RESULT_OK from an edit screen (request codes 153 and 154),
 * ends this screen with RESULT_OK.
 */
package kr.co.telbera.openrider.service.report.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.esafirm.imagepicker.model.Image
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.report.dialog.DialogReportImage
import kr.co.telbera.openrider.service.report.service.ReportService

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every view field is nullable and bound in setLayoutActivity, so any code that runs before that
 * call sees null views.
 */
class ReportDetailActivity : BaseAppCompatActivity() {

    /**
     * setReportData compares this with the report's MY_REPORT string; only an exact match,
     * together with REPORT_STATUS "RS01", makes the manage-post button visible.
     */
    private val MY_REPORT = "1"

    private var lLayoutMore: LinearLayout? = null // 더보기 (유저 자신이 글)
    private var ivProfile: ImageView? = null // 프로필 이미지
    private var ivBadge: ImageView? = null // 스폰서, 마니아 배지
    private var tvLevel: TextView? = null // 레벨
    private var tvName: TextView? = null // 이름
    private var tvDate: TextView? = null // 등록 시간
    private var vpReportImg: ViewPager? = null // ViewPager 이미지
    /**
     * Assigned only in setReportData when MEDIA_URI holds at least one entry; the slots get
     * ImageViews only when there are two or more images, so with a single image the one slot stays
     * null.
     */
    private lateinit var ivsDot: Array<ImageView?> // ViewPager dot
    private var lLayoutDot: LinearLayout? = null // ImageView 를 LinearLayout 안에 포함
    private var tvReportType: TextView? = null // 제목 (제보유형)
    private var tvReportStatus: TextView? = null // 제보 상태
    var ibLike: ImageButton? = null // 좋아요 버튼
    var tvCountLike: TextView? = null // 좋아요 개수
    private var tvContent: TextView? = null // 제보 내용
    private var tvProcessContent: TextView? = null // 처리내용
    private var tvAddress: TextView? = null // 주소
    private var supportMapFragment: SupportMapFragment? = null // 하단에 표시될 지도위치 Fragment
    private var mapGoogle: GoogleMap? = null // 지도
    /**
     * setReportData fills these from LOCATION y and x; until then both hold 0.0, and the edit menu
     * passes whatever they hold as lat/lon strings.
     */
    private var dLat: Double = 0.toDouble()
    private var dLon: Double = 0.toDouble()
    /**
     * Given to CameraPosition in setMap as the bearing argument, with a tilt of 0.
     */
    private val fCBearing = -1f // 카메라 회전 각도
    private val nZoom = 17f // 카메라 줌
    /**
     * Holds the "report" object from the select response; LikeAsync reads and rewrites LIKE_CNT
     * and LIKED here, so it serves as the local copy of the like counters between taps.
     */
    private lateinit var reportJSON: JSONObject
    private lateinit var imageJSONArray: JSONArray // ViewPager 에 표시된 이미지는 저장되는 JSONARRAY를 저장한다.
    /**
     * Read from the "seq" extra; every AsyncTask sends it as reportSeq, and it is returned as the
     * "seq" result extra after a successful edit.
     */
    private var strSeq: String? = null // 게시글 seq 값
    /**
     * Keeps the raw type code from REPORT_TYPE, not the label shown on screen, because the editor
     * receives this value.
     */
    private var strReportType: String? = null // 제보 유형
    /**
     * Set only when CONTENT is present; otherwise it stays null and the editor receives a null
     * "content" extra.
     */
    private var strReportContent: String? = null // 제보 내용

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_report_detail)

        // getIntentData must run before setLayoutActivity, because that method ends by starting
        // the fetch with strSeq.
        val intent = intent
        getIntentData(intent)

        setLayoutActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // These are the request codes the manage menu uses for the content editor (153) and the
        // location editor (154); any result other than RESULT_OK leaves this detail screen open.
        if (requestCode == 153 || requestCode == 154) {
            if (Activity.RESULT_OK == resultCode) {
                // Passes the seq back so the caller can tell which report changed.
                setResult(Activity.RESULT_OK, Intent().putExtra("seq", strSeq))
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Binds every view and listener first and starts SelectReportAsync as the last step, so the
     * listeners already exist when the response is applied.
     */
    fun setLayoutActivity() {

        ivProfile = findViewById(R.id.report_detail_iv_profile) // 프로필 이미지
        ivBadge = findViewById(R.id.report_detail_iv_badge) // 스폰서, 마니아 배지
        tvLevel = findViewById(R.id.report_detail_tv_level) // 레벨
        tvName = findViewById(R.id.report_detail_tv_name) // 이름
        tvDate = findViewById(R.id.report_detail_tv_date) // 등록 시간

        lLayoutMore = findViewById(R.id.report_detail_llayout_more) // 더보기 (유저 자신이 글)

        lLayoutMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click acts only while the button is VISIBLE; setReportData leaves it
                // INVISIBLE unless the report is the viewer's own and in status RS01.
                if (lLayoutMore?.getVisibility() == View.VISIBLE) {
                    // The order of these items fixes the which values handled below: 0 opens the
                    // content editor, 1 the location editor, 2 deletes.
                    val items = arrayOf<CharSequence>("사진/내용 수정", "위치정보 수정", "삭제")
                    val dialog = AlertDialog.Builder(this@ReportDetailActivity)
                            .setTitle("내 글 관리하기")
                            .setItems(items, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    if (which == 0) { // 사진/내용 수정
                                        // 제보 게시판 write Activity
                                        val reportWriteActivity = Intent(this@ReportDetailActivity, ReportWriteActivity::class.java)
                                        // The editor receives the current type code, content and
                                        // coordinates; the coordinates go as strings, for example
                                        // dLat 37.5 becomes "37.5".
                                        reportWriteActivity.putExtra("seq", strSeq)
                                        reportWriteActivity.putExtra("type", strReportType) // 제보 유형
                                        reportWriteActivity.putExtra("content", strReportContent) // 제보 내용
                                        reportWriteActivity.putExtra("lat", dLat.toString()) // 위도
                                        reportWriteActivity.putExtra("lon", dLon.toString()) // 경도
                                        val imageUriList = ArrayList<Image>()
                                        // The image list is only filled inside this block; a
                                        // report with no images opens the editor without the
                                        // images extra. imageJSONArray stays uninitialized when
                                        // MEDIA_URI is absent, which is why isInitialized is
                                        // checked first.
                                        if (this@ReportDetailActivity::imageJSONArray.isInitialized && imageJSONArray.length() > 0) { // 이미지 uri 보풀 넣어준다.
                                            val nSize = imageJSONArray.length()
                                            for (nCount in 0 until nSize) {
                                                try {
                                                    // Each image gets its index as both id and name, and
                                                    // its path from MEDIA_URI is prefixed with
                                                    // AppUrl.domain(); an entry that throws is skipped,
                                                    // so the list can be shorter than the array.
                                                    imageUriList.add(
                                                        Image(
                                                            nCount.toLong(), nCount.toString(),
                                                            AppUrl.domain() + imageJSONArray.get(nCount).toString()
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                            reportWriteActivity.putParcelableArrayListExtra("images", imageUriList)
                                        }
                                        // The result comes back to onActivityResult with code 153.
                                        startActivityForResult(reportWriteActivity, 153)
                                    } else if (which == 1) { // 위치정보 수정
                                        val reportMapActivity = Intent(this@ReportDetailActivity, ReportCurrentPositionActivity::class.java)
                                        reportMapActivity.putExtra("seq", strSeq)
                                        reportMapActivity.putExtra("lat", dLat.toString()) // 위도
                                        reportMapActivity.putExtra("lon", dLon.toString()) // 경도
                                        // The result comes back to onActivityResult with code 154.
                                        startActivityForResult(reportMapActivity, 154)
                                    } else if (which == 2) { // 삭제
                                        // Sends the delete request with strSeq; DeleteReportAsync
                                        // closes this screen only when the response's result is
                                        // true.
                                        DeleteReportAsync().execute(strSeq)
                                    }
                                }
                            })
                            .setOnKeyListener(object : DialogInterface.OnKeyListener {
                                // Returning false leaves every key, back included, to the dialog's
                                // default handling.
                                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                                    return false
                                }
                            })
                            .create()
                    dialog.show()
                }

            }
        })

        vpReportImg = findViewById(R.id.report_detail_vp_image) // ViewPager 이미지
        vpReportImg!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Marks only the dot at the selected position; for example with three images and
            // position 1, dots 0 and 2 are cleared and dot 1 is set. Any exception here, such as
            // from ivsDot not yet assigned or a null slot, is printed and ignored.
            override fun onPageSelected(position: Int) {
                try {
                    for (nCount in ivsDot.indices) {
                        if (nCount == position) {
                            ivsDot[nCount]!!.setSelected(true)
                        } else {
                            ivsDot[nCount]!!.setSelected(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        lLayoutDot = findViewById(R.id.report_detail_llayout_dot) // ImageView 를 LinearLayout 안에 포함
        tvReportType = findViewById(R.id.report_detail_tv_report_type) // 제목 (제보유형)
        tvReportStatus = findViewById(R.id.report_detail_tv_report_status) // 제보 상태

        ibLike = findViewById(R.id.report_detail_ib_like) // 좋아요 버튼
        ibLike!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // Each tap sends one request; the server's "count" field in the response
                    // decides whether LikeAsync shows the report as liked or unliked.
                    if (strSeq != null) {
                        LikeAsync().execute(strSeq)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        tvCountLike = findViewById(R.id.report_detail_tv_like) // 좋아요 개수
        tvContent = findViewById(R.id.report_detail_tv_content) // 제보 내용
        tvProcessContent = findViewById(R.id.report_detail_tv_process_content) // 처리내용
        tvAddress = findViewById(R.id.report_detail_tv_address) // 주소

        // 제보 상세 조회
        SelectReportAsync().execute(strSeq)
    }

    /**
     * Called from setReportData only after dLat and dLon are set; getMapAsync delivers the map
     * later, and the callback reads the coordinates at that moment.
     */
    private fun setMap() {
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.report_detail_fragment_map) as SupportMapFragment
        supportMapFragment!!.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                val markerPos = LatLng(dLat, dLon)
                mapGoogle = googleMap
                // Centers the camera on the report position at zoom 17 with tilt 0 and bearing
                // fCBearing.
                mapGoogle!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(markerPos, nZoom, 0f, fCBearing)))
                // The 200 px bottom padding moves the camera's effective center and the map
                // controls up by that amount.
                mapGoogle!!.setPadding(0, 0, 0, 200)
                val gMapUiSetting = mapGoogle!!.getUiSettings()
                // The location button, zoom controls and compass are turned off, so the map shows
                // only the marker at the report position.
                gMapUiSetting.setMyLocationButtonEnabled(false)
                gMapUiSetting.setZoomControlsEnabled(false)
                gMapUiSetting.setCompassEnabled(false)
                mapGoogle!!.addMarker(
                    MarkerOptions()
                        .position(markerPos)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map_new))
                )
            }
        })
    }

    /**
     * Intent Data 를 획득한다.
     *
     * @param intent
     */
    private fun getIntentData(intent: Intent) {
        try {
            // A missing extra leaves strSeq null; the like button then sends nothing, while the
            // fetch and delete still run with a null seq.
            strSeq = intent.getStringExtra("seq")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 제보 상세 데이터를 설정한다.
     *
     * @param resultJSON
     */
    private fun setReportData(resultJSON: JSONObject) {
        try {
            // Nothing is drawn unless result is true and a report object exists; an exception from
            // any key aborts the rest of this method, leaving the views already set as they are.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "report")) {
                    reportJSON = resultJSON.getJSONObject("report")
                    if (OpenriderUtil.isHasJSONData(reportJSON, "PROFILE_URL")) { // 프로필 이미지가 있으면
                        GlideUtil.displayImage(
                            this,
                            AppUrl.domain() + reportJSON.getString("PROFILE_URL"),
                            ivProfile, 1
                        )
                    }
                    // MANIA "Y" takes priority over SPONSOR "Y"; if both are "Y", the mania badge
                    // shows. Any other values hide the badge with INVISIBLE, so its space in the
                    // layout is kept.
                    if (OpenriderUtil.isHasJSONData(reportJSON, "MANIA") || OpenriderUtil.isHasJSONData(reportJSON, "SPONSOR")) { // 스폰서, 마니아 배지가 있으면
                        if (OpenriderUtil.isHasJSONData(reportJSON, "MANIA") && "Y" == reportJSON.getString("MANIA")) { // 마니아 배지
                            ivBadge!!.setBackgroundResource(R.drawable.or_common_img_badge_mania_l) // 마니아 배지로 표시
                            ivBadge!!.setVisibility(View.VISIBLE)
                        } else if (OpenriderUtil.isHasJSONData(reportJSON, "SPONSOR") && "Y" == reportJSON.getString("SPONSOR")) { // 스폰서 배지
                            ivBadge!!.setBackgroundResource(R.drawable.or_common_img_badge_sponsor_l) // 스폰서 배지로 표시
                            ivBadge!!.setVisibility(View.VISIBLE)
                        } else {
                            ivBadge!!.setVisibility(View.INVISIBLE)
                        }
                    } else { // 스폰서, 마니아 배지가 없으면
                        ivBadge!!.setVisibility(View.INVISIBLE)
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "NAME")) { // 이름이 있으면
                        tvName!!.setText(reportJSON.getString("NAME"))
                    } else { // 이름이 없으면
                        tvName!!.setText("")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "LEVEL")) { // 레벨이 있으면
                        tvLevel!!.setText(reportJSON.getString("LEVEL"))
                    } else { // 레벨이 없으면
                        tvLevel!!.setText("")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "INS_DT")) { // 등록날짜가 있으면
                        tvDate!!.setText(reportJSON.getString("INS_DT"))
                    } else { // 등록날짜가 없으면
                        tvDate!!.setText("")
                    }
                    // The manage button requires both keys, status RS01 and MY_REPORT equal to
                    // MY_REPORT; for example the viewer's own report in status RS02 keeps the
                    // button hidden.
                    if (OpenriderUtil.isHasJSONData(reportJSON, "MY_REPORT") && OpenriderUtil.isHasJSONData(reportJSON, "REPORT_STATUS") // 제안 상태의 글이면
                            && "RS01" == reportJSON.getString("REPORT_STATUS")
                    ) {
                        if (reportJSON.getString("MY_REPORT") == MY_REPORT) { // 내가 올린 글이면
                            lLayoutMore!!.setVisibility(View.VISIBLE) // 수정 -> 수정, 삭제의 내용이 있는 Dialog 를 띄우기 위해서 더보기 on
                        } else {
                            lLayoutMore!!.setVisibility(View.INVISIBLE)
                        }
                    } else {
                        lLayoutMore!!.setVisibility(View.INVISIBLE)
                    }
                    // MEDIA_URI is a string holding a JSON array of image paths; it is parsed into
                    // imageJSONArray, which both the pager adapter and the edit menu use.
                    if (OpenriderUtil.isHasJSONData(reportJSON, "MEDIA_URI")) { // 이미지가 있으면
                        val strGetImageMediaArray = reportJSON.getString("MEDIA_URI")
                        imageJSONArray = JSONArray(strGetImageMediaArray)
                        if (imageJSONArray.length() > 0) {
                            // The dot row is shown only for two or more images; a single image
                            // needs no indicator.
                            if (imageJSONArray.length() > 1) {
                                lLayoutDot!!.setVisibility(View.VISIBLE)
                            } else {
                                lLayoutDot!!.setVisibility(View.GONE)
                            }
                            // One slot per image; each dot gets 10 px left and right margins and
                            // the selector drawable, whose look changes with the selected state
                            // set in onPageSelected.
                            ivsDot = arrayOfNulls(imageJSONArray.length())
                            val JSONArraySize = imageJSONArray.length()
                            for (nCount in 0 until JSONArraySize) {
                                if (imageJSONArray.length() > 1) {
                                    ivsDot[nCount] = ImageView(this)
                                    ivsDot[nCount]!!.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                                    var params = ivsDot[nCount]!!.getLayoutParams()
                                    // Copying into MarginLayoutParams and wrapping back into
                                    // LinearLayout.LayoutParams carries the margins into params
                                    // that lLayoutDot accepts.
                                    val margin = ViewGroup.MarginLayoutParams(params)
                                    margin.setMargins(10, 0, 10, 0)
                                    params = LinearLayout.LayoutParams(margin)
                                    ivsDot[nCount]!!.setLayoutParams(params)
                                    ivsDot[nCount]!!.setBackgroundResource(R.drawable.selector_course_img_dot)
                                    lLayoutDot!!.addView(ivsDot[nCount])
                                }
                            }
                            vpReportImg!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
                            // Keeps pages within three positions of the current one instantiated,
                            // so with four or fewer images every page is created once the pager
                            // first lays out.
                            vpReportImg!!.setOffscreenPageLimit(3)
                            vpReportImg!!.setAdapter(ViewPagerAdapter(this, imageJSONArray))
                            if (imageJSONArray.length() > 1) {
                                // The first dot is selected here by hand, because ViewPager does
                                // not call onPageSelected for the initial page after setAdapter.
                                ivsDot[0]!!.setSelected(true)
                            }
                        } else {
                            lLayoutDot!!.setVisibility(View.GONE)
                        }
                    } else { // 이미지가 없으면
                        lLayoutDot!!.setVisibility(View.GONE)
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "REPORT_TYPE")) { // 제보유형이 있으면
                        // The field keeps the raw code for the editor, while the local of the same
                        // name below holds the label; an unknown code gives an empty title.
                        strReportType = reportJSON.getString("REPORT_TYPE")
                        val strReportType: String
                        when (this.strReportType) {
                            "RT01" -> strReportType = "자전거도로 유지보수"
                            "RT02" -> strReportType = "편의/안전시설 관리"
                            "RT00" -> strReportType = "기타"
                            else -> strReportType = ""
                        }
                        tvReportType!!.setText(strReportType)
                    } else { // 제보유형이 없으면
                        tvReportType!!.setText("")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "REPORT_STATUS")) { // 제보 상태가 있으면
                        val strReportStatus = reportJSON.getString("REPORT_STATUS")
                        val strReportStatusText: String
                        // Each known status code maps to a fixed label; any other code shows empty
                        // text.
                        when (strReportStatus) {
                            "RS01" -> strReportStatusText = "제안"
                            "RS02" -> strReportStatusText = "접수"
                            "RS03" -> strReportStatusText = "처리중"
                            "RS04" -> strReportStatusText = "즉시처리"
                            "RS05" -> strReportStatusText = "대안처리"
                            "RS06" -> strReportStatusText = "중장기 검토"
                            "RS00" -> strReportStatusText = "삭제"
                            else -> strReportStatusText = ""
                        }
                        tvReportStatus!!.setText(strReportStatusText)
                    } else { // 제보 상태가 없으면
                        tvReportStatus!!.setText("")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "LIKED")) { // 좋아요 여부가 있으면
                        val nLiked = reportJSON.getInt("LIKED")
                        // Only a value of exactly 1 counts as liked; any other number shows the
                        // button unselected.
                        if (nLiked == 1) { // 좋아요를 눌렀으면
                            setLayoutLike(true)
                        } else { // 좋아요를 안눌렀으면
                            setLayoutLike(false)
                        }
                    } else { // 좋아요 여부가 없으면
                        setLayoutLike(false)
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "LIKE_CNT")) { // 좋아요 개수가 있으면
                        // Shown as a string here, while LikeAsync later reads the same key with
                        // getInt to compute the new total.
                        tvCountLike!!.setText(reportJSON.getString("LIKE_CNT"))
                    } else { // 좋아요 개수가 없으면
                        tvCountLike!!.setText("0")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "CONTENT")) { // 제보 내용이 있으면
                        strReportContent = reportJSON.getString("CONTENT")
                        tvContent!!.setText(strReportContent)
                    } else { // 제보 내용이 없으면
                        tvContent!!.setText("")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "PROCESS_CONTENT")) { // 처리 내용이 있으면
                        val eProcessContent = reportJSON.getString("PROCESS_CONTENT")
                        // Only this branch sets VISIBLE; the absent branch changes the text alone,
                        // so the view keeps whatever visibility the layout gives it.
                        tvProcessContent!!.setVisibility(View.VISIBLE)
                        tvProcessContent!!.setText("처리내용 : $eProcessContent")
                    } else { // 처리 내용이 없으면
                        tvProcessContent!!.setText("처리내용 :")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "ADDRESS")) { // 주소가 있으면
                        val strAddress = reportJSON.getString("ADDRESS")
                        tvAddress!!.setText("위치 : $strAddress")
                    } else { // 주소가 없으면
                        tvAddress!!.setText("위치 : ")
                    }
                    if (OpenriderUtil.isHasJSONData(reportJSON, "LOCATION")) { // 위치가 있으면
                        // LOCATION y becomes latitude and x becomes longitude; the map is set up
                        // only when LOCATION exists, so without it the fragment gets no camera
                        // move or marker.
                        dLat = reportJSON.getJSONObject("LOCATION").getDouble("y")
                        dLon = reportJSON.getJSONObject("LOCATION").getDouble("x")
                        setMap()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 좋아요 버튼
     *
     * @param islike
     */
    private fun setLayoutLike(islike: Boolean) {
        // The button's selected state shows whether the viewer has liked the report: true means
        // liked.
        ibLike!!.setSelected(islike)
    }

    /**
     * 제보 상세 조회 시 ImageView 데이터를 불러와서 ViewPager에 표시한다.
     *
     */
    inner class ViewPagerAdapter(private val mContext: Context, private val imageJSONArray: JSONArray) : PagerAdapter() {

        override fun getCount(): Int {
            // One page per entry in the MEDIA_URI array handed in by setReportData.
            return imageJSONArray.length()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The key object for each page is its root view itself, so identity with the view
            // returned by instantiateItem identifies the page.
            return view === obj // Key 객체가 같은지 여부 리턴
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var ivImage: ImageView
            // Inflated without a parent because container.addView attaches it below.
            val view = inflater.inflate(R.layout.view_report_detail_image, null)
            try {
                // The same path s, prefixed with AppUrl.domain(), loads the page image and is
                // passed to DialogReportImage on tap.
                val s = imageJSONArray.get(position).toString()
                ivImage = view.findViewById(R.id.report_detail_image_iv_image)
                ivImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // 이미지를 클릭하면 이미지 다이어로그를 띄운다.
                        DialogReportImage(this@ReportDetailActivity, AppUrl.domain() + s).show()
                    }
                })
                GlideUtil.displayImage(
                    this@ReportDetailActivity, AppUrl.domain() + s, ivImage,
                    11
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // ViewPaper에 Object(View) 추가해서 등록한 후 파라메터로 받은 position 위치 항목 View를 리턴
            container.addView(view)
            return view
        }

        // 파라메터로 전달받은 position 위치의 항목이 들어가 있는 Object 삭제
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView(`object` as View)
        }
    }

    /**
     * 제보 상세 조회를 한다.
     *
     */
    inner class SelectReportAsync : AsyncTask<String, Void, JSONObject>() {

        var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(this@ReportDetailActivity)
                dialogProgress!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doInBackground(vararg params: String): JSONObject {

            val inputParaJSON = JSONObject()
            var resultJSON = JSONObject()
            try {
                val selectReportServiece = ReportService(this@ReportDetailActivity)
                inputParaJSON.put("uuid", PreferenceUtilProfile(this@ReportDetailActivity).uuid)
                inputParaJSON.put("memberSeq", PreferenceUtilProfile(this@ReportDetailActivity).seq)
                inputParaJSON.put("reportSeq", params[0])
                resultJSON = selectReportServiece.selectReport(inputParaJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // setReportData runs before the progress dialog is dismissed; each step has its
                // own try, so a failure in the first still dismisses the dialog.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setReportData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (dialogProgress != null && dialogProgress!!.isShowing()) {
                    dialogProgress!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * 좋아요 버튼 클릭
     *
     */
    inner class LikeAsync : AsyncTask<String, Void, JSONObject>() {

        private var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(this@ReportDetailActivity)
                dialogProgress!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doInBackground(vararg params: String): JSONObject {

            val inputParamJSON = JSONObject()
            var resultJSON = JSONObject()

            try {
                val saveLikeServiece = ReportService(this@ReportDetailActivity)
                inputParamJSON.put("uuid", PreferenceUtilProfile(this@ReportDetailActivity).uuid)
                inputParamJSON.put("memberSeq", PreferenceUtilProfile(this@ReportDetailActivity).seq)
                inputParamJSON.put("reportSeq", params[0])
                resultJSON = saveLikeServiece.likeReport(inputParamJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {

            try {
                // The dialog is dismissed first, so it closes even if applying the result throws.
                if (dialogProgress != null && dialogProgress!!.isShowing()) {
                    dialogProgress!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    // count is a signed change: above zero means the like was added, anything else
                    // means it was removed. For example, LIKE_CNT 5 with count "1" gives 6 and
                    // liked, with count "-1" gives 4 and unliked; a missing count gives 0, leaving
                    // the total at 5 but showing unliked.
                    var nCount = 0
                    if (OpenriderUtil.isHasJSONData(resultJSON, "count")) {
                        nCount = Integer.parseInt(resultJSON.getString("count"))
                    }
                    var likeCount = reportJSON.getInt("LIKE_CNT") + nCount // 좋아요 개수
                    // Totals below zero are shown as 0; for example LIKE_CNT 0 with count "-1"
                    // gives 0.
                    if (likeCount < 0) {
                        likeCount = 0 // 좋아요가 음수면 0
                    }
                    if (nCount > 0) { // like 버튼을 누른 상태 (좋아요) 불이란 상태
                        reportJSON.put("LIKED", 1)
                        setLayoutLike(true)
                    } else { // like 버튼을 누르지 않은 상태 불이 꺼진 상태
                        reportJSON.put("LIKED", 0)
                        setLayoutLike(false)
                    }
                    // Writing the new total back into reportJSON makes the next tap start from the
                    // updated count rather than the one first loaded.
                    reportJSON.put("LIKE_CNT", likeCount)
                    tvCountLike!!.setText(Integer.toString(likeCount))
                } else {
                    // On a failed result the server's message, when present, is shown in a
                    // CustomToast; without one nothing is shown.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                        CustomToast(this@ReportDetailActivity, 1).showToast(resultJSON.getString("message"), 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * 제보를 삭제한다.
     *
     */
    inner class DeleteReportAsync : AsyncTask<String, Void, JSONObject>() {

        var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(this@ReportDetailActivity)
                dialogProgress!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doInBackground(vararg params: String): JSONObject {

            val inputParaJSON = JSONObject()
            var resultJSON = JSONObject()
            try {
                val deleteReportService = ReportService(this@ReportDetailActivity)
                inputParaJSON.put("uuid", PreferenceUtilProfile(this@ReportDetailActivity).uuid)
                inputParaJSON.put("memberSeq", PreferenceUtilProfile(this@ReportDetailActivity).seq)
                inputParaJSON.put("reportSeq", params[0])
                resultJSON = deleteReportService.deleteReport(inputParaJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if (dialogProgress != null && dialogProgress!!.isShowing()) {
                    dialogProgress!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Both the presence and a true value of "result" are required before setting
                // RESULT_OK and closing the screen. A false result or an empty object from a
                // failed request leaves the screen open.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    // Unlike the edit path in onActivityResult, this result carries no Intent
                    // data, so the caller does not receive the seq.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

}
