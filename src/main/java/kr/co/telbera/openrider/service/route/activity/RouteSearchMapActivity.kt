/*
 * Lets the rider pick a start, up to two via points and a destination, shows them as markers on a
 * Google map, fetches up to three candidate routes and starts riding on the chosen one. Points are
 * held as JSON objects with name, lat and lon, mirrored in PreferenceUtilSpeedometer temp keys;
 * tapping a field opens RouteSearchResultListActivity, and on RESULT_OK changePoiData reloads
 * those keys and redraws. setDisplayPoiData draws markers, then JobSelectRouteList fetches routes,
 * setRouteTotalData fills the rows and setLayoutRoute builds polylines. The selected row's
 * isSelected flag is what checkDanger reads after the permission and disclaimer checks, before
 * moveStartRiding commits the course.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwoCheckbox
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * The screen's result is RESULT_OK once a course has been committed by moveStartRiding and
 * RESULT_CANCELED when the rider backs out.
 */
class RouteSearchMapActivity : BaseAppCompatActivity() {

    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady; every map call goes through ?. so any call made before the map is
     * ready leaves the map untouched.
     */
    private var mapGoogle: GoogleMap? = null
    private var vgMap: ViewGroup? = null
    private var ibAddVia: ImageButton? = null
    private var ibAddRemove1: ImageButton? = null
    private var ibAddRemove2: ImageButton? = null
    private var ibTranferFromTo: ImageButton? = null
    private var etFrom: EditText? = null
    private var rLayoutVia1: RelativeLayout? = null
    private var lLayoutVia1Dot: LinearLayout? = null
    private var rLayoutVia2: RelativeLayout? = null
    private var lLayoutVia2Dot: LinearLayout? = null
    private var etVia1: EditText? = null
    private var etVia2: EditText? = null
    private var etTo: EditText? = null
    private var lLayoutRoute: LinearLayout? = null
    private var rLayoutLoadType: RelativeLayout? = null
    private var lLayoutNoRoute: LinearLayout? = null
    private var tvNoRoute: TextView? = null
    /**
     * The three arrays are parallel with the numbered route fields: index 0 belongs to routeJSON1,
     * polylineOptionsRouteN1 and arrayPolylineOptionsRouteB1, index 1 to the 2 fields, index 2 to
     * the 3 fields.
     */
    private var lLayoutsRoute : Array<LinearLayout?> = arrayOfNulls(3)
    private var tvsRouteTitle : Array<TextView?> = arrayOfNulls(3)
    private var tvsRouteDistance : Array<TextView?> = arrayOfNulls(3)
    private var tvsRouteDuration : Array<TextView?> = arrayOfNulls(3)
    private var btStartRiding: Button? = null
    /**
     * Built by setMarkerOptionsFrom and setMarkerOptionsTo and re-added after every map clear;
     * each keeps its previous value when its point has no readable lat or lon.
     */
    private var markerOptionsFrom: MarkerOptions? = null
    private var markerOptionsTo: MarkerOptions? = null

    /**
     * A point object without a name key counts as unset everywhere in this class; the destination
     * may also carry addr and id, which moveStartRiding reads.
     */
    var poiFromJSON = JSONObject()
    var poiToJSON = JSONObject()
    var poiViaJSON1 = JSONObject()
    var poiViaJSON2 = JSONObject()
    /**
     * Raw route objects from the route list response, reset to empty before each fetch;
     * checkDanger passes the one whose row is selected to moveStartRiding.
     */
    private var routeJSON1 = JSONObject()
    private var routeJSON2 = JSONObject()
    private var routeJSON3 = JSONObject()
    /**
     * Base line of each route with every point of its line; an empty point list means that route
     * has no line, which changeLayoutRouteSelect checks before drawing it unselected.
     */
    private var polylineOptionsRouteN1: PolylineOptions = PolylineOptions()
    private var polylineOptionsRouteN2: PolylineOptions = PolylineOptions()
    private var polylineOptionsRouteN3: PolylineOptions = PolylineOptions()

