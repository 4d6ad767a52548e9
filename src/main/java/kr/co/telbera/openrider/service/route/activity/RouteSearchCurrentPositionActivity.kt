/*
 * Lets the user pick a route point by panning a map, taking the camera target at the last idle as
 * the chosen spot. onCreate reads the caller's extras and styles the confirm button and centre
 * image for the start, via or destination slot. It then loads the stored route points from
 * speedometer preferences and requests the map asynchronously; once the map is ready it shows via
 * markers and is framed on all stored points. Pressing the button reverse-geocodes the target and
 * writes it into that slot's preference, and in bookmark mode also into the home or company
 * profile fields, then finishes with RESULT_OK.
 */
package kr.co.telbera.openrider.service.route.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * @desc     : 현재 위치 설정
 */
class RouteSearchCurrentPositionActivity : BaseAppCompatActivity() {
    private var ivPosition: ImageView? = null
    private var btPoi: Button? = null
    private var ibMyLocation: ImageButton? = null
    /**
     * Assigned only inside the getMapAsync callback; setDisplayPoiData, and through it the marker
     * and camera helpers, are reached only from that callback.
     */
    var mapGoogle: GoogleMap? = null
    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Stays -1 until the my-location button copies the stored bearing in; only
     * setMyCurrentLocation reads it.
     */
    private var fCBearing = -1f
    private val nZoom = 17f
    private var dLat = 0.0
    private var dLon = 0.0
    /**
     * Camera target at the most recent idle event, and the point getGeocoding saves; stays 0.0
     * until the map has finished its first camera move.
     */
    var dLatMove = 0.0
    var dLonMove = 0.0
    /**
     * Route points loaded by setPoi; each stays null if its preference string could not be parsed,
     * and null entries are skipped when drawing and framing.
     */
    private var poiFromJSON: JSONObject? = null
    private var poiToJSON: JSONObject? = null
    private var poiViaJSON1: JSONObject? = null
    private var poiViaJSON2: JSONObject? = null

