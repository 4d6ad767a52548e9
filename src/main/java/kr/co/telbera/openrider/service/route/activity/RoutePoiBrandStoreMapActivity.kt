/*
 * Shows the stores of one brand category on a Google map and in a list, and lets the rider open a
 * store's detail screen. onCreate reads the category sequence, builds the toolbar and views, then
 * waits for the map; once it is ready, the map callback installs listeners and starts
 * JobSelectPoiBrandStoreList, which queries RouteService off the main thread and hands the result
 * to setPoiBrandStoreData. That method sorts the stores into resultPoiJSONArray, rebuilds the list
 * adapter and then the markers, so list row i, marker arrMarkerPoi[i] and JSON entry i refer to
 * the same store. nMarkerIndex holds the selected store, and list clicks, marker clicks and info
 * windows all go through it.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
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
import kr.co.telbera.openrider.common.utils.OpenriderUtil.calDistance
import kr.co.telbera.openrider.common.utils.OpenriderUtil.convertMeterToMile
import kr.co.telbera.openrider.common.utils.OpenriderUtil.isHasJSONData
import kr.co.telbera.openrider.common.utils.OpenriderUtil.sortJsonArray
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen whose map, list and selection state are kept in step by index; the request code
 * ROUTE_POI_BRAND_STORE_DETAIL links it to the detail screen it starts.
 */
class RoutePoiBrandStoreMapActivity : BaseAppCompatActivity(){
    private lateinit var supportMapFragment: SupportMapFragment
    private lateinit var mapGoogle: GoogleMap
    private lateinit var ibMyLocation: ImageButton
    private lateinit var btRebrowsing: Button
    private lateinit var dlvPoiBrandStoreList: DynamicListView
    /**
     * Marker for the rider's last known location; it is also checked in the marker click listener
     * so that tapping it does not change the store selection.
     */
    private var markerMyLocation: Marker?=null
    /**
     * Null until the first store list arrives; afterwards it is index-aligned with
     * resultPoiJSONArray, and an entry stays null when that store had no LAT or LON.
     */
    private var arrMarkerPoi: Array<Marker?>? = null