    /**
     * Segments of each route made only of points whose way is R, drawn above the base line when
     * that route is selected; null until that route's line is first parsed.
     */
    private var arrayPolylineOptionsRouteB1 : ArrayList<PolylineOptions>? = null
    private var arrayPolylineOptionsRouteB2 : ArrayList<PolylineOptions>? = null
    private var arrayPolylineOptionsRouteB3 : ArrayList<PolylineOptions>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_search_map)

        // Order matters: views must be found before setPoi toggles via row visibility, and points
        // must be loaded before setMap, whose ready callback draws them.
        setLayoutActionbar()
        setLayoutActivity()
        setPoi()
        setMap()
    }

    /**
     * The map arrives asynchronously, so the first draw and route fetch are started from the ready
     * callback rather than from onCreate.
     */
    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.route_search_map_fragment_map) as SupportMapFragment?

        val GoogleMapReadyCallback: OnMapReadyCallback = object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                mapGoogle = googleMap

                // Starts at a fixed position at zoom 5 with no tilt or bearing; setDisplayPoiData
                // then refits the camera to the points.
                mapGoogle?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(37.5108951, 127.0647801), 5f, 0f, 0f)))

                val options = mapGoogle?.uiSettings
                options?.isMyLocationButtonEnabled = false
                options?.isZoomControlsEnabled = false
                options?.isCompassEnabled = false

                // Nothing is drawn or fetched before this point, because every drawing step needs
                // mapGoogle.
                setDisplayPoiData()
            }
        }
        supportMapFragment?.getMapAsync(GoogleMapReadyCallback)
    }

    /**
     * Finishes without calling super and reports RESULT_CANCELED, so no course is committed on
     * this path.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All four search fields use the same request code, so the field that changed is not known
        // here; changePoiData reloads every point from preferences instead.
        if (OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST == requestCode) {
            if (RESULT_OK == resultCode) {
                changePoiData()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The toolbar back button goes through onBackPressed so it reports the same cancelled result;
     * the action bar's own title is hidden and the toolbar TextView shows the title instead.
     */
    fun setLayoutActionbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.actionbar_toolbar)

        val imageBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        imageBack.setOnClickListener {
            onBackPressed()
        }

        val title = toolbar.findViewById<TextView>(R.id.toolbar_title)
        title.text = "경로 안내"

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        // Opens via row 1 first, then via row 2; a press with both rows open does nothing. Only
        // visibility changes here, no point is stored until one is picked from the list.
        ibAddVia = findViewById(R.id.route_search_map_ib_via_add)
        ibAddVia?.setOnClickListener {
            if (rLayoutVia1?.visibility == View.GONE) {
                rLayoutVia1?.visibility = View.VISIBLE
                lLayoutVia1Dot?.visibility = View.VISIBLE
            } else if (rLayoutVia1?.visibility == View.VISIBLE) {
                if (rLayoutVia2?.visibility == View.GONE) {
                    rLayoutVia2?.visibility = View.VISIBLE
                    lLayoutVia2Dot?.visibility = View.VISIBLE
                }
            }
        }

        ibAddRemove1 = findViewById(R.id.route_search_map_ib_via_remove_1)
        // When via 2 is open and holds a point, removing via 1 moves that point into slot 1 in
        // memory and in preferences and closes row 2. When via 2 is open but empty, only row 1
        // closes and the empty row 2 stays open.
        ibAddRemove1?.setOnClickListener {
            if (rLayoutVia2?.visibility == View.VISIBLE) {
                if (poiViaJSON2.has("name")) {
                    rLayoutVia2?.visibility = View.GONE
                    lLayoutVia2Dot?.visibility = View.GONE

                    rLayoutVia1?.visibility = View.VISIBLE
                    lLayoutVia1Dot?.visibility = View.VISIBLE

                    poiViaJSON1 = poiViaJSON2

                    PreferenceUtilSpeedometer(this).courseInfoTempVia1 = poiViaJSON1.toString()

                    poiViaJSON2 = JSONObject()
                    PreferenceUtilSpeedometer(this).courseInfoTempVia2 = ""
                } else {
                    rLayoutVia1?.visibility = View.GONE
                    lLayoutVia1Dot?.visibility = View.GONE
                    poiViaJSON1 = JSONObject()
                    PreferenceUtilSpeedometer(this).courseInfoTempVia1 = ""
                }
            } else {
                rLayoutVia1?.visibility = View.GONE
                lLayoutVia1Dot?.visibility = View.GONE
                poiViaJSON1 = JSONObject()
                PreferenceUtilSpeedometer(this).courseInfoTempVia1 = ""
            }
            // changePoiData only overwrites points whose preference key is non-empty, so the
            // clears made above survive the reload while markers, texts and routes are rebuilt.
            changePoiData()
        }

        ibAddRemove2 = findViewById(R.id.route_search_map_ib_via_remove_2)
        ibAddRemove2?.setOnClickListener {
            poiViaJSON2 = JSONObject()
            PreferenceUtilSpeedometer(this).courseInfoTempVia2 = ""
            rLayoutVia2?.visibility = View.GONE
            lLayoutVia2Dot?.visibility = View.GONE
            changePoiData()
        }

        ibTranferFromTo = findViewById(R.id.route_search_map_ib_transfer_from_to)
        ibTranferFromTo?.setOnClickListener {
            try {
                // Swaps only when both ends are named; preferences are rewritten too, so a later
                // changePoiData reload keeps the swapped order, and both markers are rebuilt from
                // the swapped objects.
                if (poiFromJSON.has("name") && poiToJSON.has("name")) {
                    val dataTemp = poiToJSON
                    poiToJSON = poiFromJSON
                    poiFromJSON = dataTemp

                    PreferenceUtilSpeedometer(this).courseInfoTempFrom = poiFromJSON.toString()
                    PreferenceUtilSpeedometer(this).courseInfoTempTo = poiToJSON.toString()

                    setMarkerOptionsFrom(poiFromJSON)
                    setMarkerOptionsTo(poiToJSON)

                    setDisplayPoiData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        rLayoutVia1 = findViewById(R.id.route_serach_map_rlayout_via_1)
        lLayoutVia1Dot = findViewById(R.id.route_serach_map_llayout_via_1_dot)

        rLayoutVia2 = findViewById(R.id.route_serach_map_rlayout_via_2)
        lLayoutVia2Dot = findViewById(R.id.route_serach_map_llayout_via_2_dot)

        etFrom = findViewById(R.id.route_search_map_et_from)
        // Starts the list only on ACTION_DOWN so one tap opens it once; returning true consumes
        // every touch so the EditText's own touch handling does not run. etIndex tells the list
        // which point is edited: 0 start, 1 via 1, 2 via 2, 3 destination.
        etFrom?.setOnTouchListener { view, motionEvent ->
            if (MotionEvent.ACTION_DOWN == motionEvent.action) {
                val intentRouteSearchListActivity = Intent(this@RouteSearchMapActivity, RouteSearchResultListActivity::class.java)
                intentRouteSearchListActivity.putExtra("etIndex", 0)
                startActivityForResult(intentRouteSearchListActivity, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST)
            }
            true
        }
        etFrom?.clearFocus()

        etVia1 = findViewById(R.id.route_search_map_et_via_1)
        etVia1?.setOnTouchListener { view, motionEvent ->
            if (MotionEvent.ACTION_DOWN == motionEvent.action) {
                val intentRouteSearchListActivity = Intent(this@RouteSearchMapActivity, RouteSearchResultListActivity::class.java)
                intentRouteSearchListActivity.putExtra("etIndex", 1)
                startActivityForResult(intentRouteSearchListActivity, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST)
            }
            true
        }
        etVia1?.clearFocus()

        etVia2 = findViewById(R.id.route_search_map_et_via_2)
        etVia2?.setOnTouchListener { view, motionEvent ->
            if (MotionEvent.ACTION_DOWN == motionEvent.action) {
                val intentRouteSearchListActivity = Intent(this@RouteSearchMapActivity, RouteSearchResultListActivity::class.java)
                intentRouteSearchListActivity.putExtra("etIndex", 2)
                startActivityForResult(intentRouteSearchListActivity, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST)
            }
            true
        }
        etVia2?.clearFocus()

        etTo = findViewById(R.id.route_search_map_et_to)
        etTo?.setOnTouchListener { view, motionEvent ->
            if (MotionEvent.ACTION_DOWN == motionEvent.action) {
                val intentRouteSearchListActivity = Intent(this@RouteSearchMapActivity, RouteSearchResultListActivity::class.java)
                intentRouteSearchListActivity.putExtra("etIndex", 3)
                startActivityForResult(intentRouteSearchListActivity, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_RESULT_LIST)
            }
            true
        }
        etTo?.clearFocus()

        vgMap = findViewById(R.id.route_search_map_fragment_map)

        lLayoutRoute = findViewById(R.id.route_search_map_llayout_route)
        rLayoutLoadType = findViewById(R.id.route_search_map_rlayout_load_type)
        lLayoutNoRoute = findViewById(R.id.route_search_map_llayout_no_route)
        tvNoRoute = findViewById(R.id.route_search_map_tv_no_route)

        lLayoutsRoute[0] = findViewById(R.id.route_search_map_llayout_route_1)
        lLayoutsRoute[1] = findViewById(R.id.route_search_map_llayout_route_2)
        lLayoutsRoute[2] = findViewById(R.id.route_search_map_llayout_route_3)
        // Each row passes its own view id; setLayoutSelectRoute and changeLayoutRouteSelect match
        // that id against this array to find the route index.
        lLayoutsRoute[0]?.setOnClickListener {
            changeLayoutRouteSelect(it.id)
        }
        lLayoutsRoute[1]?.setOnClickListener {
            changeLayoutRouteSelect(it.id)
        }
        lLayoutsRoute[2]?.setOnClickListener {
            changeLayoutRouteSelect(it.id)
        }


        tvsRouteTitle[0] = findViewById(R.id.route_search_map_tv_route_title_1)
        tvsRouteTitle[1] = findViewById(R.id.route_search_map_tv_route_title_2)
        tvsRouteTitle[2] = findViewById(R.id.route_search_map_tv_route_title_3)

        tvsRouteDistance[0] = findViewById(R.id.route_search_map_tv_distance_1)
        tvsRouteDistance[1] = findViewById(R.id.route_search_map_tv_distance_2)
        tvsRouteDistance[2] = findViewById(R.id.route_search_map_tv_distance_3)

        tvsRouteDuration[0] = findViewById(R.id.route_search_map_tv_duration_1)
        tvsRouteDuration[1] = findViewById(R.id.route_search_map_tv_duration_2)
        tvsRouteDuration[2] = findViewById(R.id.route_search_map_tv_duration_3)

        btStartRiding = findViewById(R.id.route_search_map_bt_start_riding)
        btStartRiding?.setOnClickListener {
            try {

                // Fine and coarse location are required on every version; background location is
                // checked only when SDK_INT equals Q, and every other version treats it as
                // granted.
                var nGPS : Boolean = PermissionUtil.checkPermissionAccessFineLocation(this)
                var nGPSApproximate : Boolean = PermissionUtil.checkPermissionAccessCoarseLocation(this)
                var nGPSBackground : Boolean = true
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    nGPSBackground = PermissionUtil.checkPermissionAccessBackgroundLocation(this)
                }
                if (nGPS && nGPSApproximate && nGPSBackground) {
                    // A named start and destination are required; via points are optional.
                    if (poiFromJSON.has("name") && poiToJSON.has("name")) {
                        checkDisclaimer()
                    } else {
                        CustomToast(this).showToast(getString(R.string.toast_route_error_content), Toast.LENGTH_SHORT)
                    }
                } else {
                    // The dialog only informs; its button does nothing more, so the rider has to
                    // press start again after granting the permissions.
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
    }

    /**
     * Loads all four points from their temp keys. An empty start key falls back to a point named
     * by route_here_content at the last stored location, so the start always has a name. Each
     * empty via key clears its object and hides its row.
     */
    private fun setPoi() {
        try {
            var strData = ""

            strData = PreferenceUtilSpeedometer(this).courseInfoTempFrom
            if (strData.length > 0) {
                poiFromJSON = JSONObject(strData)
            } else {
                poiFromJSON = JSONObject()
                poiFromJSON.put("name", getString(R.string.route_here_content))
                poiFromJSON.put("lat", PreferenceUtilSpeedometer(this).lastLocationLat)
                poiFromJSON.put("lon", PreferenceUtilSpeedometer(this).lastLocationLon)
            }

            strData = PreferenceUtilSpeedometer(this).courseInfoTempTo
            poiToJSON = JSONObject(strData)

            strData = PreferenceUtilSpeedometer(this).courseInfoTempVia1
            if (strData.length > 0) {
                poiViaJSON1 = JSONObject(strData)
                rLayoutVia1?.visibility = View.VISIBLE
                lLayoutVia1Dot?.visibility = View.VISIBLE
            } else {
                poiViaJSON1 = JSONObject()
                rLayoutVia1?.visibility = View.GONE
                lLayoutVia1Dot?.visibility = View.GONE
            }

            strData = PreferenceUtilSpeedometer(this).courseInfoTempVia2
            if (strData.length > 0) {
                poiViaJSON2 = JSONObject(strData)
                rLayoutVia2?.visibility = View.VISIBLE
                lLayoutVia2Dot?.visibility = View.VISIBLE
            } else {
                poiViaJSON2 = JSONObject()
                rLayoutVia2?.visibility = View.GONE
                lLayoutVia2Dot?.visibility = View.GONE
            }

            setMarkerOptionsFrom(poiFromJSON)
            setMarkerOptionsTo(poiToJSON)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getDouble throws before the assignment when lat or lon is missing or not numeric, so
     * markerOptionsFrom keeps whatever it held before.
     */
    private fun setMarkerOptionsFrom(fromJSON: JSONObject) {
        try {
            markerOptionsFrom = MarkerOptions()
                .position(LatLng(fromJSON.getDouble("lat"), fromJSON.getDouble("lon")))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same rule as the start marker: on a missing or unreadable lat or lon, markerOptionsTo keeps
     * its previous value.
     */
    private fun setMarkerOptionsTo(toJSON: JSONObject) {
        try {
            markerOptionsTo = MarkerOptions()
                .position(LatLng(toJSON.getDouble("lat"), toJSON.getDouble("lon")))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Full refresh after any point change. Route rows and route objects are reset first so a route
     * fetched for the previous points cannot be selected or started while the new fetch runs; then
     * texts, markers and camera are redrawn before the fetch is started.
     */
    private fun setDisplayPoiData() {
        if (null != mapGoogle) {
            mapGoogle?.clear()
        }

        for (layoutRoute in lLayoutsRoute) {
            layoutRoute?.isSelected = false
            layoutRoute?.visibility = View.GONE
        }
        routeJSON1 = JSONObject()
        routeJSON2 = JSONObject()
        routeJSON3 = JSONObject()

        setLayoutPoiTextData()
        setLayoutMarkerFormTo()
        setLayoutMarkerVia()

        // The camera fits every named point; the order in the array does not affect the bounds.
        val lineJSONArray = JSONArray()
        if (poiFromJSON.has("name")) {
            lineJSONArray.put(poiFromJSON)
        }
        if (poiToJSON.has("name")) {
            lineJSONArray.put(poiToJSON)
        }
        if (poiViaJSON1.has("name")) {
            lineJSONArray.put(poiViaJSON1)
        }
        if (poiViaJSON2.has("name")) {
            lineJSONArray.put(poiViaJSON2)
        }

        // isSelect false also sets the map's bottom padding to the start layout's height.
        setLayoutCamera(false, lineJSONArray)

        // Location.distanceTo returns metres, so the limit below is 500 km in a straight line
        // between start and destination; via points are not counted. When either end lacks lat or
        // lon the exception is caught, distance stays 0 and the fetch still starts.
        var distance = 0.0
        try {
            val locationFrom = Location("FROM")
            locationFrom.latitude = poiFromJSON.getString("lat").toDouble()
            locationFrom.longitude = poiFromJSON.getString("lon").toDouble()

            val locationTo = Location("TO")
            locationTo.latitude = poiToJSON.getString("lat").toDouble()
            locationTo.longitude = poiToJSON.getString("lon").toDouble()

            distance = locationFrom.distanceTo(locationTo).toDouble()
        }catch (e: Exception) {
            e.printStackTrace()
        }

        if (distance > 500000.0) {
            CustomToast(this).showToast(getString(R.string.toast_route_error_distance), Toast.LENGTH_LONG)
        } else {
            JobSelectRouteList().start()
        }
    }

    /**
     * Clears the map, so markers have to be added after this call, as setDisplayPoiData does. An
     * unset name gives an empty field.
     */
    private fun setLayoutPoiTextData() {
        try {
            mapGoogle?.clear()

            if (OpenriderUtil.isHasJSONData(poiFromJSON, "name")) {
                etFrom?.setText(poiFromJSON.getString("name"))
            } else {
                etFrom?.setText("")
            }

            if (OpenriderUtil.isHasJSONData(poiToJSON, "name")) {
                etTo?.setText(poiToJSON.getString("name"))
            } else {
                etTo?.setText("")
            }

            if (OpenriderUtil.isHasJSONData(poiViaJSON1, "name")) {
                etVia1?.setText(poiViaJSON1.getString("name"))
            } else {
                etVia1?.setText("")
            }

            if (OpenriderUtil.isHasJSONData(poiViaJSON2, "name")) {
                etVia2?.setText(poiViaJSON2.getString("name"))
            } else {
                etVia2?.setText("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Adds the cached start and destination markers; either is skipped while still null.
     */
    private fun setLayoutMarkerFormTo() {
        markerOptionsFrom?.let {
            mapGoogle?.addMarker(it)
        }
        markerOptionsTo?.let {
            mapGoogle?.addMarker(it)
        }
    }
    /**
     * Via markers are built fresh on every call and need both lat and lon; a via point with only
     * one of them gets no marker.
     */
    private fun setLayoutMarkerVia() {
        try {
            if (OpenriderUtil.isHasJSONData(poiViaJSON1, "lat") && OpenriderUtil.isHasJSONData(poiViaJSON1, "lon")) {
                mapGoogle?.addMarker(MarkerOptions()
                    .position(LatLng(poiViaJSON1.getDouble("lat"), poiViaJSON1.getDouble("lon")))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map)))
            }
            if (OpenriderUtil.isHasJSONData(poiViaJSON2, "lat") && OpenriderUtil.isHasJSONData(poiViaJSON2, "lon")) {
                mapGoogle?.addMarker(MarkerOptions()
                    .position(LatLng(poiViaJSON2.getDouble("lat"), poiViaJSON2.getDouble("lon")))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Fills up to three rows from routeList; entries past the third are ignored and a missing
     * routeList counts as empty. With a false result nothing here changes. With at least one route
     * setLayoutRoute draws them, with none the no-route panel replaces the list.
     */
    private fun setRouteTotalData(resultCIJSON: JSONObject) {
        try {
            var bSuccessRoute = resultCIJSON.getBoolean("result")
            if (bSuccessRoute) {
                var routeListJSON = JSONArray()
                if (OpenriderUtil.isHasJSONData(resultCIJSON, "routeList")) {
                    routeListJSON = resultCIJSON.getJSONArray("routeList")
                }

                if (routeListJSON.length() > 0) {
                    // Row index i always shows routeList entry i, so row 1 is the first route in
                    // the response.
                    routeJSON1 = routeListJSON.getJSONObject(0)
                    lLayoutsRoute[0]?.visibility = View.VISIBLE
                    setRouteData(routeJSON1, 0)
                } else {
                    routeJSON1 = JSONObject()
                    lLayoutsRoute[0]?.visibility = View.GONE
                }

                if (routeListJSON.length() > 1) {
                    routeJSON2 = routeListJSON.getJSONObject(1)
                    lLayoutsRoute[1]?.visibility = View.VISIBLE
                    setRouteData(routeJSON2, 1)
                } else {
                    routeJSON2 = JSONObject()
                    lLayoutsRoute[1]?.visibility = View.GONE
                }

                if (routeListJSON.length() > 2) {
                    routeJSON3 = routeListJSON.getJSONObject(2)
                    lLayoutsRoute[2]?.visibility = View.VISIBLE
                    setRouteData(routeJSON3, 2)
                } else {
                    routeJSON3 = JSONObject()
                    lLayoutsRoute[2]?.visibility = View.GONE
                }

                if (routeListJSON.length() > 0) {
                    setLayoutRoute()
                } else {
                    lLayoutRoute?.visibility = View.GONE
                    rLayoutLoadType?.visibility = View.GONE
                    lLayoutNoRoute?.visibility = View.VISIBLE
                    tvNoRoute?.text = "자전거 경로를 찾을 수 없어요."
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type codes R, A, G and S each map to a string resource, and any other type leaves an empty
     * title; the title field is used only when isHasJSONData reports no type.
     */
    private fun setRouteData(routeJSON: JSONObject, nIndex: Int) {
        try {
            if (OpenriderUtil.isHasJSONData(routeJSON, "type")) {
                var strRouteTitle = ""
                val strNaviType = routeJSON.getString("type")
                if ("R" == strNaviType) {
                    strRouteTitle = getString(R.string.route_navi_type_r)
                } else if ("A" == strNaviType) {
                    strRouteTitle = getString(R.string.route_navi_type_a)
                } else if ("G" == strNaviType) {
                    strRouteTitle = getString(R.string.route_navi_type_g)
                } else if ("S" == strNaviType) {
                    strRouteTitle = getString(R.string.route_navi_type_s)
                }
                tvsRouteTitle[nIndex]?.text = strRouteTitle
            } else if (OpenriderUtil.isHasJSONData(routeJSON, "title")) {
                tvsRouteTitle[nIndex]?.text = routeJSON.getString("title")
            } else {
                tvsRouteTitle[nIndex]?.text = ""
            }

            // Both texts start with a space; the distance passes through
            // OpenriderUtil.convertMeterToMile and is followed by the unit_km string.
            val strDistance = StringBuffer()
            strDistance.append(" ")
            if (OpenriderUtil.isHasJSONData(routeJSON, "distance")) {
                val nDistance = routeJSON.getString("distance")
                strDistance.append(OpenriderUtil.convertMeterToMile(this, nDistance))
                strDistance.append(getString(R.string.unit_km))
            }
            tvsRouteDistance[nIndex]?.text = strDistance.toString()

            val strDuration = StringBuffer()
            strDuration.append(" ")
            if (OpenriderUtil.isHasJSONData(routeJSON, "duration")) {
                // duration is given in seconds
                val nDuration = routeJSON.getString("duration").toInt() / 60
                // Example: 5430 s gives 90 whole minutes, shown as 1 hour and 30 minutes; 3599 s
                // gives 59 minutes and no hour part. Integer division drops leftover seconds, and
                // a non-integer duration string makes toInt throw, so the catch leaves this row's
                // duration text as it was.
                val nDurationHour : Int = nDuration / 60
                if (nDurationHour > 0) {
                    strDuration.append("" + nDurationHour + " " + getString(R.string.data_time_hour))
                }
                val nDurationMin : Int = nDuration % 60
                strDuration.append("" + nDurationMin + " " + getString(R.string.data_time_min))
            }
            tvsRouteDuration[nIndex]?.text = strDuration.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes are handled in the order 3, 2, 1 so that the lowest-numbered route with a line ends
     * up selected: each is drawn unselected when a lower-numbered route has a line, otherwise it
     * is selected and the camera fits to it. Route 1, when it has a line, is always selected.
     */
    private fun setLayoutRoute() {
        try {
            if (OpenriderUtil.isHasJSONData(routeJSON3, "line")) {
                polylineOptionsRouteN3 = PolylineOptions()
                arrayPolylineOptionsRouteB3 = ArrayList<PolylineOptions>()
                var polylineOptionsRouterBTemp = PolylineOptions()

                val routeListJSON = routeJSON3.getJSONArray("line")

                // consecutive points with way "R" are grouped into separate overlay segments
                var nRouteBes = 0
                // Every point goes into the base line; points with way R are also added to the
                // current segment, and the first non-R point closes it without joining it. Example
                // with ways X, R, R, X, R: the base line has all five points and the segments are
                // p1 to p2 and p4 alone.
                for (i in 0 until routeListJSON.length()) {
                    polylineOptionsRouteN3.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))

                    if ("R" == routeListJSON.getJSONObject(i).getString("way")) {
                        if (nRouteBes == 0) {
                            nRouteBes = 1
                        }
                    } else {
                        if (nRouteBes == 1) {
                            arrayPolylineOptionsRouteB3?.add(polylineOptionsRouterBTemp)
                            polylineOptionsRouterBTemp = PolylineOptions()
                            nRouteBes = 0
                            continue
                        } else {
                            continue
                        }
                    }
                    polylineOptionsRouterBTemp.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))
                }
                // Closes a segment that is still open at the last point.
                if (nRouteBes == 1) {
                    arrayPolylineOptionsRouteB3?.add(polylineOptionsRouterBTemp)
                }

                // Drawn unselected because route 2 or route 1 will take the selection below.
                if (OpenriderUtil.isHasJSONData(routeJSON2, "line") || OpenriderUtil.isHasJSONData(routeJSON1, "line")) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[2]!!.id, polylineOptionsRouteN3)
                } else {
                    setLayoutSelectRoute(lLayoutsRoute[2]!!.id)
                    setLayoutLineRouteSelect(polylineOptionsRouteN3, arrayPolylineOptionsRouteB3)
                    setLayoutCamera(true, routeJSON3.getJSONArray("line"))
                }
            } else {
                polylineOptionsRouteN3 = PolylineOptions()
            }

            // Same grouping as route 3; this route is left unselected only when route 1 has a
            // line.
            if (OpenriderUtil.isHasJSONData(routeJSON2, "line")) {
                polylineOptionsRouteN2 = PolylineOptions()
                arrayPolylineOptionsRouteB2 = ArrayList<PolylineOptions>()
                var polylineOptionsRouterBTemp = PolylineOptions()

                val routeListJSON = routeJSON2.getJSONArray("line")

                var nRouteBes = 0
                for (i in 0 until routeListJSON.length()) {
                    polylineOptionsRouteN2.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))

                    if ("R" == routeListJSON.getJSONObject(i).getString("way")) {
                        if (nRouteBes == 0) {
                            nRouteBes = 1
                        }
                    } else {
                        if (nRouteBes == 1) {
                            arrayPolylineOptionsRouteB2?.add(polylineOptionsRouterBTemp)

                            polylineOptionsRouterBTemp = PolylineOptions()
                            nRouteBes = 0
                            continue
                        } else {
                            continue
                        }
                    }
                    polylineOptionsRouterBTemp.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))
                }
                if (nRouteBes == 1) {
                    arrayPolylineOptionsRouteB2?.add(polylineOptionsRouterBTemp)
                }

                if (OpenriderUtil.isHasJSONData(routeJSON1, "line")) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[1]!!.id, polylineOptionsRouteN2)
                } else {
                    setLayoutSelectRoute(lLayoutsRoute[1]!!.id)
                    setLayoutLineRouteSelect(polylineOptionsRouteN2, arrayPolylineOptionsRouteB2)
                    setLayoutCamera(true, routeJSON2.getJSONArray("line"))
                }
            } else {
                polylineOptionsRouteN2 = PolylineOptions()
            }

            // Route 1 takes the selection whenever it has a line, replacing any earlier pick, and
            // its camera fit is posted last.
            if (OpenriderUtil.isHasJSONData(routeJSON1, "line")) {
                polylineOptionsRouteN1 = PolylineOptions()
                arrayPolylineOptionsRouteB1 = ArrayList<PolylineOptions>()
                var polylineOptionsRouterBTemp = PolylineOptions()

                val routeListJSON = routeJSON1.getJSONArray("line")

                var nRouteBes = 0
                for (i in 0 until routeListJSON.length()) {
                    polylineOptionsRouteN1.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))

                    if ("R" == routeListJSON.getJSONObject(i).getString("way")) {
                        if (nRouteBes == 0) {
                            nRouteBes = 1
                        }
                    } else {
                        if (nRouteBes == 1) {
                            arrayPolylineOptionsRouteB1?.add(polylineOptionsRouterBTemp)
                            polylineOptionsRouterBTemp = PolylineOptions()
                            nRouteBes = 0
                            continue
                        } else {
                            continue
                        }
                    }
                    polylineOptionsRouterBTemp.add(LatLng(routeListJSON.getJSONObject(i).getDouble("lat"), routeListJSON.getJSONObject(i).getDouble("lon")))
                }
                if (nRouteBes == 1) {
                    arrayPolylineOptionsRouteB1?.add(polylineOptionsRouterBTemp)
                }

                setLayoutSelectRoute(lLayoutsRoute[0]!!.id)
                setLayoutLineRouteSelect(polylineOptionsRouteN1, arrayPolylineOptionsRouteB1)
                setLayoutCamera(true, routeJSON1.getJSONArray("line"))
            } else {
                polylineOptionsRouteN1 = PolylineOptions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the row whose view id matches and clears the others; this selected flag is the only
     * record of the chosen route, and checkDanger reads it.
     */
    private fun setLayoutSelectRoute(nLayoutId: Int) {
        for (i in 0 until lLayoutsRoute.size) {
            if (lLayoutsRoute[i] != null && nLayoutId == lLayoutsRoute[i]!!.id) {
                lLayoutsRoute[i]!!.isSelected = true
            } else {
                lLayoutsRoute[i]?.isSelected = false
            }
        }
    }

    private fun setLayoutLineRouteSelect(polylineOptionsN: PolylineOptions, arrayPolylineOptionsB: ArrayList<PolylineOptions>?) {
        try {
            polylineOptionsN.width(DeviceUtil.dpToPx(resources, 5f))
            polylineOptionsN.color(Color.parseColor("#1B5BE6"))
            mapGoogle?.addPolyline(polylineOptionsN)?.zIndex = 4f
            for (i in 0 until arrayPolylineOptionsB!!.size) {
                arrayPolylineOptionsB[i].width(DeviceUtil.dpToPx(resources, 5f))
                arrayPolylineOptionsB[i].color(Color.parseColor("#02B25A"))
                mapGoogle?.addPolyline(arrayPolylineOptionsB[i])?.zIndex = 5f
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unselected lines are 3 dp in one fixed color with zIndex 3, 2 or 1 for rows 1, 2 and 3, all
     * below the selected base line at 4, so lower-numbered routes lie over higher ones.
     */
    private fun setLayoutLineRouteUnSelect(nLayoutId: Int, polylineOptionsN: PolylineOptions) {
        polylineOptionsN.width(DeviceUtil.dpToPx(resources, 3f))
        polylineOptionsN.color(Color.parseColor("#555555"))

        try {
            val polyline = mapGoogle?.addPolyline(polylineOptionsN)
            if (null != lLayoutsRoute[0] && nLayoutId == lLayoutsRoute[0]!!.id) {
                polyline?.zIndex = 3f
            } else if (null != lLayoutsRoute[1] && nLayoutId == lLayoutsRoute[1]!!.id) {
                polyline?.zIndex = 2f
            } else if (null != lLayoutsRoute[2] && nLayoutId == lLayoutsRoute[2]!!.id) {
                polyline?.zIndex = 1f
            } else {
                polyline?.zIndex = 3f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fits the camera to every lat and lon in the array. LatLngBounds.Builder.build throws when
     * nothing was included, so the array needs at least one readable point; a point that fails to
     * parse ends the loop but keeps those already included.
     */
    fun setLayoutCamera(isSelect: Boolean, lineJSONArray: JSONArray) {
        val latLngBoundsBuilder = LatLngBounds.Builder()
        try {
            for (i in 0 until lineJSONArray.length()) {
                latLngBoundsBuilder.include(LatLng(lineJSONArray.getJSONObject(i).getDouble("lat"), lineJSONArray.getJSONObject(i).getDouble("lon")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val bnds = latLngBoundsBuilder.build()

        try {
            val rLayoutMiddle = findViewById<RelativeLayout>(R.id.route_search_map_rlayout_middle)
            // Posted so the middle layout has been measured before its size is used; the bounds
            // fill that area with padding of 20 dp converted by DeviceUtil.dpToPx, and any value
            // above 60 becomes 60.
            rLayoutMiddle.post {
                val nWidth = rLayoutMiddle.measuredWidth
                val nHeight = rLayoutMiddle.measuredHeight

                try {
                    var nLineWidth = DeviceUtil.dpToPx(resources, 20f).toFloat()
                    if (nLineWidth > 60f) {
                        nLineWidth = 60f
                    }
                    val cu = CameraUpdateFactory.newLatLngBounds(bnds, nWidth, nHeight, nLineWidth.toInt())
                    mapGoogle?.moveCamera(cu)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the point overview sets the bottom padding, to the start layout's measured height;
        // route fits leave it as set. The height is read without posting, so it is 0 if that
        // layout has not been measured yet.
        if (isSelect == false) {
            val rLayoutLLayoutStart = findViewById<LinearLayout>(R.id.route_search_map_llayout_start)
            val nIVStartHeight = rLayoutLLayoutStart.measuredHeight
            mapGoogle?.setPadding(0, 0, 0, nIVStartHeight)
        }
    }

    /**
     * Switches routes from the cached polylines without refetching: clears the map, re-adds
     * markers, draws the other routes unselected only if their base line has points, then draws
     * the chosen one selected. The camera is not moved.
     */
    private fun changeLayoutRouteSelect(nLayoutId: Int) {
        setLayoutSelectRoute(nLayoutId)

        try {
            mapGoogle?.clear()

            setLayoutMarkerFormTo()
            setLayoutMarkerVia()

            if (null != lLayoutsRoute[0] && nLayoutId == lLayoutsRoute[0]!!.id) {
                if (polylineOptionsRouteN3.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[2]!!.id, polylineOptionsRouteN3)
                }

                if (polylineOptionsRouteN2.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[1]!!.id, polylineOptionsRouteN2)
                }
                setLayoutLineRouteSelect(polylineOptionsRouteN1, arrayPolylineOptionsRouteB1)

            } else if (null != lLayoutsRoute[1] && nLayoutId == lLayoutsRoute[1]!!.id) {
                if (polylineOptionsRouteN3.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[2]!!.id, polylineOptionsRouteN3)
                }

                if (polylineOptionsRouteN1.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[0]!!.id, polylineOptionsRouteN1)
                }
                setLayoutLineRouteSelect(polylineOptionsRouteN2, arrayPolylineOptionsRouteB2)

            } else if (null != lLayoutsRoute[2] && nLayoutId == lLayoutsRoute[2]!!.id) {
                if (polylineOptionsRouteN2.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[1]!!.id, polylineOptionsRouteN2)
                }

                if (polylineOptionsRouteN1.points.isNotEmpty()) {
                    setLayoutLineRouteUnSelect(lLayoutsRoute[0]!!.id, polylineOptionsRouteN1)
                }
                setLayoutLineRouteSelect(polylineOptionsRouteN3, arrayPolylineOptionsRouteB3)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only non-empty keys replace the in-memory points; an empty key leaves the current object as
     * it is. The start and destination markers are rebuilt only when their key was read.
     */
    private fun changePoiData() {
        try {
            var strData = ""

            strData = PreferenceUtilSpeedometer(this).courseInfoTempFrom
            if (strData.length > 0) {
                poiFromJSON = JSONObject(strData)
                setMarkerOptionsFrom(poiFromJSON)
            }

            strData = PreferenceUtilSpeedometer(this).courseInfoTempVia1
            if (strData.length > 0) {
                poiViaJSON1 = JSONObject(strData)
            }

            strData = PreferenceUtilSpeedometer(this).courseInfoTempVia2
            if (strData.length > 0) {
                poiViaJSON2 = JSONObject(strData)
            }

            strData = PreferenceUtilSpeedometer(this).courseInfoTempTo
            if (strData.length > 0) {
                poiToJSON = JSONObject(strData)
                setMarkerOptionsTo(poiToJSON)
            }

            setDisplayPoiData()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * yyyyMMdd strings compare in date order as integers, so the dialog is skipped while today is
     * strictly before the stored day. Ticking the box stores today plus seven days, which hides
     * the dialog on the next six days and shows it again on the seventh.
     */
    private fun checkDisclaimer() {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
        val dateToday = dateFormat.format(Date())

        var dateSkip = PreferenceUtilSetting(this).skipDateDisclaimer
        var bSkip = false
        if (dateSkip.length != 0) {
            if (dateToday.toInt() < dateSkip.toInt()) {
                bSkip = true
                // When skipped, checkDanger runs at once; otherwise only the dialog's second
                // button reaches it, and the first button ends the flow.
                checkDanger()
            }
        }
        if (bSkip == false) {
            DialogUtil.showDialogAnswerTwoCheckbox(this,
                getString(R.string.popup_disclaimer_title),
                getString(R.string.popup_disclaimer_content),
                getString(R.string.common_txt_noshow7),
                getString(R.string.common_btn_cancle),
                getString(R.string.common_btn_ok),
                object : InterfaceDialogAnswerTwoCheckbox {
                    override fun onClickOne() {
                    }

                    override fun onClickTwo(isChecked: Boolean) {
                        // remember the skip date a week ahead
                        if (isChecked) {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.DATE, 7)
                            PreferenceUtilSetting(this@RouteSearchMapActivity).skipDateDisclaimer = dateFormat.format(calendar.time)
                        }
                        checkDanger()
                    }
                }
            )
        }

    }

    /**
     * Picks the route whose row is selected, checking rows 1 to 3 in order; with no row selected
     * nothing happens. All three lLayoutsRoute entries must be non-null, since !! is applied
     * before the checks.
     */
    fun checkDanger() {
        try {
            var dataJSON: JSONObject? = null
            if (lLayoutsRoute[0]!!.isSelected) {
                dataJSON = routeJSON1
            } else if (lLayoutsRoute[1]!!.isSelected) {
                dataJSON = routeJSON2
            } else if (lLayoutsRoute[2]!!.isSelected) {
                dataJSON = routeJSON3
            }
            if (dataJSON != null) {
                if (OpenriderUtil.isHasJSONData(dataJSON, "danger")) {
                    val strDanger = dataJSON.getString("danger")
                    // A danger value of Y asks first, and only the dialog's second button starts
                    // riding; any other value, or no danger field, starts riding directly.
                    if ("Y" == strDanger) {
                        // A val copy lets the listener capture the route, since a local var cannot
                        // be smart-cast inside the lambda.
                        val tempDataJSON = dataJSON
                        DialogUtil.showDialogAnswerTwo(
                            this,
                            getString(R.string.popup_danger_title),
                            getString(R.string.popup_danger_content),
                            getString(R.string.common_btn_add_via),
                            getString(R.string.common_btn_go),
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                }

                                override fun onClickTwo() {
                                    moveStartRiding(tempDataJSON)
                                }
                            })
                    } else if ("N" == strDanger) {
                        moveStartRiding(dataJSON)
                    } else {
                        moveStartRiding(dataJSON)
                    }
                } else {
                    moveStartRiding(dataJSON)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Commits the course: the chosen route goes to courseInfo, the start temp key is always
     * cleared, and each named destination or via point moves from its temp key to its permanent
     * key. An unnamed point leaves both its keys untouched.
     */
    fun moveStartRiding(routeStartJSON: JSONObject) {
        PreferenceUtilSpeedometer(this).courseInfo = routeStartJSON.toString()
        PreferenceUtilSpeedometer(this).courseInfoTempFrom = ""
        if (poiToJSON.has("name")) {
            PreferenceUtilSpeedometer(this).courseInfoTo = poiToJSON.toString()
            PreferenceUtilSpeedometer(this).courseInfoTempTo = ""
        }
        if (poiViaJSON1.has("name")) {
            PreferenceUtilSpeedometer(this).courseInfoVia1 = poiViaJSON1.toString()
            PreferenceUtilSpeedometer(this).courseInfoTempVia1 = ""
        }
        if (poiViaJSON2.has("name")) {
            PreferenceUtilSpeedometer(this).courseInfoVia2 = poiViaJSON2.toString()
            PreferenceUtilSpeedometer(this).courseInfoTempVia2 = ""
        }

        try {
            // addr and id are optional and become null; name, lat and lon are required. If any of
            // those is missing getString throws, the destination is not saved, and the catch
            // finishes with RESULT_OK at once; otherwise JobInsertDestination finishes after the
            // insert.
            val strAddress = if (poiToJSON.has("addr")) poiToJSON.getString("addr") else null
            val strPlaceId = if (poiToJSON.has("id")) poiToJSON.getString("id") else null
            val strName = poiToJSON.getString("name")
            val strLat = poiToJSON.getString("lat")
            val strLon = poiToJSON.getString("lon")

            JobInsertDestination(
                strName,
                strAddress,
                strLat,
                strLon,
                strPlaceId
            ).start()

        } catch (e: Exception) {
            e.printStackTrace()

            setResult(RESULT_OK)
            finish()
        }
    }


    /**
     * Runs on the main thread except the fetch itself, which runs on Dispatchers.Default; route
     * rows stay hidden and a progress dialog is shown until the response has been applied. The
     * request object is sent empty.
     */
    fun JobSelectRouteList(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val progressBar = DialogProgress(this@RouteSearchMapActivity)
            progressBar.show()

            lLayoutsRoute[0]?.visibility = View.GONE
            lLayoutsRoute[1]?.visibility = View.GONE
            lLayoutsRoute[2]?.visibility = View.GONE

            val dataRequestJSON = JSONObject()

            var routeService = RouteService(this@RouteSearchMapActivity)

            var resultCIJSON: JSONObject = JSONObject()
            withContext(Dispatchers.Default) {
                // selectRouteList receives a Ref holder seeded with the empty result, and whatever
                // element holds after the call becomes resultCIJSON.
                resultCIJSON = Ref.ObjectRef<JSONObject>().apply { element = resultCIJSON }.also { selectRouteList(dataRequestJSON, this@RouteSearchMapActivity, it, routeService) }.element
            }

            try {
                // A missing or false result shows the no-route panel with the response message; if
                // message is missing, getString throws after the panel is shown and the catch
                // leaves its text as it was.
                if (OpenriderUtil.isHasJSONData(resultCIJSON, "result") && resultCIJSON.getBoolean("result")) {
                    lLayoutRoute?.visibility = View.VISIBLE
                    rLayoutLoadType?.visibility = View.VISIBLE
                    lLayoutNoRoute?.visibility = View.GONE
                    tvNoRoute?.text = ""
                    setRouteTotalData(resultCIJSON)
                } else {
                    lLayoutRoute?.visibility = View.GONE
                    rLayoutLoadType?.visibility = View.GONE
                    lLayoutNoRoute?.visibility = View.VISIBLE
                    tvNoRoute?.text = resultCIJSON.getString("message")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Dismissed after the UI update even when that update threw, because its exception
                // is caught above.
                if (progressBar!!.isShowing()) {
                    progressBar!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves the destination through RouteDAO on Dispatchers.Default, then back on the main thread
     * reports RESULT_OK and finishes the screen.
     */
    fun JobInsertDestination(strName: String, strAddress: String?, strLat: String, strLon: String, strPlaceId: String?): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val routeDAO = RouteDAO(this@RouteSearchMapActivity)
            withContext(Dispatchers.Default) {
                routeDAO.insertDestination(strName, strAddress, strLat, strLon, strPlaceId)
            }

            try {
                setResult(RESULT_OK)
                finish()
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }
}
