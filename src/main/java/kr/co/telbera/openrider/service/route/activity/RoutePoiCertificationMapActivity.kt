/*
 * Shows points of interest near a location both as map markers and as a list, and keeps the two in
 * step through one shared selection index. Once the map is ready, a coroutine job sends
 * coordinates to RouteService and adds distance fields to each returned entry. Back on the main
 * thread it passes the list through OpenriderUtil.sortJsonArray, binds the list adapter and draws
 * one marker per entry. Tapping a marker or a row goes through setLayoutMarker, and clicking the
 * info window opens the detail screen. The map callbacks, the fetch job and the row adapter all
 * read nMarkerIndex, resultPoiJSONArray and arrMarkerPoi.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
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

class RoutePoiCertificationMapActivity : BaseAppCompatActivity() {
    private lateinit var supportMapFragment: SupportMapFragment
    private lateinit var mapGoogle: GoogleMap
    private lateinit var ibMyLocation: ImageButton
    private lateinit var dlvPoiCertificationList: DynamicListView
    private lateinit var btRebrowsing: Button
    /**
     * Marker slots indexed like resultPoiJSONArray, so index i means the same entry in the list
     * rows, the JSON array and this array; null until a non-empty result has been drawn.
     */
    private var arrMarkerPoi: Array<Marker?>? = null
    private var markerMyLocation: Marker? = null
    /**
     * Index of the selected entry, read by the marker icons, the info window contents and the row
     * highlight; -1 until markers are first drawn, after which each load resets it to 0.
     */
    var nMarkerIndex = -1
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    /**
     * Assigned only when a response holds a non-empty poiList; the readers of this property sit
     * inside try blocks that catch the exception thrown on access before that.
     */
    lateinit var resultPoiJSONArray: JSONArray
    /**
     * Center for the next search: seeded from the stored last location, then overwritten by the
     * camera-idle listener whenever the map stops moving, so a re-browse searches around wherever
     * the user panned.
     */
    var dLatMove = 0.0
    var dLonMove = 0.0

    /**
     * preferenceUtilSpeedometer is created in setLayoutActivity, before setMap registers the
     * callbacks that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_certification_map)
        setLayoutActionbar()
        setLayoutActivity()
        setMap()
    }

    /**
     * All map setup happens inside the getMapAsync callback, so mapGoogle is only assigned once
     * the map is ready, and the first search starts from there so results always have a map to
     * draw on.
     */
    private fun setMap() {
        supportMapFragment =
            (supportFragmentManager.findFragmentById(R.id.route_poi_certification_map_fragment_map) as SupportMapFragment?)!!
        supportMapFragment.getMapAsync { googleMap ->
            mapGoogle = googleMap

            val uiSettings = mapGoogle.getUiSettings()
            uiSettings.setMyLocationButtonEnabled(false)
            uiSettings.setZoomControlsEnabled(false)
            uiSettings.setCompassEnabled(false)
            // Google Maps closes the open info window on a map tap; this reopens the selected
            // entry's window.
            mapGoogle.setOnMapClickListener { lng ->
                if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty())
                    arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
            }
            // The stored last location is nullable and parsed to a Double before it becomes the
            // initial center.
            dLatMove = preferenceUtilSpeedometer.lastLocationLat!!.toDouble()
            dLonMove = preferenceUtilSpeedometer.lastLocationLon!!.toDouble()
            val lng = LatLng(dLatMove, dLonMove)
            mapGoogle.setOnCameraIdleListener {
                dLatMove = mapGoogle.cameraPosition.target.latitude
                dLonMove = mapGoogle.cameraPosition.target.longitude
            }
            // Jumps to zoom 5 without animation, then animates to zoom 13 around the same point,
            // so the screen opens with a zoom-in effect.
            mapGoogle.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                            CameraPosition(lng, 5.0f, 0.0f, 0.0f)
                    )
            )
            mapGoogle.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                            CameraPosition(lng, 13.0f, 0.0f, 0.0f)
                    )
            )
            markerMyLocation = mapGoogle.addMarker(
                    MarkerOptions()
                            .position(lng)
                            .icon(
                                    BitmapDescriptorFactory.fromResource(
                                            R.drawable.or_speedometer_img_loc
                                    )
                            )
            )
            // Centers the location icon on the coordinate instead of anchoring it at the bottom
            // center.
            markerMyLocation?.setAnchor(0.5f, 0.5f)
            // Returning true consumes the click, so the map skips its default centering and
            // info-window handling. Tapping a POI marker selects it; tapping the my-location
            // marker, or any tap while that marker is null, only reshows the selected entry's
            // window.
            mapGoogle.setOnMarkerClickListener { marker ->
                if (markerMyLocation != null && markerMyLocation!!.id != marker.id) {
                    setLayoutMarker(marker)
                } else {
                    if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty())
                        arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
                }
                true
            }
            // The contents always come from the entry at nMarkerIndex, not from the marker passed
            // in, so they match only because setLayoutMarker updates the index before calling
            // showInfoWindow. Returning null from getInfoWindow keeps the default frame around
            // these contents.
            mapGoogle.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoContents(arg0: Marker): View? {
                    val v = layoutInflater.inflate(R.layout.marker_poi_store, null)
                    val tvName = v.findViewById<TextView>(R.id.marker_poi_store_tv_name)
                    try {
                        val jsonObject = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if (OpenriderUtil.isHasJSONData(jsonObject, "POI_NAME")) {
                            tvName.text = jsonObject.getString("POI_NAME")
                        } else {
                            tvName.text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return v
                }

                override fun getInfoWindow(arg0: Marker): View? {
                    return null
                }
            })
            // Opens the detail screen for the selected entry using its SEQ string; the outcome
            // returns to onActivityResult under the ROUTE_POI_CERTIFICATION_DETAIL request code.
            mapGoogle.setOnInfoWindowClickListener { marker ->
                try {
                    if (nMarkerIndex > -1) {
                        val jsonObject = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if (OpenriderUtil.isHasJSONData(jsonObject, "SEQ")) {
                            val intent = Intent(
                                    this@RoutePoiCertificationMapActivity,
                                    RoutePoiCertificationDetailActivity::class.java
                            )
                            intent.putExtra("seq", jsonObject.getString("SEQ"))
                            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_POI_CERTIFICATION_DETAIL)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // First load passes false, so the job searches around the stored last location rather
            // than the camera center.
            JobSelectPoiCertificationList(false).start()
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

    /**
     * Only RESULT_OK from the detail screen is passed back to this screen's caller, and it also
     * closes this screen; any other result leaves the map open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_CERTIFICATION_DETAIL == requestCode) {
            if (RESULT_OK == resultCode) {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * Hides the built-in up arrow and title in favor of the toolbar layout's own back button and
     * title view; both this button and the home item finish the screen.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val btBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        btBack.setOnClickListener {
            finish()
        }
        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = getString(R.string.route_tab_certification)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    fun setLayoutActivity() {
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        ibMyLocation =
            findViewById<ImageButton>(R.id.route_poi_certification_map_ib_my_location)!!
        // Recenters on the stored last location and also resets dLatMove and dLonMove to it; when
        // the animation ends, the camera-idle listener overwrites them with the camera target.
        ibMyLocation.setOnClickListener(View.OnClickListener {
            try {
                val googleMap = mapGoogle
                dLatMove = preferenceUtilSpeedometer.lastLocationLat!!.toDouble()
                dLonMove = preferenceUtilSpeedometer.lastLocationLon!!.toDouble()
                val lng = LatLng(dLatMove, dLonMove)
                googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                                CameraPosition(lng, 13.0f, 0.0f, 0.0f)
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        btRebrowsing =
            findViewById<Button>(R.id.route_poi_certification_map_bt_rebrowsing)!!
        // Re-browse passes true, so the search uses the current camera center held in dLatMove and
        // dLonMove.
        btRebrowsing.setOnClickListener(View.OnClickListener { JobSelectPoiCertificationList(true).start() })
        dlvPoiCertificationList =
            findViewById<DynamicListView>(R.id.route_poi_certification_map_dlv_certification)!!
        dlvPoiCertificationList.overScrollMode = View.OVER_SCROLL_NEVER
        // The row position indexes arrMarkerPoi directly, which works because the adapter and the
        // marker array are built from the same resultPoiJSONArray. A null slot for an entry
        // without coordinates matches nothing in setLayoutMarker, so the tap has no effect.
        dlvPoiCertificationList.setOnItemClickListener(
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                        setLayoutMarker(arrMarkerPoi!![position])
                    }
                })
    }

    /**
     * Does nothing until setPoiCertificationMarkerData has set nMarkerIndex. It finds the tapped
     * marker's slot by comparing marker ids, turns the old selection's icon off and the new one
     * on, then stores the new index. Example: with entry 0 selected, tapping the marker in slot 3
     * switches icon 0 off and icon 3 on, sets nMarkerIndex to 3, scrolls to row 3, redraws rows so
     * only row 3 is highlighted, centers the camera on marker 3 and opens its info window.
     */
    private fun setLayoutMarker(marker: Marker?) {
        if (nMarkerIndex > -1) {
            var isFound = false
            for (i in arrMarkerPoi!!.indices) {
                if (marker == null || marker.id != arrMarkerPoi!![i]?.id) continue else {
                    // The old icon is turned off before the new one is turned on, so reselecting
                    // the current marker leaves it on.
                    arrMarkerPoi!![nMarkerIndex]?.setIcon(
                            BitmapDescriptorFactory.fromResource(
                                    R.drawable.or_route_img_marker_poi_store_off
                            )
                    )
                    arrMarkerPoi!![i]!!.setIcon(
                            BitmapDescriptorFactory.fromResource(
                                    R.drawable.or_route_img_marker_poi_store_on
                            )
                    )
                    nMarkerIndex = i
                    isFound = true
                    break
                }
            }
            if (isFound) {
                dlvPoiCertificationList.smoothScrollToPosition(nMarkerIndex)
                (dlvPoiCertificationList.adapter as AnimationAdapter?)!!.notifyDataSetChanged()
                mapGoogle.animateCamera(CameraUpdateFactory.newLatLng(arrMarkerPoi!![nMarkerIndex]!!.position))
                arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
            }
        }
    }

    /**
     * Shows the list only when result is true and poiList parses to a non-empty array; every other
     * case hides it, while the previous markers and resultPoiJSONArray stay as they were.
     */
    private fun setPoiCertificationData(resultJSON: JSONObject) {
        try {
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poiList")) {
                    // The job wrote poiList back as a JSONArray; getString returns its text, which
                    // is parsed again here.
                    val poiListArr = JSONArray(resultJSON.getString("poiList"))
                    if (poiListArr.length() > 0) {
                        dlvPoiCertificationList.visibility = View.VISIBLE
                        // The adapter and the markers are both built from this one array, keeping
                        // row positions and marker slots in the same order.
                        resultPoiJSONArray = OpenriderUtil.sortJsonArray(poiListArr)
                        if (resultPoiJSONArray.length() > 0) {
                            setPoiCertificationListView(resultPoiJSONArray, dlvPoiCertificationList)
                            setPoiCertificationMarkerData()
                        }
                    } else {
                        dlvPoiCertificationList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvPoiCertificationList.visibility = View.INVISIBLE
                }
            } else {
                dlvPoiCertificationList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the row adapter in AlphaInAnimationAdapter for a fade-in effect, and hands it the list
     * view through setAbsListView before setting it as that list's adapter.
     */
    private fun setPoiCertificationListView(
            resultJSONArray: JSONArray,
            dlvListView: DynamicListView
    ) {
        val adapter: AnimationAdapter = AlphaInAnimationAdapter(
                PoiCertificationListAdapter(this@RoutePoiCertificationMapActivity, resultJSONArray)
        )
        adapter.setAbsListView(dlvListView)

        dlvListView.adapter = adapter
    }

    /**
     * Rebuilds every POI marker from resultPoiJSONArray and makes entry 0 the selection.
     */
    private fun setPoiCertificationMarkerData() {
        try {
            // Markers from an earlier search: clear the map and redraw the current location marker
            if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                mapGoogle.clear()
                val lat = preferenceUtilSpeedometer.lastLocationLat!!.toDouble()
                val lon = preferenceUtilSpeedometer.lastLocationLon!!.toDouble()
                val lng = LatLng(lat, lon)
                markerMyLocation = mapGoogle.addMarker(
                        MarkerOptions()
                                .position(lng)
                                .icon(
                                        BitmapDescriptorFactory.fromResource(
                                                R.drawable.or_speedometer_img_loc
                                        )
                                )
                )
                markerMyLocation?.setAnchor(0.5f, 0.5f)
            }
            // The array has one slot per POI in sorted order. A slot stays null if the POI has no
            // coordinates or addMarker returned null.
            arrMarkerPoi = arrayOfNulls(resultPoiJSONArray.length())

            // Entry 0 gets the on icon because nMarkerIndex is set to 0 below, and all other
            // markers get the off icon. Example: three entries where entry 1 lacks LON give slots
            // [on marker, null, off marker].
            for (i in 0 until resultPoiJSONArray.length()) {
                if (!OpenriderUtil.isHasJSONData(resultPoiJSONArray.getJSONObject(i), "LAT") ||
                        !OpenriderUtil.isHasJSONData(resultPoiJSONArray.getJSONObject(i), "LON")
                ) continue
                val latPoi = resultPoiJSONArray.getJSONObject(i).getDouble("LAT")
                val lonPoi = resultPoiJSONArray.getJSONObject(i).getDouble("LON")
                val lngPoi = LatLng(latPoi, lonPoi)
                if (i == 0) arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions()
                                .position(lngPoi)
                                .icon(
                                        BitmapDescriptorFactory.fromResource(
                                                R.drawable.or_route_img_marker_poi_store_on
                                        )
                                )
                ) else arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions()
                                .position(lngPoi)
                                .icon(
                                        BitmapDescriptorFactory.fromResource(
                                                R.drawable.or_route_img_marker_poi_store_off
                                        )
                                )
                )
            }
            // Row 0 becomes the selection and the rows are redrawn to highlight it; if entry 0 had
            // no coordinates its slot is null and no info window opens.
            nMarkerIndex = 0
            (dlvPoiCertificationList.adapter as AnimationAdapter?)!!.notifyDataSetChanged()
            arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call creates its own scope on Dispatchers.Main: it shows a progress dialog, runs the
     * request on Dispatchers.Default, then applies the response and dismisses the dialog back on
     * the main thread.
     */
    fun JobSelectPoiCertificationList(isRebrowsing: Boolean): Job {
        val context = CoroutineScope(Dispatchers.Main)
        return context.launch {
            val dialogProgress = DialogProgress(this@RoutePoiCertificationMapActivity)
            dialogProgress.show()
            val routeService = RouteService(this@RoutePoiCertificationMapActivity)
            var resultJSON = JSONObject()
            val requestJSON = JSONObject()
            withContext(Dispatchers.Default) {
                try {
                    requestJSON.put("categoryType", "C")
                    // On re-browse the search center is the camera center captured by the idle
                    // listener; otherwise it is reset to the stored last location.
                    if (!isRebrowsing) {
                        dLatMove = preferenceUtilSpeedometer.lastLocationLat!!.toDouble()
                        dLonMove = preferenceUtilSpeedometer.lastLocationLon!!.toDouble()
                    }
                    requestJSON.put("lat", dLatMove)
                    requestJSON.put("lon", dLonMove)
                    resultJSON = routeService.selectDwPoiList(requestJSON)
                    // Each entry with both coordinates gets two distance strings from
                    // OpenriderUtil.calDistance: DISTANCE from the search center and DISTANCE_LAST
                    // from the stored last location. The rows display DISTANCE_LAST, so the shown
                    // distance stays relative to the user even after panning.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") &&
                            resultJSON.getBoolean("result") &&
                            OpenriderUtil.isHasJSONData(resultJSON, "poiList")
                    ) {
                        val poiListArr = JSONArray(resultJSON.getString("poiList"))
                        if (poiListArr.length() > 0) {
                            for (i in 0 until poiListArr.length()) {
                                if (OpenriderUtil.isHasJSONData(poiListArr.getJSONObject(i), "LAT") &&
                                        OpenriderUtil.isHasJSONData(poiListArr.getJSONObject(i), "LON")
                                ) {
                                    // Coordinates are read here with getString and parsed, while
                                    // the marker code reads them with getDouble; org.json converts
                                    // between numbers and numeric strings in both directions.
                                    val lat = poiListArr.getJSONObject(i).getString("LAT").toDouble()
                                    val lon = poiListArr.getJSONObject(i).getString("LON").toDouble()
                                    val distance = OpenriderUtil.calDistance(dLatMove, dLonMove, lat, lon)
                                    poiListArr.getJSONObject(i).put("DISTANCE", distance.toString())
                                    val distance_last = OpenriderUtil.calDistance(
                                            preferenceUtilSpeedometer.lastLocationLat!!
                                                    .toDouble(),
                                            preferenceUtilSpeedometer.lastLocationLon!!
                                                    .toDouble(), lat, lon
                                    )
                                    poiListArr.getJSONObject(i)
                                            .put("DISTANCE_LAST", distance_last.toString())
                                }
                            }
                            // Writes the enriched array back so setPoiCertificationData sees the
                            // added distance fields.
                            resultJSON.put("poiList", poiListArr)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // If the request threw, resultJSON is still the empty object created above, and the
            // check decides whether the screen is updated.
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setPoiCertificationData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Dismissal runs after the response is applied and in its own try block, so the dialog
            // is closed even if applying the data threw.
            try {
                if (dialogProgress.isShowing) {
                    dialogProgress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds one row per entry of the array it was given, reusing convertView and a ViewHolder so
     * the child views are looked up only when a row is first inflated.
     */
    inner class PoiCertificationListAdapter(context: Context, list: JSONArray) :
            BaseJsonAdapter(context, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_route_poi, parent, false)
                holder = ViewHolder()
                holder.ivCertification =
                    convertView.findViewById(R.id.list_item_route_poi_iv_poi)
                holder.tvName = convertView.findViewById(R.id.list_item_route_poi_tv_name)
                holder.tvAddress = convertView.findViewById(R.id.list_item_route_poi_tv_address)
                holder.ivDistance =
                    convertView.findViewById(R.id.list_item_route_poi_iv_distance)
                holder.tvDistance =
                    convertView.findViewById(R.id.list_item_route_poi_tv_distance)
                holder.tvDistanceUnit =
                    convertView.findViewById(R.id.list_item_route_poi_tv_distance_unit)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            try {
                val jsonObject = getItem(position)!!
                // THUMB_URL is a path appended to OpenriderConstants.AppUrl.domain() before the
                // image is loaded.
                if (OpenriderUtil.isHasJSONData(jsonObject, "THUMB_URL")) {
                    GlideUtil.displayImage(
                            context,
                            OpenriderConstants.AppUrl.domain() + jsonObject.getString("THUMB_URL"),
                            holder.ivCertification, 6
                    )
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "POI_NAME")) {
                    holder.tvName.text = jsonObject.getString("POI_NAME")
                } else {
                    holder.tvName.text = ""
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "ADDRESS")) {
                    holder.tvAddress.text = jsonObject.getString("ADDRESS")
                } else {
                    holder.tvAddress.text = ""
                }
                // Only the row whose position equals nMarkerIndex shows its distance icon as
                // selected, which is why selection changes redraw the rows.
                holder.ivDistance.isSelected = nMarkerIndex == position
                // DISTANCE_LAST goes through OpenriderUtil.convertMeterToMile and is shown with
                // two decimals; a converted value of 1.234 shows as 1.23.
                if (OpenriderUtil.isHasJSONData(jsonObject, "DISTANCE_LAST")) {
                    val km = OpenriderUtil.convertMeterToMile(context, jsonObject.getString("DISTANCE_LAST")).toDouble()
                    holder.tvDistance.text = String.format("%.2f", km)
                } else {
                    holder.tvDistance.text = ""
                }
                // A unit setting of "I" shows the mile label; any other value, null included,
                // shows the km label.
                if ("I" == PreferenceUtilSetting(context).unit) {
                    holder.tvDistanceUnit.text = context.getString(R.string.unit_mi)
                } else {
                    holder.tvDistanceUnit.text = context.getString(R.string.unit_km)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // convertView is non-null here, either passed in for reuse or freshly inflated above.
            return convertView!!
        }

        /**
         * Row view references, assigned once when a row is inflated and reused through the view's
         * tag.
         */
        private inner class ViewHolder {
            lateinit var ivCertification: ImageView
            lateinit var tvName: TextView
            lateinit var tvAddress: TextView
            lateinit var ivDistance: ImageView
            lateinit var tvDistance: TextView
            lateinit var tvDistanceUnit: TextView
        }
    }
}
