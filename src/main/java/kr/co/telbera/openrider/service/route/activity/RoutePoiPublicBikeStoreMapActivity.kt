/*
 * Shows the public bike stores of one category as markers on a Google map next to a list, and lets
 * the user pick one to open its detail screen. onCreate reads the category, builds the toolbar and
 * views, then requests the map. Only when the map is ready does a coroutine fetch stores around a
 * search centre, add distances, and hand the reply back on the main thread to fill the list and
 * the markers. The sorted store array, the parallel marker array and the selected index
 * nMarkerIndex are shared, so list rows, markers and the info window all use the same position.
 * Picking a store from the list or the map goes through setLayoutMarker.
 */
package kr.co.telbera.openrider.service.route.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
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

class RoutePoiPublicBikeStoreMapActivity : BaseAppCompatActivity() {
    /**
     * Category sequence taken from the "seq" extra and sent as categorySeq in every search.
     */
    @JvmField var strSeq: String? = null
    /**
     * Position of the selected store in both resultPoiJSONArray and arrMarkerPoi. It is -1 until
     * the first markers are built, so setLayoutMarker and the info window click do nothing before
     * data arrives. Each marker rebuild resets it to 0.
     */
    @JvmField var nMarkerIndex: Int = -1
    /**
     * Store list after sorting. List rows, markers and info window contents are all indexed by its
     * positions.
     */
    @JvmField var resultPoiJSONArray: JSONArray? = null

    /**
     * Markers parallel to resultPoiJSONArray, one slot per store, rebuilt on every search. It is
     * null before the first search.
     */
    private var arrMarkerPoi: Array<Marker?>? = null
    /**
     * Search centre. It is set from the last saved location on start and on a first search, and
     * from the camera target each time the camera stops, so a rebrowse searches where the user has
     * panned.
     */
    var dLatMove: Double = 0.0
    var dLonMove: Double = 0.0
    private lateinit var supportMapFragment: SupportMapFragment
    private lateinit var ibMyLocation: ImageButton
    private lateinit var btRebrowsing: Button
    private lateinit var dlvPoiPublicBikeStoreList: DynamicListView