    /**
     * Category sequence taken from the launching intent and sent as categorySeq in every store
     * query.
     */
    var strSeq: String?=null
    /**
     * Search center for the next query: the last saved location, or the camera target once the
     * camera has settled, which is what rebrowsing searches around.
     */
    var dLatMove = 0.0
    var dLonMove = 0.0
    /**
     * Index of the selected store; -1 means no markers have been built yet, and setLayoutMarker
     * does nothing in that state.
     */
    var nMarkerIndex = -1
    lateinit var resultPoiJSONArray: JSONArray
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    /**
     * preferenceUtilSpeedometer is created in setLayoutActivity and read inside the map callback,
     * so setLayoutActivity must run before setMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_brand_store_map)

        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        setMap()
    }

    private fun setMap() {
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.route_poi_brand_store_map_fragment_map) as SupportMapFragment
        // Everything that touches mapGoogle is set up inside this callback, because the lateinit
        // map is only assigned here.
        supportMapFragment.getMapAsync { googleMap ->
            mapGoogle = googleMap
            val uiSettings = mapGoogle.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            // Tapping empty map space re-shows the selected store's bubble, since the map
            // otherwise closes the open info window.
            mapGoogle.setOnMapClickListener {
                if(arrMarkerPoi!=null){
                    if(arrMarkerPoi!!.isNotEmpty()){
                        arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
                    }
                }
            }

            // The saved location is stored as text and converted here; a value that cannot be
            // parsed would throw inside this callback.
            dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
            dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()

            val center = LatLng(dLatMove, dLonMove)
            // Keeps the search center in step with the camera, so the rebrowse button queries
            // around whatever area the user has panned to.
            mapGoogle.setOnCameraIdleListener {
                dLatMove = mapGoogle.cameraPosition.target.latitude
                dLonMove = mapGoogle.cameraPosition.target.longitude
            }

            // Jumping to zoom 5 and then animating to zoom 13 makes the map visibly zoom in on the
            // rider's position.
            mapGoogle.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(center, 5f, 0f, 0f)))
            mapGoogle.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(center, 13f, 0f, 0f)))

            markerMyLocation = mapGoogle.addMarker(MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc)))
            markerMyLocation?.setAnchor(0.5f,0.5f)

            // Returning true consumes every marker tap, so the map never recenters or opens a
            // bubble on its own; a store marker becomes the selection, while a tap on the rider's
            // marker only re-shows the current store's bubble.
            mapGoogle.setOnMarkerClickListener { marker: Marker ->
                if(markerMyLocation!=null && markerMyLocation!!.id != marker.id){
                    setLayoutMarker(marker)
                }else{
                    if(arrMarkerPoi!=null){
                        if(arrMarkerPoi!!.isNotEmpty()){
                            val markerCurrent = arrMarkerPoi!![nMarkerIndex]
                            markerCurrent?.showInfoWindow()
                        }
                    }
                }
                true
            }
            mapGoogle.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // Returning null keeps the map's default bubble frame and asks getInfoContents for
                // the inner view.
                override fun getInfoWindow(arg0: Marker): View? {
                    return null
                }

                override fun getInfoContents(marker: Marker): View {
                    val inflater: LayoutInflater = layoutInflater
                    val view: View = inflater.inflate(R.layout.marker_poi_store, null)
                    val tv = view.findViewById<TextView>(R.id.marker_poi_store_tv_name)
                    try{
                        // The name comes from the selected index rather than from the marker
                        // argument; this matches because only the selected marker's showInfoWindow
                        // is ever called.
                        val jsonPoiData = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if(isHasJSONData(jsonPoiData, "POI_NAME")) {
                            tv.text = jsonPoiData.getString("POI_NAME")
                        }else{
                            tv.text = ""
                        }
                    }catch(e: Exception){
                        e.printStackTrace()
                    }

                    return view
                }
            })

            // Opens the detail screen for the selected store, passing its SEQ and CATEGORY_SEQ;
            // getString throws if CATEGORY_SEQ is absent, and the catch then skips the launch.
            mapGoogle.setOnInfoWindowClickListener {
                try{
                    if(nMarkerIndex > -1){
                        val jsonPoiData = resultPoiJSONArray.getJSONObject(nMarkerIndex)
                        if(isHasJSONData(jsonPoiData, "SEQ")) {
                            val intentPoiDetail = Intent(this, RoutePoiBrandStoreDetailActivity::class.java)
                            intentPoiDetail.putExtra("seq", jsonPoiData.getString("SEQ"))
                            intentPoiDetail.putExtra("categorySeq", jsonPoiData.getString("CATEGORY_SEQ"))
                            startActivityForResult(intentPoiDetail, OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND_STORE_DETAIL)
                        }
                    }
                }catch(e: Exception){
                    e.printStackTrace()
                }
            }

            // The first load searches around the saved location; it starts only here, once the map
            // exists, because the result handling adds markers to it.
            JobSelectPoiBrandStoreList(false).start()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            this.finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * When the detail screen reports RESULT_OK, this screen passes the same result to its own
     * caller and closes, so both screens close together.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)
        when (requestCode) {
            OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND_STORE_DETAIL -> {
                if (Activity.RESULT_OK == resultCode) {
                    setResult(resultCode)
                    finish()
                }
            }

            else -> {
            }

        }
    }

    /**
     * Uses a custom toolbar whose back button and title view are set directly, so the action bar's
     * own home-up arrow and title are turned off.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val ivLeft = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        ivLeft.setOnClickListener { finish() }

        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = getString(R.string.route_tab_store)

        setSupportActionBar(toolbar)

        var actionbar: ActionBar? = null
        actionbar = getSupportActionBar()
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false)
        }

        if (actionbar != null) {
            actionbar.setDisplayShowTitleEnabled(false)
        }
    }

    fun setLayoutActivity() {
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)

        ibMyLocation = findViewById(R.id.route_poi_brand_store_map_ib_my_location)
        // Moves the camera back to the saved location at zoom 13; the camera idle listener then
        // resets the search center to that point as well.
        ibMyLocation.setOnClickListener {
            try {
                // Throws while the map is not ready yet, before the position is touched
                if (mapGoogle != null) {
                    dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                    dLonMove =preferenceUtilSpeedometer.lastLocationLon.toDouble()
                    val latLngCurrent = LatLng(dLatMove, dLonMove)
                    mapGoogle.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                            latLngCurrent,
                                            13f,
                                            0f,
                                            0f
                                    )
                            )
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        btRebrowsing = findViewById(R.id.route_poi_brand_store_map_bt_rebrowsing)
        // Reloads the stores around the current camera center, since passing true skips the reset
        // to the saved location.
        btRebrowsing.setOnClickListener {
            JobSelectPoiBrandStoreList(true).start()
        }

        dlvPoiBrandStoreList = findViewById(R.id.route_poi_brand_store_map_dlv_store)
        dlvPoiBrandStoreList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // A row position is used directly as a marker index, which works because the markers are
        // built in the same order as the adapter's array.
        dlvPoiBrandStoreList.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            if(arrMarkerPoi!=null){
                if(arrMarkerPoi!!.isNotEmpty()){
                    val markerPoi = arrMarkerPoi!![i]
                    if(markerPoi!=null) setLayoutMarker(markerPoi)
                }
            }
        }

    }

    /**
     * Only seq is read; when it is missing, strSeq stays null and the query is sent without a
     * category value.
     */
    private fun getIntentData(intent: Intent) {
        try{
            if (intent.hasExtra("seq")) {
                strSeq = intent.getStringExtra("seq")
            }
        }catch(e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Switches the highlighted marker: it dims the old one, finds the tapped marker by id, lights
     * it, then scrolls the list, refreshes the rows, pans the camera and opens that store's
     * bubble.
     */
    private fun setLayoutMarker(markerPoi: Marker?){
        if(nMarkerIndex>-1){
            arrMarkerPoi!![nMarkerIndex]?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off))

            var bIsFind = false
            // Matching by id rather than by object is needed because marker taps hand over a
            // Marker instance from the map.
            for(i: Int in arrMarkerPoi!!.indices){
                if(markerPoi?.id==arrMarkerPoi!![i]?.id){
                    bIsFind = true
                    nMarkerIndex = i
                    arrMarkerPoi!![i]?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on))
                    break
                }
            }

