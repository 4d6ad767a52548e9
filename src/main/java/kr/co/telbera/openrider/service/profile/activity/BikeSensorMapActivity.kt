/*
 * Shows the report points returned for one bike sensor as numbered markers on a map, and shows the
 * address and time of the selected point. onCreate reads the sensor name, binds the report text
 * views and asks for the map asynchronously. Once the map is ready, it installs the marker click
 * handler and starts a coroutine that queries BikeSensorService off the main thread and hands the
 * JSON back on the main thread. resultPoiJSONArray, arrMarkerPoi and nMarkerIndex share one
 * ordering: entry i is marker i, which is labelled i + 1. A single inflated marker view is
 * restyled and rendered to a bitmap for each icon, so every icon is a snapshot of that view's
 * state at that moment.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.profile.service.BikeSensorService

import org.json.JSONArray
import org.json.JSONObject

class BikeSensorMapActivity : BaseAppCompatActivity() {
    private var supportMapFragment: SupportMapFragment? = null
    var mapGoogle: GoogleMap? = null
    /**
     * Sized to the report list and filled in list order, so a marker's position in this array is
     * also its index into resultPoiJSONArray. It stays null until the first list arrives.
     */
    var arrMarkerPoi: Array<Marker?>? = null
    var resultPoiJSONArray: JSONArray? = null
    /**
     * A single view reused as the template for every marker icon. tvMarkerNumber and ivMarker
     * point into it, so restyling them changes only the next bitmap drawn from it, not icons
     * already placed.
     */
    private var markerView: View? = null
    private var tvMarkerNumber: TextView? = null
    private var ivMarker: ImageView? = null
    /**
     * Stays at -1 until markers are built, then holds the index of the highlighted marker.
     * setLayoutMarker does nothing while it is -1.
     */
    var nMarkerIndex = -1
    var tvReportNumber: TextView? = null
    var tvReportAddress: TextView? = null
    var tvReportDate: TextView? = null
    /**
     * Taken from the "name" extra and sent as "sensorName" in the report query.
     */
    var strSensorName: String? = null

    /**
     * The intent must be read before the map callback can start the query, because the query uses
     * strSensorName. The text views are bound before any result can be written to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_map)

        // handler data
        getIntentData(intent)

        // init layout
        setLayoutActionbar()
        setLayoutActivity()

        // map
        setMap()
    }

    private fun setMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.bike_sensor_map_fragment_map) as SupportMapFragment?
        supportMapFragment = mapFragment
        // The click handler and the data job are set up only inside this callback, so mapGoogle is
        // assigned before any marker is added or any camera move is made.
        supportMapFragment!!.getMapAsync { googleMap ->
            mapGoogle = googleMap
            mapGoogle!!.uiSettings.isMyLocationButtonEnabled = false
            mapGoogle!!.uiSettings.isZoomControlsEnabled = false
            mapGoogle!!.uiSettings.isCompassEnabled = false
            mapGoogle!!.setOnMapClickListener { }
            // Returning true consumes the click, which suppresses the map's default marker
            // behaviour. The camera move below replaces it.
            mapGoogle!!.setOnMarkerClickListener { marker ->
                if (arrMarkerPoi != null && arrMarkerPoi!!.size > 0 && mapGoogle != null) {
                    val cameraUpdate = CameraUpdateFactory.newLatLng(marker.position)
                    mapGoogle!!.animateCamera(cameraUpdate)

                    // 해당 마커 정보 표시
                    try {
                        // This must run before the JSON lookup, because it moves nMarkerIndex to
                        // the clicked marker. For example, clicking the third marker sets the
                        // index to 2, loads entry 2 and shows "3".
                        setLayoutMarker(marker)
                        val poiJSONObject = resultPoiJSONArray!!.getJSONObject(nMarkerIndex)
                        tvReportNumber!!.text = (nMarkerIndex + 1).toString()
                        if (OpenriderUtil.isHasJSONData(poiJSONObject, "ADDRESS")) {
                            tvReportAddress!!.text = poiJSONObject.getString("ADDRESS")
                        } else {
                            tvReportAddress!!.text = ""
                        }
                        if (OpenriderUtil.isHasJSONData(poiJSONObject, "INS_DT")) {
                            tvReportDate!!.text = poiJSONObject.getString("INS_DT")
                        } else {
                            tvReportDate!!.text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                true
            }
            // Started here so the results are drawn only once a map exists.
            JobSelectPoiBikeSensor().start()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 19 with RESULT_OK passes the result on to this activity's caller and
        // closes the screen. Any other result leaves the map open.
        if (19 == requestCode && RESULT_OK == resultCode) {
            setResult(resultCode)
            finish()
        }
    }

    fun setLayoutActionbar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.profile_helper_map_title)
    }

    fun setLayoutActivity() {
        tvReportNumber = findViewById<View>(R.id.bike_sensor_map_tv_report_number) as TextView?
        tvReportAddress = findViewById<View>(R.id.bike_sensor_map_tv_report_address) as TextView?
        tvReportDate = findViewById<View>(R.id.bike_sensor_map_tv_report_date) as TextView?
    }

    /**
     * If the extra is missing, strSensorName stays null. JSONObject.put with a null value removes
     * the key, so "sensorName" is then left out of the request.
     */
    private fun getIntentData(intent: Intent) {
        try {
            strSensorName = intent.getStringExtra("name")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Markers are drawn only when "result" is true and "list" holds at least one entry. The list
     * is read as a string and parsed again. An empty list keeps the array assignment but leaves
     * any earlier markers on the map. A null argument throws on the !! and is caught here.
     */
    fun setPoiBikeSensorData(resultJSON: JSONObject?) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON!!, "result") && resultJSON!!.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    resultPoiJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultPoiJSONArray!!.length() > 0) {
                        setPoiBikeSensorMarkerData()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Earlier markers are cleared only if a previous list built some. The method then rebuilds
     * every marker, selects the first one and fits the camera to all points.
     */
    private fun setPoiBikeSensorMarkerData() {
        try {
            if (arrMarkerPoi != null) {
                if (arrMarkerPoi!!.size > 0) {
                    // clear removes everything drawn on the map, not just these markers.
                    mapGoogle!!.clear() // poi 핀 제거
                }
            }

            // 마커 Inflate 초기화
            markerView =
                LayoutInflater.from(this).inflate(R.layout.marker_poi_bike_sensor, null)
            tvMarkerNumber =
                markerView!!.findViewById<View>(R.id.marker_poi_bike_sensor_tv_number) as TextView?
            ivMarker = markerView!!.findViewById<View>(R.id.marker_poi_bike_sensor_iv_marker) as ImageView?
            arrMarkerPoi = arrayOfNulls(resultPoiJSONArray!!.length()) // 마커 Poi 장소 생성
            // An entry without LAT or LON makes getDouble throw. That abandons the remaining
            // markers, the first-entry details and the camera fit, and the catch below absorbs the
            // error.
            for (i in 0 until resultPoiJSONArray!!.length()) {
                val number = i + 1
                tvMarkerNumber!!.text = number.toString()
                val poiLat =
                    resultPoiJSONArray!!.getJSONObject(i).getDouble("LAT")
                val poiLon =
                    resultPoiJSONArray!!.getJSONObject(i).getDouble("LON")
                val poiLatLng = LatLng(poiLat, poiLon)

                // marker on / off
                if (i == 0) { // 선택 켬
                    tvMarkerNumber!!.setTypeface(null, Typeface.BOLD)
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_on)
                } else { // 선택 끔
                    tvMarkerNumber!!.setTypeface(null, Typeface.NORMAL)
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_off)
                }
                val markerOptions = MarkerOptions()
                markerOptions.title(number.toString())
                markerOptions.position(poiLatLng)
                markerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        createDrawableFromView(
                            markerView!!
                        )
                    )
                )
                // Keeping each marker lets click handling match the tapped marker by id and redraw
                // its icon later.
                arrMarkerPoi!![i] = mapGoogle!!.addMarker(markerOptions)
            }

            // 첫번째 마커 정보 뿌리기
            nMarkerIndex = 0
            // The first entry's details are shown at once, so the panel is filled before any
            // click.
            val poiJSONObject = resultPoiJSONArray!!.getJSONObject(nMarkerIndex)
            tvReportNumber!!.text = (nMarkerIndex + 1).toString()
            if (OpenriderUtil.isHasJSONData(poiJSONObject, "ADDRESS")) {
                tvReportAddress!!.text = poiJSONObject.getString("ADDRESS")
            } else {
                tvReportAddress!!.text = ""
            }
            if (OpenriderUtil.isHasJSONData(poiJSONObject, "INS_DT")) {
                tvReportDate!!.text = poiJSONObject.getString("INS_DT")
            } else {
                tvReportDate!!.text = ""
            }
            // The camera is fitted to every point, not just the selected one.
            setLayoutCamera(resultPoiJSONArray!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lays the view out with WRAP_CONTENT against the screen size and draws it into an ARGB_8888
     * bitmap. The bitmap is the view's measured size, so the icon size follows the marker layout's
     * content.
     */
    private fun createDrawableFromView(view: View): Bitmap {
        val dualMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dualMetrics)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(dualMetrics.widthPixels, dualMetrics.heightPixels)
        view.layout(0, 0, dualMetrics.widthPixels, dualMetrics.heightPixels)
        view.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Collects every point into one bounding box. If an entry lacks coordinates, the loop stops
     * and the box covers only the points read so far.
     */
    private fun setLayoutCamera(lineJSONArray: JSONArray) {
        // MapBounds 생성
        val builder = LatLngBounds.Builder()
        try {
            for (i in 0 until lineJSONArray.length()) {
                val latLng = LatLng(
                    lineJSONArray.getJSONObject(i).getDouble("LAT"),
                    lineJSONArray.getJSONObject(i).getDouble("LON")
                )
                builder.include(latLng)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bounds = builder.build()

        // camera scale 설정
        try {
            val rlayoutMiddle =
                findViewById<View>(R.id.bike_sensor_map_rlayout_middle) as RelativeLayout
            // post defers the camera move until the middle layout has been measured.
            // newLatLngBounds with an explicit width and height then frames the points to that
            // area, not to a map size that may not be known yet.
            rlayoutMiddle.post {
                val nTmapViewWidth = rlayoutMiddle.measuredWidth
                val nTmapViewHeight = rlayoutMiddle.measuredHeight
                try {
                    // The padding is 20 dp capped at 60 px. On a density of 2 that is 40 px; on a
                    // density of 3.5 it would be 70 px, which is cut to 60.
                    var nPadding = DeviceUtil.dpToPx(resources, 20).toFloat()
                    nPadding = if (nPadding > 60) 60f else nPadding
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        nTmapViewWidth,
                        nTmapViewHeight,
                        nPadding.toInt()
                    )
                    mapGoogle!!.moveCamera(cameraUpdate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First redraws the previously selected marker as unselected using the shared view. It then
     * finds the tapped marker by id, redraws it as selected and records its index. If no id
     * matches, the old marker stays unselected and nMarkerIndex does not change.
     */
    fun setLayoutMarker(marker: Marker) {
        if (nMarkerIndex > -1) {
            ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_off) // 선택 끔
            tvMarkerNumber!!.text = (nMarkerIndex + 1).toString()
            tvMarkerNumber!!.setTypeface(null, Typeface.NORMAL)
            arrMarkerPoi!![nMarkerIndex]!!.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    createDrawableFromView(
                        markerView!!
                    )
                )
            )
            for (i in arrMarkerPoi!!.indices) {
                if (marker.id == arrMarkerPoi!![i]!!.id) {
                    tvMarkerNumber!!.text = (i + 1).toString()
                    tvMarkerNumber!!.setTypeface(null, Typeface.BOLD)
                    // 선택 켬
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_on)
                    arrMarkerPoi!![i]!!.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            createDrawableFromView(
                                markerView!!
                            )
                        )
                    )
                    nMarkerIndex = i
                    break
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher. It shows a progress dialog, switches to Dispatchers.Default for
     * the network call, then returns to the main thread to draw the markers and dismiss the
     * dialog.
     */
    fun JobSelectPoiBikeSensor(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // step 1 :progress 작업 시작
            val progressDialog = DialogProgress(this@BikeSensorMapActivity)
            progressDialog.show()

            // step 2: background 작업 시작
            val bikeSensorService = BikeSensorService(this@BikeSensorMapActivity)
            val requestJSON = JSONObject()
            // Starts as an empty object, so if the request throws, the "result" check below fails
            // and nothing is drawn. A null returned by the service throws on the !! and is caught.
            var resultJSON: JSONObject? = JSONObject()
            withContext(Dispatchers.Default) {
                try {
                    requestJSON.put("uuid", PreferenceUtilProfile(this@BikeSensorMapActivity).uuid)
                    requestJSON.put("sensorName", strSensorName)
                    resultJSON = bikeSensorService.selectMyBikeSensorReportList(requestJSON)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // step 3 : Background 작업 완료
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON!!, "result")) {
                    setPoiBikeSensorData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 공통 step 4 : 작업 종료
            try {
                // Every earlier step catches its own errors, so this step runs whatever the
                // outcome, and the dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
