/*
 * Shows a stored riding course on a Google map with its distance and an estimated riding time, and
 * returns RESULT_OK when the user taps start riding and the location permissions are granted.
 * onCreate inflates the layout, binds the toolbar and views, and then requests the map
 * asynchronously. Once the map is ready, setCourseData parses the course JSON from
 * PreferenceUtilSpeedometer, fills in the text views and calls setLayoutCourse, which draws the
 * route and fits the camera after the next layout pass. Parse or draw errors are caught and
 * printed, which can leave the screen partly filled.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import org.json.JSONObject

class RouteGpxMapActivity: BaseAppCompatActivity() {

    private lateinit var tvDistance: TextView
    private lateinit var tvDistanceUnit: TextView
    private lateinit var tvDurationHour: TextView
    private lateinit var tvDurationHourUnit: TextView
    private lateinit var tvDurationMinute: TextView
    private lateinit var btStartRiding: Button

    private lateinit var vgMap: ViewGroup
    private lateinit var supportMapFragment: SupportMapFragment
    /**
     * Assigned only inside the getMapAsync callback, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapGoogle: GoogleMap

    /**
     * Null until setCourseData parses the stored course, which is why setLayoutCourse checks it
     * before drawing.
     */
    private var courseJSON: JSONObject? = null

    /**
     * Create Activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpx_map)
        setLayoutActionbar()
        setLayoutActivity()
        // Runs last because its callback calls setCourseData, which writes to the views bound in
        // setLayoutActivity.
        setMap()
    }

    private fun setMap() {
        // The unchecked cast throws if this id does not resolve to a SupportMapFragment.
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.gpx_map_fragment_map) as SupportMapFragment
        supportMapFragment.getMapAsync { googleMap ->
            this.mapGoogle = googleMap
            // Sets a fixed starting view at zoom 5 with no tilt or bearing, which stays in place
            // until setLayoutCourse fits the course bounds.
            this.mapGoogle.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(37.5108951, 127.0647801),
                        5F, 0F, 0F
                    )
                )
            )

            val uiSetting = mapGoogle!!.uiSettings
            uiSetting.isMyLocationButtonEnabled = false
            uiSetting.isZoomControlsEnabled = false
            uiSetting.isCompassEnabled = false

            // The course is loaded only after the map exists, because setLayoutCourse adds markers
            // and a polyline to mapGoogle.
            setCourseData()
        }
    }

    /**
     * 액션바 레이아웃 설정
     */
    fun setLayoutActionbar() {
        // 액션바 생성
        val layoutToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        // 이전 화면 버튼
        val btnPrev: ImageButton = layoutToolbar.findViewById(R.id.toolbar_back)
        btnPrev.setOnClickListener {
            // Closes without calling setResult, so the caller receives the default cancelled
            // result.
            finish()
        }
        val tvTitle: TextView = layoutToolbar.findViewById(R.id.toolbar_title)
        tvTitle.text = getString(R.string.file_ab_route)

        // 액션바 타이틀 설정
        setSupportActionBar(layoutToolbar)
        val actionBar = this.supportActionBar
        // Hides the default up arrow and title because the toolbar provides its own back button
        // and title view.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Activity 레이아웃 설정
     */
    fun setLayoutActivity() {
        tvDistance = findViewById(R.id.gpx_map_tv_distance)
        tvDistanceUnit = findViewById(R.id.gpx_map_tv_distance_unit)
        tvDurationHour = findViewById(R.id.gpx_map_tv_duration_hour)
        tvDurationHourUnit = findViewById(R.id.gpx_map_tv_duration_hour_unit)
        tvDurationMinute = findViewById(R.id.gpx_map_tv_duration_minute)
        btStartRiding = findViewById(R.id.gpx_map_bt_start_riding)
        btStartRiding.setOnClickListener {
            try {
                var permissionAccessFineLocation = PermissionUtil.checkPermissionAccessFineLocation(this)
                var permissionAccessCoarseLocation = PermissionUtil.checkPermissionAccessCoarseLocation(this)
                var permissionAccessBackgroundLocation = true
                // Background location is checked only on exactly API 29; on every other version it
                // counts as granted.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                    permissionAccessBackgroundLocation = PermissionUtil.checkPermissionAccessBackgroundLocation(this)
                }
                if (
                    permissionAccessFineLocation
                    && permissionAccessCoarseLocation
                    && permissionAccessBackgroundLocation
                ) {
                    // RESULT_OK with no data intent is the caller's only signal to start riding.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // If a permission is missing, a one-button dialog explains GPS access, and its
                    // click handler does nothing, so the user stays on this screen.
                    DialogUtil.showDialogAnswerOne(
                        this,
                        getString(R.string.permission_gps_title),
                        getString(R.string.permission_gps_content),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {

                            }
                        }
                    )
                }
            } catch (e: Exception) {

            }
        }
        vgMap = findViewById(R.id.gpx_map_fragment_map)
    }

    private fun setCourseData() {
        try {
            // Malformed courseInfo throws a JSONException, which is caught below. That skips
            // setLayoutCourse, so no route is drawn.
            this.courseJSON = JSONObject(PreferenceUtilSpeedometer(this).courseInfo)

            if(OpenriderUtil.isHasJSONData(this.courseJSON!!, "distance")) {
                // The string from convertMeterToMile is shown as is, while the unit label below is
                // always unit_km.
                var km = OpenriderUtil.convertMeterToMile(this, this.courseJSON!!.getString("distance"))
                tvDistance.text = km
            } else {
                tvDistance.text = "0"
            }
            tvDistanceUnit.text = getString(R.string.unit_km)

            // 거리(m) / (15(km/h) / 3600(s))
            if (OpenriderUtil.isHasJSONData(this.courseJSON!!, "distance")) {
                val meter = this.courseJSON!!.getString("distance")
                // Estimated seconds equal the distance in meters divided by 15/3.6 m/s, which is
                // 15 km/h. For example, 25000 m / 4.1667 gives 6000 s.
                var duration = (meter.toDouble() / (15 / 3.6)).toInt()
                var hour = 0
                var minute = 0

                // Tracing 6000 s: 6000 / 60 = 100 minutes, so minute = 100 % 60 = 40, and 100 / 60
                // gives 1 hour. Leftover seconds are truncated, so anything under 60 s shows 0
                // minutes, and a zero or negative duration leaves both values at 0.
                if (duration > 0) {
                    duration /= 60
                    minute = duration % 60
                    duration /= 60
                    hour = duration
                }

                // Under one hour, the hour value and its unit become INVISIBLE, which keeps their
                // layout space instead of collapsing it.
                if (hour > 0) {
                    tvDurationHourUnit.visibility = View.VISIBLE
                    tvDurationHour.visibility = View.VISIBLE
                    tvDurationHour.text = hour.toString()
                } else {
                    tvDurationHourUnit.visibility = View.INVISIBLE
                    tvDurationHour.visibility = View.INVISIBLE
                }
                tvDurationMinute.text = minute.toString()
            } else {
                // With no distance, both values read 0, and the hour views keep whatever
                // visibility the layout gives them.
                tvDurationHour.text = "0"
                tvDurationMinute.text = "0"
            }

            setLayoutCourse()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutCourse() {
        try {
            // The measured size of this middle container sets the area that the course bounds are
            // fitted into.
            var rlLayoutMiddle = this.findViewById<LinearLayout>(R.id.gpx_map_rlayout_middle)

            if (this.courseJSON != null) {
                if (OpenriderUtil.isHasJSONData(this.courseJSON!!, "line")) {
                    // An empty line array draws nothing, so the camera stays at the fixed starting
                    // view.
                    if (this.courseJSON!!.getJSONArray("line").length() > 0) {
                        val locate = this.courseJSON!!.getJSONArray("line")

                        val builder = LatLngBounds.Builder()
                        val polyLineOption = PolylineOptions()
                            .width(DeviceUtil.dpToPx(this.resources, 5F))
                            .color(Color.parseColor("#1B5BE6"))
                        // Each point goes into both the polyline and the bounds. An entry missing
                        // lat or lon throws, and the catch below abandons drawing before any
                        // marker or line is added.
                        for (index in 0 until locate.length()) {
                            polyLineOption.add(
                                LatLng(
                                    locate.getJSONObject(index).getDouble("lat"),
                                    locate.getJSONObject(index).getDouble("lon")
                                )
                            )
                            builder.include(LatLng(locate.getJSONObject(index).getDouble("lat"), locate.getJSONObject(index).getDouble("lon")))
                        }

                        // 마커 표시
                        val markerList = ArrayList<MarkerOptions>()
                        // The start marker uses the first point and the end marker uses the last
                        // point, so a one-point course puts both markers in the same place.
                        markerList.add(
                            MarkerOptions().position(
                                LatLng(
                                    locate.getJSONObject(0).getDouble("lat"),
                                    locate.getJSONObject(0).getDouble("lon")
                                )
                            ).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map))
                        )
                        markerList.add(
                            MarkerOptions().position(
                                LatLng(
                                    locate.getJSONObject(locate.length() - 1).getDouble("lat"),
                                    locate.getJSONObject(locate.length() - 1).getDouble("lon")
                                )
                            ).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map))
                        )
                        for (markerOption in markerList) {
                            this.mapGoogle.addMarker(markerOption)
                        }
                        this.mapGoogle.addPolyline(polyLineOption)

                        // Posting defers this block until after layout, so measuredWidth and
                        // measuredHeight are real sizes rather than 0. Passing explicit dimensions
                        // lets newLatLngBounds work without waiting for the map's own layout.
                        rlLayoutMiddle.post(Runnable {
                            val width: Int = rlLayoutMiddle.measuredWidth
                            val height: Int = rlLayoutMiddle.measuredHeight
                            try {
                                val bounds = builder.build()
                                // Sets the padding to 20 dp in pixels, capped at 60 px. At density
                                // 3 this is exactly 60, and at density 4 the 80 px is cut to 60.
                                var padding = DeviceUtil.dpToPx(this.resources, 20F)
                                if (padding > 60F) {
                                    padding = 60F
                                }

                                // The bounds are fitted into the middle container's width and its
                                // height minus 150 px.
                                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height - 150, padding.toInt())

                                this.mapGoogle.moveCamera(cameraUpdate)
                                val relativeLayoutRoot = findViewById<LinearLayout>(R.id.gpx_map_rlayout_bottom)
                                val bottomHeight = relativeLayoutRoot.measuredHeight
                                // The bottom map padding equals the bottom panel's measured
                                // height, and it is applied only after the camera has already
                                // moved to the course bounds.
                                this.mapGoogle.setPadding(0, 0, 0, bottomHeight)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        })
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
