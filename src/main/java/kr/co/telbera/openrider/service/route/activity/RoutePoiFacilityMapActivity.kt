/*
 * Shows nearby facility points of interest on a Google map, paired with a scrolling list of the
 * same entries. Once the map is ready, setMap wires the camera, marker and info-window listeners
 * and launches JobSelectPoiFacilityList. That job asks RouteService for entries around
 * dLatMove/dLonMove, adds DISTANCE and DISTANCE_LAST fields off the main thread, and passes the
 * response to setPoiFacilityData on the main thread. setPoiFacilityData builds the list adapter
 * and then one marker per entry, so resultPoiJSONArray, arrMarkerPoi and the list rows share one
 * index, with nMarkerIndex marking the selected entry. Taps on either the map or the list go
 * through setLayoutMarker.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

class RoutePoiFacilityMapActivity : BaseAppCompatActivity() {

    /**
     * Created in setLayoutActivity, which onCreate runs before setMap, so it exists by the time
     * the map callback and the search job read the stored last location from it.
     */
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    private lateinit var supportMapFragment: SupportMapFragment
    /**
     * Search centre. It starts at the stored last location and the camera-idle listener moves it
     * to wherever the map comes to rest. A rebrowse search keeps it as is, while a first search
     * resets it. It is also the placeholder position for entries without coordinates.
     */
    var dLatMove: Double = 0.0
    var dLonMove: Double = 0.0

    /**
     * Assigned only inside the getMapAsync callback, so any read before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapGoogle: GoogleMap
    /**
     * The marker click listener compares ids against this marker to tell the rider's own position
     * apart from facility markers; it is re-added after mapGoogle.clear() in
     * setPoiFacilityMarkerData.
     */
    private var markerMyLocation: Marker? = null

    private lateinit var ibMyLocation: ImageButton
    private lateinit var btRebrowsing: Button
    private lateinit var dlvPoiFacilityList: DynamicListView


    /**
     * Holds one slot per entry of resultPoiJSONArray, in the same order. It is null until the
     * first non-empty result, and a slot holds null where addMarker returned null.
     */
    private var arrMarkerPoi: Array<Marker?>? = null
    /**
     * Index of the selected entry across arrMarkerPoi, resultPoiJSONArray and the list rows. It is
     * -1 until markers are first built and is reset to 0 after each rebuild. The adapter compares
     * each row position against it to highlight one row.
     */
    var nMarkerIndex = -1

    /**
     * Stores the latest non-empty result after sortJsonArray. The info window contents and the
     * info-window click both read entry nMarkerIndex from it.
     */
    lateinit var resultPoiJSONArray: JSONArray

    /**
     * Order matters: setLayoutActivity creates preferenceUtilSpeedometer, and the asynchronous map
     * callback started by setMap reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_facility_map)

        setLayoutActionbar()
        setLayoutActivity()

        setMap()
    }


    private fun setMap() {

        // The cast requires the layout to declare a SupportMapFragment under this id.
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.route_poi_facility_map_fragment_map) as SupportMapFragment
        // Every listener and the first search are set up inside this callback, so none of them can
        // run before mapGoogle is assigned.
        supportMapFragment.getMapAsync { googleMap ->

            mapGoogle = googleMap

            val uiSettings = mapGoogle.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false

            // A tap on empty map re-opens the selected facility's info window rather than leaving
            // it closed.
            mapGoogle.setOnMapClickListener {
                if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                    arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
                }
            }

            // The map opens on the stored last location, and that location also becomes the first
            // search centre.
            dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
            dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()

            val latLng = LatLng(dLatMove, dLonMove)

            // Keeps the search centre in step with panning. For example, after the user drags the
            // map to a new area and presses rebrowse, the search uses this area's centre instead
            // of the rider's location.
            mapGoogle.setOnCameraIdleListener {
                dLatMove = mapGoogle.cameraPosition.target.latitude
                dLonMove = mapGoogle.cameraPosition.target.longitude
            }

            // Jumps to zoom level 5 and then animates to zoom level 13 on the same target, so the
            // map visibly zooms in when it opens.
            mapGoogle.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng,
                        5f,
                        0f,
                        0f
                    )
                )
            )
            mapGoogle.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng,
                        13f,
                        0f,
                        0f
                    )
                )
            )

            // addMarker may return null, hence the check. Anchor 0.5/0.5 centres the icon on the
            // position instead of standing it on its bottom edge.
            markerMyLocation = mapGoogle.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc))
            )
            if (markerMyLocation != null) {
                markerMyLocation!!.setAnchor(0.5f, 0.5f)
            }

            // Returning true consumes the click, so the map's default handling does not run and
            // setLayoutMarker does its own camera move and info window. A tap on the own-location
            // marker takes the else branch and re-shows the selected facility's window.
            mapGoogle.setOnMarkerClickListener { marker ->
                if (markerMyLocation != null && markerMyLocation!!.id != marker.id) {
                    setLayoutMarker(marker)
                } else {
                    if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                        arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
                    }
                }
                true
            }

            // Returning null from getInfoWindow keeps the map's default window frame, and
            // getInfoContents fills only its inner view.
            mapGoogle.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View? {
                    return null
                }

                // The name comes from entry nMarkerIndex, not from the marker passed in. In this
                // code showInfoWindow is only called on arrMarkerPoi[nMarkerIndex], so the two
                // agree.
                override fun getInfoContents(marker: Marker): View {
                    val view = layoutInflater.inflate(R.layout.marker_poi_store, null)

                    val textViewStoreName: TextView =
                        view.findViewById(R.id.marker_poi_store_tv_name)

                    try {
                        val jObject = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if (OpenriderUtil.isHasJSONData(jObject, "POI_NAME")) {
                            textViewStoreName.text = jObject.getString("POI_NAME")
                        } else {
                            textViewStoreName.text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return view
                }
            })

            // Only entries carrying SEQ open the detail screen. The request code lets
            // onActivityResult recognise the reply.
            mapGoogle.setOnInfoWindowClickListener {
                try {
                    if (nMarkerIndex > -1) {

                        val jObject = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if (OpenriderUtil.isHasJSONData(jObject, "SEQ")) {

                            val intent = Intent(
                                this@RoutePoiFacilityMapActivity,
                                RoutePoiFacilityDetailActivity::class.java
                            )
                            intent.putExtra("seq", jObject.getString("SEQ"))
                            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_POI_FICILITY_DETAIL)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This first search passes false, so the search centre is reset to the stored last
            // location.
            JobSelectPoiFacilityList(false).start()
        }
    }


    /**
     * The system home item closes the screen, just as the toolbar's own back button does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // An OK result from the detail screen is handed on to this screen's caller and closes this
        // screen as well. Any other result leaves the map open.
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_FICILITY_DETAIL == requestCode && RESULT_OK == resultCode) {
            setResult(resultCode)
            finish()
        }
    }


    /**
     * The toolbar layout supplies its own back button and title view, so the action bar's up arrow
     * and built-in title are switched off.
     */
    fun setLayoutActionbar() {
        val toolbar: Toolbar = findViewById(R.id.actionbar_toolbar) as Toolbar
        toolbar.findViewById<ImageButton>(R.id.toolbar_back)
            .setOnClickListener { finish() }
        val toolbarTitle: TextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.route_tab_facility)

        setSupportActionBar(toolbar)

        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(false)
        ab?.setDisplayShowTitleEnabled(false)
    }


    /**
     * Must run before setMap because it creates preferenceUtilSpeedometer, which the map callback
     * reads.
     */
    fun setLayoutActivity() {

        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)

        ibMyLocation =
            findViewById<ImageButton>(R.id.route_poi_facility_map_ib_my_location)
        // Recentres on the stored last location at zoom 13 and overwrites the search centre. The
        // camera-idle listener then sets the centre again to the final camera target.
        ibMyLocation.setOnClickListener {
            try {
                // fails before the location is read while the map is not ready yet
                val googleMap = mapGoogle

                dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                val latLng = LatLng(dLatMove, dLonMove)

                googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            latLng,
                            13f,
                            0f,
                            0f
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        btRebrowsing = findViewById<Button>(R.id.route_poi_facility_map_bt_rebrowsing)
        // Searches again around the current search centre without resetting it, which lets the
        // user browse a panned area.
        btRebrowsing.setOnClickListener {
            JobSelectPoiFacilityList(true).start()
        }

        dlvPoiFacilityList =
            findViewById<DynamicListView>(R.id.route_poi_facility_map_dlv_facility)
        dlvPoiFacilityList.overScrollMode = DynamicListView.OVER_SCROLL_NEVER
        // The list position indexes arrMarkerPoi directly, because the adapter and the markers are
        // both built from resultPoiJSONArray in the same order.
        dlvPoiFacilityList.setOnItemClickListener { parent, view, position, id ->
            if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                setLayoutMarker(arrMarkerPoi!![position])
            }
        }
    }

    /**
     * Finds the tapped marker's slot by id, swaps the on/off icons, stores the new index, then
     * scrolls the list, refreshes the highlight, pans the camera and opens the info window. For
     * example, with 0 selected, tapping slot 3 sets slot 0 to off and slot 3 to on, makes
     * nMarkerIndex 3 and scrolls the list to row 3. A marker with no matching slot changes
     * nothing.
     */
    private fun setLayoutMarker(marker: Marker?) {
        // While this is -1 no facility markers exist yet, so taps are ignored.
        if (nMarkerIndex > -1) {

            var isIndexChanged = false

            for ((i, value) in arrMarkerPoi!!.withIndex()) {
                if (marker!!.id == value!!.id) { //마커가 존재할 때

                    // The old icon is reset before the new one is set. When the selected marker is
                    // tapped again, both calls hit the same marker and the on icon remains.
                    arrMarkerPoi!![nMarkerIndex]!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off))
                    arrMarkerPoi!![i]!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on))
                    nMarkerIndex = i
                    isIndexChanged = true
                    break
                }
            }

            if (isIndexChanged) {

                // The refresh makes getView run again so that only row nMarkerIndex shows the
                // selected distance icon.
                dlvPoiFacilityList.smoothScrollToPosition(nMarkerIndex)
                (dlvPoiFacilityList.adapter as AnimationAdapter).notifyDataSetChanged()

                mapGoogle.animateCamera(CameraUpdateFactory.newLatLng(arrMarkerPoi!![nMarkerIndex]!!.position))
                arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
            }
        }
    }

    /**
     * Only a true result with a non-empty poiList replaces the data. Any other response hides the
     * list but leaves the existing markers and resultPoiJSONArray untouched.
     */
    private fun setPoiFacilityData(jObjData: JSONObject) {

        try {
            if (jObjData.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(jObjData, "poiList")) {

                    // poiList is read as a string and parsed again. This works for the JSONArray
                    // the job puts back, because getString turns a non-string value into its JSON
                    // text.
                    val arrList = JSONArray(jObjData.getString("poiList"))
                    if (arrList.length() > 0) {

                        dlvPoiFacilityList.visibility = View.VISIBLE

                        resultPoiJSONArray = OpenriderUtil.sortJsonArray(arrList)
                        if (resultPoiJSONArray.length() > 0) {
                            // The adapter has to be set first: setPoiFacilityMarkerData casts the
                            // list's adapter to AnimationAdapter and refreshes it.
                            setPoiFacilityListView(resultPoiJSONArray, dlvPoiFacilityList)
                            setPoiFacilityMarkerData()
                        }
                    } else {
                        dlvPoiFacilityList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvPoiFacilityList.visibility = View.INVISIBLE
                }
            } else {
                dlvPoiFacilityList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setPoiFacilityListView(dataArray: JSONArray, listView: DynamicListView) {

        val baseAdapter = PoiFacilityListAdapter(this, dataArray)

        // Wraps the row adapter so rows fade in, and gives the animation adapter the list it
        // animates.
        val animationAdapter = AlphaInAnimationAdapter(baseAdapter)
        animationAdapter.setAbsListView(listView)
        listView.adapter = animationAdapter
    }


    /**
     * On a repeat search, clear() removes every marker, including the own-location one, so that
     * marker is re-added at the stored last location. On the first search arrMarkerPoi is still
     * null and the existing own-location marker is kept.
     */
    private fun setPoiFacilityMarkerData() {
        try {
            if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                mapGoogle.clear()

                val dLat = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                val dLng = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                val latUser = LatLng(dLat, dLng)
                markerMyLocation = mapGoogle.addMarker(
                    MarkerOptions()
                        .position(latUser)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc))
                )

                if (markerMyLocation != null) {
                    markerMyLocation!!.setAnchor(0.5f, 0.5f)
                }
            }

            // Sized to the result so that marker i, JSON entry i and list row i refer to the same
            // facility.
            arrMarkerPoi = arrayOfNulls<Marker>(resultPoiJSONArray.length())

            for (i in 0 until resultPoiJSONArray.length()) {

                val jObject = resultPoiJSONArray.getJSONObject(i)
                // Entries without LAT or LON keep their index with a hidden marker at the search centre.
                val isHasLocation = OpenriderUtil.isHasJSONData(jObject, "LAT") && OpenriderUtil.isHasJSONData(jObject, "LON")
                val dLat = if (isHasLocation) jObject.getDouble("LAT") else dLatMove
                val dLng = if (isHasLocation) jObject.getDouble("LON") else dLonMove

                val latLng = LatLng(dLat, dLng)
                // The first entry starts with the on icon, matching nMarkerIndex being set to 0
                // below.
                if (i == 0) {
                    arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on))
                    )
                } else {
                    arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off))
                    )
                }
                // The ?. skips a slot where addMarker returned null.
                arrMarkerPoi!![i]?.isVisible = isHasLocation
            }

            // Selection resets to the first entry. The refresh redraws the row highlight, and
            // showInfoWindow makes getInfoContents show entry 0's name.
            nMarkerIndex = 0
            (dlvPoiFacilityList.adapter as AnimationAdapter).notifyDataSetChanged()
            arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Launched on the main dispatcher so the progress dialog and the final UI update run on the
     * main thread, while the request and distance work run inside Dispatchers.Default.
     */
    fun JobSelectPoiFacilityList(isRebrowsing: Boolean): Job {
        return CoroutineScope(Dispatchers.Main).launch {

            val dialogProgress = DialogProgress(this@RoutePoiFacilityMapActivity)
            dialogProgress.show()

            val routeService = RouteService(this@RoutePoiFacilityMapActivity)
            val jObjRequestProcedure: JSONObject = JSONObject()

            var jObjReponseData: JSONObject = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    jObjRequestProcedure.put("categoryType", "F")

                    // A rebrowse keeps the centre the camera-idle listener last stored. A first
                    // load resets it to the stored last location.
                    if (!isRebrowsing) {
                        dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                        dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                    }

                    jObjRequestProcedure.put(
                        "lat",
                        dLatMove
                    )
                    jObjRequestProcedure.put(
                        "lon",
                        dLonMove
                    )

                    // Called inside the Default context, so the service call runs off the main
                    // thread.
                    jObjReponseData =
                        routeService.selectDwPoiList(jObjRequestProcedure)

                    if (OpenriderUtil.isHasJSONData(jObjReponseData, "result")) {
                        if (jObjReponseData.getBoolean("result")) {
                            if (OpenriderUtil.isHasJSONData(jObjReponseData, "poiList")) {
                                val arrList = JSONArray(jObjReponseData.getString("poiList"))
                                if (arrList.length() > 0) {
                                    for (i in 0 until arrList.length()) {
                                        // Entries lacking LAT or LON get no distance fields, and
                                        // their list row then shows an empty distance text.
                                        if (OpenriderUtil.isHasJSONData(
                                                arrList.getJSONObject(
                                                    i
                                                ), "LAT"
                                            ) && OpenriderUtil.isHasJSONData(
                                                arrList.getJSONObject(
                                                    i
                                                ), "LON"
                                            )
                                        ) {

                                            val dPoiLat =
                                                arrList.getJSONObject(i).getString("LAT").toDouble()
                                            val dPoiLon =
                                                arrList.getJSONObject(i).getString("LON").toDouble()

                                            // DISTANCE is measured from the search centre and
                                            // DISTANCE_LAST from the stored last location. For
                                            // example, with the rider at A and the map panned to
                                            // B, DISTANCE is the value calDistance gives from B
                                            // and DISTANCE_LAST from A. The list shows only
                                            // DISTANCE_LAST.
                                            val nDistance = OpenriderUtil.calDistance(
                                                dLatMove, dLonMove,
                                                dPoiLat, dPoiLon
                                            )

                                            // Stored as strings; the adapter later passes
                                            // DISTANCE_LAST to convertMeterToMile as a string.
                                            arrList.getJSONObject(i)
                                                .put("DISTANCE", nDistance.toString())

                                            val nDistanceLast = OpenriderUtil.calDistance(
                                                preferenceUtilSpeedometer.lastLocationLat.toDouble(),
                                                preferenceUtilSpeedometer.lastLocationLon.toDouble(),
                                                dPoiLat, dPoiLon
                                            )

                                            arrList.getJSONObject(i)
                                                .put("DISTANCE_LAST", nDistanceLast.toString())
                                        }
                                    }

                                    // arrList was parsed from a string, so the added distance
                                    // fields only reach the response once the array is written
                                    // back under poiList.
                                    jObjReponseData.put("poiList", arrList)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Back on the main thread. A response without result, such as the empty object left
            // when the request threw, is not passed on, so the screen stays as it was.
            try {
                if (OpenriderUtil.isHasJSONData(jObjReponseData, "result")) {
                    setPoiFacilityData(jObjReponseData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The dialog is closed after the UI update, and still closes when that update throws,
            // because the block above catches its exceptions.
            try {
                if (dialogProgress.isShowing) dialogProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * An inner class so that getView can read nMarkerIndex and highlight the selected row.
     */
    inner class PoiFacilityListAdapter(context: Context, list: JSONArray) :
        BaseJsonAdapter(context, list) {

        /**
         * Caches each row's child views on the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        private inner class ViewHolder {
            lateinit var ivFacility: ImageView
            lateinit var tvName: TextView
            lateinit var tvAddress: TextView
            lateinit var ivDistance: ImageView
            lateinit var tvDistance: TextView
            lateinit var tvDistanceUnit: TextView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var rowView = convertView
            val viewHolder: ViewHolder

            // reuse views
            if (rowView == null) {
                // A new row is inflated only when there is no recycled view, and its holder is
                // stored as the tag for later reuse.
                rowView =
                    inflater.inflate(R.layout.list_item_route_poi, parent, false)

                // configure view holder
                viewHolder = ViewHolder()
                viewHolder.ivFacility =
                    rowView.findViewById<View>(R.id.list_item_route_poi_iv_poi) as ImageView
                viewHolder.tvName =
                    rowView.findViewById<View>(R.id.list_item_route_poi_tv_name) as TextView
                viewHolder.tvAddress =
                    rowView.findViewById<View>(R.id.list_item_route_poi_tv_address) as TextView
                viewHolder.ivDistance =
                    rowView.findViewById<View>(R.id.list_item_route_poi_iv_distance) as ImageView
                viewHolder.tvDistance =
                    rowView.findViewById<View>(R.id.list_item_route_poi_tv_distance) as TextView
                viewHolder.tvDistanceUnit =
                    rowView.findViewById<View>(R.id.list_item_route_poi_tv_distance_unit) as TextView
                rowView.tag = viewHolder
            } else viewHolder = rowView.tag as ViewHolder

            try {
                val jObject = getItem(position)
                // THUMB_URL is a path appended to the app domain. With no thumbnail, the image
                // view is not touched.
                if (OpenriderUtil.isHasJSONData(jObject, "THUMB_URL")) {
                    GlideUtil.displayImage(
                        context,
                        OpenriderConstants.AppUrl.domain() + jObject.getString("THUMB_URL"),
                        viewHolder.ivFacility,
                        6
                    )
                }
                if (OpenriderUtil.isHasJSONData(jObject, "POI_NAME")) {
                    viewHolder.tvName.text = jObject.getString("POI_NAME")
                } else {
                    viewHolder.tvName.text = ""
                }
                if (OpenriderUtil.isHasJSONData(jObject, "ADDRESS")) {
                    viewHolder.tvAddress.text = jObject.getString("ADDRESS")
                } else {
                    viewHolder.tvAddress.text = ""
                }

                // Exactly one row, the one at nMarkerIndex, gets its distance icon in the selected
                // state. Every refresh after a selection change updates this.
                if (nMarkerIndex == position) {
                    viewHolder.ivDistance!!.isSelected = true
                } else {
                    viewHolder.ivDistance!!.isSelected = false
                }

                val dDistance: Double
                // The stored DISTANCE_LAST string is passed through convertMeterToMile and shown
                // with two decimals, so for example a converted value of 1.23456 displays as 1.23.
                if (OpenriderUtil.isHasJSONData(jObject, "DISTANCE_LAST")) {
                    dDistance = OpenriderUtil.convertMeterToMile(
                        context,
                        jObject.getString("DISTANCE_LAST")
                    ).toDouble()
                    viewHolder.tvDistance.text =
                        String.format("%.2f", dDistance)
                } else {
                    viewHolder.tvDistance.text = ""
                }

                // The unit setting is read each time a row is drawn. A saved value of "I" shows
                // the mile label, and any other value shows the kilometre label.
                val preferenceUtilSetting = PreferenceUtilSetting(context)
                val savedUnit = preferenceUtilSetting.unit
                if ("I" == savedUnit) {
                    viewHolder.tvDistanceUnit.text = context.getString(R.string.unit_mi)
                } else {
                    viewHolder.tvDistanceUnit.text = context.getString(R.string.unit_km)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // rowView is non-null here, because it is either the recycled convertView or the row
            // inflated above.
            return rowView!!
        }
    }
}