            if(bIsFind){
                dlvPoiBrandStoreList.smoothScrollToPosition(nMarkerIndex)

                val adapter = dlvPoiBrandStoreList.adapter as AnimationAdapter
                // Refreshing the rows makes getView re-evaluate which row's distance icon is
                // selected for the new nMarkerIndex.
                adapter.notifyDataSetChanged()

                mapGoogle.animateCamera(CameraUpdateFactory.newLatLng(arrMarkerPoi!![nMarkerIndex]?.position))

                arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
            }
        }
    }

    /**
     * Runs on the main thread for dialog and view work and switches to Dispatchers.Default for the
     * network call and JSON parsing, then comes back to update the list and map. For example,
     * after the user pans to another city and rebrowses, DISTANCE is measured from that camera
     * center, while DISTANCE_LAST is measured from the rider's saved location.
     */
    fun JobSelectPoiBrandStoreList(isRebrowsing: Boolean): Job = CoroutineScope(Dispatchers.Main).launch {
        val dialogPrgress = DialogProgress(this@RoutePoiBrandStoreMapActivity)
        dialogPrgress.show()

        val service = RouteService(this@RoutePoiBrandStoreMapActivity)
        var jsonRequest = JSONObject()
        // Starts empty, so if the call throws before a reply arrives, the later check on the
        // result key finds nothing and the screen is left unchanged.
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                jsonRequest.put("categorySeq", strSeq)
                // Rebrowsing searches around the current camera center instead of the last location
                if (!isRebrowsing) {
                    dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                    dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                }
                jsonRequest.put("lat", dLatMove)
                jsonRequest.put("lon", dLonMove)
                resultJSON = service.selectDwPoiList(jsonRequest)
                if(isHasJSONData(resultJSON, "result")&&resultJSON.getBoolean("result")){
                    if(isHasJSONData(resultJSON, "poiList")){
                        val arrPoiList = JSONArray(resultJSON.getString("poiList"))
                        if(arrPoiList.length()>0){
                            // Entries without both coordinates get no distance fields; they remain
                            // in the list, and the row for such a store later shows a blank
                            // distance.
                            for(i in 0 until arrPoiList.length()){
                                if(isHasJSONData(arrPoiList.getJSONObject(i), "LAT")&&isHasJSONData(arrPoiList.getJSONObject(i), "LON")){
                                    val dLat = arrPoiList.getJSONObject(i).getString("LAT").toDouble()
                                    val dLon = arrPoiList.getJSONObject(i).getString("LON").toDouble()
                                    val distance = calDistance(dLatMove, dLonMove, dLat, dLon)
                                    // Distances are stored as strings inside the reply's own
                                    // objects, so the list adapter can read DISTANCE_LAST without
                                    // computing it again.
                                    arrPoiList.getJSONObject(i).put("DISTANCE", distance.toString())

                                    val distanceLast = calDistance(preferenceUtilSpeedometer.lastLocationLat.toDouble(), preferenceUtilSpeedometer.lastLocationLon.toDouble(), dLat, dLon)
                                    arrPoiList.getJSONObject(i).put("DISTANCE_LAST", distanceLast.toString())
                                }
                            }

                            // Puts the annotated array back under poiList, where
                            // setPoiBrandStoreData reads it again through getString and reparses
                            // it.
                            resultJSON.put("poiList", arrPoiList)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try{
            if(isHasJSONData(resultJSON, "result")){
                setPoiBrandStoreData(resultJSON)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

        try{
            // The dialog is closed last, after the views have been updated; a failure while
            // closing it is only logged.
            if(dialogPrgress.isShowing) dialogPrgress.dismiss()
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * A false result, a missing poiList or an empty list all make the list INVISIBLE, which keeps
     * its space in the layout; otherwise the sorted array replaces resultPoiJSONArray before the
     * list and markers are rebuilt from it.
     */
    private fun setPoiBrandStoreData(resultJSON: JSONObject){
        try{
            val result = resultJSON.getBoolean("result")
            if(result){
                if(isHasJSONData(resultJSON, "poiList")) {
                    val arrPoiList = JSONArray(resultJSON.getString("poiList"))
                    if(arrPoiList.length()>0){
                        dlvPoiBrandStoreList.visibility = View.VISIBLE

                        // The list adapter, the markers and every index lookup use this sorted
                        // order, not the order of the server reply.
                        val sortedPoiList = sortJsonArray(arrPoiList)
                        resultPoiJSONArray = sortedPoiList
                        if(resultPoiJSONArray.length()>0){
                            setPoiBrandStoreListView(resultPoiJSONArray, dlvPoiBrandStoreList)
                            // Must run after setPoiBrandStoreListView, because it casts
                            // dlvPoiBrandStoreList.adapter to AnimationAdapter and would fail on
                            // the first load if no adapter were set.
                            setPoiBrandStoreMarkerData()
                        }
                    }else{
                        dlvPoiBrandStoreList.visibility = View.INVISIBLE
                    }

                }else{
                    dlvPoiBrandStoreList.visibility = View.INVISIBLE
                }
            }else {
                dlvPoiBrandStoreList.visibility = View.INVISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setPoiBrandStoreListView(resultJSONArray: JSONArray, dlvListView: DynamicListView){
        val adapter = PoiBrandStoreListAdapter(this, resultJSONArray)
        val animAdapter = AlphaInAnimationAdapter(adapter)
        // The animation adapter needs the list view it animates before it is attached as that
        // list's adapter.
        animAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animAdapter
    }

    /**
     * On a reload, clear removes every marker including the rider's, so the rider's marker is
     * added again at the saved location; on the first load the one added in setMap is kept.
     */
    private fun setPoiBrandStoreMarkerData(){
        try{
            if(arrMarkerPoi!=null){
                if(arrMarkerPoi!!.isNotEmpty()){
                    mapGoogle.clear()
                    val dLatLast = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                    val dLonLast = preferenceUtilSpeedometer.lastLocationLon.toDouble()

                    val latLngLast = LatLng(dLatLast, dLonLast)
                    markerMyLocation = mapGoogle.addMarker(MarkerOptions().position(latLngLast).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc)))
                    markerMyLocation?.setAnchor(0.5f,0.5f)
                }
            }
            // A new array sized to the store list; for three stores where the second lacks LON, it
            // ends up holding marker 0, null and marker 2.
            arrMarkerPoi = arrayOfNulls(resultPoiJSONArray.length())

            for(i in 0 until resultPoiJSONArray.length()){
                if(!isHasJSONData(resultPoiJSONArray.getJSONObject(i), "LAT")||!isHasJSONData(resultPoiJSONArray.getJSONObject(i), "LON")) continue
                val dLat = resultPoiJSONArray.getJSONObject(i).getDouble("LAT")
                val dLon = resultPoiJSONArray.getJSONObject(i).getDouble("LON")
                val latLngLast = LatLng(dLat, dLon)
                // The first store starts out selected and gets the highlighted icon, which matches
                // nMarkerIndex being set to 0 below.
                if(i==0){
                    arrMarkerPoi!![i] = mapGoogle.addMarker(MarkerOptions().position(latLngLast).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on)))
                }else{
                    arrMarkerPoi!![i] = mapGoogle.addMarker(MarkerOptions().position(latLngLast).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off)))
                }
            }

            // Resets the selection to the first store on every load; refreshing the adapter moves
            // the selected distance icon to row 0.
            nMarkerIndex = 0
            val adapter = dlvPoiBrandStoreList.adapter as AnimationAdapter
            adapter.notifyDataSetChanged()

            arrMarkerPoi!![nMarkerIndex]?.showInfoWindow()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner class so getView can read nMarkerIndex to mark the selected row; rows come from the
     * same JSONArray that the markers are built from.
     */
    inner class PoiBrandStoreListAdapter(context: Context, list: JSONArray): BaseJsonAdapter(context, list) {
        private inner class ViewHolder {
            lateinit var ivBrand: ImageView
            lateinit var tvName: TextView
            lateinit var tvAddress: TextView
            lateinit var ivDistance: ImageView
            lateinit var tvDistance: TextView
            lateinit var tvDistanceUnit: TextView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val holder: ViewHolder

            // The usual holder pattern: views are looked up once per inflated row and reused
            // through the tag when the list recycles a row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_route_poi, parent, false)
                holder = ViewHolder()
                holder.ivBrand = convertView.findViewById(R.id.list_item_route_poi_iv_poi)
                holder.tvName = convertView.findViewById(R.id.list_item_route_poi_tv_name)
                holder.tvAddress = convertView.findViewById(R.id.list_item_route_poi_tv_address)
                holder.ivDistance = convertView.findViewById(R.id.list_item_route_poi_iv_distance)
                holder.tvDistance = convertView.findViewById(R.id.list_item_route_poi_tv_distance)
                holder.tvDistanceUnit = convertView.findViewById(R.id.list_item_route_poi_tv_distance_unit)

                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }


            try {
                val item: JSONObject = getItem(position)
                if (isHasJSONData(item, "THUMB_URL")) {
                    // THUMB_URL is a path that is appended to the app's domain; when it is
                    // missing, no image call is made for this row.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + item.getString("THUMB_URL"), holder.ivBrand, 6)
                }

                if (isHasJSONData(item, "POI_NAME")) {
                    holder.tvName.text = item.getString("POI_NAME")
                } else {
                    holder.tvName.text = ""
                }

                if (isHasJSONData(item, "ADDRESS")) {
                    holder.tvAddress.text = item.getString("ADDRESS")
                } else {
                    holder.tvAddress.text = ""
                }

                // Only the row whose position equals nMarkerIndex shows the selected distance
                // icon, so the list mirrors the highlighted marker.
                holder.ivDistance.isSelected = nMarkerIndex == position

                if(isHasJSONData(item, "DISTANCE_LAST")) {
                    // Shows the distance from the saved location, not from the search center,
                    // converted by convertMeterToMile and printed with two decimals, for example
                    // 1.234 becomes 1.23.
                    val distance = convertMeterToMile(context, item.getString("DISTANCE_LAST")).toDouble()
                    holder.tvDistance.text = String.format("%.2f", distance)
                }else{
                    holder.tvDistance.text = ""
                }

                val strUnit = PreferenceUtilSetting(context).unit
                if ("I" == strUnit) {
                    holder.tvDistanceUnit.text = context.getString(R.string.unit_mi)
                } else {
                    holder.tvDistanceUnit.text = context.getString(R.string.unit_km)
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return convertView
        }
    }
}
