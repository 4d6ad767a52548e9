package kr.co.telbera.openrider.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import kotlin.math.pow

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dao.GPSServiceDAO
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.google.maps.android.SphericalUtil

import org.json.JSONArray
import org.json.JSONObject

class OrMapView(
    private val activity: Activity,
    private val rLayoutMap: RelativeLayout) {

    /**
     * DEFAULT_ZOOM replaces the -2 sentinel in fMapZoom the first time getMapZoom runs. The route
     * type codes choose both how setRoute reads the "line" JSON and how setRouteLine draws it.
     */
    companion object {

        // Basic
        private const val DEFAULT_ZOOM = 16.0f

        //Osm: the tile host follows the openrider.server setting, as AppUrl's bases do
        val OSM_URL_FORMAT get() = (System.getProperty("openrider.server") ?: "https://a.tile.openstreetmap.org") + "/{z}/{x}/{y}.png"

        /**
         * Returns the offline map folder path with a "{seq}" placeholder appended, or an empty
         * string when the path is empty. Callers replace "{seq}" with
         * PreferenceUtilMap.offlineMapSeq, and they skip creating the tile overlay when this
         * returns empty.
         */
        fun offlineMapOsmUrlFormat(context: Context): String {
            if (OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(context).isNotEmpty()) return OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(context) + "{seq}"
            return ""
        }


        // Riding
        const val BEARING_TYPE_DIRECTION_GPS = 0
        /**
         * In sensor mode the camera bearing comes from fMapSensorBearing, the bearing marker is
         * hidden, and every setCompass call moves the camera. The camera listeners also toggle
         * isDrag and isAnimate only in this mode.
         */
        const val BEARING_TYPE_DIRECTION_SENSOR = 1
        /**
         * Due-north mode forces camera bearing 0 in setCompass and hides the bearing marker.
         */
        const val BEARING_TYPE_DIRECTION_DUE_NORTH = 2

        //Route Type
        const val ROUTE_TYPE_ROUTE = "R"
        /**
         * For "C" the "line" value is an array of arrays: each inner array becomes its own green
         * polyline, and POIs use the course icon set.
         */
        const val ROUTE_TYPE_COURSE = "C"
        /**
         * "H" uses the same nested "line" shape as "C", but start and finish markers come only
         * from the first inner array.
         */
        const val ROUTE_TYPE_HISTORY_FOLLOW_FRIEND = "H" // 주행히스토리
        const val ROUTE_TYPE_GPX = "G" // GPX 파일
        /**
         * "GR" draws nested line arrays like "C" and places POIs with the course icon set. It adds
         * no start or finish markers.
         */
        const val ROUTE_TYPE_GROUP_RIDING = "GR"
    }



    /* Basic*/
    private var mapGoogle: GoogleMap? = null // 현재 지도
    /**
     * Last known rider position. initializeMap seeds it from the last stored history point,
     * setMyLocation overwrites it on every update, and setRidingStop places the markers there once
     * before nulling it.
     */
    private var preLatLng: LatLng? = null
    private var mapGoogleFragment: MapFragment? = null // 구글 맵
    /**
     * When false, the camera-move-started listener records neither target nor zoom. initializeMap
     * sets it false first and true again right after requesting the map, which can be before the
     * async callback runs.
     */
    private var isMapInit = false
    /**
     * Copied from the "displayMap" bundle flag on each location update.
     */
    private var isDisplayMap = true
    /**
     * Countdown that throttles camera moves in setCompass. At 0 the camera moves and the counter
     * becomes 3. The next three calls only count down 3→2→1→0, so outside sensor mode the camera
     * follows on calls 1, 5, 9 and so on. Setting it to 0 makes the next call move the camera.
     */
    private var nMapCenterZoomCount = 0
    /**
     * The single tile overlay for OSM or offline tiles. setOSMTile clears and removes the previous
     * one before it adds a replacement.
     */
    private var tileOverlayOSM:TileOverlay? = null
    /**
     * isAnimate and isDrag are changed only while the bearing type is sensor. setCompassSensorData
     * recenters the camera only when isAnimate is true and isDrag is false.
     */
    private var isAnimate = false
    private var isDrag = false
    /**
     * True while a camera animation started by setSearchMyLocation or by a sensor-mode setCompass
     * is running. Only the animation's onFinish clears it, and while it is true, sensor updates do
     * not recenter the map.
     */
    private var isSearchMyLocation = false
    /**
     * Filtered positions ("locationCal") collected while riding. The last two give the movement
     * bearing, the last one becomes the camera position when the map is rebuilt, and setRidingStop
     * empties the list.
     */
    private val arrLatLngCal = ArrayList<LatLng>()
    private var strRouteInfo: String? = null
    /**
     * Both lists are created only by setRoute for route type "R". setRouteLine and the marker
     * helpers add to them only when they are non-null.
     */
    private var arrPolylineRoute: ArrayList<Polyline>? = null
    private var arrMarkerRoute: ArrayList<Marker>? = null
    /**
     * Last point of an "R" route line. While it is set, setMyLocation draws a grey connector from
     * this point to the current filtered position.
     */
    private var latLngArrive: LatLng? = null
    /**
     * Camera target captured when a camera move starts after initialisation. It is used as the
     * target when the zoom is clamped for offline maps.
     */
    private var dLonMove = 0.0
    private var dLatMove = 0.0
    /**
     * A value below -1 means no zoom has been recorded yet, and getMapZoom then substitutes
     * DEFAULT_ZOOM.
     */
    private var fMapZoom = -2.0f

    //Riding
    private var polyLineArriveGoogle: Polyline? = null
    /**
     * Distance in metres by which the camera centre is shifted from the rider along the bearing.
     * It is 50 until getMapCenterGoogle sets it from the zoom.
     */
    private var dCBearingMeter = 50.0
    /**
     * Offsets for zoom bands from 21 and above (6 m) down to below 14 (1300 m). Each step out
     * roughly doubles the distance, so the rider stays at a similar screen position.
     */
    private val dArrayCBearingMeterGoogle = doubleArrayOf(6.0, 15.0, 30.0, 55.0, 120.0, 195.0, 395.0, 660.0, 1300.0)
    /**
     * Number of further out-of-range GPS bearings that setCompass still ignores before it accepts
     * a new heading. It is reset to 2 whenever a bearing is accepted.
     */
    private var nBearingCount = 2
    /**
     * The value 999 marks each of these three bearings as unset. setRidingStop restores the
     * sentinel.
     */
    private var fCBearingCal = 999.0F // 이동 위치 방위각
    private var fCBearing = 999.0f // 실제 방위 각
    private var fCBearingUse = 999.0f // 사용 방위 각

    //Sensor
    private var fMapSensorBearing = 0.0f
    /**
     * Chooses between the three BEARING_TYPE_DIRECTION_* modes. changeCompass sets it.
     */
    private var nBearingType = BEARING_TYPE_DIRECTION_GPS

    //Google
    private var myPolylineOptionGoogle: PolylineOptions? = null
    /**
     * On-map polyline for the ridden trail. It is updated by copying the whole point list from
     * myPolylineOptionGoogle, which holds the accumulated points.
     */
    private var myPolylineGoogle: Polyline? = null
    /**
     * Both position markers are removed and re-added on each update instead of being moved.
     */
    private var markerMyLocation: Marker? = null
    private var markerMyLocationBearing: Marker? = null

    //Pulse
    private var mPulseEffectAnimator: ValueAnimator? = null
    /**
     * RGB parts of mPulseEffectColor, kept so each animation frame can rebuild the colour with a
     * new alpha.
     */
    private var mPulseEffectColorElements: IntArray? = null
    private var mPulseEffectColor = 0
    /**
     * Circle that the pulse animator grows and fades. startPulseAnimation removes the previous one
     * before it adds a new one.
     */
    private var mPulseCircle: Circle? = null

    fun init() {
    }

    /**
     * Info window adapter that fills one view, inflated once, with the marker's title, snippet,
     * latitude and longitude, and returns it as the contents. Because getInfoWindow returns null,
     * the map draws its default frame around that contents view. The same view is refilled for
     * every marker, including group-ride markers, whose title is the member seq.
     */
    inner class WaypointInfoWindowAdapter : GoogleMap.InfoWindowAdapter {
        private val vWayoint: View
        override fun getInfoContents(marker: Marker): View {
            val markerPosition = marker.position

            vWayoint.findViewById<TextView>(R.id.view_map_waypoint_info_tv_title).text = marker.title
            vWayoint.findViewById<TextView>(R.id.view_map_waypoint_info_tv_snippet).text = marker.snippet
            vWayoint.findViewById<TextView>(R.id.view_map_waypoint_info_tv_lat).text = markerPosition.latitude.toString()
            vWayoint.findViewById<TextView>(R.id.view_map_waypoint_info_tv_lon).text = markerPosition.longitude.toString()

            return vWayoint
        }

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        init {
            vWayoint = (activity.layoutInflater.inflate(R.layout.view_map_waypoint_info, null) as View)
        }
    }


    /******************************************************************************************/
    /************************************* MAP ***********************************************/
    /******************************************************************************************/
    fun createMap(strMapType: String, strTileType: String) {
        // No previous map type is passed, so nothing is cleared before the map is built.
        setMapType(strMapType, null, strTileType)
    }

    /**
     * Rebuilds the map for a new map type. It first clears the overlays of the type passed as
     * current, then empties the layout and creates a new fragment. Any exception is printed, and
     * the map may then be left unbuilt.
     */
    fun setMapType(strMapType: String, strCurMapType: String?, strTileType: String) {

        try {
            if (strCurMapType != null) {
                clearOverlayMap(strCurMapType)
            }

            // Old child views are dropped before the new MapFragment is placed into this layout's
            // id.
            rLayoutMap.removeAllViews()

            initializeMap(strMapType, strTileType)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prepares the map for the given type. Only the types "G", "O", "O_C" and "O_G" create a
     * fragment; any other type only loads history and sets isMapInit. The history points loaded
     * here are used later, inside the async callback, to pick the start position and draw the
     * trail.
     */
    private fun initializeMap(strMapType: String, strMapTileType: String) {
// Map 초기화
        isMapInit = false

        val dao = GPSServiceDAO(activity)
        var listLocation: ArrayList<LatLng> = ArrayList<LatLng>()
        val iHistorySeq = PreferenceUtilSpeedometer(activity).historySeq
        // A history seq of -1 means no stored riding history, so listLocation stays empty.
        if (iHistorySeq != -1L) {
            listLocation = dao.selectCyclingDataAll("" + iHistorySeq)
            if (listLocation.size > 0) {
                val location = listLocation[listLocation.size - 1]
                preLatLng = location
            }
        }

        // Google
        if ("G" == strMapType || "O" == strMapType || "O_C" == strMapType || "O_G" == strMapType) {

            try {
                // Runs in its own try so that a failure here still lets the fragment be created.
                MapsInitializer.initialize(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The fragment replaces whatever is in the container with this layout's id.
                // commitAllowingStateLoss allows the commit even after the activity's state has
                // been saved.
                mapGoogleFragment = MapFragment.newInstance()
                val fragmentTransaction = activity.fragmentManager.beginTransaction()
                fragmentTransaction.replace(rLayoutMap.id, mapGoogleFragment!!)
                fragmentTransaction.commitAllowingStateLoss()

                // Everything inside runs later, once the map is ready. All drawing of the initial
                // state therefore waits for this callback.
                mapGoogleFragment!!.getMapAsync {
                    mapGoogle = it
                    mapGoogle!!.uiSettings.isZoomControlsEnabled = false
                    mapGoogle!!.uiSettings.isCompassEnabled = false
                    mapGoogle!!.uiSettings.isMapToolbarEnabled = false
                    // The base layer stays empty until setTileType runs. For the "O", "O_C" and
                    // "O_G" types it stays empty, so only the tile overlay is visible.
                    mapGoogle!!.mapType = GoogleMap.MAP_TYPE_NONE
                    mapGoogle!!.setInfoWindowAdapter(WaypointInfoWindowAdapter())
                    // Move reason 1 is a user gesture. In sensor mode, a gesture marks a drag and
                    // stops sensor-driven recentering until the camera goes idle.
                    mapGoogle!!.setOnCameraMoveStartedListener { i ->
                        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR && i == 1) {
                            isDrag = true
                            isAnimate = false
                        }
                        if (isMapInit) {
                            val cp = mapGoogle!!.cameraPosition
                            dLatMove = cp.target.latitude
                            dLonMove = cp.target.longitude

                            // Online types just record the zoom. Offline types clamp the camera
                            // into the range from offlineMapLevelMin to 17. For example, with a
                            // minimum of 12, pinching out to zoom 10 jumps back to zoom 12 at the
                            // same target, with tilt and bearing reset to 0.
                            if ("O_C" != strMapType && "O_G" != strMapType) {
                                setMapZoom(cp.zoom)
                            } else {
                                val iMapLevelMin = PreferenceUtilMap(activity).offlineMapLevelMin
                                // When the offline minimum level is -1, nothing is clamped or
                                // recorded.
                                if (iMapLevelMin != -1) {
                                    if (cp.zoom > 17f) {
                                        mapGoogle!!.moveCamera(
                                            CameraUpdateFactory.newCameraPosition(
                                                CameraPosition(
                                                    LatLng(dLatMove, dLonMove), 17f,
                                                    0f, 0f
                                                )
                                            )
                                        )
                                    } else if (cp.zoom < iMapLevelMin) {
                                        mapGoogle!!.moveCamera(
                                            CameraUpdateFactory.newCameraPosition(
                                                CameraPosition(
                                                    LatLng(dLatMove, dLonMove), iMapLevelMin.toFloat(),
                                                    0f, 0f
                                                )
                                            )
                                        )
                                    } else {
                                        setMapZoom(cp.zoom)
                                    }
                                }
                            }
                        }
                    }
                    mapGoogle!!.setOnCameraMoveListener {
                        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                            isDrag = false
                            isAnimate = true
                        }
                    }
                    mapGoogle!!.setOnCameraIdleListener {
                        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                            isAnimate = false
                            isDrag = false
                        }
                    }

                    if (markerMyLocation != null) {
                        // 이전 내위치 마커 삭제
                        markerMyLocation!!.remove()
                        markerMyLocation = null
                    }

                    // The start position is taken from filtered live points first, then from
                    // stored history, then from the last saved location.
                    var location: LatLng
                    if (arrLatLngCal.size > 0) { // 기존 주행중인 위치 있음 + 지도 생성 중 위치 업데이트 된 경우
                        location = arrLatLngCal[arrLatLngCal.size - 1]
                    } else {
                        if (listLocation.size > 0) { // 주행데이터 있으면
                            location = listLocation[listLocation.size - 1]
                        } else { // 주행 데이터 및 맵 데이터 없는 경우
                            // Despite the names, dLo holds the latitude and dLa the longitude.
                            // LatLng(dLo, dLa) is therefore in the correct latitude-first order.
                            val dLo = PreferenceUtilSpeedometer(activity).lastLocationLat.toDouble()
                            val dLa = PreferenceUtilSpeedometer(activity).lastLocationLon.toDouble()
                            location = LatLng(dLo, dLa)
                        }
                    }

                    // The first time the map is built, the zoom is DEFAULT_ZOOM (16). Later builds
                    // reuse the last recorded zoom.
                    mapGoogle!!.moveCamera(CameraUpdateFactory.newLatLngZoom(location, getMapZoom(strMapType)))
                    if (mapGoogle != null) {
                        // Riding type 0 draws only the history trail. Type 1 draws route "R" and a
                        // trail made of filtered live points. Types 2, 3 and 4 draw routes "C",
                        // "H" and "G" with the history trail. Any other value draws nothing.
                        when(PreferenceUtilSpeedometer(activity).ridingType) {
                            0 -> {
                                initializeMapGoogleLine(listLocation)
                            }
                            1 -> {
                                setRoute(strMapType, ROUTE_TYPE_ROUTE)
                                initializeMapGoogleLine(arrLatLngCal)
                            }
                            2 -> {
                                setRoute(strMapType, ROUTE_TYPE_COURSE)
                                initializeMapGoogleLine(listLocation)
                            }
                            3 -> {
                                setRoute(strMapType, ROUTE_TYPE_HISTORY_FOLLOW_FRIEND)
                                initializeMapGoogleLine(listLocation)
                            }
                            4 -> {
                                setRoute(strMapType, ROUTE_TYPE_GPX)
                                initializeMapGoogleLine(listLocation)
                            }
                        }
                    }

                    // The map type must be stored before setTileType, because setTileType and
                    // setOSMTile read the map type back from preferences.
                    PreferenceUtilMap(activity).mapType = strMapType
                    setTileType(strMapTileType)

                }
            } catch (e: Exception) {}
        }
        // Set as soon as the async request has been made, without waiting for the map.
        isMapInit = true
    }

    /**
     * Restores the trail from a list of points and moves the markers to the list's last point.
     * Resetting the throttle ensures that the setCompass call below moves the camera. The points
     * are appended to any points already held in myPolylineOptionGoogle.
     */
    private fun initializeMapGoogleLine(arrLatLng: ArrayList<LatLng>) {
// 주행 라인 초기화
        nMapCenterZoomCount = 0
        if (arrLatLng.size > 0) {
            val location = arrLatLng[arrLatLng.size - 1]
            setRidingGoogleMyLocation(location)
            // "G" is passed whatever the real type is. setCompass treats all four map types the
            // same way, so the result is the same.
            setCompass("G", location.longitude, location.latitude)

            if (myPolylineOptionGoogle == null) {
                myPolylineOptionGoogle = PolylineOptions()
                myPolylineOptionGoogle!!.color(Color.BLUE)
            }

            myPolylineOptionGoogle!!.addAll(arrLatLng)

            // The trail is drawn at z 6, above the route lines (2 and 3), the raw-position dots
            // (4) and the waypoint circles (5), but below the arrive connector (7).
            if (myPolylineGoogle == null) {
                myPolylineGoogle = mapGoogle!!.addPolyline(myPolylineOptionGoogle)
                myPolylineGoogle!!.zIndex = 6f
            } else {
                myPolylineGoogle!!.points = myPolylineOptionGoogle!!.points
            }
        } else {
            // With no points, the markers are placed at the stored last location, and no trail is
            // drawn.
            val dLa = PreferenceUtilSpeedometer(activity).lastLocationLat.toDouble()
            val dLo = PreferenceUtilSpeedometer(activity).lastLocationLon.toDouble()
            val location = LatLng(dLa, dLo)
            setRidingGoogleMyLocation(location)
            setCompass("G", location.longitude, location.latitude)
        }
    }

    /**
     * Applies a tile type to the stored map type. "G" uses the normal Google base for map type
     * "G", or OSM URL tiles for "O". "S" and "T" apply only to map type "G", and wait for
     * getMapAsync when the map is not yet there. "H" and "B" do nothing. "OFF" loads offline file
     * tiles for "O_C" and "O_G". The tile type is saved even when applying it throws.
     */
    private fun setTileType(strTileType: String) {
        try {
            var strCurMapType = PreferenceUtilMap(activity).mapType
            if (strCurMapType.isEmpty()) strCurMapType = "G"

            if ("G" == strTileType) { // 기본 지도
                if ("G" == strCurMapType) {
                    mapGoogle!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                } else if ("O" == strCurMapType) {
                    setOSMTile(OSM_URL_FORMAT)
                }
            } else if ("S" == strTileType) { // 위성 지도
                if ("G" == strCurMapType) {
                    if (mapGoogle != null) {
                        mapGoogle!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    } else {
                        if (mapGoogleFragment != null) {
                            mapGoogleFragment!!.getMapAsync { googleMap ->
                                mapGoogle = googleMap
                                mapGoogle!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                            }
                        }
                    }
                }
            } else if ("H" == strTileType) { // 혼성 지도
            } else if ("T" == strTileType) { // 지형도
                if ("G" == strCurMapType) {
                    if (mapGoogle != null) {
                        mapGoogle!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                    } else {
                        if (mapGoogleFragment != null) {
                            mapGoogleFragment!!.getMapAsync { googleMap ->
                                mapGoogle = googleMap
                                mapGoogle!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                            }
                        }
                    }
                }
            } else if ("B" == strTileType) {
            } else if ("OFF" == strTileType) { // 오프라인 지도 설정
                if ("O_C" == strCurMapType || "O_G" == strCurMapType) {
                    val offlineMapSeq = PreferenceUtilMap(
                        activity
                    ).offlineMapSeq
                    // An empty offline path means no offline overlay is added.
                    if (offlineMapOsmUrlFormat(activity).isNotEmpty()) {
                        setOSMTile(
                            offlineMapOsmUrlFormat(activity)
                                .replace("{seq}", offlineMapSeq.toString() + "", false))
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        PreferenceUtilMap(activity).mapTileType = strTileType
    }

    /**
     * Installs a tile overlay at z 1, under all route and trail layers. The previous overlay is
     * always removed first. The tile provider depends on the stored map type, so for map type "G"
     * the old overlay is removed and none is added.
     */
    private fun setOSMTile(url: String)  {

        if (tileOverlayOSM != null) {
            tileOverlayOSM!!.clearTileCache()
            tileOverlayOSM!!.remove()
        }

        val strCurMapType = PreferenceUtilMap(activity).mapType
        // Offline types read tiles from files. For "O" the tiles are loaded from the given URL.
        if (strCurMapType == "O_C" || strCurMapType == "O_G") {
            val customTileProvider = CustomFileTileProvider(url)
            tileOverlayOSM = mapGoogle?.addTileOverlay(TileOverlayOptions().tileProvider(customTileProvider))
            tileOverlayOSM?.zIndex = 1f

        } else if (strCurMapType == "O") {
            tileOverlayOSM = mapGoogle?.addTileOverlay(TileOverlayOptions().tileProvider(CustomUrlTileProvider(256, 256, url)))
            tileOverlayOSM?.zIndex = 1f
        }
    }

    /**
     * Handles one location update from a bundle with the keys "location", "isFilter", "bearing",
     * "displayMap" and "locationCal". Filtered updates extend the trail and store locationCal.
     * Riding type 1 draws from the filtered point and adds the raw-point dots and the arrive
     * connector. Unfiltered updates only move the markers and the camera. Without a "location"
     * entry, nothing happens.
     */
    fun setMyLocation(bundle: Bundle) {

        val location = bundle.getParcelable<Location>("location")
        if (location != null) {
            val isFilter = bundle.getBoolean("isFilter") // 필터링 적용
            fCBearing = bundle.getFloat("bearing")
            isDisplayMap = bundle.getBoolean("displayMap")

            // From here on, this LatLng hides the Location parameter of the same name.
            val location = LatLng(location.latitude, location.longitude)
            val locationCal = bundle.getParcelable<LatLng>("locationCal") // 필터링 적용된 데이터
            var strCurMapType = PreferenceUtilMap(activity).mapType
            if (strCurMapType.isEmpty()) strCurMapType = "G"
            val ridingType = PreferenceUtilSpeedometer(activity).ridingType

            if (isFilter) {
                // 주행 시 위치 정보 등록
                if (locationCal != null) arrLatLngCal.add(locationCal)

                if ("G" == strCurMapType || "O" == strCurMapType
                    || "O_G" == strCurMapType || "O_C" == strCurMapType
                ) {
                    if (myPolylineOptionGoogle == null) {
                        myPolylineOptionGoogle = PolylineOptions()
                        myPolylineOptionGoogle!!.color(Color.BLUE)
                    }
                    // Riding types other than 1 draw from the raw fix. Type 1 draws from
                    // locationCal and draws nothing when locationCal is missing.
                    if (ridingType != 1) {

                        setRidingGoogleLine(location)
                        setRidingGoogleMyLocation(location)
                        setCompass(strCurMapType, location.longitude, location.latitude)

                    } else {

                        if (locationCal != null) {
                            setRidingGoogleLine(locationCal)
                            setRidingGoogleMyLocation(locationCal)
                            setCompass(strCurMapType, locationCal.longitude, locationCal.latitude)
                        }

                        if (mapGoogle != null) {
                            // A 1 m grey dot at each raw fix, at z 4. It is not kept in a field,
                            // so only mapGoogle.clear removes it.
                            mapGoogle!!.addCircle(
                                CircleOptions().center(location).radius(1.0).strokeWidth(0f)
                                    .fillColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.c_33888888
                                        )
                                    )
                            )!!.zIndex = 4f
                        }

                        // The connector always has two points, the route end and the current
                        // filtered position. It is created grey and 1 dp wide at z 7, and later
                        // updates replace its points.
                        if (latLngArrive != null) {
                            if (polyLineArriveGoogle != null) {
                                val arrLatLngPolyline = ArrayList<LatLng>()
                                if (latLngArrive != null && locationCal != null) {
                                    try {
                                        arrLatLngPolyline.add(0, latLngArrive!!)
                                        arrLatLngPolyline.add(1, locationCal)
                                        if (arrLatLngPolyline.size > 1) polyLineArriveGoogle!!.setPoints(arrLatLngPolyline)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } else if (latLngArrive != null && locationCal != null) {
                                try {
                                    val polylineOptions = PolylineOptions()
                                    polylineOptions.color(Color.GRAY)
                                    polylineOptions.width(DeviceUtil.dpToPx(activity.resources, 1))
                                    polylineOptions.add(latLngArrive)
                                    polylineOptions.add(locationCal)
                                    polyLineArriveGoogle = mapGoogle!!.addPolyline(polylineOptions)
                                    polyLineArriveGoogle!!.zIndex = 7f
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } else {
                if ("G" == strCurMapType || "O" == strCurMapType
                    || "O_G" == strCurMapType || "O_C" == strCurMapType
                ) {
                    setRidingGoogleMyLocation(location)
                    setCompass(strCurMapType, location.longitude, location.latitude)
                }
            }

            // 이전 데이터 백업
            preLatLng = location
        }
    }

    /**
     * Switches the bearing mode and resets the throttle, so the camera moves immediately. The
     * camera recenters on the stored last location, passed longitude first to match setCompass.
     */
    fun changeCompass(nBearingType: Int) {

        this.nBearingType = nBearingType
        var strCurMapType = PreferenceUtilMap(activity).mapType
        if (strCurMapType.isEmpty()) strCurMapType = "G"
        nMapCenterZoomCount = 0

        setCompass(strCurMapType, PreferenceUtilSpeedometer(activity).lastLocationLon.toDouble(), PreferenceUtilSpeedometer(activity).lastLocationLat.toDouble())
    }

    /**
     * Always stores the sensor bearing. The camera recenters on the position marker only in sensor
     * mode, while the camera is animating, not being dragged and not in a search animation.
     */
    fun setCompassSensorData(fMapSensorBearing: Float) {

        this.fMapSensorBearing = fMapSensorBearing
        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {

            if (isAnimate && !isDrag) {
                if (!isSearchMyLocation) { // 검색 아닌 경우에만 계산
                    var strCurMapType = PreferenceUtilMap(activity).mapType
                    if (strCurMapType.isEmpty()) strCurMapType = "G"

                    if (markerMyLocation != null) {
                        setCompass(
                            strCurMapType,
                            markerMyLocation!!.position.longitude,
                            markerMyLocation!!.position.latitude
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns a position into a camera move. It updates the movement bearing from the filtered
     * trail, smooths the GPS bearing, picks a centre offset from the zoom, applies the bearing
     * mode and moves the camera ahead of the rider. Marker visibility changes and camera moves
     * happen only for the four known map types.
     */
    private fun setCompass(strCurMapType: String, lon: Double, lat: Double) {

        // 위치 이동 방위각 얻기
        val arrBearing = FloatArray(2)
        // Location.distanceBetween writes the initial bearing from the second-to-last filtered
        // point to the given position into results[1], in the range -180 to 180. Negative values
        // are shifted into 0 to 360.
        if (arrLatLngCal.size > 1) {
            val latStart = arrLatLngCal[arrLatLngCal.size - 2].latitude
            val lonStart = arrLatLngCal[arrLatLngCal.size - 2].longitude
            Location.distanceBetween(latStart, lonStart, lat, lon, arrBearing)
            fCBearingCal = arrBearing[1]
        }
        if (fCBearingCal < 0) fCBearingCal += 360f

        // Bearing 0, or the unset 999, counts as no new bearing and keeps the previous one. A
        // bearing within ±90° of the one in use is accepted at once. Otherwise two updates are
        // ignored and the third is accepted. For example, with 10 in use and 200 arriving three
        // times, the first two keep 10, and the third switches to 200 and forces a camera move.
        var fB = fCBearing
        if (fCBearing == 999f) {
            fB = 0f
        }
        if (fCBearingUse == 999f) {
            fCBearingUse = fB
        } else if (fB != 0f) {
            if (fCBearingUse >= fB - 90 && fCBearingUse <= fB + 90) {
                fCBearingUse = fB
                nBearingCount = 2
            } else {
                if (nBearingCount == 0) {
                    fCBearingUse = fB
                    nBearingCount = 2
                    nMapCenterZoomCount = 0
                } else {
                    nBearingCount--
                    fB = fCBearingUse
                }
            }
        } else {
            fB = fCBearingUse
        }

        // 지도에서 보는 중심위치변경에 따른 좌표 보정
        if (mapGoogle != null) {
            // For example, at zoom 16.5 the centre is shifted 195 m, and below zoom 14 it is
            // shifted 1300 m.
            dCBearingMeter = getMapCenterGoogle(getMapZoom(strCurMapType))
        }

        // 화면 세로 방향 표시 위치 보정
        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
            fB = fMapSensorBearing
        } else if (nBearingType == BEARING_TYPE_DIRECTION_DUE_NORTH) {
            fB = 0f
        }

        val start = LatLng(lat, lon)
        // The centre is moved dCBearingMeter metres along heading fB. With the camera rotated to
        // fB, the rider then appears below the screen centre, looking ahead.
        val end = SphericalUtil.computeOffset(start, dCBearingMeter, fB.toDouble())
        val latCenter = end.latitude
        val lonCenter = end.longitude

        if ("G" == strCurMapType || "O" == strCurMapType
            || "O_G" == strCurMapType || "O_C" == strCurMapType
        ) {
            // The bearing arrow marker is shown only in GPS mode.
            if (nBearingType == BEARING_TYPE_DIRECTION_GPS) {
                if (markerMyLocationBearing != null) {
                    if (!markerMyLocationBearing!!.isVisible) {
                        markerMyLocationBearing!!.isVisible = true
                    }
                }
            } else if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                if (markerMyLocationBearing != null) {
                    if (markerMyLocationBearing!!.isVisible) markerMyLocationBearing!!.isVisible = false
                }
            } else if (nBearingType == BEARING_TYPE_DIRECTION_DUE_NORTH) {
                if (markerMyLocationBearing != null) {
                    if (markerMyLocationBearing!!.isVisible) {
                        markerMyLocationBearing!!.isVisible = false
                    }
                }
            }

            // Sensor mode moves the camera on every call. Other modes move it only when the
            // throttle counter reaches 0.
            if (nMapCenterZoomCount == 0 || nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                val cp = CameraPosition(LatLng(latCenter, lonCenter), getMapZoom(strCurMapType), 0f, fB)
                val update = CameraUpdateFactory.newCameraPosition(cp)
                if (mapGoogle != null) {
                    if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                        // While this animation runs, setCompassSensorData does not start further
                        // sensor-driven moves.
                        isSearchMyLocation = true
                        mapGoogle!!.animateCamera(update, object : GoogleMap.CancelableCallback {
                            override fun onFinish() {
                                isSearchMyLocation = false
                            }
                            override fun onCancel() {}
                        })
                    } else {
                        mapGoogle!!.animateCamera(update)
                    }
                }

                nMapCenterZoomCount = 3
            } else {
                nMapCenterZoomCount--
            }
        }
    }

    /**
     * Returns the icon for the position marker: the sensor icon in sensor mode, and the default
     * location icon in the other modes.
     */
    fun setMarkerMyLocationIcon(): BitmapDescriptor {

        var bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc_new) // 현재 위치
        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_loc_sensor)
        }

        return bitmapDescriptor
    }

    /**
     * Appends one point to the trail and pushes the full point list to the on-map polyline.
     * Without a map, the point is not recorded.
     */
    fun setRidingGoogleLine(latLng: LatLng) {
        if (mapGoogle != null) {
            if (myPolylineOptionGoogle == null) {
                myPolylineOptionGoogle = PolylineOptions()
                myPolylineOptionGoogle!!.color(Color.BLUE)
            }

            myPolylineOptionGoogle!!.add(latLng)

            if (myPolylineGoogle == null) {
                myPolylineGoogle = mapGoogle!!.addPolyline(myPolylineOptionGoogle)
                myPolylineGoogle!!.zIndex = 6f
            } else {
                myPolylineGoogle!!.setPoints(myPolylineOptionGoogle!!.points)
            }
        }
    }

    /**
     * Replaces both position markers at the given point. Each marker is rebuilt in its own try, so
     * a failure with the bearing marker still lets the main marker be placed.
     */
    fun setRidingGoogleMyLocation(latLng: LatLng?) {
        if (mapGoogle != null && latLng != null) {
            try {
                if (markerMyLocationBearing != null) {
                    markerMyLocationBearing!!.remove()
                    markerMyLocationBearing = null
                }

                markerMyLocationBearing = mapGoogle!!
                    .addMarker(
                        MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.or_speedometer_img_bearing))
                    )

                // A vertical anchor of 1.2 puts the anchor point 20% of the icon's height below
                // its bottom edge, so the arrow is drawn just above the position.
                markerMyLocationBearing!!.setAnchor(0.5f, 1.2f)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (markerMyLocation != null) {
                    markerMyLocation!!.remove()
                    markerMyLocation = null
                }
                markerMyLocation = mapGoogle!!.addMarker(
                    MarkerOptions().position(latLng).icon(setMarkerMyLocationIcon())
                )

                // All three modes use a centred anchor.
                if (nBearingType == BEARING_TYPE_DIRECTION_GPS) {
                    markerMyLocation!!.setAnchor(0.5f, 0.5f)
                } else if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                    markerMyLocation!!.setAnchor(0.5f, 0.5f)
                } else {
                    markerMyLocation!!.setAnchor(0.5f, 0.5f)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Re-adds only the main position marker at the stored last location, with the icon for the
     * current bearing mode. The bearing marker is left as it is.
     */
    fun changeMyLocationMarker() {
        if (mapGoogle != null) {
            val dLa = PreferenceUtilSpeedometer(activity).lastLocationLat.toDouble()
            val dLo = PreferenceUtilSpeedometer(activity).lastLocationLon.toDouble()

            if (markerMyLocation != null) markerMyLocation!!.remove()
            markerMyLocation = mapGoogle!!.addMarker(
                MarkerOptions().position(
                    LatLng(dLa, dLo)
                ).icon(setMarkerMyLocationIcon())
            )

            if (nBearingType == BEARING_TYPE_DIRECTION_GPS) {
                markerMyLocation!!.setAnchor(0.5f, 0.5f)
            } else if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
                markerMyLocation!!.setAnchor(0.5f, 0.5f)
            } else {
                markerMyLocation!!.setAnchor(0.5f, 0.5f)
            }
        }
    }

    /**
     * Removes the trail, the arrive connector and, through mapGoogle.clear, every marker, circle,
     * polyline and tile overlay on the map. It then re-adds the tile overlay for "O" (only when
     * the tile type is "G") or for the offline types, because clear also removed it.
     */
    fun clearOverlayMap(strCurMapType: String) {
        // 주행 데이터 삭제

        if ("G" == strCurMapType || "O" == strCurMapType ||
            "O_C" == strCurMapType || "O_G" == strCurMapType
        ) {

            if (myPolylineOptionGoogle != null) {
                myPolylineOptionGoogle!!.points.clear()
                myPolylineOptionGoogle = null
            }

            if (myPolylineGoogle != null) {
                myPolylineGoogle!!.points.clear()
                myPolylineGoogle!!.remove()
                myPolylineGoogle = null
            }

            if (polyLineArriveGoogle != null) {
                polyLineArriveGoogle!!.points.clear()
                polyLineArriveGoogle!!.remove()
                polyLineArriveGoogle = null
            }

            if (mapGoogle != null) {
                mapGoogle!!.clear()
            }

            if ("O" == strCurMapType) {
                val strCurTileType = PreferenceUtilMap(activity).mapTileType
                if ("G" == strCurTileType) {
                    setOSMTile(OSM_URL_FORMAT)
                }
            } else if (strCurMapType == "O_G" || strCurMapType == "O_C") {

                val offlineMapSeq = PreferenceUtilMap(
                    activity
                ).offlineMapSeq
                if (offlineMapOsmUrlFormat(activity).isNotEmpty()) {
                    setOSMTile(
                        offlineMapOsmUrlFormat(activity).replace("{seq}", offlineMapSeq.toString() + "", false)
                    )
                }
            }
        }
    }

    /**
     * Drops the arrive point and its grey connector. The route lines and markers stay on the map.
     */
    fun clearOverlayMapRoute(strCurMapType: String) {
        // 지도 경로 데이터 삭제

        if (latLngArrive != null) latLngArrive = null

        if ("G" == strCurMapType || "O" == strCurMapType || "O_C" == strCurMapType || "O_G" == strCurMapType) {

            if (polyLineArriveGoogle != null) {
                polyLineArriveGoogle!!.points.clear()
                polyLineArriveGoogle!!.remove()
                polyLineArriveGoogle = null
            }
        }
    }

    /**
     * Draws the course stored in courseInfo, a JSON object with optional "line", "wp" and "poi"
     * arrays. Missing arrays default to empty. Malformed JSON, or a missing "lat", "lon" or "type"
     * value, is caught by the outer catch and stops the remaining drawing.
     */
    fun setRoute(strMapType: String, strRouteType: String) {

        strRouteInfo = PreferenceUtilSpeedometer(activity).courseInfo
        if (strRouteInfo != null) {
            if (strRouteInfo!!.isNotEmpty()) {
                try {
                    val routeJSON =  JSONObject(strRouteInfo)
                    var routeLineJSONArray = JSONArray()
                    if (OpenriderUtil.isHasJSONData(routeJSON, "line")) {
                        routeLineJSONArray = routeJSON.getJSONArray("line")
                    }

                    var routeWaypointJSONArray: JSONArray? = JSONArray()
                    if (OpenriderUtil.isHasJSONData(routeJSON, "wp")) {
                        routeWaypointJSONArray = routeJSON.getJSONArray("wp")
                    }

                    // Waypoint circles are drawn only when there are at least two waypoints.
                    if (routeWaypointJSONArray!!.length() > 1) {
                        for (i in 0 until routeWaypointJSONArray.length()) {
                            val routeWaypointJSONObject = routeWaypointJSONArray.getJSONObject(i)
                            setRouteWaypointMarker(strMapType, routeWaypointJSONObject)
                        }
                    }

                    if (ROUTE_TYPE_ROUTE == strRouteType) {

                        // An "R" route needs at least two line points. Its last point becomes
                        // latLngArrive, and the first and last points get "SP" and "FP" markers.
                        if (routeLineJSONArray.length() > 1) {
                            val routeJSONObject = routeLineJSONArray.getJSONObject(routeLineJSONArray.length() - 1)
                            latLngArrive = LatLng(
                                routeJSONObject.getDouble("lat"),
                                routeJSONObject.getDouble("lon")
                            )

                            if (arrPolylineRoute == null) {
                                arrPolylineRoute = ArrayList()
                            }
                            if (arrMarkerRoute == null) {
                                arrMarkerRoute = ArrayList()
                            }

                            setRouteLine(strMapType, strRouteType, routeLineJSONArray)

                            // 출발
                            val routeJSONObjectSP = routeLineJSONArray.getJSONObject(0)
                            setRouteMarker(strMapType, "SP", routeJSONObjectSP)

                            // 도착
                            val routeJSONObjectFP = routeLineJSONArray.getJSONObject(routeLineJSONArray.length() - 1)
                            setRouteMarker(strMapType, "FP", routeJSONObjectFP)

                            // POIs without both "lat" and "lon" are skipped. A POI without "type"
                            // throws and ends the remaining POI loop through the outer catch.
                            if (OpenriderUtil.isHasJSONData(routeJSON, "poi")) {
                                val routePOIJSONArray = routeJSON.getJSONArray("poi")
                                for (i in 0 until routePOIJSONArray.length()) {
                                    if (OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lat") && OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lon")) {
                                        val poiType = routePOIJSONArray.getJSONObject(i).getString("type")
                                        val routePOIJSONObject = routePOIJSONArray.getJSONObject(i)
                                        setRouteMarker(strMapType, poiType, routePOIJSONObject)
                                    }
                                }
                            }
                        }
                    } else if (ROUTE_TYPE_COURSE == strRouteType) {

                        setRouteLine(strMapType, strRouteType, routeLineJSONArray)

                        if (OpenriderUtil.isHasJSONData(routeJSON, "poi")) {
                            val routePOIJSONArray = routeJSON.getJSONArray("poi")

                            for (i in 0 until routePOIJSONArray.length()) {
                                if (OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lat") && OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lon")) {
                                    val poiType = routePOIJSONArray.getJSONObject(i).getString("type")
                                    val routePOIJSONObject = routePOIJSONArray.getJSONObject(i)
                                    setRouteMarkerCourse(strMapType, poiType, routePOIJSONObject)
                                }
                            }
                        }

                    } else if (ROUTE_TYPE_HISTORY_FOLLOW_FRIEND == strRouteType) {
                        setRouteLine(strMapType, strRouteType, routeLineJSONArray)

                        // 출발
                        val routeJSONObjectSP = routeLineJSONArray.getJSONArray(0).getJSONObject(0)
                        setRouteMarker(strMapType, "SP", routeJSONObjectSP)

                        // 도착
                        val routeJSONObjectFP =  routeLineJSONArray.getJSONArray(0).getJSONObject(routeLineJSONArray.getJSONArray(0).length() - 1)
                        setRouteMarker(strMapType, "FP", routeJSONObjectFP)

                    } else if (ROUTE_TYPE_GPX == strRouteType) {

                        // A GPX line needs at least two points before it is drawn and marked.
                        if (routeLineJSONArray.length() > 1) {
                            setRouteLine(strMapType, strRouteType, routeLineJSONArray)

                            // 출발
                            val routeJSONObjectSP = routeLineJSONArray.getJSONObject(0)
                            setRouteMarker(strMapType, "SP", routeJSONObjectSP)

                            // 도착
                            val routeJSONObjectFP: JSONObject = routeLineJSONArray.getJSONObject(routeLineJSONArray.length() - 1)
                            setRouteMarker(strMapType, "FP", routeJSONObjectFP)
                        }

                    } else if (ROUTE_TYPE_GROUP_RIDING == strRouteType) {
                        // The POI loop has its own try, so a bad POI does not reach the outer
                        // catch.
                        setRouteLine(strMapType, strRouteType, routeLineJSONArray)

                        try {
                            if (OpenriderUtil.isHasJSONData(routeJSON, "poi")) {
                                val routePOIJSONArray = routeJSON.getJSONArray("poi")
                                for (i in 0 until routePOIJSONArray.length()) {
                                    if (OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lat") && OpenriderUtil.isHasJSONData(routePOIJSONArray.getJSONObject(i), "lon")) {
                                        val poiType = routePOIJSONArray.getJSONObject(i).getString("type")
                                        val routePOIJSONObject = routePOIJSONArray.getJSONObject(i)
                                        setRouteMarkerCourse(strMapType, poiType, routePOIJSONObject)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adds route polylines for the four map types. Any JSON error, such as a point without "lat",
     * "lon" or, for "R", "way", aborts the remaining drawing for this route through the catch.
     */
    private fun setRouteLine(strMapType: String, strRouteType: String, routeLineJSONArray: JSONArray?) {

        try {
            if ("G" == strMapType || "O" == strMapType || strMapType == "O_G" || strMapType == "O_C") {
                // For "R", the whole line is drawn as one blue polyline at z 2. Each run of
                // consecutive points whose "way" is "R" is then drawn again as a separate green
                // polyline at z 3. For example, ways N, R, R, N, R give one five-point line and
                // the segments [p2, p3] and [p5].
                if (ROUTE_TYPE_ROUTE == strRouteType) {
                    var polylineOptionsNormal = PolylineOptions()
                    polylineOptionsNormal.width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#1B5BE6"))

                    val polylineOptionsNormalArray: ArrayList<PolylineOptions> = ArrayList<PolylineOptions>()
                    var polylineOptionsWays: PolylineOptions? = PolylineOptions()
                    var bWay = false

                    var i = 0
                    run {
                        while (i < routeLineJSONArray!!.length()) {
                            polylineOptionsNormal.add(LatLng(routeLineJSONArray.getJSONObject(i).getDouble("lat"),
                                    routeLineJSONArray.getJSONObject(i).getDouble("lon")))

                            if ("R" == routeLineJSONArray.getJSONObject(i).getString("way")) { // 도로

                                if (!bWay) bWay = true

                                if (bWay) {
                                    polylineOptionsWays!!.add(LatLng(routeLineJSONArray.getJSONObject(i).getDouble("lat"),
                                            routeLineJSONArray.getJSONObject(i).getDouble("lon")))
                                }
                            } else { // 일반
                                // A non-"R" point ends the current run and starts a new, empty
                                // segment.
                                if (bWay) {
                                    bWay = false
                                    polylineOptionsNormalArray.add(polylineOptionsWays!!)
                                    polylineOptionsWays = PolylineOptions()
                                }
                            }

                            i++
                            continue
                        }

                        // Closes a run that lasts to the final point.
                        if (bWay) {
                            bWay = false
                            polylineOptionsNormalArray.add(polylineOptionsWays!!)
                        }

                        // The polylines are kept in arrPolylineRoute only when setRoute created
                        // that list, which happens for "R" routes.
                        if (arrPolylineRoute != null) {
                            val polyline = mapGoogle!!.addPolyline(polylineOptionsNormal)
                            polyline.zIndex = 2f
                            arrPolylineRoute!!.add(polyline)
                        } else {
                            mapGoogle!!.addPolyline(polylineOptionsNormal).zIndex = 2f
                        }

                        i = 0
                        while (i < polylineOptionsNormalArray.size) {
                            polylineOptionsNormalArray[i].width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#02B25A"))
                            if (arrPolylineRoute != null) {
                                val polyline = mapGoogle!!.addPolyline(polylineOptionsNormalArray[i])
                                polyline.zIndex = 3f
                                arrPolylineRoute!!.add(polyline)
                            } else {
                                mapGoogle!!.addPolyline(polylineOptionsNormalArray[i]).zIndex = 3f
                            }

                            i++
                        }
                    }
                } else if (ROUTE_TYPE_COURSE == strRouteType) {
                    // Each inner array of a "C" line becomes its own polyline, so gaps between
                    // segments are not joined.
                    for (j in 0 until routeLineJSONArray!!.length()) {
                        val polylineOptionsNormal = PolylineOptions()
                        polylineOptionsNormal.width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#02B25A"))

                        for (i in 0 until routeLineJSONArray.getJSONArray(j).length()) {
                            polylineOptionsNormal.add(LatLng(routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lat"),
                                routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lon")))
                        }

                        mapGoogle!!.addPolyline(polylineOptionsNormal).zIndex = 3f
                    }
                } else if (ROUTE_TYPE_HISTORY_FOLLOW_FRIEND == strRouteType) {
                    for (j in 0 until routeLineJSONArray!!.length()) {
                        val polylineOptionsNormal = PolylineOptions()
                        polylineOptionsNormal.width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#02B25A"))

                        for (i in 0 until routeLineJSONArray.getJSONArray(j).length()) {
                            polylineOptionsNormal.add(LatLng(routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lat"),
                                routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lon")))
                        }

                        mapGoogle!!.addPolyline(polylineOptionsNormal).zIndex = 3f
                    }
                } else if (ROUTE_TYPE_GPX == strRouteType) {
                    // A GPX line is one flat list of points, drawn as a single polyline.
                    val polylineOptionsNormal = PolylineOptions()
                    polylineOptionsNormal.width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#02B25A"))

                    for (i in 0 until routeLineJSONArray!!.length()) {
                        polylineOptionsNormal.add(LatLng(routeLineJSONArray.getJSONObject(i).getDouble("lat"),
                            routeLineJSONArray.getJSONObject(i).getDouble("lon")))
                    }

                    mapGoogle!!.addPolyline(polylineOptionsNormal).zIndex = 3f

                } else if (ROUTE_TYPE_GROUP_RIDING == strRouteType) {
                        for (j in 0 until routeLineJSONArray!!.length()) {
                            val polylineOptionsNormal = PolylineOptions()
                            polylineOptionsNormal.width(DeviceUtil.dpToPx(activity.resources, 5.0f)).color(Color.parseColor("#02B25A"))

                            for (i in 0 until routeLineJSONArray.getJSONArray(j).length()) {
                                polylineOptionsNormal.add(LatLng(routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lat"),
                                    routeLineJSONArray.getJSONArray(j).getJSONObject(i).getDouble("lon")))
                            }

                            mapGoogle!!.addPolyline(polylineOptionsNormal).zIndex = 3f
                        }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places a marker at the JSON point, with the icon that OpenriderUtil.getPoiMaerker returns
     * for the type string ("SP", "FP" or a POI type). The marker is added to arrMarkerRoute when
     * that list exists.
     */
    private fun setRouteMarker(strMapType: String, strMarkerType: String, routeJSON: JSONObject) {

        try {
            if ("G" == strMapType || "O" == strMapType || strMapType == "O_G" || strMapType == "O_C") {
                val bitmapDescriptor = OpenriderUtil.getPoiMaerker(strMarkerType)

                val marker = mapGoogle!!.addMarker(
                    MarkerOptions().position(LatLng(routeJSON.getDouble("lat"), routeJSON.getDouble("lon"))).icon(bitmapDescriptor)
                )
                if (arrMarkerRoute != null) arrMarkerRoute!!.add(marker)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as setRouteMarker, but the icon comes from OpenriderUtil.getPoiMaerkerCourse.
     */
    private fun setRouteMarkerCourse(strMapType: String, strMarkerType: String, routeJSON: JSONObject) {

        try {
            if ("G" == strMapType || "O" == strMapType || strMapType == "O_G" || strMapType == "O_C") {
                val bitmapDescriptor = OpenriderUtil.getPoiMaerkerCourse(strMarkerType)

                val marker = mapGoogle!!.addMarker(
                    MarkerOptions().position(LatLng(routeJSON.getDouble("lat"), routeJSON.getDouble("lon"))).icon(bitmapDescriptor)
                )
                if (arrMarkerRoute != null) arrMarkerRoute!!.add(marker)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws a 3 m filled circle at z 5 for a waypoint. The circle is not kept in a field, so only
     * mapGoogle.clear removes it.
     */
    private fun setRouteWaypointMarker(strMapType: String, waypointJSON: JSONObject?) {

        try {
            if ("G" == strMapType || "O" == strMapType || strMapType == "O_G" || strMapType == "O_C") {
                val location = LatLng(waypointJSON!!.getDouble("lat"), waypointJSON.getDouble("lon"))
                mapGoogle!!.addCircle(
                    CircleOptions()
                        .center(location)
                        .radius(3.0)
                        .fillColor(activity.resources.getColor(R.color.c_332d8f0e))
                        .strokeWidth(0f)
                )!!.zIndex = 5f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





    /**
     * Does nothing when the tile type equals the stored one, which avoids rebuilding the overlay.
     */
    fun changeTileType(strTileType: String) {

        if (strTileType != PreferenceUtilMap(activity).mapTileType) setTileType(strTileType)
    }

    /**
     * Clears everything, the trail included, and redraws an "R" route from the courseInfo value
     * read now, followed by the trail of filtered points. A new route therefore appears only if
     * courseInfo already holds it.
     */
    fun setReroute() {
        var strCurMapType = PreferenceUtilMap(activity).mapType
        if (strCurMapType.isEmpty()) strCurMapType = "G"
        clearOverlayMap(strCurMapType)

        if ("G" == strCurMapType || "O" == strCurMapType || "O_G" == strCurMapType || "O_C" == strCurMapType) {
            setRoute(strCurMapType, ROUTE_TYPE_ROUTE)
            initializeMapGoogleLine(arrLatLngCal)
        }
    }

    /**
     * Animates back to the position marker. The target is offset ahead by the last computed
     * distance, along bearing 0, or along the sensor bearing in sensor mode. The search flag is
     * set before the marker check, and only a finished animation clears it.
     */
    fun setSearchMyLocation() {

        isSearchMyLocation = true

        var fB = 0f
        if (nBearingType == BEARING_TYPE_DIRECTION_SENSOR) {
            fB = fMapSensorBearing
        }

        var strCurMapType = PreferenceUtilMap(activity).mapType
        if (strCurMapType.isEmpty()) strCurMapType = "G"
        if ("G" == strCurMapType || "O" == strCurMapType || "O_G" == strCurMapType || "O_C" == strCurMapType) {
            if (markerMyLocation != null) {

                // 지도에서 보는 중심위치변경에 따른 좌표 보정
                val start = markerMyLocation!!.position
                val end = SphericalUtil.computeOffset(start, dCBearingMeter, fB.toDouble())
                val cp = CameraPosition(end, getMapZoom(strCurMapType), 0f, fB)
                val update = CameraUpdateFactory.newCameraPosition(cp)
                if (mapGoogle != null) {
                    mapGoogle!!.animateCamera(update, object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            isSearchMyLocation = false
                        }

                        override fun onCancel() {}
                    })
                }
            }
        }
    }

    /**
     * Ends a ride. It clears the filtered points, the bearing state, the arrive point and the four
     * course preferences. It then clears the map, restores the tile overlay and puts the position
     * markers back. Because setRidingGoogleMyLocation replaces the markers, they end up at the
     * stored last location.
     */
    fun setRidingStop() {

        var strCurMapType = PreferenceUtilMap(activity).mapType
        if (strCurMapType.isEmpty()) strCurMapType = "G"

        if (latLngArrive != null) {
            latLngArrive = null
        }

        arrLatLngCal.clear() // 이동위치 초기화
        // With the sentinels restored, the next setCompass accepts the first bearing it gets
        // without smoothing.
        fCBearing = 999f
        fCBearingCal = 999f
        fCBearingUse = 999f

        PreferenceUtilSpeedometer(activity).courseInfo = ""
        PreferenceUtilSpeedometer(activity).courseInfoTo = ""
        PreferenceUtilSpeedometer(activity).courseInfoVia1 = ""
        PreferenceUtilSpeedometer(activity).courseInfoVia2 = ""

        if ("G" == strCurMapType || "O" == strCurMapType || "O_G" == strCurMapType || "O_C" == strCurMapType) {

            if (myPolylineOptionGoogle != null) {
                myPolylineOptionGoogle!!.points.clear()
                myPolylineOptionGoogle = null
            }

            if (myPolylineGoogle != null) {
                myPolylineGoogle!!.points.clear()
                myPolylineGoogle = null
            }

            if (polyLineArriveGoogle != null) {
                polyLineArriveGoogle = null
            }

            // Skipped if the map has not loaded yet.
            mapGoogle?.clear()

            if (markerMyLocation != null) {
                markerMyLocation!!.remove()
                markerMyLocation = null
            }

            if (markerMyLocationBearing != null) {
                markerMyLocationBearing!!.remove()
                markerMyLocationBearing = null
            }

            if (preLatLng != null) {
                setRidingGoogleMyLocation(preLatLng)
                preLatLng = null
            }

            if ("O" == strCurMapType) {
                val strCurTileType = PreferenceUtilMap(activity).mapTileType
                if ("G" == strCurTileType) { // 기본 지도
                    setOSMTile(OSM_URL_FORMAT)
                }
            } else if (strCurMapType == "O_G" || strCurMapType == "O_C") {

                val offlineMapSeq = PreferenceUtilMap(
                    activity
                ).offlineMapSeq
                if (offlineMapOsmUrlFormat(activity).isNotEmpty()) {
                    setOSMTile(
                        offlineMapOsmUrlFormat(activity)
                            .replace("{seq}", offlineMapSeq.toString() + "", false)
                    )
                }
            }

            val dLa = PreferenceUtilSpeedometer(activity).lastLocationLat.toDouble()
            val dLo = PreferenceUtilSpeedometer(activity).lastLocationLon.toDouble()
            setRidingGoogleMyLocation(LatLng(dLa, dLo))
        }
    }




    /******************************************************************************************/
    /************************************* CUSTOM ***********************************************/
    /******************************************************************************************/
    private fun getMapZoom(strMapType: String): Float {
        // Both branches below return fMapZoom, so the map type does not change the result.
        if (fMapZoom < -1f) fMapZoom = DEFAULT_ZOOM
        return if ("G" == strMapType || "O" == strMapType || strMapType == "O_G" || strMapType == "O_C") fMapZoom else fMapZoom
    }

    /**
     * Records the zoom only when the stored map type, with empty read as "G", is one of the four
     * known types.
     */
    private fun setMapZoom(fZoom: Float) {
        var strCurMapType = PreferenceUtilMap(activity).mapType
        if (strCurMapType.isEmpty()) strCurMapType = "G"

        if ("G" == strCurMapType || "O" == strCurMapType || strCurMapType == "O_G" || strCurMapType == "O_C") {
            fMapZoom = fZoom
        }
    }



    /**
     * Maps a zoom level to a centre offset in metres. For example, 21.3 gives 6 and 17.0 gives
     * 120. A NaN zoom fails every comparison and falls through to 50.
     */
    private fun getMapCenterGoogle(fZoom: Float): Double {
        return when {
            fZoom >= 21 -> (dArrayCBearingMeterGoogle[0])
            fZoom >= 20 -> (dArrayCBearingMeterGoogle[1])
            fZoom >= 19 -> (dArrayCBearingMeterGoogle[2])
            fZoom >= 18 -> (dArrayCBearingMeterGoogle[3])
            fZoom >= 17 -> (dArrayCBearingMeterGoogle[4])
            fZoom >= 16 -> (dArrayCBearingMeterGoogle[5])
            fZoom >= 15 -> (dArrayCBearingMeterGoogle[6])
            fZoom >= 14 -> (dArrayCBearingMeterGoogle[7])
            fZoom < 14 -> (dArrayCBearingMeterGoogle[8])
            else -> 50.0
        }
    }


    /******************************************************************************************/
    /************************************* TILE ***********************************************/
    /******************************************************************************************/
    inner class CustomUrlTileProvider(width: Int, height: Int, private val baseUrl: String) : UrlTileProvider(width, height) {

        /**
         * Fills in the {z}, {x} and {y} placeholders. For example, zoom 15, x 27934 and y 12698
         * give ".../15/27934/12698.png". For the offline map types the path gets a "file:/"
         * prefix. A malformed URL returns null, so that tile is not loaded.
         */
        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
            try {
                val strCurMapType = PreferenceUtilMap(activity).mapType
                val strUrl = baseUrl.replace("{z}", "" + zoom, false)
                    .replace("{x}", "" + x, false)
                    .replace("{y}", "" + y, false)
                // 오프라인 지도는 로컬 파일 경로 사용
                return if (strCurMapType != "O_C" && strCurMapType != "O_G") URL(strUrl) else URL("file:/" + strUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Serves tiles from files under strPath, named x_y_z.png.tile. For example, x 3, y 5 and zoom
     * 4 read strPath + "/3_5_4.png.tile". A missing or unreadable file yields null for that tile.
     */
    inner class CustomFileTileProvider(private val strPath: String) : TileProvider {
        private val TILE_WIDTH = 256
        private val TILE_HEIGHT = 256
        /**
         * Files are copied in 16 KiB chunks.
         */
        private val BUFFER_SIZE = 16 * 1024

        override fun getTile(x: Int, y: Int, z: Int): Tile? {
            val image = readTileImage(x, y, z)
            return if (image == null) {
                null
            } else {
                Tile(TILE_WIDTH, TILE_HEIGHT, image)
            }
        }

        private fun readTileImage(x: Int, y: Int, z: Int): ByteArray? {
            var `in`: FileInputStream? = null
            var buffer: ByteArrayOutputStream? = null
            try {
                `in` = FileInputStream(getTileFile(x, y, z))
                buffer = ByteArrayOutputStream()
                var read: Int
                val data = ByteArray(BUFFER_SIZE)
                // read returns -1 at end of file. Each chunk is written only up to the count
                // actually read.
                while (`in`.read(data, 0, BUFFER_SIZE).also { read = it } != -1) {
                    buffer.write(data, 0, read)
                }
                buffer.flush()
                return buffer.toByteArray()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } finally {
                // Both streams are closed whether or not reading succeeded, and errors while
                // closing are ignored.
                if (`in` != null) {
                    try {
                        `in`.close()
                    } catch (e: Exception) {
                    }
                }
                if (buffer != null) {
                    try {
                        buffer.close()
                    } catch (e: Exception) {
                    }
                }
            }
            return null
        }

        private fun getTileFile(x: Int, y: Int, z: Int): File {
            return File(strPath, "/" + x + "_" + y + "_" + z + ".png.tile")
        }

    }


    /******************************************************************************************/
    /************************************* PULSE ***********************************************/
    /******************************************************************************************/
    fun initPulseEffect() {
        // Needs the map, because the !! here is outside any try. It must run before
        // startPulseAnimation, which uses the animator. The animator runs from 0 to a zoom-based
        // radius over 5 seconds.
        mPulseEffectAnimator = ValueAnimator.ofFloat(0f, calculatePulseRadius(mapGoogle!!.cameraPosition.zoom))
        mPulseEffectAnimator!!.duration = 5000L
        mPulseEffectAnimator!!.interpolator = AccelerateDecelerateInterpolator()
    }

    private fun calculatePulseRadius(zoomLevel: Float): Float {
        // The radius in metres halves for each zoom step in and doubles for each step out. For
        // example, zoom 16 gives 160, zoom 14 gives 640 and zoom 18 gives 40.
        return 160 * 2.0.pow((16 - zoomLevel).toDouble()).toFloat()
    }

    /**
     * Updates the animator's end radius to match the current zoom, so the pulse keeps a similar
     * on-screen size. It needs the map.
     */
    fun onCameraIdle() {
        val zoomLevel = mapGoogle!!.cameraPosition.zoom
        if (mPulseEffectAnimator != null) {
            mPulseEffectAnimator!!.setFloatValues(0f, calculatePulseRadius(zoomLevel))
        }
    }

    /**
     * Makes a circular thumbnail. Images narrower than 184 px are first scaled to 184×184, then
     * every image is halved and masked to a circle of radius width/2. For example, 100×100 becomes
     * 184×184, then 92×92 with a circle of radius 46.
     */
    fun cropCircle(bitmap: Bitmap): Bitmap {

        var bitmap = bitmap
        try {
            if (bitmap.width < 184) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 184, 184, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bitmapScaled = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, false)

        val output = Bitmap.createBitmap(bitmapScaled.width, bitmapScaled.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmapScaled.width, bitmapScaled.height)

        paint.isAntiAlias = true
        // Starts from a fully transparent canvas, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0)
        val r: Float = (bitmapScaled.width / 2).toFloat()
        canvas.drawCircle(r, r, r, paint)

        // SRC_IN keeps bitmap pixels only where the circle was already drawn.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmapScaled, rect, rect, paint)
        return output
    }

    /**
     * Restarts the pulse at a position. It removes the old circle, detaches the old listeners and
     * ends the running animation. Type 1 uses the SOS colour and any other type uses the message
     * colour. If initPulseEffect has not run, the circle is still added, but the animator's !!
     * throws inside the try and the circle never grows.
     */
    fun startPulseAnimation(nType: Int, userLatlng: LatLng) {

        try {
            if (mPulseCircle != null) {
                mPulseCircle!!.remove()
            }

            if (mPulseEffectAnimator != null) {
                mPulseEffectAnimator!!.removeAllUpdateListeners()
                mPulseEffectAnimator!!.removeAllListeners()
                mPulseEffectAnimator!!.end()
            }

            mPulseEffectColor = when (nType) {
                1 -> {
                    ContextCompat.getColor(activity, R.color.colorSpeedometerCircleSos)
                }
                2 -> {
                    ContextCompat.getColor(activity, R.color.colorSpeedometerCircleMessage)
                }
                else -> {
                    ContextCompat.getColor(activity, R.color.colorSpeedometerCircleMessage)
                }
            }
            mPulseEffectColorElements = intArrayOf(Color.red(mPulseEffectColor), Color.green(mPulseEffectColor), Color.blue(mPulseEffectColor))
            mPulseCircle = mapGoogle!!.addCircle(
                CircleOptions()
                    .center(userLatlng)
                    .radius(0.0) // In meters
                    .strokeWidth(0f) // In pixels
                    .fillColor(mPulseEffectColor)
            )

            // On each frame the fill alpha falls from 128 toward 0 as the fraction goes from 0 to
            // 1, for example to 64 halfway. The radius follows the animated value.
            mPulseEffectAnimator!!.addUpdateListener { animator: ValueAnimator ->
                if (mPulseCircle == null) return@addUpdateListener
                val strokeColor = Color.argb(
                    (128 * (1 - animator.animatedFraction)).toInt(),
                    mPulseEffectColorElements!![0], mPulseEffectColorElements!![1], mPulseEffectColorElements!![2]
                )
                mPulseCircle!!.fillColor = strokeColor
                mPulseCircle!!.radius = (animator.animatedValue as Float).toDouble()
            }
            mPulseEffectAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            mPulseEffectAnimator!!.start()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // 그룹 라이딩 참여자 마커 (member seq -> marker); lat/lon arrive as micro-degrees (degrees x 1,000,000)
    private val mapGroupRideMarker = HashMap<String, Marker>()

    /**
     * Places or replaces one group-ride member's marker. The map keys are "seq", "lat" and "lon".
     * For example, "37500000" becomes 37.5 degrees. A missing key, an unparseable number or a
     * missing map throws, and the exception is printed. Any earlier marker with the same seq is
     * removed first.
     */
    fun setGroupRideMarker(contents: HashMap<String, String>) {
        try {
            val latLng = LatLng(contents["lat"]!!.toDouble() / 1000000, contents["lon"]!!.toDouble() / 1000000)
            mapGroupRideMarker.remove(contents["seq"]!!)?.remove()
            mapGroupRideMarker[contents["seq"]!!] = mapGoogle!!.addMarker(MarkerOptions().position(latLng).title(contents["seq"]))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every member marker from the map and forgets them all.
     */
    fun resetGroupRideMarkers() {
        for (marker in mapGroupRideMarker.values) marker.remove()
        mapGroupRideMarker.clear()
    }
}