    /* 0 : from 설정 1, 2 : via 설정 3 : to 설정 */
    var nEditTextIndex = 0
    /**
     * 0 means plain slot selection; 1 also writes the point to the profile's home fields and 2 to
     * its company fields, in both cases after a confirm dialog.
     */
    var bookMarkIndex = 0
    /**
     * Dialog text for bookmark mode; left empty when bookMarkIndex is 0.
     */
    var strMessageBookmark = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_search_map_current_position)
        // Extras must be read before setLayoutActivity, whose button text, colour and centre image
        // depend on nEditTextIndex, and setPoi must run before setMap because the map callback
        // draws from the loaded points.
        this.getIntentData()
        this.setLayoutActionbar()
        this.setLayoutActivity()
        this.setPoi()
        this.setMap()
    }

    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.route_search_map_current_position_fragment_map) as SupportMapFragment?
        supportMapFragment!!.getMapAsync(OnMapReadyCallback { googleMap ->
            mapGoogle = googleMap
            // Keeps dLatMove and dLonMove in step with the camera, so the button saves wherever
            // the map last came to rest.
            mapGoogle!!.setOnCameraIdleListener {
                dLatMove = mapGoogle!!.cameraPosition.target.latitude
                dLonMove = mapGoogle!!.cameraPosition.target.longitude
            }
            // Starting view at zoom 5; the bounds move made by setDisplayPoiData at the end of
            // this callback replaces it.
            mapGoogle!!.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(37.5439596, 127.0613332),
                        5f,
                        0f,
                        0f
                    )
                )
            )
            // Bottom padding of 200 px shifts the map's effective centre, and so the idle camera
            // target, upward.
            mapGoogle!!.setPadding(0, 0, 0, 200)
            val uiSettings = mapGoogle!!.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            setDisplayPoiData()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Leaving through the up arrow sets no result, so the caller gets RESULT_CANCELED and
            // no preference is changed.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /* 액션 바 설정 */
    fun setLayoutActionbar() {

        /* 왼쪽 버튼 설정 */
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val actionbarTitle = getString(R.string.menu_route)
        supportActionBar!!.title = actionbarTitle
    }

    /* 액티비티 설정 */
    fun setLayoutActivity() {
        ivPosition =
            findViewById<View>(R.id.route_search_map_current_position_iv_current_position) as ImageView?
        btPoi =
            findViewById<View>(R.id.route_search_map_current_position_bt_poi) as Button?
        if (btPoi != null) {
            btPoi!!.setOnClickListener {
                // Bookmark indices other than 0, 1 and 2 leave the button without effect.
                if (bookMarkIndex == 0) {
                    getGeocoding(nEditTextIndex)
                } else if (bookMarkIndex == 1 || bookMarkIndex == 2) {
                    DialogUtil.showDialogAnswerTwo(
                        this, "", strMessageBookmark,
                        getString(R.string.common_btn_cancle),
                        getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
                            // Only onClickTwo saves; onClickOne closes the dialog with nothing
                            // written.
                            override fun onClickTwo() {
                                try {
                                    getGeocoding(nEditTextIndex)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onClickOne() {}
                        })
                }
            }
        }
        // Slots 1 and 2 share the via styling; any index outside 0..3 gets the start styling.
        when (nEditTextIndex) {
            0 -> {
                btPoi?.text = this.getString(R.string.route_onthemap_btn_tostart)
                btPoi?.setBackgroundResource(R.color.c_ff5167)
                ivPosition?.setBackgroundResource(R.drawable.or_common_img_map_marker_from_map_new)
            }
            1 -> {
                btPoi?.text = this.getString(R.string.route_onthemap_btn_tostopover)
                btPoi?.setBackgroundResource(R.color.c_6fc611)
                ivPosition?.setBackgroundResource(R.drawable.or_common_img_map_marker_via_map_new)
            }
            2 -> {
                btPoi?.text = this.getString(R.string.route_onthemap_btn_tostopover)
                btPoi?.setBackgroundResource(R.color.c_6fc611)
                ivPosition?.setBackgroundResource(R.drawable.or_common_img_map_marker_via_map_new)
            }
            3 -> {
                btPoi?.text = this.getString(R.string.route_onthemap_btn_todestination)
                btPoi?.setBackgroundResource(R.color.c_4a90e2)
                ivPosition?.setBackgroundResource(R.drawable.or_common_img_map_marker_to_map_new)
            }
            else -> {
                btPoi?.text = this.getString(R.string.route_onthemap_btn_tostart)
                btPoi?.setBackgroundResource(R.color.c_ff5167)
                ivPosition?.setBackgroundResource(R.drawable.or_common_img_map_marker_from_map_new)
            }
        }
        ibMyLocation =
            findViewById<View>(R.id.route_search_map_current_position_ib_my_location) as ImageButton?
        if (ibMyLocation != null) {
            ibMyLocation!!.setOnClickListener { setMyCurrentLocation() }
        }
    }

    /* 인텐트 데이터 가져오는 함수 */
    private fun getIntentData() {
        try {
            val intent = intent
            // Both extras default to 0, which gives start-point selection without bookmarking when
            // the caller passes nothing.
            nEditTextIndex = intent.getIntExtra("etIndex", 0)
            bookMarkIndex = intent.getIntExtra("bookMarkHomeCompany", 0)
            if (bookMarkIndex == 1) {
                // The message chosen here is shown in the confirm dialog before a home or company
                // save.
                strMessageBookmark = getString(R.string.route_popup_home)
            } else if (bookMarkIndex == 2) {
                strMessageBookmark = getString(R.string.route_popup_company)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* poi 설정 */
    private fun setPoi() {
        try {
            // 현재 위치(FROM)
            val strStartPoi =
                PreferenceUtilSpeedometer(this).courseInfoTempFrom
            // An empty start string falls back to a point named by R.string.route_here_content at
            // the last stored location, so camera framing has a start even before one is chosen.
            if (strStartPoi!!.isNotEmpty()) {
                poiFromJSON = JSONObject(strStartPoi)
            } else {
                poiFromJSON = JSONObject()
                poiFromJSON!!.put("name", getString(R.string.route_here_content))
                poiFromJSON!!.put(
                    "lat",
                    PreferenceUtilSpeedometer(this).lastLocationLat
                )
                poiFromJSON!!.put(
                    "lon",
                    PreferenceUtilSpeedometer(this).lastLocationLon
                )
            }
            // 목적지 데이터(TO)
            val strPoiTo = PreferenceUtilSpeedometer(this).courseInfoTempTo
            // Destination and via strings are parsed without fallback; a failure here is caught
            // below and leaves this field and every later one null.
            poiToJSON = JSONObject(strPoiTo!!)
            // 경유지 데이터(VIA)
            val strPoiVia1 = PreferenceUtilSpeedometer(this).courseInfoTempVia1
            poiViaJSON1 = JSONObject(strPoiVia1!!)
            val strPoiVia2 = PreferenceUtilSpeedometer(this).courseInfoTempVia2
            poiViaJSON2 = JSONObject(strPoiVia2!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* 마이 로케이션 버튼 클릭시 지도이동 함수 */
    private fun setMyCurrentLocation() {
        // Reads the last stored fix fresh on each press, including its bearing, and animates there
        // at zoom 17 with no tilt.
        dLat = PreferenceUtilSpeedometer(this).lastLocationLat.toDouble()
        dLon = PreferenceUtilSpeedometer(this).lastLocationLon.toDouble()
        fCBearing = PreferenceUtilSpeedometer(this).lastLocationBearing.toFloat()
        val latLng = LatLng(dLat, dLon)

        // 카메라 이동 (현재 위치, 진행방향, 줌)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                latLng,
                nZoom,
                0f,
                fCBearing
            )
        )
        // Nothing moves when the map is not ready yet, since mapGoogle is assigned only in the
        // async callback.
        mapGoogle?.animateCamera(cameraUpdate)
    }

    /* 역 지오코딩 함수 */
    fun getGeocoding(nEditTextIndex: Int) {
        try {
            // Uses the idle target, not dLat and dLon; if reverse geocoding returns null, the
            // slot's hint text becomes the name.
            var strAddress =
                OpenriderUtil.getAddressLocale(this, dLatMove, dLonMove)
            if (strAddress == null) {
                when (nEditTextIndex) {
                    0 -> strAddress = getString(R.string.route_from_hint)
                    1, 2 -> strAddress = getString(R.string.route_via_hint)
                    3 -> strAddress = getString(R.string.route_to_hint)
                    else -> strAddress = getString(R.string.route_to_hint)
                }
            }
            val poi = JSONObject()
            poi.put("name", strAddress)
            // Coordinates are stored as strings; org.json's getDouble parses them back when
            // setLayoutMarkerVia and setLayoutCamera read them.
            poi.put("lat", dLatMove.toString())
            poi.put("lon", dLonMove.toString())
            // Bookmark writes happen in addition to the slot write below, never instead of it.
            when (bookMarkIndex) {
                1 -> {
                    PreferenceUtilProfile(this).homeName = strAddress!!
                    PreferenceUtilProfile(this).homeLat = dLatMove.toString()
                    PreferenceUtilProfile(this).homeLon = dLonMove.toString()
                }
                2 -> {
                    PreferenceUtilProfile(this).companyName = strAddress!!
                    PreferenceUtilProfile(this).companyLat = dLatMove.toString()
                    PreferenceUtilProfile(this).companyLon = dLonMove.toString()
                }
            }
            // Index 0 writes the start, 1 and 2 the vias, and 3 or any other value the
            // destination; an index of 7, for example, overwrites courseInfoTempTo.
            when (nEditTextIndex) {
                0 -> PreferenceUtilSpeedometer(this).courseInfoTempFrom = poi.toString()
                1 -> PreferenceUtilSpeedometer(this).courseInfoTempVia1 = poi.toString()
                2 -> PreferenceUtilSpeedometer(this).courseInfoTempVia2 = poi.toString()
                3 -> PreferenceUtilSpeedometer(this).courseInfoTempTo = poi.toString()
                else -> PreferenceUtilSpeedometer(this).courseInfoTempTo = poi.toString()
            }
            // Reached only if nothing above threw; otherwise the activity stays open and returns
            // nothing.
            setResult(RESULT_OK)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* 데이터 지도에 표시 함수 */
    internal fun setDisplayPoiData() {
        // 맵 초기화
        if (mapGoogle != null) {
            // Removes markers from any earlier call so that repeated draws do not stack.
            mapGoogle!!.clear()
        }

        // 경유지 마커
        setLayoutMarkerVia()

        // 라인 경로
        val lineJSONArray = JSONArray()
        // Only via points get markers; start and destination go into this array solely to frame
        // the camera, so the order of the puts does not affect the bounds.
        if (poiFromJSON != null) {
            lineJSONArray.put(poiFromJSON)
        }
        if (poiToJSON != null) {
            lineJSONArray.put(poiToJSON)
        }
        if (poiViaJSON1 != null) {
            lineJSONArray.put(poiViaJSON1)
        }
        if (poiViaJSON2 != null) {
            lineJSONArray.put(poiViaJSON2)
        }

        // 카메라
        setLayoutCamera(lineJSONArray)
    }

    /* 마커 설정 */
    private fun setLayoutMarkerVia() {
        try {
            // 1번 지점
            if (poiViaJSON1 != null) {
                // Both keys must be present before a marker is added; a via missing either one is
                // skipped without notice.
                if (OpenriderUtil.isHasJSONData(poiViaJSON1!!, "lat") &&
                    OpenriderUtil.isHasJSONData(poiViaJSON1!!, "lon")
                ) {
                    mapGoogle!!.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    poiViaJSON1!!.getDouble("lat"),
                                    poiViaJSON1!!.getDouble("lon")
                                )
                            )
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map_new))
                    )
                }
            }

            // 2번 지점
            if (poiViaJSON2 != null) {
                if (OpenriderUtil.isHasJSONData(poiViaJSON2!!, "lat") &&
                    OpenriderUtil.isHasJSONData(poiViaJSON2!!, "lon")
                ) {
                    mapGoogle!!.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    poiViaJSON2!!.getDouble("lat"),
                                    poiViaJSON2!!.getDouble("lon")
                                )
                            )
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map_new))
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* 카메라 설정 */
    private fun setLayoutCamera(lineJSONArray: JSONArray) {
        // 루트 라인 줌인 - 모든 지점이 보이게
        val latLngBoundsBuilder = LatLngBounds.Builder()
        try {
            // An entry whose lat or lon can't be read as a double ends the loop; points added
            // before it still count in the bounds.
            val nSize = lineJSONArray.length()
            for (nIndex in 0 until nSize) {
                latLngBoundsBuilder.include(
                    LatLng(
                        lineJSONArray.getJSONObject(nIndex).getDouble("lat"),
                        lineJSONArray.getJSONObject(nIndex).getDouble("lon")
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val zoomBounds = latLngBoundsBuilder.build()
        try {
            val rlayoutMiddle =
                findViewById<View>(R.id.route_search_map_current_position_rlayout_middle) as RelativeLayout
            // Posted to run after the view has been laid out, so measuredWidth and measuredHeight
            // hold real sizes.
            rlayoutMiddle.post {
                val nMiddleWidth = rlayoutMiddle.measuredWidth
                val nMiddleLength = rlayoutMiddle.measuredHeight
                try {
                    val nMargin = DeviceUtil.dpToPx(resources, 20)
                    // Caps the 20 dp margin in pixels: if dpToPx returns 40 the gap is 40, and if
                    // it returns 80 the gap is 60.
                    val nMaxMargin = 60

                    // 여백은 최대 60px
                    val nMarginGap = if (nMargin > nMaxMargin) nMaxMargin.toFloat() else nMargin.toFloat()
                    // Fits every collected point into a box the size of the middle layout rather
                    // than the whole map view, keeping nMarginGap px clear on each side.
                    val cu = CameraUpdateFactory.newLatLngBounds(
                        zoomBounds, nMiddleWidth, nMiddleLength,
                        nMarginGap.toInt()
                    )
                    // moveCamera jumps without animation, replacing the zoom-5 starting view.
                    mapGoogle!!.moveCamera(cu)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