    private lateinit var mapGoogle: GoogleMap
    private var markerMyLocation: Marker? = null
    /**
     * Initialised in setLayoutActivity, which onCreate runs before setMap, so the map callback and
     * the search job can read it.
     */
    lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_route_poi_public_bike_store_map)

        val intent = intent

        // Order matters: setLayoutActivity creates preferenceUtilSpeedometer and the list view,
        // and the map-ready callback started by setMap uses both.
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        setMap()
    }

    private fun getIntentData(intent: Intent) {
        try {
            // Without the extra, strSeq stays null, and put with a null value leaves categorySeq
            // out of the request.
            if (intent.hasExtra("seq")) {
                strSeq = intent.getStringExtra("seq")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val imageButtonBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        imageButtonBack.setOnClickListener { finish() }

        val textViewTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        textViewTitle.text = getString(R.string.route_tab_public_bike)
        // Home-as-up and the title are turned off so that only the toolbar's own back button and
        // title view show. The back button finishes the activity directly.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)

        ibMyLocation = findViewById<ImageButton>(R.id.route_poi_public_bike_store_map_ib_my_location)
        // Recentres on the last saved location at zoom 13 with tilt and bearing 0. The camera idle
        // listener sets dLatMove and dLonMove again when the animation ends. If the map is not
        // ready yet, reading mapGoogle throws and the catch absorbs it.
        ibMyLocation.setOnClickListener(View.OnClickListener {
            try {
                dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                val latLng = LatLng(dLatMove, dLonMove)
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
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        btRebrowsing = findViewById<Button>(R.id.route_poi_public_bike_store_map_bt_rebrowsing)
        // Searches again around the current camera centre instead of the saved location
        // (isRebrowsing true).
        btRebrowsing.setOnClickListener(View.OnClickListener {
            JobSelectPoiBikeStoreList(true).start()
        })

        dlvPoiPublicBikeStoreList = findViewById<DynamicListView>(R.id.route_poi_public_bike_store_map_dlv_store)
        dlvPoiPublicBikeStoreList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // List rows and markers share positions because both come from resultPoiJSONArray, so the
        // tapped row's position selects the matching marker. Before any markers exist the tap is
        // ignored.
        dlvPoiPublicBikeStoreList.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                setLayoutMarker(arrMarkerPoi!![position])
            }
        })
    }

    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.route_poi_public_bike_store_map_fragment_map) as SupportMapFragment
        // Everything that needs the map is set up inside this callback, and the first search is
        // launched at its end, so markers are never added before mapGoogle is assigned.
        supportMapFragment.getMapAsync(OnMapReadyCallback { googleMap ->
            mapGoogle = googleMap

            val googleMapUiSettings = mapGoogle.getUiSettings()
            googleMapUiSettings.isMyLocationButtonEnabled = false
            googleMapUiSettings.isZoomControlsEnabled = false
            googleMapUiSettings.isCompassEnabled = false

            // Tapping empty map reopens the selected store's info window. The guard skips this
            // before the first markers exist.
            mapGoogle.setOnMapClickListener(OnMapClickListener { latLng ->
                if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                    arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
                }
            })

            dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
            dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
            val latLng = LatLng(dLatMove, dLonMove)

            // Tracks the camera centre after every pan, zoom or animation, which gives the
            // rebrowse button its search point.
            mapGoogle.setOnCameraIdleListener {
                dLatMove = mapGoogle.cameraPosition.target.latitude
                dLonMove = mapGoogle.cameraPosition.target.longitude
            }

            // Jumping to zoom 5 first and then animating to zoom 13 on the same point shows a
            // zoom-in onto the user's location.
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

            // Marker for the user's last location. The 0.5, 0.5 anchor centres the icon on the
            // point instead of hanging it from its bottom edge.
            markerMyLocation = mapGoogle.addMarker(
                MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc)
                )
            )
            if (markerMyLocation != null) {
                markerMyLocation!!.setAnchor(0.5f, 0.5f)
            }

            // Any marker other than the location marker becomes the selection. Tapping the
            // location marker reopens the selected store's info window instead. Returning true
            // consumes the click, so the map skips its default camera move and info window for the
            // tapped marker.
            mapGoogle.setOnMarkerClickListener(OnMarkerClickListener { marker ->
                if (markerMyLocation != null && markerMyLocation!!.getId() != marker.getId()) {
                    setLayoutMarker(marker)
                } else {
                    if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                        arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
                    }
                }

                true
            })

            // Returning null from getInfoWindow keeps the default frame and fills it with
            // getInfoContents. The contents read the store at nMarkerIndex, not the marker passed
            // in. In this activity info windows are opened only on the selected marker, so the two
            // match.
            mapGoogle.setInfoWindowAdapter(object : InfoWindowAdapter {
                override fun getInfoWindow(arg0: Marker): View? {
                    return null
                }

                override fun getInfoContents(arg0: Marker): View {
                    val view = layoutInflater.inflate(R.layout.marker_poi_store, null)
                    val textViewName = view.findViewById<TextView>(R.id.marker_poi_store_tv_name)

                    try {
                        val jsonObject = resultPoiJSONArray!!.getJSONObject(nMarkerIndex)

                        if (OpenriderUtil.isHasJSONData(jsonObject, "POI_NAME")) {
                            textViewName.text = jsonObject.getString("POI_NAME")
                        } else {
                            textViewName.text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return view
                }
            })

            // Tapping the info window opens the detail screen for the selected store's SEQ. A
            // store without SEQ does nothing. The request code lets onActivityResult recognise the
            // reply.
            mapGoogle.setOnInfoWindowClickListener(OnInfoWindowClickListener {
                try {
                    if (nMarkerIndex > -1) {
                        val jsonObject = resultPoiJSONArray!!.getJSONObject(nMarkerIndex)
                        if (OpenriderUtil.isHasJSONData(jsonObject, "SEQ")) {
                            val intent = Intent(this@RoutePoiPublicBikeStoreMapActivity,
                                RoutePoiPublicBikeStoreDetailActivity::class.java)
                            intent.putExtra("seq", jsonObject.getString("SEQ"))
                            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE_STORE_DETAIL)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

            // The first search uses the saved location, not the camera centre.
            JobSelectPoiBikeStoreList(false).start()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * When the detail screen finishes with RESULT_OK, this screen returns RESULT_OK to its own
     * caller and closes as well. Any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE_STORE_DETAIL == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Moves the selection to the given marker. The loop finds the marker's slot by id and switches
     * the old selected icon off and the new one on. It then updates nMarkerIndex, scrolls the
     * list, redraws rows so the highlight moves, pans the camera and opens the info window.
     * Nothing happens before markers exist or when the marker is not in arrMarkerPoi. Example:
     * with store 2 selected and marker 5 tapped, slot 2 turns off, slot 5 turns on, and
     * nMarkerIndex becomes 5.
     */
    private fun setLayoutMarker(marker: Marker?) {
        if (nMarkerIndex > -1) {
            var isMarker = false
            var nNewIndex = 0

            for (i in arrMarkerPoi!!.indices) {
                if (marker!!.getId() == arrMarkerPoi!![i]!!.getId()) {
                    // Turning the old icon off before turning the new one on means reselecting the
                    // same marker leaves it on.
                    arrMarkerPoi!![nMarkerIndex]!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off))
                    arrMarkerPoi!![i]!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on))

                    nNewIndex = i
                    isMarker = true
                    break
                }
            }

            if (isMarker) {
                nMarkerIndex = nNewIndex
                dlvPoiPublicBikeStoreList.smoothScrollToPosition(nMarkerIndex)
                (dlvPoiPublicBikeStoreList.adapter as AnimationAdapter).notifyDataSetChanged()

                // newLatLng keeps the current zoom and only moves the centre.
                val cameraUpdate = CameraUpdateFactory.newLatLng(arrMarkerPoi!![nMarkerIndex]!!.position)
                mapGoogle.animateCamera(cameraUpdate)
                arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
            }
        }
    }

    /**
     * Applies a server reply on the main thread. The list is shown only when result is true and
     * poiList has entries. Every other case hides it with INVISIBLE, which keeps its space in the
     * layout. Markers from the previous search are replaced only when new stores arrive.
     */
    private fun setPoiPublicBikeStoreData(resultJSON: JSONObject) {
        try {
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poiList")) {
                    // poiList may be the annotated JSONArray written back by
                    // JobSelectPoiBikeStoreList. getString returns its JSON text, which is parsed
                    // again here, so the added distance fields survive.
                    val poiListJSONArray = JSONArray(resultJSON.getString("poiList"))

                    if (poiListJSONArray.length() > 0) {
                        dlvPoiPublicBikeStoreList.visibility = View.VISIBLE

                        // The adapter and markers are built from the sorted array, so positions
                        // refer to sorted order, not server order.
                        resultPoiJSONArray = OpenriderUtil.sortJsonArray(poiListJSONArray)

                        if (resultPoiJSONArray!!.length() > 0) {
                            // The adapter is attached before markers are built because
                            // setPoiBikeStoreMarkerData notifies it through an AnimationAdapter
                            // cast.
                            setPoiBikeStoreListView(resultPoiJSONArray!!, dlvPoiPublicBikeStoreList)
                            setPoiBikeStoreMarkerData()
                        }
                    } else {
                        dlvPoiPublicBikeStoreList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvPoiPublicBikeStoreList.visibility = View.INVISIBLE
                }
            } else {
                dlvPoiPublicBikeStoreList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the JSON adapter in an alpha fade-in animation adapter. The wrapper is told the list
     * view before it is attached.
     */
    private fun setPoiBikeStoreListView(
        resultPoiJSONArray: JSONArray,
        dlvListView: DynamicListView
    ) {
        val poiBikeStoreListAdapter = PoiBikeStoreListAdapter(this, resultPoiJSONArray)
        val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(poiBikeStoreListAdapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.setAdapter(animationAdapter)
    }

    /**
     * Rebuilds all store markers from resultPoiJSONArray. On a repeat search, clear() removes
     * every marker including the location marker, so that marker is added again from the saved
     * location. Store 0 gets the on icon and becomes the selection, and the rest get the off icon.
     */
    private fun setPoiBikeStoreMarkerData() {
        try {
            if (arrMarkerPoi != null && arrMarkerPoi!!.isNotEmpty()) {
                mapGoogle.clear()

                val dLat = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                val dLon = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                val latLng = LatLng(dLat, dLon)

                markerMyLocation = mapGoogle.addMarker(
                    MarkerOptions().position(latLng).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc)
                    )
                )
                if (markerMyLocation != null) {
                    markerMyLocation!!.setAnchor(0.5f, 0.5f)
                }
            }

            // A fresh array per search whose length equals the store count, which keeps list
            // positions and marker slots aligned.
            arrMarkerPoi = arrayOfNulls(resultPoiJSONArray!!.length())

            for (i in 0..<resultPoiJSONArray!!.length()) {
                val jsonPoi = resultPoiJSONArray!!.getJSONObject(i)
                // Entries without LAT or LON keep their index with a hidden marker at the search centre.
                val isHasLocation = OpenriderUtil.isHasJSONData(jsonPoi, "LAT") && OpenriderUtil.isHasJSONData(jsonPoi, "LON")
                val dLat = if (isHasLocation) jsonPoi.getDouble("LAT") else dLatMove
                val dLon = if (isHasLocation) jsonPoi.getDouble("LON") else dLonMove

                val latLng = LatLng(dLat, dLon)

                if (0 == i) {
                    arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions().position(latLng).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_on)
                        )
                    )
                } else {
                    arrMarkerPoi!![i] = mapGoogle.addMarker(
                        MarkerOptions().position(latLng).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.or_route_img_marker_poi_store_off)
                        )
                    )
                }
                // A hidden marker can still be selected from the list. The camera then pans to the
                // search centre it was placed on.
                arrMarkerPoi!![i]?.isVisible = isHasLocation
            }

            // Selecting index 0 after the rebuild also moves the row highlight back to the first
            // row through notifyDataSetChanged.
            nMarkerIndex = 0
            (dlvPoiPublicBikeStoreList.adapter as AnimationAdapter).notifyDataSetChanged()
            arrMarkerPoi!![nMarkerIndex]!!.showInfoWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs one search. The coroutine starts on the main thread to show the progress dialog,
     * switches to Dispatchers.Default for the request and distance work, then returns to the main
     * thread to apply the reply and dismiss the dialog. With isRebrowsing false the search centre
     * comes from the saved location. With true it stays where the camera left dLatMove and
     * dLonMove.
     */
    fun JobSelectPoiBikeStoreList(isRebrowsing: Boolean): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogProgress = DialogProgress(this@RoutePoiPublicBikeStoreMapActivity)
            dialogProgress.show()

            val routeService = RouteService(this@RoutePoiPublicBikeStoreMapActivity)

            val requestJSON = JSONObject()
            // Stays an empty object if the request throws. The main-thread step below then skips
            // it because it has no result key.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    requestJSON.put("categorySeq", strSeq)

                    if (!isRebrowsing) {
                        dLatMove = preferenceUtilSpeedometer.lastLocationLat.toDouble()
                        dLonMove = preferenceUtilSpeedometer.lastLocationLon.toDouble()
                    }

                    requestJSON.put("lat", dLatMove)
                    requestJSON.put("lon", dLonMove)

                    resultJSON = routeService.selectDwPoiList(requestJSON)

                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        if (OpenriderUtil.isHasJSONData(resultJSON, "poiList")) {
                            val poiListJSONArray = JSONArray(resultJSON.getString("poiList"))

                            if (poiListJSONArray.length() > 0) {
                                // Each store with LAT and LON gets DISTANCE from the search centre
                                // and DISTANCE_LAST from the last saved location, both stored as
                                // strings. On a first search both start from the same point. After
                                // a rebrowse far from the user they differ, and the list shows
                                // DISTANCE_LAST.
                                for (i in 0..<poiListJSONArray.length()) {
                                    if (OpenriderUtil.isHasJSONData(poiListJSONArray.getJSONObject(i), "LAT")
                                        && OpenriderUtil.isHasJSONData(poiListJSONArray.getJSONObject(i), "LON"))
                                    {
                                        // Coordinates are read as strings and parsed. A
                                        // non-numeric value throws, and the catch below then skips
                                        // writing poiList back, so the reply is applied without
                                        // any distances.
                                        val dLat = poiListJSONArray.getJSONObject(i).getString("LAT").toDouble()
                                        val dLon = poiListJSONArray.getJSONObject(i).getString("LON").toDouble()
                                        val dDistance = OpenriderUtil.calDistance(dLatMove, dLonMove, dLat, dLon)

                                        poiListJSONArray.getJSONObject(i).put("DISTANCE", dDistance.toString())
                                        poiListJSONArray.getJSONObject(i).put("DISTANCE_LAST", OpenriderUtil.calDistance(
                                            preferenceUtilSpeedometer.lastLocationLat.toDouble(),
                                            preferenceUtilSpeedometer.lastLocationLon.toDouble(), dLat, dLon).toString())
                                    }
                                }

                                // Replaces the poiList string with the annotated array object.
                                resultJSON.put("poiList", poiListJSONArray)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Applying the reply and dismissing the dialog sit in separate try blocks, so the
            // dialog is still dismissed when applying fails.
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setPoiPublicBikeStoreData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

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
     * List adapter over the sorted store array. As an inner class it reads nMarkerIndex to
     * highlight the selected row.
     */
    inner class PoiBikeStoreListAdapter : BaseJsonAdapter {
        constructor(context: Context, list: JSONArray) : super(context, list)

        @SuppressLint("DefaultLocale")
        override fun getView(position: Int, view: View?, viewgroup: ViewGroup): View {
            var viewNew = view
            val viewHolder: ViewHolder

            // View-holder reuse: a new row is inflated and its views are cached in the tag, and a
            // recycled row reuses the cached views.
            if (null == viewNew) {
                viewNew = inflater.inflate(R.layout.list_item_route_poi, viewgroup, false)

                viewHolder = ViewHolder()
                viewHolder.ivPublicBike = viewNew.findViewById<ImageView>(R.id.list_item_route_poi_iv_poi)
                viewHolder.tvName = viewNew.findViewById<TextView>(R.id.list_item_route_poi_tv_name)
                viewHolder.tvAddress = viewNew.findViewById<TextView>(R.id.list_item_route_poi_tv_address)

                viewHolder.ivDistance = viewNew.findViewById<ImageView>(R.id.list_item_route_poi_iv_distance)
                viewHolder.tvDistance = viewNew.findViewById<TextView>(R.id.list_item_route_poi_tv_distance)
                viewHolder.tvDistanceUnit = viewNew.findViewById<TextView>(R.id.list_item_route_poi_tv_distance_unit)

                viewNew.setTag(viewHolder)
            } else {
                viewHolder = viewNew.tag as ViewHolder
            }

            try {
                val jsonObject = getItem(position)

                // The image path is appended to the app's server domain.
                if (OpenriderUtil.isHasJSONData(jsonObject, "THUMB_URL")) {
                    GlideUtil.displayImage(
                        context,
                        OpenriderConstants.AppUrl.domain() + jsonObject.getString("THUMB_URL"),
                        viewHolder.ivPublicBike,
                        6
                    )
                }

                if (OpenriderUtil.isHasJSONData(jsonObject, "POI_NAME")) {
                    viewHolder.tvName.text = jsonObject.getString("POI_NAME")
                } else {
                    viewHolder.tvName.text = ""
                }

                if (OpenriderUtil.isHasJSONData(jsonObject, "ADDRESS")) {
                    viewHolder.tvAddress.text = jsonObject.getString("ADDRESS")
                } else {
                    viewHolder.tvAddress.text = ""
                }

                // Only the selected row's distance icon is put in the selected state. Rows are
                // redrawn through notifyDataSetChanged whenever nMarkerIndex changes.
                if (nMarkerIndex == position) {
                    viewHolder.ivDistance.isSelected = true
                } else {
                    viewHolder.ivDistance.isSelected = false
                }

                // Shows DISTANCE_LAST, the distance from the user's last location, passed through
                // convertMeterToMile and formatted with two decimals. A converted 1.2345 shows as
                // 1.23, using the default locale's decimal separator.
                if (OpenriderUtil.isHasJSONData(jsonObject, "DISTANCE_LAST")) {
                    viewHolder.tvDistance.text = String.format("%.2f",
                        OpenriderUtil.convertMeterToMile(context, jsonObject.getString("DISTANCE_LAST")).toDouble())
                } else {
                    viewHolder.tvDistance.text = ""
                }

                val preferenceUtilSetting = PreferenceUtilSetting(context)
                // The unit label follows the unit setting: "I" shows the mile label, and any other
                // value shows the kilometre label.
                if ("I" == preferenceUtilSetting.unit) {
                    viewHolder.tvDistanceUnit.text = context.getString(R.string.unit_mi)
                } else {
                    viewHolder.tvDistanceUnit.text = context.getString(R.string.unit_km)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return viewNew!!
        }

        /**
         * Row views cached once per inflated row and stored as its tag.
         */
        private inner class ViewHolder {
            lateinit var ivPublicBike: ImageView
            lateinit var tvName: TextView
            lateinit var tvAddress: TextView
            lateinit var ivDistance: ImageView
            lateinit var tvDistance: TextView
            lateinit var tvDistanceUnit: TextView
        }
    }
}
