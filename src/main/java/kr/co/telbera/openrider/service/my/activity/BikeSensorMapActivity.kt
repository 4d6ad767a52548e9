/*
 * Shows the report locations of one bike sensor on a Google Map. onCreate reads the sensor name,
 * sets up the toolbar and the report text views, then waits for the map. Once the map is ready, a
 * coroutine fetches the report list off the main thread and draws one numbered marker for each
 * entry. A single inflated marker view serves as a template: its number, typeface and background
 * are changed and then rendered to a bitmap for each icon. nMarkerIndex tracks the highlighted
 * marker, and a tap restyles the old and new markers and fills the report views from that entry.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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
import kr.co.telbera.openrider.service.my.service.BikeSensorService

import org.json.JSONArray
import org.json.JSONObject

class BikeSensorMapActivity : BaseAppCompatActivity() {
    /**
     * Holds one marker per entry of resultPoiJSONArray, in the same order, so array index i
     * matches JSON index i and the label i+1.
     */
    private var arrMarkerPoi: Array<Marker?>? = null
    /**
     * This field, markerView and tvMarkerNumber are parts of the one template view reused to
     * render every marker icon.
     */
    private var ivMarker: ImageView? = null
    private var mapGoogle: GoogleMap? = null
    private var markerView: View? = null
    /**
     * Report list from the last successful response; marker taps read it at nMarkerIndex.
     */
    private var resultPoiJSONArray: JSONArray? = null
    private var supportMapFragment: SupportMapFragment? = null
    private var tvMarkerNumber: TextView? = null
    private var tvReportAddress: TextView? = null
    private var tvReportDate: TextView? = null
    private var tvReportNumber: TextView? = null
    /**
     * Taken from the intent extra "name" and sent as "sensorName" in the request; it is null when
     * the extra is absent.
     */
    var strSensorName: String? = null
    /**
     * -1 means no markers have been drawn yet, and setLayoutMarker does nothing while it stays -1.
     */
    private var nMarkerIndex = -1

    /**
     * setContentView must come before the findViewById calls, and getIntentData before setMap, so
     * strSensorName is set when the request is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_map)
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        setMap()
    }

    private fun setMap() {
        // The cast is nullable, so if the fragment is missing the !! below throws.
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.bike_sensor_map_fragment_map) as SupportMapFragment?
        supportMapFragment!!.getMapAsync { googleMap ->
            mapGoogle = googleMap
            mapGoogle!!.uiSettings.isMyLocationButtonEnabled = false
            mapGoogle!!.uiSettings.isZoomControlsEnabled = false
            mapGoogle!!.uiSettings.isCompassEnabled = false
            // Map clicks are ignored
            mapGoogle!!.setOnMapClickListener {
            }
            // Returning true consumes the tap, so the map's default handling does not run and the
            // camera is animated here instead.
            mapGoogle!!.setOnMarkerClickListener {
                arrMarkerPoi?.let { arrMarkerPoi ->
                    if (arrMarkerPoi.isNotEmpty()) {
                        if (mapGoogle != null) {
                            val cu = CameraUpdateFactory.newLatLng(it.position)
                            mapGoogle!!.animateCamera(cu)
                            try {
                                // This updates nMarkerIndex to the tapped marker before the lookup
                                // below, so tapping the marker titled "3" sets index 2 and shows
                                // report number 3.
                                setLayoutMarker(it)

                                //Data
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
                    }
                }
                true
            }
            // Started only inside the map callback, so mapGoogle is already set when the markers
            // are added.
            JobSelectPoiBikeSensor().start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK combined with request code 19 closes this screen and passes the result
        // on; any other result is ignored.
        if (Activity.RESULT_OK != resultCode) return
        if (19 == requestCode) {
            setResult(resultCode)
            finish()
        }
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val ibtnLeft = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibtnLeft.setOnClickListener { finish() }

        val etTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        etTitle.text = getString(R.string.profile_helper_map_title)


        setSupportActionBar(toolbar)
        // The built-in title is hidden so that only the toolbar's own title TextView is shown.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        tvReportNumber = findViewById(R.id.bike_sensor_map_tv_report_number)
        tvReportAddress = findViewById(R.id.bike_sensor_map_tv_report_address)
        tvReportDate = findViewById(R.id.bike_sensor_map_tv_report_date)
    }

    private fun getIntentData(intent: Intent) {
        try {
            strSensorName = intent.getStringExtra("name")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun JobSelectPoiBikeSensor(): Job {
        // The progress dialog and the result handling run on Main, while the request runs on
        // Dispatchers.Default in between.
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogPrgrs = DialogProgress(this@BikeSensorMapActivity)
            dialogPrgrs.show()

            val service = BikeSensorService(this@BikeSensorMapActivity)
            val jsonParam = JSONObject()
            // Stays an empty object if the request throws, so the "result" check below skips
            // drawing.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    //Request data

                    jsonParam.put("uuid", PreferenceUtilProfile(this@BikeSensorMapActivity).uuid)
                    jsonParam.put("sensorName", strSensorName)
                    // The !! turns a null response into an exception, which is caught below and
                    // leaves resultJSON empty.
                    resultJSON = service.selectMyBikeSensorReportList(jsonParam)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setPoiBikeSensorData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is a separate try, so a failure while drawing cannot skip closing the dialog.
            try {
                if (dialogPrgrs.isShowing)
                    dialogPrgrs.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Markers are drawn only when "result" is true and "list" is present; "list" is read as a
     * string and re-parsed. An empty list replaces resultPoiJSONArray but draws nothing.
     */
    private fun setPoiBikeSensorData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                        resultPoiJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultPoiJSONArray!!.length() > 0) {
                            setPoiBikeSensorMarkerData()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPoiBikeSensorMarkerData() {
        try {
            // Earlier markers are cleared before a redraw, so repeated loads do not stack icons.
            if (arrMarkerPoi != null) {
                if (arrMarkerPoi!!.isNotEmpty()) {
                    mapGoogle!!.clear()
                }
            }
            // Inflated with no parent; createDrawableFromView then assigns its layout params.
            markerView= LayoutInflater.from(this).inflate(R.layout.marker_poi_bike_sensor, null)
            tvMarkerNumber = markerView!!.findViewById(R.id.marker_poi_bike_sensor_tv_number)
            ivMarker = markerView!!.findViewById(R.id.marker_poi_bike_sensor_iv_marker)
            arrMarkerPoi = arrayOfNulls(resultPoiJSONArray!!.length())
            for (i in 0 until resultPoiJSONArray!!.length()) {
                tvMarkerNumber!!.text = (i + 1).toString()
                val st_lat = resultPoiJSONArray!!.getJSONObject(i).getDouble("LAT")
                val st_lon = resultPoiJSONArray!!.getJSONObject(i).getDouble("LON")
                val locationStore = LatLng(st_lat, st_lon)

                // The first marker is drawn highlighted, matching nMarkerIndex = 0 set after the
                // loop.
                if (i == 0) {
                    tvMarkerNumber!!.setTypeface(null, Typeface.BOLD)
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_on)
                } else {
                    tvMarkerNumber!!.setTypeface(null, Typeface.NORMAL)
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_off)
                }
                val markerOptions = MarkerOptions()
                markerOptions.title((i + 1).toString())
                markerOptions.position(locationStore)
                // The bitmap is a snapshot, so changing the template for the next entry does not
                // alter markers already placed.
                val bm = BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView!!))
                markerOptions.icon(bm)
                // A missing LAT or LON throws and ends the loop. Later entries then get no marker,
                // and the report views are not filled.
                arrMarkerPoi!![i] = mapGoogle!!.addMarker(markerOptions)
            }

            //Data
            nMarkerIndex = 0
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

            setLayoutCamera(resultPoiJSONArray!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Raw pixel counts passed as measure specs carry zero mode bits, which means unspecified. The
     * view therefore measures to its wrap-content size, and the bitmap takes that measured size.
     */
    private fun createDrawableFromView(mView: View): Bitmap {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        mView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        mView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        mView.buildDrawingCache()
        // ARGB_8888 keeps the transparent areas around the marker shape.
        val bitmap = Bitmap.createBitmap(mView.measuredWidth, mView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mView.draw(canvas)
        return bitmap
    }

    private fun setLayoutCamera(lineJSONArray: JSONArray) {
        //Init
        val builder = LatLngBounds.Builder()

        //Add Marker
        try {
            for (i in 0 until lineJSONArray.length())
                builder.include(LatLng(lineJSONArray.getJSONObject(i).getDouble("LAT"), lineJSONArray.getJSONObject(i).getDouble("LON")))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // build() throws when no point was included, for example if the first entry lacks LAT.
        // That exception reaches the caller's try.
        val bounds = builder.build()

        //Camera move
        try {
            val relaloutMap = findViewById<RelativeLayout>(R.id.bike_sensor_map_rlayout_middle)
            // post defers the camera move until the container is laid out, so its measured width
            // and height are available for newLatLngBounds.
            relaloutMap.post {
                val width = relaloutMap.measuredWidth
                val height = relaloutMap.measuredHeight

                try {
                    var pedding = DeviceUtil.dpToPx(resources, 20)
                    // The padding from DeviceUtil.dpToPx for 20 is capped at 60 pixels, so a
                    // result of 70 becomes 60.
                    if (pedding > 60f) pedding = 60f
                    val cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, pedding.toInt())
                    mapGoogle!!.moveCamera(cu)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restyles the previously highlighted marker as normal, then finds the tapped marker by id and
     * highlights it. For example, with index 0 highlighted, tapping the marker titled "3"
     * re-renders marker 1 as normal and marker 3 as bold, and sets nMarkerIndex to 2. If no id
     * matches, the index is unchanged and no marker stays highlighted.
     */
    private fun setLayoutMarker(marker: Marker) {
        if (nMarkerIndex > -1) {
            ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_off)
            // The template still shows the last rendered number, so it is reset to the previous
            // marker's number before re-rendering.
            tvMarkerNumber!!.text = (nMarkerIndex + 1).toString()
            tvMarkerNumber!!.setTypeface(null, Typeface.NORMAL)
            arrMarkerPoi!![nMarkerIndex]!!.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView!!)))
            for (i in arrMarkerPoi!!.indices) {
                val index = i + 1
                if (marker.id == arrMarkerPoi!![i]!!.id) {
                    tvMarkerNumber!!.text = index.toString()
                    tvMarkerNumber!!.setTypeface(null, Typeface.BOLD)
                    ivMarker!!.setBackgroundResource(R.drawable.or_route_img_marker_poi_store_on)
                    // Each icon is rendered right after its template change, because the template
                    // is shared by every marker.
                    arrMarkerPoi!![i]!!.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView!!)))
                    nMarkerIndex = i
                    break
                }
            }
        }
    }
}
