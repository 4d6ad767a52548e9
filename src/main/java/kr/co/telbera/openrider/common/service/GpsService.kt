/*
 * Records rides and gives route guidance as a bound service: each GPS location goes through
 * setLocation, which adds time, distance and speeds to the speedometer preferences, stores the
 * point through GPSServiceDAO, snaps it to a loaded route in setNavigation and checks race
 * waypoints in setRace. All output goes through sendMessage to the one Messenger registered with
 * MESSAGE_TYPE_REGISTRATION, and is dropped while none is registered. Clients drive the service by
 * messages to handlerRecevieMessageForActivity: state 1 starts or resumes a ride, 3 pauses it and
 * 0 ends it, and MESSAGE_REROUTE_DIALOG loads a route. Ending runs checkRaceControl, whose
 * InsertHistoryASync completes the history row and then calls resetData.
 */
package kr.co.telbera.openrider.common.service

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kr.co.telbera.openrider.BuildConfig
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dao.GPSServiceDAO
import kr.co.telbera.openrider.common.dao.PoiDAO
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.receiver.WarningpointReceiver
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.SensorUtil
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import org.json.JSONArray
import org.json.JSONObject

/**
 * The suppressions cover the whole class: lint's missing-permission warnings for LocationManager
 * calls, and deprecated APIs such as AsyncTask, the no-argument Handler constructor,
 * getRecentTasks and the context-only NotificationCompat.Builder. Several paths still check
 * location permissions at run time before touching the LocationManager.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
class GpsService : Service() {
    /**
     * Codes a client sends in as msg.what; handlerRecevieMessageForActivity switches on them.
     * onCreate also posts MESSAGE_TYPE_LOCATION_UPDATE_START to the handler itself so GPS updates
     * start without a client.
     */
    companion object {
        const val MESSAGE_TYPE_REGISTRATION = 200
        const val MESSAGE_TYPE_UNREGISTRATION = 201
        const val MESSAGE_SET_STATE = 202
        const val MESSAGE_SET_LOCATION_INFO = 203
        const val MESSAGE_SHOW_DIALOG_DATA = 204
        const val MESSAGE_IS_ROUTE = 205
        const val MESSAGE_RACE_COURSE_DIALOG_END = 206
        const val MESSAGE_LAST_LOCATION = 207
        const val MESSAGE_REROUTE_DIALOG = 208
        const val MESSAGE_END_REROUTING = 209
        const val MESSAGE_END_NAVIGATION = 210
        const val MESSAGE_ALTITUDE_SENSOR = 211
        const val MESSAGE_RACE_COURSE_CHECK = 212
        const val MESSAGE_TYPE_LOCATION_UPDATE_START = 2247

        /**
         * Interval in milliseconds for requestLocationUpdates: 1000 when OpenriderUtil reports no
         * network, 4000 otherwise, chosen once when the service object is created. A minimum
         * distance of 0 sets no movement threshold for delivery.
         */
        private const val GPS_RECEIVER_INTERVAL_TIME_NOT_EXIST_NETWORK: Long = 1000
        private const val GPS_RECEIVER_INTERVAL_TIME_EXIST_NETWORK: Long = 4000
        private const val GPS_RECEIVER_DISTANCE = 0f

        /**
         * TTS levels passed as the first argument of sendTTS: L0 with the ride start message, L2
         * with the navigation end message and L6 with the ride end message.
         */
        private const val TURN_L0 = 0
        private const val TURN_L2 = 2
        private const val TURN_L6 = 6
    }

    /**
     * The one reply Messenger of the registered client. sendMessage returns at once while it is
     * null, and the timer sets it to null when a send throws DeadObjectException.
     */
    private var mClient: Messenger? = null
    // 위치 정보 상수
    private val GPS_RECEIVER_TIME = if(OpenriderUtil.networkNotAvailable)
        GPS_RECEIVER_INTERVAL_TIME_NOT_EXIST_NETWORK
    else
        GPS_RECEIVER_INTERVAL_TIME_EXIST_NETWORK
    // 위치 관리자
    private var locationManager: LocationManager? = null
    // 설정 정보
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    // 속도계 정보
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    // 속도계 동작 여부
    private var isSpeedometer = false
    // 시간 계측 여부
    private var isTime = false
    // 알림 표시 여부
    private var isNotification = false
    // 주행 계속 여부
    private var isContinue = false
    // 자동 종료 시간 체크 여부
    private var isFilterTimeChek = false
    // 타이머
    private var timer: Timer? = null
    /**
     * Created in MESSAGE_SET_STATE 1 only while no timer exists; resetData and onDestroy cancel
     * the timer but leave this reference in place.
     */
    private var timerTask: TimerTask? = null
    // 길안내데이터
    private var arrLatLngRoute: ArrayList<LatLng> ?= null
    /**
     * The "line" array of the loaded course as read. Guidance itself works on arrLatLngRoute,
     * which is built from it.
     */
    private var routeLineJSONArray: JSONArray ?= null
    /**
     * The "wp" array; it supplies each waypoint's "turn" code and optional "voice" text. Its
     * indexes match arrLatLngWaypoint except for the destination that MESSAGE_REROUTE_DIALOG
     * appends as the last waypoint.
     */
    private var routeWaypointJSONArray: JSONArray ?= null
    /**
     * Within setNavigation this only moves forward, because a segment is taken only if its index
     * is at least this value; it goes back to 0 when a route is loaded or cleared.
     */
    private var nIndexLatLngRoute = 0    // arrLatLngRoute get index
    // 경유지
    private var routeViaJSONArray: JSONArray ?= null
    // 경유지 및 랠리데이터
    private var arrLatLngWaypoint: ArrayList<LatLng> ?= null
    /**
     * Race course waypoints loaded by MESSAGE_RACE_COURSE_CHECK. setRace removes points from
     * arrLatLngWaypointRace as they are reached, so its remaining size is what checkRaceControl
     * tests.
     */
    private var raceRouteWaypointJSONArray: JSONArray ?= null
    private var arrLatLngWaypointRace: ArrayList<LatLng> ?= null
    /**
     * The waypoint guidance is heading for. The look-ahead in setNavigation only moves it forward,
     * while the 1 m segment scan may set it to any segment end.
     */
    private var nIndexLatLngWaypoint = 0 // arrLatLngWaypoint get index
    // 종료구분
    private var isEndNavigation = false
    // 최초 경로 진입 여부
    private var isOnRouteFirst = false

    /**
     * The last waypoint whose turn was announced; -1 means none yet. A waypoint is announced only
     * when its index is above this value, so each is spoken once and in route order.
     */
    private var nIndexLatLngTTS = -1 // TTS를 발생했던 Point 판단
    /**
     * Bearing in whole degrees from the current point to the waypoint ahead. Reset and route
     * loading set 999, and setNavigation fills it on the next guided location.
     */
    private var ttsBearing = 0

    /**
     * The nearest distances in metres found by the segment scans. setNavigation resets both to 1e9
     * when it starts, so each location picks its own nearest segment.
     */
    private var lineToDistanceRoute = Double.MAX_VALUE
    private var lineToDistanceWaypoint = Double.MAX_VALUE

    // 재탐색 최대 횟수
    private var nRerouteLimitCount = 0

    /**
     * The route time string from MESSAGE_IS_ROUTE. InsertHistoryASync copies it into routeTm, or
     * writes an empty string when it is null or empty.
     */
    private var strRouteTm: String? = null
    // 리루트구분
    private var isReroute = false

    // 시작 위치정보
    private var startLocation: Location? = null
    // 마지막 필터적용이전의 위치정보
    private var beforeFilterLocation: Location? = null
    // 마지막 위치정보 여부
    private var isLastLocation = false

    /**
     * The last value received by MESSAGE_ALTITUDE_SENSOR; resetData puts it back to -999.9f.
     */
    private var fNowAltitudeSensor = -999.9f

    /**
     * The ride start time string; empty means no ride has started. MESSAGE_SET_STATE 1 creates a
     * history row only while it is empty, and resetData empties it again.
     */
    private var strCurrentDate = ""
    // 히스토리 insert time
    private var strInsertTime = ""
    // 경로 안내 엔진 구분자
    private var strRouteEngine = ""

    /**
     * Created in onCreate. Each measured location, each indoor timer tick and each sendDialogData
     * call with locations present write one cycling data row through it.
     */
    private lateinit var gpsServiceDao: GPSServiceDAO
    private var strTempGpsDate: String = ""
    /**
     * Average speed in km/h, as riding distance over riding time. setNavigation uses it for the
     * arrival time estimate and skips the estimate while it is 0.
     */
    private var speedAvg = 0.0
    /**
     * Counts consecutive off-route locations seen by setNavigation. An on-route location resets
     * it, and so does reaching the limit, which also triggers a reroute.
     */
    private var nRerouteCount = 0
    private var nSendRerouteCountIsOn = 0 // 경로이탈카운트(경로 진입 후)
    private var nSendRerouteCountNotIsOn = 0 // 경로이탈카운트(경로 진입 전)

    /**
     * Guidance distances in metres, used as PolyUtil tolerances and chosen per build mode:
     * reaching a waypoint (DISTANCE_WAY_POINT), passing a via point (DISTANCE_IS_ON_VIA) and being
     * on the route (DISTANCE_IS_ON_ROUTE). Example: in "walk" mode a point 18 m from the route
     * line counts as on it, one 25 m away does not.
     */
    private val DISTANCE_WAY_POINT: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 10
        "walk" -> 5
        else -> 20
    }
    private val DISTANCE_IS_ON_VIA: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 70
        "walk" -> 20
        else -> 30
    }
    private val DISTANCE_IS_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 50
        "walk" -> 20
        else -> 20
    }

    /**
     * The number of off-route locations tolerated once the route has been joined. The count is
     * compared with >= before it is raised, so with a limit of 3 the fourth consecutive off-route
     * location triggers the reroute.
     */
    private val REROUTE_COUNT_LIMIT_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 3
        "walk" -> 1
        else -> 3
    }

    /**
     * The same limit before the route has been joined. setNavigation may also end navigation once
     * more reroutes than this have been sent before joining.
     */
    private val REROUTE_COUNT_LIMIT_NOT_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 5
        "walk" -> 2
        else -> 5
    }

    /**
     * Key of the last announced event: "way<index>" for waypoints and "warning<id>" for proximity
     * alerts. It keeps the same announcement from being sent twice; resetData sets it to an empty
     * string.
     */
    private var ttsPreId: String? = null
    private var nowAltitude : Double = 0.0
    private var speedMax = 0f
    /**
     * The previous location of the running ride; setLocation measures time and distance from it.
     * It is set to null while nothing is measured, so the first location after a pause or an
     * indoor stretch adds nothing.
     */
    private var lastLocation: Location? = null
    /**
     * Current GPS speed in km/h, converted from metres per second in setLocation.
     */
    private var speedCurrentGps: Float = 0f
    /**
     * The last text passed to sendTTS or sendTTSWarning. sendTTS compares each new text against
     * it.
     */
    private var ttsPreMessage = ""
    private lateinit var preferenceUtilGroup: PreferenceUtilGroup
    private var startLocationCount = 0
    private var beforeQueueLocation: Location? = null
    private var currentQueueLocation: Location? = null
    private var afterQueueLocation: Location? = null
    private var isQueueStart = false
    private var isQueueEnd = false
    private var isSetLocation = false

    private var nBeforeDistance = 0
    private var isTTSSpeak = false
    /**
     * Registered by SelectPoiASync for intentKey. resetData and onDestroy unregister it and set it
     * to null.
     */
    private var mIntentReceiver: WarningpointReceiver? = null
    /**
     * Proximity alert PendingIntents added by SelectPoiASync. onStartCommand looks one up by the
     * "id" extra, and resetData removes all of them from the LocationManager.
     */
    private var mPendingIntentList: ArrayList<PendingIntent>? = null
    private var lRaceControlDate: Long = 0
    private var mNotificationManager: NotificationManager? = null
    private lateinit var preferenceUtilWeather: PreferenceUtilWeather
    /**
     * The action the WarningpointReceiver is registered for in SelectPoiASync.
     */
    private val intentKey = "action.warningpoint.receive" //받을 intent key

    /**
     * 실내용 위치 저장
     *
     * Builds a cycling data record from the indoor location and the speed,
     * cadence and heart rate readings, then inserts it through the DAO.
     */
    private fun setLocationIndoor(){
        // Indoor rows are written only while the ride is measuring, so a paused or ended ride adds
        // nothing.
        if(!isSpeedometer) return

        // The row time is the wall-clock time of the tick, since no location update exists
        // indoors.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        strTempGpsDate = simpleDateFormat.format(Date())
        val historySeq = preferenceUtilSpeedometer.historySeq.toString()
        // Latitude and longitude come from the stored indoor position, not from a GPS location.
        val lat = preferenceUtilSpeedometer.lastLocationIndoorLat
        val lon = preferenceUtilSpeedometer.lastLocationIndoorLon
        val alti = "0"
        val datas = HashMap<String, Any>()
        datas["HISTORY_SEQ"] = historySeq
        datas["LATITUDE"] = lat
        datas["LONGITUDE"] = lon
        datas["ALTITUDE"] = alti

        // Sensor fields are added only when a sensor is configured and has a reading, so a row may
        // carry only position, altitude and time.
        putSensorData(datas)

        datas["CYCLING_DATA_DT"] = strTempGpsDate

        gpsServiceDao.insertCyclingData(datas)
    }

    /** The sensors' readings since the last record (speed and distance, cadence, heart rate), each put in one record. */
    private fun putSensorData(datas: HashMap<String, Any>) {
        if(true){
            val speed = preferenceUtilSpeedometer.cyclingDataSpeed
            val distance = preferenceUtilSpeedometer.cyclingDataSpeedDistance
            if((preferenceUtilSetting.bleCscAddress.length > 0) || (preferenceUtilSetting.bleSpeedAddress.length > 0)){
                // Each reading is reset to 0 once taken. A value therefore goes into one row only,
                // and a later row with no new reading leaves the field out.
                if(speed > 0){
                    preferenceUtilSpeedometer.cyclingDataSpeed = 0f
                    preferenceUtilSpeedometer.cyclingDataSpeedDistance = 0f

                    datas.put("SPEED", speed.toString())
                    datas.put("DISTANCE", distance.toString())
                }
            }
        }

        if(true){
            val cadence = preferenceUtilSpeedometer.cyclingDataCadence
            if((preferenceUtilSetting.bleCscAddress.length > 0) || (preferenceUtilSetting.bleCadenceAddress.length > 0)){
                if(cadence > 0){
                    preferenceUtilSpeedometer.cyclingDataCadence = 0
                    datas.put("CADENCE", cadence.toString())
                }
            }
        }

        if(true){
            val bpm = preferenceUtilSpeedometer.cyclingDataBpm
            // Heart rate counts when a BLE heart rate address is set or when either of the two
            // wearable heart rate flags is on.
            if((preferenceUtilSetting.bleHrsAddress.length > 0) || preferenceUtilSetting.isGearHeartrate || preferenceUtilSetting.isAdwearHeartrate){
                if(bpm > 0){
                    preferenceUtilSpeedometer.cyclingDataBpm = 0
                    datas["BPM"] = bpm.toString()
                }
            }
        }
    }

    /**
     * Snaps the position onto the route and runs guidance for it. It picks the nearest route
     * segment at or after nIndexLatLngRoute and projects the position onto it. On the route it
     * sends turn and arrival info; off it, it counts misses toward a reroute. It then advances
     * waypoints and announces turns and via points. It returns the snapped point while on the
     * route, the raw position while off it or after navigation ended, and null when snapping
     * throws. It needs arrLatLngRoute with at least two points, which setLocation checks.
     */
    private fun setNavigation(latitude: Double, longitude: Double): LatLng? {
        lateinit var startPoint: LatLng
        // Reset on every call so that the scans below compare only this location's distances.
        lineToDistanceRoute = 1e9
        lineToDistanceWaypoint = 1e9
        /**
         * 가이드 로직
         */
        try {

            // After navigation has ended, the position is passed through unchanged and no guidance
            // runs.
            if(isEndNavigation) {
                return LatLng(latitude, longitude)
            }

            /**
             * 스타트 포인트 계산 최우선
             */
            for (i in 1 until arrLatLngRoute!!.size) {
                // PolyUtil.distanceToLine gives the distance in metres from the position to the
                // segment between points i-1 and i.
                val startPointTemp = PolyUtil.distanceToLine(
                    LatLng(
                        latitude,
                        longitude
                    ), arrLatLngRoute!![i - 1], arrLatLngRoute!![i]
                )
                // The index condition ignores any segment before nIndexLatLngRoute, even a nearer
                // one. On a route that passes the same place twice, the later pass therefore keeps
                // its place.
                if (!java.lang.Double.isNaN(startPointTemp) && startPointTemp < lineToDistanceRoute
                    && nIndexLatLngRoute <= i) {
                    lineToDistanceRoute = startPointTemp
                    nIndexLatLngRoute = i
                }
            }


            // The projection treats radians of latitude and longitude as plane coordinates. tt is
            // the position of the perpendicular foot along the segment: 0 at point i-1 and 1 at
            // point i.
            val lat1 = Math.toRadians(latitude)
            val lon1 = Math.toRadians(longitude)

            val lat2 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute - 1].latitude)
            val lon2 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute - 1].longitude)

            val lat3 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute].latitude)
            val lon3 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute].longitude)
            val dX = lat3 - lat2
            val dY = lon3 - lon2
            // Example: a segment from (0,0) to (0,2) and a position at (1,1) give dX 0, dY 2 and
            // tt = (1*0 + 1*2) / 4 = 0.5, so the snapped point is (0,1), halfway along.
            val tt = ((lat1 - lat2) * dX + (lon1 - lon2) * dY) / (dX * dX + dY * dY)

            // Values of tt outside 0..1 are clamped to the segment's end points, so the snapped
            // point stays on the segment.
            startPoint = if (tt <= 0) {
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute - 1].latitude,
                    arrLatLngRoute!![nIndexLatLngRoute - 1].longitude
                )
            } else if (tt >= 1) {
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute].latitude,
                    arrLatLngRoute!![nIndexLatLngRoute].longitude
                )
            } else {
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute - 1].latitude
                            + tt * (arrLatLngRoute!![nIndexLatLngRoute].latitude - arrLatLngRoute!![nIndexLatLngRoute - 1].latitude),
                    arrLatLngRoute!![nIndexLatLngRoute - 1].longitude
                            + tt * (arrLatLngRoute!![nIndexLatLngRoute].longitude - arrLatLngRoute!![nIndexLatLngRoute - 1].longitude)
                )
            }
        } catch (e: Exception) {
            // Any exception while snapping makes the call return null. setLocation then sends null
            // as the calculated point.
            e.printStackTrace()
            return null
        }
        /**
         * 가이드 로직
         */
        try {
            val bSendTTS: Boolean
            // The on-route test uses the whole route polyline with DISTANCE_IS_ON_ROUTE metres of
            // tolerance, independent of the segment chosen above.
            bSendTTS = PolyUtil.isLocationOnPath(
                LatLng(
                    latitude,
                    longitude
                ),
                arrLatLngRoute!!, true, DISTANCE_IS_ON_ROUTE.toDouble()
            )
            // Guidance below needs a waypoint ahead; once the index reaches the list size, this
            // block is skipped. arrLatLngWaypoint must be set here, or the exception is caught
            // below and the snapped point is returned.
            if (nIndexLatLngWaypoint < arrLatLngWaypoint!!.size) {
                // Ends navigation when the total number of reroute requests exceeds
                // nRerouteLimitCount. This applies only to engine "T", and only once the route was
                // joined or more than REROUTE_COUNT_LIMIT_NOT_ON_ROUTE reroutes were sent before
                // joining. Example: with the default limit of 30 and the route joined, the
                // location after the 31st reroute request ends guidance.
                if ((isOnRouteFirst
                    || nSendRerouteCountNotIsOn > REROUTE_COUNT_LIMIT_NOT_ON_ROUTE)
                    && strRouteEngine == "T"
                    && nSendRerouteCountIsOn + nSendRerouteCountNotIsOn > nRerouteLimitCount
                ) {
                    // isEndNavigation makes the speech and the cleared turn info happen once; the
                    // flag is also mirrored into preferenceUtilSpeedometer.
                    if (!isEndNavigation) {
                        isEndNavigation = true
                        preferenceUtilSpeedometer.isEndNavigation = isEndNavigation
                        val strTts = OpenriderUtil.getLocalToString(
                            applicationContext,
                            R.string.tts_navi_limit
                        )
                        sendTTS(2, strTts)
                        // A bundle with null turn fields and a total distance of -1.0 resets the
                        // client's turn info. The same bundle is sent at the destination and on
                        // MESSAGE_END_NAVIGATION.
                        val bundle = Bundle()
                        bundle.putString("turnInfo", null)
                        bundle.putString("trunInfoDistance", null)
                        bundle.putString("turnInfoNext", null)
                        bundle.putString("turnInfoNextDistance", null)
                        bundle.putBoolean("turnInfoInc", false)
                        bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                        sendTurnInfo(bundle)
                    }
                    return startPoint// End
                }
                // Joining the route for the first time speaks the start message once.
                // isOnRouteFirst stays true until a new route is loaded.
                if (bSendTTS) {
                    // 최초 맞았을 때
                    if (!isOnRouteFirst) {
                        isOnRouteFirst = true
                        sendTTS(
                            2,
                            OpenriderUtil.getLocalToString(
                                applicationContext,
                                R.string.tts_navi_start
                            )
                        )
                    }
                    val bundle = Bundle()
                    /**
                     * 다음 방향정보 표출
                     */
                    val fLatLngWaypoint = FloatArray(2)
                    // distanceBetween writes metres into element 0. The distance is measured from
                    // the snapped point, so the position's sideways offset from the line does not
                    // add to it.
                    Location.distanceBetween(
                        startPoint.latitude,
                        startPoint.longitude,
                        arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude,
                        arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude,
                        fLatLngWaypoint
                    )
                    // 마지막 경유지는 목적지("a")로 표시
                    val turn = if (nIndexLatLngWaypoint == arrLatLngWaypoint!!.size - 1) "a" else
                        routeWaypointJSONArray!!.getJSONObject(nIndexLatLngWaypoint).getString("turn")
                    // Formatted with no decimals in the default locale; for example, 123.6 m
                    // becomes "124".
                    val distance = String.format("%.0f", fLatLngWaypoint[0])

                    bundle.putString("turnInfo", turn)
                    bundle.putString("trunInfoDistance", distance)
                    // turnInfoInc is true while the waypoint ahead is the one whose turn was last
                    // announced.
                    bundle.putBoolean("turnInfoInc", nIndexLatLngWaypoint == nIndexLatLngTTS)

                    // Next-turn info is added only when another waypoint follows the current one,
                    // and its distance is measured between the two waypoints. For the waypoint
                    // before the destination, the next turn shows "a", the same code used for the
                    // destination itself.
                    if (nIndexLatLngWaypoint < arrLatLngWaypoint!!.size - 1) {
                        val fNextLatLngWaypoint = FloatArray(2)
                        Location.distanceBetween(
                            arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint + 1].latitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint + 1].longitude,
                            fNextLatLngWaypoint
                        )
                        val turnNext =
                            if (nIndexLatLngWaypoint == arrLatLngWaypoint!!.size - 2) "a"
                            else routeWaypointJSONArray!!.getJSONObject(nIndexLatLngWaypoint + 1)
                                .getString("turn")
                        val distanceNext = String.format("%.0f", fNextLatLngWaypoint[0])
                        bundle.putString("turnInfoNext", turnNext)
                        bundle.putString("turnInfoNextDistance", distanceNext)
                    } else {
                        bundle.putString("turnInfoNext", null)
                        bundle.putString("turnInfoNextDistance", null)
                    }
                    // 남은 전체 거리 계산
                    var fArriveTotalDistance = 0.0
                    var arriveTotalTime = 0
                    // Remaining distance runs from the snapped point to route point
                    // nIndexLatLngRoute, then along each later segment to the end. Example: 40 m
                    // to that point plus segments of 100 m and 60 m gives 200.0.
                    for (i in nIndexLatLngRoute until arrLatLngRoute!!.size) {
                        val fArriveLatLngRoute = FloatArray(2)
                        if (i == nIndexLatLngRoute) {
                            Location.distanceBetween(
                                startPoint.latitude,
                                startPoint.longitude,
                                arrLatLngRoute!![i].latitude,
                                arrLatLngRoute!![i].longitude,
                                fArriveLatLngRoute
                            )
                        } else {
                            Location.distanceBetween(
                                arrLatLngRoute!![i - 1].latitude,
                                arrLatLngRoute!![i - 1].longitude,
                                arrLatLngRoute!![i].latitude,
                                arrLatLngRoute!![i].longitude,
                                fArriveLatLngRoute
                            )
                        }
                        fArriveTotalDistance += fArriveLatLngRoute[0]
                    }

                    // Arrival time in seconds is distance divided by speed in metres per second.
                    // Example: 1800 m at an average of 18 km/h (5 m/s) gives 360. With no average
                    // speed yet, it stays 0.
                    if (fArriveTotalDistance > 0
                        && speedAvg > 0
                    ) {
                        arriveTotalTime = (fArriveTotalDistance / (speedAvg / 3.6)).toInt()// 초단위
                    }
                    bundle.putInt("trunInfoArriveTotalTime", arriveTotalTime)
                    bundle.putDouble(
                        "trunInfoArriveTotalDistance",
                        fArriveTotalDistance
                    )
                    sendTurnInfo(bundle)
                    // Any on-route location clears the run of misses, so only consecutive
                    // off-route locations count toward a reroute.
                    nRerouteCount = 0
                } else {
                    /**
                     * 재검색 가이드
                     * 경로를 벗어난 횟수가 제한에 이르면 재검색 호출
                     */
                    if (!isReroute) {
                        // While a reroute is pending (isReroute, cleared by
                        // MESSAGE_END_REROUTING), misses are not counted. One streak of misses
                        // therefore sends one reroute request.
                        if (isOnRouteFirst) {
                            // Reaching the limit marks the reroute as pending, resets the count
                            // and adds one to nSendRerouteCountIsOn; sendReroute reports that
                            // value as part of the total.
                            if (nRerouteCount >= REROUTE_COUNT_LIMIT_ON_ROUTE) {
                                isReroute = true
                                nRerouteCount = 0
                                nSendRerouteCountIsOn++
                                sendTTS(
                                    1,
                                    OpenriderUtil.getLocalToString(
                                        applicationContext,
                                        R.string.tts_navi_reroute
                                    )
                                )
                                sendReroute()
                            } else {
                                nRerouteCount++
                            }
                        } else {
                            // Before the route has been joined, the larger
                            // REROUTE_COUNT_LIMIT_NOT_ON_ROUTE applies, and the request is counted
                            // in nSendRerouteCountNotIsOn.
                            if (nRerouteCount >= REROUTE_COUNT_LIMIT_NOT_ON_ROUTE) {
                                isReroute = true
                                nRerouteCount = 0
                                nSendRerouteCountNotIsOn++
                                sendTTS(
                                    1,
                                    OpenriderUtil.getLocalToString(
                                        applicationContext,
                                        R.string.tts_navi_reroute
                                    )
                                )
                                sendReroute()
                            } else {
                                nRerouteCount++
                            }
                        }
                    }
                    // Off the route, the waypoint checks below and the return value use the raw
                    // position instead of the snapped one.
                    startPoint = LatLng(latitude, longitude)
                }
            }

            /**
             * 경유지 경로 계산
             */
            if (!isEndNavigation) {
                // Waypoint checks run whether or not the position is on the route, but not once
                // navigation has ended above.
                if (arrLatLngWaypoint != null
                    && arrLatLngWaypoint!!.size > 0
                ) {
                    // First scan: a waypoint segment counts only if the point lies within 1 m of
                    // it, and the nearest such segment sets nIndexLatLngWaypoint to its end
                    // waypoint. This scan is not limited to indexes ahead of the current one.
                    for (i in 1 until arrLatLngWaypoint!!.size) {
                        val arrNaviPoint = ArrayList<LatLng>()
                        arrNaviPoint.add(arrLatLngWaypoint!![i - 1])
                        arrNaviPoint.add(arrLatLngWaypoint!![i])
                        val bSendMove = PolyUtil.isLocationOnPath(
                            startPoint,
                            arrNaviPoint,
                            true, 1.toDouble()
                        )
                        if (bSendMove) {
                            val lineToDistance = PolyUtil.distanceToLine(
                                startPoint,
                                arrLatLngWaypoint!![i - 1], arrLatLngWaypoint!![i]
                            )
                            if (!java.lang.Double.isNaN(lineToDistance) && lineToDistance < lineToDistanceWaypoint) {
                                lineToDistanceWaypoint = lineToDistance
                                nIndexLatLngWaypoint = i
                            }
                        }
                    }
                    // 999: 방향 미설정
                    if (ttsBearing == 999) {
                        // Location("") builds a bare Location only so that bearingTo can be
                        // called; the provider name is not used.
                        val location1 = Location("")
                        location1.latitude = startPoint.latitude
                        location1.longitude = startPoint.longitude

                        val location2 = Location("")
                        location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                        location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude
                        ttsBearing = location1.bearingTo(location2).toInt()
                    }
                    // The bearing is rechecked when the waypoint ahead is the last one announced,
                    // or when the route has been joined and nothing has been announced yet.
                    if (nIndexLatLngWaypoint == nIndexLatLngTTS || isOnRouteFirst && nIndexLatLngTTS == -1) {
                        val location1 = Location("")
                        location1.latitude = startPoint.latitude
                        location1.longitude = startPoint.longitude

                        val location2 = Location("")
                        location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                        location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude

                        val tempBearing = location1.bearingTo(location2).toInt()
                        // A changed bearing repeats the segment scan with the wider
                        // DISTANCE_WAY_POINT tolerance, then stores the bearing to the waypoint
                        // that scan found.
                        if (tempBearing != ttsBearing) {
                            for (i in 1 until arrLatLngWaypoint!!.size) {
                                val arrNaviPoint = ArrayList<LatLng>()
                                arrNaviPoint.add(arrLatLngWaypoint!![i - 1])
                                arrNaviPoint.add(arrLatLngWaypoint!![i])
                                val bSendMove = PolyUtil.isLocationOnPath(
                                    startPoint,
                                    arrNaviPoint,
                                    true,
                                    DISTANCE_WAY_POINT.toDouble()
                                )
                                if (bSendMove) {
                                    val lineToDistance = PolyUtil.distanceToLine(
                                        startPoint,
                                        arrLatLngWaypoint!![i - 1], arrLatLngWaypoint!![i]
                                    )
                                    if (!java.lang.Double.isNaN(lineToDistance)
                                        && lineToDistance < lineToDistanceWaypoint
                                    ) {
                                        lineToDistanceWaypoint = lineToDistance
                                        nIndexLatLngWaypoint = i
                                    }
                                }
                            }
                            location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                            location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude
                            ttsBearing = location1.bearingTo(location2).toInt()
                        }
                    }
                    // Looks ahead over the current waypoint and up to nine after it; a waypoint
                    // within DISTANCE_WAY_POINT metres of the point counts as reached. The loop
                    // does not stop at the first hit, so when two close waypoints are both in
                    // range, the later one wins.
                    for (i in 0 until 10) {
                        val index = nIndexLatLngWaypoint + i
                        if (index >= arrLatLngWaypoint!!.size) break
                        val arrNaviPoint = ArrayList<LatLng>()
                        arrNaviPoint.add(arrLatLngWaypoint!![index])
                        // isLocationOnEdge with a one-point list measures the distance to that
                        // single point.
                        val isStart = PolyUtil.isLocationOnEdge(
                            startPoint,
                            arrNaviPoint,
                            true,
                            DISTANCE_WAY_POINT.toDouble()
                        )
                        if (isStart) {
                            // Reaching a waypoint moves the index forward only.
                            if (nIndexLatLngWaypoint != index && nIndexLatLngWaypoint < index) {
                                nIndexLatLngWaypoint = index
                            }
                            // With an empty "wp" array, the waypoint list holds only the
                            // destination; reaching it then announces nothing and does not end
                            // navigation here.
                            if (routeWaypointJSONArray != null
                                && routeWaypointJSONArray!!.length() > 0
                            ) {
                                if (nIndexLatLngTTS != index && nIndexLatLngTTS < index) {
                                    nIndexLatLngTTS = index
                                    // The last waypoint is the destination appended when the route
                                    // was loaded. Reaching it ends navigation, speaks the
                                    // destination and end messages joined by two spaces, clears
                                    // the turn info and returns.
                                    if (nIndexLatLngTTS == arrLatLngWaypoint!!.size - 1) {
                                        if (!isEndNavigation) {
                                            isEndNavigation = true
                                            preferenceUtilSpeedometer.isEndNavigation =
                                                isEndNavigation
                                            if (ttsPreId != "way$index") {
                                                ttsPreId = "way$index"
                                                var strTts =
                                                    OpenriderUtil.getLocalToString(
                                                        applicationContext,
                                                        R.string.tts_navi_destination
                                                    )
                                                strTts += "  " + OpenriderUtil.getLocalToString(
                                                    applicationContext,
                                                    R.string.tts_navi_end
                                                )
                                                sendTTS(2, strTts)
                                            }
                                            val bundle = Bundle()
                                            bundle.putString("turnInfo", null)
                                            bundle.putString("trunInfoDistance", null)
                                            bundle.putString("turnInfoNext", null)
                                            bundle.putString("turnInfoNextDistance", null)
                                            bundle.putBoolean("turnInfoInc", false)
                                            bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                                            sendTurnInfo(bundle)
                                        }
                                        return startPoint // End
                                    } else {
                                        // For any other waypoint, the index matches the "wp"
                                        // array, because the destination is the only extra entry
                                        // and it sits last.
                                        val turnWaypointJSONObj =
                                            routeWaypointJSONArray!!.getJSONObject(index)
                                        preferenceUtilSetting.language
                                        // A waypoint's "voice" text is spoken as given when
                                        // present. Otherwise sendTtsTurnToString maps its turn
                                        // code to a phrase.
                                        if (ttsPreId != "way$index") {
                                            ttsPreId = "way$index"
                                            if (OpenriderUtil.isHasJSONData(
                                                    turnWaypointJSONObj,
                                                    "voice"
                                                )
                                            ) {
                                                val strTts =
                                                    turnWaypointJSONObj.getString("voice")
                                                sendTTS(2, strTts)
                                            } else {
                                                sendTtsTurnToString(turnWaypointJSONObj)
                                            }
                                        }
                                        // The direction is sent each time a new waypoint is
                                        // reached for announcement, even when the speech was
                                        // skipped because ttsPreId already matched.
                                        val strDirection =
                                            turnWaypointJSONObj.getString("turn")
                                        sendDirection(strDirection)
                                    }
                                }
                            }
                        }
                    }
                    /**
                     * 경유지 경로 계산
                     */
                    if (!isEndNavigation) {
                        // Via points are the stored courseInfoVia1 and courseInfoVia2, loaded with
                        // the route.
                        if (routeViaJSONArray != null
                            && routeViaJSONArray!!.length() > 0
                        ) {
                            // A via point counts as passed within DISTANCE_IS_ON_VIA metres.
                            // Passing one speaks the via message, drops that via from the stored
                            // pair and returns early. sendTTS suppresses the repeated text while
                            // the rider stays near it.
                            for (i in 0 until routeViaJSONArray!!.length()) {
                                val arrNaviPoint = ArrayList<LatLng>()
                                arrNaviPoint.add(
                                    LatLng(
                                        routeViaJSONArray!!.getJSONObject(i).getDouble("lat"),
                                        routeViaJSONArray!!.getJSONObject(i).getDouble("lon")
                                    )
                                )
                                val bSendMove = PolyUtil.isLocationOnEdge(
                                    startPoint,
                                    arrNaviPoint,
                                    true,
                                    DISTANCE_IS_ON_VIA.toDouble()
                                )
                                if (bSendMove) {
                                    val strTTS =
                                        OpenriderUtil.getLocalToString(
                                            applicationContext,
                                            R.string.tts_navi_via
                                        )
                                    sendTTS(2, strTTS)
                                    // 1st
                                    when (i) {
                                        // Stored vias shift up. Passing via 1 of two moves via 2
                                        // into slot 1 and empties slot 2, so the rebuilt array
                                        // holds one entry. Passing via 1 of one, or passing via 2,
                                        // empties that slot.
                                        0 -> {
                                            if (routeViaJSONArray!!.length() > 1) {
                                                val tempStr =
                                                    preferenceUtilSpeedometer.courseInfoVia2
                                                preferenceUtilSpeedometer.courseInfoVia1 =
                                                    tempStr
                                                preferenceUtilSpeedometer.courseInfoVia2 = ""
                                            } else {
                                                preferenceUtilSpeedometer.courseInfoVia1 = ""
                                            }
                                        }
                                        1 -> preferenceUtilSpeedometer.courseInfoVia2 = ""
                                        else -> {}
                                    }
                                    // The array is rebuilt from the preferences, so it and the
                                    // stored vias stay in the same order for the next location.
                                    routeViaJSONArray = JSONArray()
                                    val via1 =
                                        preferenceUtilSpeedometer.courseInfoVia1
                                    if (via1.isNotEmpty()) {
                                        val jsonObject =
                                            JSONObject(via1)
                                        routeViaJSONArray!!.put(jsonObject)
                                    }
                                    val via2 =
                                        preferenceUtilSpeedometer.courseInfoVia2
                                    if (via2.isNotEmpty()) {
                                        val jsonObject =
                                            JSONObject(via2)
                                        routeViaJSONArray!!.put(jsonObject)
                                    }
                                    return startPoint
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions during guidance are printed, and the point computed so far is still
            // returned.
            e.printStackTrace()
        }
        return startPoint
    }

    /**
     * Marks race course waypoints as reached. The first remaining one within DISTANCE_WAY_POINT
     * metres is removed and raceCourseWayPointCount goes up by one, so each waypoint counts once.
     * Breaking right after removeAt stops the loop from reading the shortened list. The method
     * returns the position as a LatLng, which setLocation does not use.
     */
    private fun setRace(nLat: Double, nLng: Double): LatLng {
        val latLng = LatLng(nLat, nLng)
        try {
            for (i in 0 until arrLatLngWaypointRace!!.size){
                val arrTemp = ArrayList<LatLng>()
                arrTemp.add(arrLatLngWaypointRace!![i])

                if(PolyUtil.isLocationOnEdge(latLng,arrTemp,true, DISTANCE_WAY_POINT.toDouble())){
                    arrLatLngWaypointRace?.removeAt(i)
                    var nRaceCount = preferenceUtilSpeedometer.raceCourseWayPointCount
                    nRaceCount++
                    preferenceUtilSpeedometer.raceCourseWayPointCount = nRaceCount
                    break
                }
            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        return latLng
    }

    /**
     * The single exit for all client messages: what is the code, value goes into arg1, arg2 is 0,
     * and the bundle, if given, becomes the message data. Send failures are printed and dropped.
     */
    private fun sendMessage(what: Int, value: Int, bundle: Bundle?) {
        if (mClient == null) {
            return
        }
        try {
            val msg = Message.obtain(null, what, value, 0)
            if (bundle != null) {
                msg.data = bundle
            }
            mClient!!.send(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var nowAutoPauseSettingStatus : Boolean = false
    private var nowAutoPauseSensorStatus : Boolean = false

    /**
     * Sends MESSAGE_AUTOPAUSE when the auto-pause setting or the sensor auto-pause flag differs
     * from the value seen last time. Turning the setting off sends false; turning it on sends
     * nothing. A change of the sensor flag sends its new value. Both tracked values start false.
     */
    private fun checkAutoPauseStatus(){
        val settingAutoPauseStatus = preferenceUtilSetting.autoPause == "1"
        val sensorAutoPauseStatus = preferenceUtilSpeedometer.isAutoPauseSensor

        if(nowAutoPauseSettingStatus != settingAutoPauseStatus){

            if(nowAutoPauseSettingStatus){
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", false)

                sendMessage(MessageOut.MESSAGE_AUTOPAUSE, 0, bundle)
            }
            nowAutoPauseSettingStatus = settingAutoPauseStatus
        }

        if(nowAutoPauseSensorStatus != sensorAutoPauseStatus){
            if(nowAutoPauseSensorStatus){
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", false)
                sendMessage(MessageOut.MESSAGE_AUTOPAUSE, 0, bundle)
            }else{
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", true)
                sendMessage(MessageOut.MESSAGE_AUTOPAUSE, 0, bundle)
            }

            nowAutoPauseSensorStatus = sensorAutoPauseStatus
        }
    }

    /**
     * Packs the raw location, the calculated route point, the bearing and the filter flag into
     * MESSAGE_LOCATION. Either object may be null; the timer and MESSAGE_LAST_LOCATION send null
     * for the point.
     */
    fun sendActivityMessage(location: Location?, latLngCal: LatLng?, fBearing: Float, isFilter : Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("location", location)
        bundle.putParcelable("locationCal", latLngCal)
        bundle.putFloat("bearing", fBearing)
        bundle.putBoolean("isFilter", isFilter)

        // Altitude statistics are updated here, once per message, and only while the state is 1
        // and the riding mode is not "IC".
        val nState = preferenceUtilSpeedometer.speedoMeterState
        val ridingMode = preferenceUtilSpeedometer.ridingMode

        //고도 표출
        if(1 == nState && "IC" != ridingMode){
            try {
                // -999.9f means no altitude sensor value, so the GPS altitude is used
                val fAltitude: Double = if (fNowAltitudeSensor == -999.9f) {
                    nowAltitude
                } else {
                    // The sensor value is floored to one decimal and then truncated by toInt:
                    // 123.47 becomes 123.4 and then 123. GPS altitude is truncated the same way.
                    val altitude =  Math.floor(fNowAltitudeSensor * 10.0) / 10.0
                    altitude
                }
                setAltitude(fAltitude.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        sendMessage(MessageOut.MESSAGE_LOCATION, 0, bundle)
    }

    /**
     * Writes a last cycling data row from lastLocation with any pending sensor readings, and folds
     * those readings into the maxima and averages. Then it either saves the ride (state 0) or asks
     * the client what to do (any other state). isContinue must be set first, as
     * MESSAGE_SHOW_DIALOG_DATA does.
     */
    fun sendDialogData(isAutoSave: Boolean) {
        var cadence = 0
        var bpm = 0
        // No row is written when either location is missing, for example before any location or
        // after a pause set lastLocation to null.
        if (lastLocation != null && beforeFilterLocation != null) {
            // A row is written only when the last location is not older than the pre-filter one;
            // otherwise nothing is stored, but the state branch below still runs.
            if (lastLocation!!.time >= beforeFilterLocation!!.time) {

                val insertParameters = HashMap<String, String>()

                insertParameters["HISTORY_SEQ"] = preferenceUtilSpeedometer.historySeq.toString()
                insertParameters["LATITUDE"] = lastLocation!!.latitude.toString()
                insertParameters["LONGITUDE"] = lastLocation!!.longitude.toString()
                // -999 marks an unknown altitude
                insertParameters["ALTITUDE"] = (if (preferenceUtilSpeedometer.altitude.toInt() == -999) 0 else preferenceUtilSpeedometer.altitude.toInt()).toString()
                val now = System.currentTimeMillis()
                val date = Date(now)
                val sdfNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                val formatDate = sdfNow.format(date)

                // LOCATION_TIME is the time of this call, not the time of the location.
                insertParameters["LOCATION_TIME"] = formatDate

                val speed = preferenceUtilSpeedometer.cyclingDataSpeed
                val distance = preferenceUtilSpeedometer.cyclingDataSpeedDistance

                // Speed and distance are taken from the BLE readings and reset to 0. speedMax in
                // the preferences is raised only when this reading exceeds it.
                if (preferenceUtilSetting.bleCscAddress.isNotEmpty() || preferenceUtilSetting.bleSpeedAddress.isNotEmpty()) {
                    if (speed > 0) {
                        preferenceUtilSpeedometer.cyclingDataSpeed = 0f
                        preferenceUtilSpeedometer.cyclingDataSpeedDistance = 0f

                        insertParameters["SPEED"] = speed.toString()
                        insertParameters["DISTANCE"] = distance.toString()

                        if (preferenceUtilSpeedometer.speedMax > speed) {
                            preferenceUtilSpeedometer.speedMax = preferenceUtilSpeedometer.speedMax
                        } else if (speed > preferenceUtilSpeedometer.speedMax) {
                            preferenceUtilSpeedometer.speedMax = speed
                        }
                    }
                }

                if (preferenceUtilSetting.bleCscAddress.isNotEmpty() || preferenceUtilSetting.bleCadenceAddress.isNotEmpty()) {
                    if (preferenceUtilSpeedometer.cyclingDataCadence > 0) {
                        cadence = preferenceUtilSpeedometer.cyclingDataCadence

                        preferenceUtilSpeedometer.cyclingDataCadence = 0

                        insertParameters["CADENCE"] = cadence.toString()

                        if (cadence > preferenceUtilSpeedometer.rpmMax) {
                            preferenceUtilSpeedometer.rpmMax = cadence
                        }

                        // The average is integer division of the running total by the count; for
                        // example, 250 over 3 readings gives 83. The guard prevents dividing by a
                        // zero count.
                        preferenceUtilSpeedometer.rpmTotal += cadence
                        preferenceUtilSpeedometer.rpmTotalCount += 1

                        val rpmAvg: Int =
                            if (preferenceUtilSpeedometer.rpmTotal > 0 && preferenceUtilSpeedometer.rpmTotalCount > 0) {
                                preferenceUtilSpeedometer.rpmTotal / preferenceUtilSpeedometer.rpmTotalCount
                            } else {
                                0
                            }

                        preferenceUtilSpeedometer.rpmAvg = rpmAvg
                    }
                }

                // Heart rate is folded in the same way as cadence, with the same integer average.
                if (preferenceUtilSetting.bleHrsAddress.isNotEmpty() || preferenceUtilSetting.isGearHeartrate || preferenceUtilSetting.isAdwearHeartrate) {
                    if (preferenceUtilSpeedometer.cyclingDataBpm > 0) {
                        bpm = preferenceUtilSpeedometer.cyclingDataBpm

                        preferenceUtilSpeedometer.cyclingDataBpm = 0

                        insertParameters["BPM"] = bpm.toString()

                        if (bpm > preferenceUtilSpeedometer.bpmMax) {
                            preferenceUtilSpeedometer.bpmMax = bpm
                        }

                        preferenceUtilSpeedometer.bpmTotal += bpm
                        preferenceUtilSpeedometer.bpmTotalCount += 1

                        val bpmAvg: Int =
                            if (preferenceUtilSpeedometer.bpmTotal > 0 && preferenceUtilSpeedometer.bpmTotalCount > 0) {
                                preferenceUtilSpeedometer.bpmTotal / preferenceUtilSpeedometer.bpmTotalCount
                            } else {
                                0
                            }

                        preferenceUtilSpeedometer.bpmAvg = bpmAvg
                    }
                }

                gpsServiceDao.insertCyclingData(insertParameters)
            }
        }

        // State 0 means the ride is over, so the data goes straight to checkRaceControl and the
        // history save; any other state sends a dialog message to the client.
        if (preferenceUtilSpeedometer.speedoMeterState == 0) {
            checkRaceControl()
        } else {
            sendDialogDataActivity(isAutoSave)
        }
    }

    // The numeric first argument of sendMessage is the message code the activity handler expects.
    private fun sendDialogDataActivity(isAutoSave: Boolean) {
        val b = Bundle()
        // Sensor distance is used when it is above 0, otherwise GPS distance, both in metres.
        val distance: Float = if (preferenceUtilSpeedometer.distanceCadence > 0) {
            preferenceUtilSpeedometer.distanceCadence
        } else {
            preferenceUtilSpeedometer.distanceGps
        }
        b.putDouble("distance", distance.toDouble())
        val time: Long = preferenceUtilSpeedometer.ridingTime
        b.putLong("time", time)
        // The continue message takes priority and the flag is cleared after one use. Otherwise a
        // distance under 1 m gets the distance dialog, and a longer ride gets either the auto-save
        // message or the save dialog.
        if (isContinue) {
            sendMessage(MessageOut.MESSAGE_SPEEDOMETER_CONTINUE, 0, b)
            isContinue = false
        }else if (distance < 1) {
            sendMessage(MessageOut.MESSAGE_SPEEDOMETER_DISTANCE_DIALOG, 0, b)
        } else {
            if (isAutoSave) {
                sendMessage(MessageOut.MESSAGE_SPEEDOMETER_AUTO_SAVE, 0, b)
            } else {
                sendMessage(MessageOut.MESSAGE_SPEEDOMETER_DIALOG, 0, b)
            }
        }
    }

    /**
     * Sends the distance (sensor distance when above 0, otherwise GPS distance) with the current
     * and maximum GPS speeds in km/h; isContinue is passed through for the client.
     */
    fun sendLocationInfoActivityMessage(isContinue: Boolean) {
        val b = Bundle()
        b.putBoolean("isContinue", isContinue)
        if (preferenceUtilSpeedometer.distanceCadence > 0) {
            b.putDouble(
                "distance",
                preferenceUtilSpeedometer.distanceCadence.toDouble()
            )
        } else {
            b.putDouble("distance", preferenceUtilSpeedometer.distanceGps.toDouble())
        }
        b.putFloat("speedCurrent", speedCurrentGps)
        b.putFloat("speedMax", speedMax)
        sendMessage(MessageOut.MESSAGE_SPEEDOMETER, 0, b)
    }

    fun sendLocationAutoPause(isAutoPause: Boolean) {
        val b = Bundle()
        b.putBoolean("autoPause", isAutoPause)
        sendMessage(MessageOut.MESSAGE_SPEEDOMETER_AUTO_PAUSE, 0, b)
    }

    /**
     * setLocation sends true on every location, and gpsListener sends false when the provider is
     * disabled.
     */
    fun sendLocationGpsStatus(isGpsStatus: Boolean) {
        val b = Bundle()
        b.putBoolean("gpsStatus", isGpsStatus)
        sendMessage(MessageOut.MESSAGE_SPEEDOMETER_GPS_STATUS, 0, b)
    }

    /**
     * time is riding seconds and strKcal is the calorie text. timeSystem is the device clock
     * formatted as HH:mm in the default locale and time zone.
     */
    fun sendTime(time: Long, strKcal: String) {
        val b = Bundle()
        b.putLong("time", time)
        b.putString("calorie", strKcal)
        val utcDate = Date(System.currentTimeMillis())
        val formatter = SimpleDateFormat("HH:mm")
        b.putString("timeSystem", formatter.format(utcDate))
        sendMessage(MessageOut.MESSAGE_TIME, 0, b)
    }

    /**
     * Skips a text equal to the last one sent. Example: two locations in a row near the same via
     * point both call this with the via text, and only the first is sent. An empty string is
     * skipped only when the last text was also empty.
     */
    fun sendTTS(nLevel: Int, strMessage: String) {
        if (ttsPreMessage != strMessage) {
            ttsPreMessage = strMessage
            val b = Bundle()
            b.putInt("ttsLevel", nLevel)
            b.putString("ttsMessage", strMessage)
            sendMessage(MessageOut.MESSAGE_TTS, 0, b)
        }
    }

    /**
     * Always sends, even for a repeated text, and records the text so that an identical sendTTS
     * right after is skipped.
     */
    fun sendTTSWarning(nLevel: Int, strMessage: String) {
        ttsPreMessage = strMessage
        val b = Bundle()
        b.putInt("ttsLevel", nLevel)
        b.putString("ttsMessage", strMessage)
        sendMessage(MessageOut.MESSAGE_TTS, 0, b)
    }

    fun sendDirection(strDirection: String) {
        val b = Bundle()
        b.putString("turnDirection", strDirection)
        sendMessage(MessageOut.MESSAGE_TURN_DIRECTION, 0, b)
    }

    fun sendResetInfoActivityMessage(bundle: Bundle?) {
        sendMessage(MessageOut.MESSAGE_RESET, 0, bundle)
    }

    fun sendTurnInfo(bundle: Bundle?){
        sendMessage(MessageOut.MESSAGE_TURN_INFO,0,bundle)
    }

    fun sendNavigationPoiInfo(bundle: Bundle?){
        sendMessage(MessageOut.MESSAGE_NAVIGATION_POI_INFO,0,bundle)
    }

    /**
     * Reroute request for the client. The engine type defaults to "T" when no route engine was
     * loaded, and rerouteCount is the total sent so far, on and off the route combined.
     */
    fun sendReroute(){
        val b = Bundle()

        if(strRouteEngine.isNotEmpty()){
            b.putString("routeEngineType",strRouteEngine)
        }else{
            b.putString("routeEngineType","T")
        }
        b.putInt("rerouteCount",nSendRerouteCountIsOn+nSendRerouteCountNotIsOn)

        sendMessage(MessageOut.MESSAGE_REROUTE, 0, b)
    }

    fun sendRaceControl(strRidingFlag: String){
        val b = Bundle()
        // An empty flag leaves ridingFlag out of the bundle; checkRaceControl sends "E".
        if(strRidingFlag.isNotEmpty()){
            b.putString("ridingFlag",strRidingFlag)
        }
        sendMessage(MessageOut.MESSAGE_RACE_CONTROL, 0, b)
    }

    /**
     * 사용자 선택으로 데이터 리셋 시 데이터 리셋
     * */
    fun resetData() {
        // Cancelling and clearing the timer lets MESSAGE_SET_STATE 1 create a new timer and post a
        // new foreground notification.
        if (timer != null) {
            timer!!.cancel()
            timer = null
            isNotification = false
        }
        // Deletes the history row of the ride being reset; historySeq is cleared only if the
        // delete succeeded. After InsertHistoryASync it is already -1, so a saved ride is kept.
        if (preferenceUtilSpeedometer.historySeq != -1L) {
            val dao = SpeedometerDAO(applicationContext)
            val result = dao.deleteHistory(preferenceUtilSpeedometer.historySeq.toString())
            if (result) {
                preferenceUtilSpeedometer.historySeq = -1L
            }
        }
        preferenceUtilSpeedometer.ridingTime = 0
        preferenceUtilSpeedometer.breakTime = 0
        // stopForeground(true) removes the ongoing notification along with the foreground state.
        stopForeground(true)
        preferenceUtilSpeedometer.distanceGps = 0.0f
        speedCurrentGps = 0.0f
        speedMax = 0.0f
        speedAvg = 0.0
        nowAltitude = 0.0
        fNowAltitudeSensor = -999.9f
        startLocationCount = 0
        strTempGpsDate = ""
        strRouteTm = null
        strCurrentDate = ""
        strInsertTime = ""
        beforeFilterLocation = null
        startLocation = null
        beforeQueueLocation = null
        currentQueueLocation = null
        afterQueueLocation = null
        isQueueStart = false
        isQueueEnd = false
        isSetLocation = false
        nBeforeDistance = 0

        isTTSSpeak = false
        isReroute = false
        isEndNavigation = false
        preferenceUtilSpeedometer.isEndNavigation = isEndNavigation
        // Dropping the route and waypoint lists stops setLocation from calling setNavigation until
        // MESSAGE_REROUTE_DIALOG loads a route again.
        if (arrLatLngRoute != null) {
            arrLatLngRoute!!.clear()
            arrLatLngRoute = null
        }
        if (arrLatLngWaypoint != null) {
            arrLatLngWaypoint!!.clear()
            arrLatLngWaypoint = null
        }
        try {
            // Each proximity alert is removed only on API 23 and above with both location
            // permissions granted; the list is cleared afterwards either way.
            if (mPendingIntentList != null) {
                val nListCount = mPendingIntentList!!.size
                for (i in 0 until nListCount) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val permissioncheck = arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                            var bOk = true
                            for (permission in permissioncheck) {
                                if (ContextCompat.checkSelfPermission(
                                        applicationContext,
                                        permission
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    bOk = false
                                    break
                                }
                            }
                            if (bOk) locationManager!!.removeProximityAlert(
                                mPendingIntentList!![i]
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                mPendingIntentList!!.clear()
                mPendingIntentList = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            if (mIntentReceiver != null) {
                unregisterReceiver(mIntentReceiver)
                mIntentReceiver = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        routeLineJSONArray = null
        routeWaypointJSONArray = null
        strRouteEngine = ""
        // Guidance state returns to the same starting values that loading a route sets.
        lineToDistanceRoute = 1e9
        lineToDistanceWaypoint = 1e9
        nIndexLatLngRoute = 0
        nIndexLatLngWaypoint = 0
        nIndexLatLngTTS = -1
        ttsBearing = 999
        // The reroute limit comes from the "REROUTE_CNT" setting, or 30 when the key is missing or
        // unreadable. With an empty setting string, the previous limit stays.
        try {
            val strSetting = preferenceUtilSetting.setting
            if (strSetting.isNotEmpty()) {
                val jsonSetting = JSONObject(strSetting)
                nRerouteLimitCount = if (OpenriderUtil.isHasJSONData(jsonSetting, "REROUTE_CNT")) {
                    jsonSetting.getString("REROUTE_CNT").toInt()
                } else {
                    30
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            nRerouteLimitCount = 30
        }
        ttsPreId = ""
        ttsPreMessage = ""
        nSendRerouteCountIsOn = 0
        nSendRerouteCountNotIsOn = 0
        nRerouteCount = 0
        lRaceControlDate = 0
        // The client is told about the reset with the riding mode read before it is set back to
        // "OC" below, so this order matters.
        val bundle = Bundle()
        bundle.putString("ridingMode", preferenceUtilSpeedometer.ridingMode)
        sendResetInfoActivityMessage(bundle)

        // Every ride statistic in the preferences returns to its start value. Altitude goes back
        // to "-999", which setAltitude treats as no reading yet.
        preferenceUtilSpeedometer.speedoMeterState = 0
        preferenceUtilSpeedometer.startTime = ""
        preferenceUtilSpeedometer.speedAvg = 0f
        preferenceUtilSpeedometer.speedGps = 0f
        preferenceUtilSpeedometer.speedCadence = 0f
        preferenceUtilSpeedometer.speedMax = 0f
        preferenceUtilSpeedometer.bpm = 0
        preferenceUtilSpeedometer.bpmMax = 0
        preferenceUtilSpeedometer.bpmTotal = 0
        preferenceUtilSpeedometer.bpmTotalCount = 0
        preferenceUtilSpeedometer.bpmAvg = 0
        preferenceUtilSpeedometer.rpm = 0
        preferenceUtilSpeedometer.rpmMax = 0
        preferenceUtilSpeedometer.rpmTotal = 0
        preferenceUtilSpeedometer.rpmTotalCount = 0
        preferenceUtilSpeedometer.rpmAvg = 0
        preferenceUtilSpeedometer.altitude = "-999"
        preferenceUtilSpeedometer.altitudeMax = 0.toString()
        preferenceUtilSpeedometer.altitudeUp = 0.toString()
        preferenceUtilSpeedometer.altitudeDown = 0.toString()
        preferenceUtilSpeedometer.restartTime = ""
        preferenceUtilSpeedometer.setPauseTime("")
        preferenceUtilSpeedometer.accumulateTime = 0
        preferenceUtilSpeedometer.isBleCscReset = true
        preferenceUtilSpeedometer.distanceCadence = 0f
        preferenceUtilSpeedometer.lastDistanceBleCsc = 0f

        preferenceUtilSpeedometer.courseInfo = ""
        preferenceUtilSpeedometer.courseInfoTo = ""
        preferenceUtilSpeedometer.courseInfoVia1 = ""
        preferenceUtilSpeedometer.courseInfoVia2 = ""
        preferenceUtilSpeedometer.ridingTime = 0
        preferenceUtilSpeedometer.breakTime = 0

        // The race course selection and its waypoint count are kept while raceCampaignSeq is
        // non-empty.
        if (preferenceUtilSpeedometer.raceCampaignSeq.isEmpty()) {
            preferenceUtilSpeedometer.raceCourseSeq = ""
            preferenceUtilSpeedometer.raceCourseWayPointCount = 0
        }
        preferenceUtilSpeedometer.ridingType = 0
        preferenceUtilSpeedometer.ridingMode = "OC"
        preferenceUtilSpeedometer.groupSeq = ""

        preferenceUtilSpeedometer.cyclingDataSpeed = 0F
        preferenceUtilSpeedometer.cyclingDataSpeedDistance = 0F
        preferenceUtilSpeedometer.cyclingDataCadence = 0
        preferenceUtilSpeedometer.cyclingDataBpm = 0

        preferenceUtilGroup.isGroupRideStart = false
        preferenceUtilGroup.groupRideInfo = ""
        preferenceUtilGroup.groupRideParticipant = ""
    }

    /**
     * Creates the history row at ride start with zeroed totals, INSERT_TYPE "3" and HISTORY_DT
     * from strCurrentDate. On success its id goes into historySeq, which every cycling data row
     * and InsertHistoryASync's final update use. A -1 result leaves historySeq unchanged.
     */
    fun insertHistory() {
        val hashData = HashMap<String, String>()
        hashData["HISTORY_DT"] = strCurrentDate
        val ridingMode = preferenceUtilSpeedometer.ridingMode
        if ("IC" == ridingMode) { // 실내라이딩
            hashData["HISTORY_NAME"] = getString(R.string.menu_indoorcycling)
            hashData["START_PLACE"] = ""
        } else {
            hashData["HISTORY_NAME"] = getString(R.string.common_txt_title_default)
            hashData["START_PLACE"] = "-"
        }
        val groupSeq = preferenceUtilSpeedometer.groupSeq
        if (groupSeq.isNotEmpty()) {
            hashData["GROUP_SEQ"] = groupSeq
        }

        // 총주행시간, 정지시간
        hashData["TIME"] = "0"
        hashData["BREAK_TIME"] = "0"

        // 최대속도, 평균속도
        hashData["MAX_SPEED"] = "0.0"
        hashData["AVG_SPEED"] = "0.0"

        // 최대심박, 평균심박
        hashData["MAX_BPM"] = "0"
        hashData["AVG_BPM"] = "0"

        // 최대RPM, 평균RPM
        hashData["MAX_RPM"] = "0"
        hashData["AVG_RPM"] = "0"

        // 최대고도, 상승고도, 하강고도
        hashData["MAX_ALTITUDE"] = "0"
        hashData["UP_ALTITUDE"] = "0"
        hashData["DOWN_ALTITUDE"] = "0"

        // 총주행거리
        hashData["DISTANCE"] = "0"

        // 총소모칼로리
        hashData["KCAL"] = "0"
        hashData["AUTO_TYPE"] = preferenceUtilSetting.autoPause
        hashData["RIDING_MODE"] = ridingMode
        hashData["SERVER_SEND"] = "N"
        hashData["INSERT_TYPE"] = "3"
        // INSERT_DT is the creation time in milliseconds, stored as text.
        hashData["INSERT_DT"] = System.currentTimeMillis().toString()
        val temperature = preferenceUtilWeather.lastTemperature
        if (temperature.isNotEmpty()) {
            hashData["TEMPERATURE"] = temperature
        }
        hashData["HISTORY_PUBLIC"] = "Y"
        val historySeq =
            SpeedometerDAO(applicationContext).insertHistory(hashData)
        if (historySeq != -1L) {
            preferenceUtilSpeedometer.historySeq = historySeq
        }
    }

    /**
     * Keeps current, maximum, total climb and total descent altitude as strings in the
     * preferences. The first reading after a reset (current "-999") only sets the maximum. Later
     * readings add rises to altitudeUp and drops to altitudeDown. Example: current 100 and new 104
     * add 4 to altitudeUp, and 104 becomes the maximum if it is higher. A stored value that fails
     * to parse leaves everything unchanged.
     */
    private fun setAltitude(nAltitude: Int) {
        try {
            val nCurAltitude = preferenceUtilSpeedometer.altitude.toInt()
            val nMaxAltitude = preferenceUtilSpeedometer.altitudeMax.toInt()
            val nUpAltitude = preferenceUtilSpeedometer.altitudeUp.toInt()
            val nDownAltitude = preferenceUtilSpeedometer.altitudeDown.toInt()
            if (nCurAltitude == -999) {
                preferenceUtilSpeedometer.altitudeMax = nAltitude.toString()
            } else {
                if (nAltitude > nMaxAltitude) {
// 최고고도 저장
                    preferenceUtilSpeedometer.altitudeMax = nAltitude.toString()
                }
                if (nCurAltitude < nAltitude) {
// 상승고도
                    val altitudeVal = nUpAltitude + (nAltitude - nCurAltitude)
                    preferenceUtilSpeedometer.altitudeUp = altitudeVal.toString()
                }
                if (nCurAltitude > nAltitude) {
// 하강고도
                    val altitudeVal = nDownAltitude + (nCurAltitude - nAltitude)
                    preferenceUtilSpeedometer.altitudeDown = altitudeVal.toString()
                }
            }
            preferenceUtilSpeedometer.altitude = nAltitude.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a waypoint's "turn" code to a localized phrase and speaks it at level 2. An unlisted
     * code maps to an empty string, which is still passed to sendTTS.
     */
    private fun sendTtsTurnToString(routeJSON: JSONObject) {
        try {
            val turn = routeJSON.getString("turn")
            val turnName = when(turn){
                "s" -> applicationContext.getString(R.string.tts_navi_turn_s)
                "l" -> applicationContext.getString(R.string.tts_navi_turn_l)
                "r" -> applicationContext.getString(R.string.tts_navi_turn_r)
                "u" -> applicationContext.getString(R.string.tts_navi_turn_u)
                "p" -> applicationContext.getString(R.string.tts_navi_turn_p)
                "8" -> applicationContext.getString(R.string.tts_navi_turn_8)
                "10" -> applicationContext.getString(R.string.tts_navi_turn_10)
                "2" -> applicationContext.getString(R.string.tts_navi_turn_2)
                "4" -> applicationContext.getString(R.string.tts_navi_turn_4)
                else -> ""
            }
            sendTTS(2, turnName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the ongoing ride notification. Tapping it reopens the app's task when one is found in
     * the recent task list, and otherwise starts BaseAppCompatActivity. isFirst enters the
     * foreground state; later calls update the same notification by id.
     */
    private fun sendNotification(isFirst: Boolean, message: String) {
        val mAm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var riTask: ActivityManager.RecentTaskInfo? = null
        try {
            // Only the first 50 recent tasks are searched, and the first one whose base intent
            // belongs to the app's own package is taken.
            for (i in mAm.getRecentTasks(50, 0)) {
                val baseIntent = i.baseIntent
                val component = baseIntent.component
                if (component?.packageName == "kr.co.telbera.openrider") {
                    riTask = i
                    break
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        val intent: Intent = if (riTask != null) {
            riTask.baseIntent
        } else {
            Intent(applicationContext, BaseAppCompatActivity::class.java)
        }
        val pi: PendingIntent
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        // From API 26 the notification needs a channel, which sendNotificationMessage sets up;
        // older versions use the compat builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotificationMessage(isFirst, message, pi)
        } else {
            val builder = NotificationCompat.Builder(applicationContext)
            builder.setSmallIcon(R.drawable.or_notification_icon)
            builder.setAutoCancel(false)
            builder.setOngoing(true)
            builder.setWhen(0)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentIntent(pi)
            builder.setContentText(message)
            try {
                if (isFirst) {
                    startForeground(13573, builder.build())
                } else {
                    // notify with the same id that startForeground used replaces the foreground
                    // notification's text instead of adding a second notification.
                    mNotificationManager!!.notify(13573, builder.build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the silent channel once: no sound, vibration or lights, and private on the lock
     * screen. Later calls reuse it, so the message passed as its description is set only at
     * creation.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun sendNotificationMessage(isFirst: Boolean, message: String, pendingIntent: PendingIntent) {
        val id = getString(R.string.riding_notification_channel_id)
        var mChannel = mNotificationManager!!.getNotificationChannel(id)
        if (mChannel == null) {
            mChannel =
                NotificationChannel(id, resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = message
            mChannel.setShowBadge(true)
            mChannel.enableVibration(false)
            mChannel.enableLights(false)
            mChannel.setSound(null, null)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mNotificationManager!!.createNotificationChannel(mChannel)
        }
        val notification: Notification = Notification.Builder(applicationContext, id)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(message)
            .setSmallIcon(R.drawable.or_notification_icon)
            .setAutoCancel(false)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setWhen(0)
            .build()
        try {
            if (isFirst) {
                startForeground(13573, notification)
            } else {
                mNotificationManager!!.notify(13573, notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Codes sent to the client as msg.what through sendMessage. sendModeMessage uses the literal
     * 18, which is not in this list, and the timer's ping uses an empty message.
     */
    object MessageOut {
        const val MESSAGE_LOCATION = 1
        const val MESSAGE_TIME = 2
        const val MESSAGE_SPEEDOMETER = 3
        const val MESSAGE_HISTORY_SAVE = 4
        const val MESSAGE_SPEEDOMETER_DIALOG = 5
        const val MESSAGE_SPEEDOMETER_AUTO_PAUSE = 6
        const val MESSAGE_SPEEDOMETER_GPS_STATUS = 7
        const val MESSAGE_SPEEDOMETER_DISTANCE_DIALOG = 8
        const val MESSAGE_SPEEDOMETER_CONTINUE = 9
        const val MESSAGE_TTS = 10
        const val MESSAGE_RESET = 11
        const val MESSAGE_TURN_INFO = 12
        const val MESSAGE_NAVIGATION_POI_INFO = 13
        const val MESSAGE_REROUTE = 14
        const val MESSAGE_AUTOPAUSE = 15
        const val MESSAGE_TURN_DIRECTION = 16
        const val MESSAGE_RACE_CONTROL = 17
        const val MESSAGE_SPEEDOMETER_AUTO_SAVE = 19
    }

    /**
     * Sends the race end flag "E" when the ride type is 2 and race waypoints remain unreached. It
     * then always starts InsertHistoryASync, which saves the ride and resets the service.
     */
    private fun checkRaceControl() {
        // 레이스 주행이면 종료 신호 전송
        try {
            if (2 == preferenceUtilSpeedometer.ridingType
            ) {
                if (arrLatLngWaypointRace != null && arrLatLngWaypointRace!!.size > 0
                ) {
                    sendRaceControl("E")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        InsertHistoryASync().execute()
    }

    /**
     * Handles intents delivered to the service. Nothing happens unless a ride is measuring and a
     * location permission is held. A proximity-entering intent announces the warning once per
     * alert id, sends POI info "a" to the client and removes that alert.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent == null || !isSpeedometer) {
                return super.onStartCommand(intent, flags, startId)
            }

            try {
                // Returns early only when both fine and coarse location are denied.
                if ((
                            ContextCompat.checkSelfPermission(
                                applicationContext,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(
                                applicationContext,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    return super.onStartCommand(intent, flags, startId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return super.onStartCommand(intent, flags, startId)
            }

            if (intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)) {
                var intId = 0
                try {
                    // id is the index SelectPoiASync put into the alert intent, which is also the
                    // position of its PendingIntent in mPendingIntentList.
                    intId = intent.getIntExtra("id", 0)
                    /**
                     * 중복 poi 음성 안내 방지
                     */
                    if (ttsPreId != "warning$intId") {
                        ttsPreId = "warning$intId"

                        val bundle = Bundle()
                        bundle.putString("navigationPoiInfo", "a")

                        sendNavigationPoiInfo(bundle)
                        // sendTTSWarning is used so the warning is sent even when the same text
                        // was the last speech.
                        sendTTSWarning(
                            4,
                            OpenriderUtil.getLocalToString(applicationContext, R.string.tts_navi_warning)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                try {
                    // 두 위치 권한이 모두 허용된 경우에만 근접 알림 해제
                    if ((
                                ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        // Removing the alert after its first entry makes each point warn once per
                        // registration.
                        val pendingIntent = (
                                mPendingIntentList?.get(intId))
                        locationManager!!.removeProximityAlert(pendingIntent!!)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Formats the difference from OpenriderUtil.getDateTimeDiff as two-digit hours, minutes and
     * seconds followed by "00". An empty start gives "00", and an empty end gives the start
     * followed by "00". Example: a difference of 372600 gives hours 1, minutes 2 and seconds 6, so
     * "01020600".
     */
    fun getTimeDiff(startTime: String, endTime: String): String {
        if (startTime.isEmpty() || endTime.isEmpty())
            return startTime + "00"
        val diffTime = OpenriderUtil.getDateTimeDiff(startTime, endTime)
        var nHour = diffTime / 360000
        var nMin = ((diffTime % 360000) / 6000)
        val nSec = ((diffTime % 6000) / 100)

        val nShDay = nHour / 24
        nHour %= 24
        nMin += nShDay / 24
        return String.format("%1$02d%2$02d%3$02d00", nHour, nMin, nSec)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread from onCreate. The Timer thread works on the same fields and preferences at the same
     * time.
     */
    inner class handlerRecevieMessageForActivity(context: Context) : Handler() {
        private val applicationContext = context.applicationContext
        override fun handleMessage(msg: Message) {
            val obj: Any?
            when (msg.what) {
                // Registers the GPS listener again; removing it first stops a second registration
                // of the same listener from being added. With GPS disabled, the listener is only
                // removed.
                MESSAGE_TYPE_LOCATION_UPDATE_START -> {
                    // 위치 권한이 있으면 GPS 수신을 다시 등록한다.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            locationManager!!.removeUpdates(getGpsListener())
                            return
                        }
                        locationManager!!.removeUpdates(getGpsListener())
                        locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_RECEIVER_TIME, GPS_RECEIVER_DISTANCE, getGpsListener())
                    }
                }
                // Only one client is kept, so a second registration replaces the first.
                MESSAGE_TYPE_REGISTRATION -> {
	            // Activity에서 Service에 등록
                    mClient = msg.replyTo
                }
                MESSAGE_TYPE_UNREGISTRATION -> {
	            // Activity에서 Service에서 해제
                    mClient = null
                }
                // msg.obj carries the new state as an Int: 0 ends the ride, 1 starts or resumes
                // it, and 3 pauses it. Other values do nothing.
                MESSAGE_SET_STATE -> {
                    obj = msg.obj
                    // 주행 상태 설정
                    if(obj as Int == 0) {
                        // 주행 종료
                        if(isSpeedometer)
                            isSpeedometer = false

                        if(isTime)
                            isTime = false
                        // The insert time is taken before checkRaceControl, because
                        // InsertHistoryASync writes strInsertTime into INSERT_DT.
                        strInsertTime = OpenriderUtil.insertHistoryTime()

                        sendTTS(TURN_L6, OpenriderUtil.getLocalToString(applicationContext, R.string.tts_control_end))
                        // checkRaceControl saves the ride asynchronously; the route lists below
                        // are cleared right away, before that save finishes.
                        checkRaceControl()
                        if (arrLatLngRoute != null && arrLatLngRoute!!.size > 0) {
                            arrLatLngRoute!!.clear()
                            arrLatLngRoute = null
                        }

                        if (arrLatLngWaypoint != null && arrLatLngWaypoint!!.size > 0) {
                            arrLatLngWaypoint!!.clear()
                            arrLatLngWaypoint = null
                        }

                        nIndexLatLngRoute = 0
                        nIndexLatLngWaypoint = 0

                        // 초기화
                        nIndexLatLngTTS = -1
                        ttsBearing = 999
                    }
                    else if(obj == 1) {
                        // 계측화면으로 설정
                        // 최초 주행시작
                        if(!isNotification) {
                            // The notification and the foreground state start once per ride;
                            // isNotification is cleared only when resetData cancels the timer.
                            val notificationFormat = OpenriderUtil.getNotificationFormat(applicationContext)
                            val strMessage = String.format(notificationFormat, 0, 0, 0 , 0.0)
                            sendNotification(true, strMessage)
                            isNotification = true
                        }

                        // A new ride starts only while strCurrentDate is empty: it creates the
                        // history row and speaks the start message. A resume skips this block.
                        if(strCurrentDate.isEmpty()) {
                            strCurrentDate = OpenriderUtil.makeStartTime()
                            beforeFilterLocation = null
                            insertHistory()

                            // TTS 주행 시작알림(L0)
                            sendTTS(TURN_L0, OpenriderUtil.getLocalToString(applicationContext, R.string.tts_control_start))
                        }

                        preferenceUtilSpeedometer.startTime = strCurrentDate
                        // restartTime marks the start of the current running stretch. The timer
                        // builds the time string from startTime to pauseTime plus restartTime to
                        // now.
                        preferenceUtilSpeedometer.restartTime = OpenriderUtil.makeStartTime()
                        isSpeedometer = true
                        isTime = true

                        // 1초 주기 타이머 시작
                        if(timer == null) {
                            // A single Timer is kept. Resuming after a pause reuses it, so ticks
                            // continue while paused.
                            timerTask = object : TimerTask() {
                                private val applicationContext = this@GpsService.applicationContext

                                override fun run() {
                                    // time joins two getTimeDiff results: start to pause, and
                                    // restart to now.
                                    preferenceUtilSpeedometer.time = getTimeDiff(preferenceUtilSpeedometer.startTime, preferenceUtilSpeedometer.pauseTime) + getTimeDiff(preferenceUtilSpeedometer.restartTime, OpenriderUtil.makeStartTime())
                                    // Mode 1 is sent to the client on each tick while
                                    // OpenriderUtil.openitMapTimerGpsFlag is set and GPS is
                                    // enabled.
                                    if(OpenriderUtil.openitMapTimerGpsFlag) {
                                        if(locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                            sendModeMessage(1)
                                        }
                                    }
                                    // 실내 주행: no GPS fixes, so each tick adds a second of riding time, records the
                                    // sensors' values (setLocationIndoor) and sends the time on
                                    if (isSpeedometer && "IC" == preferenceUtilSpeedometer.ridingMode) {
                                        preferenceUtilSpeedometer.ridingTime = preferenceUtilSpeedometer.ridingTime + 1
                                        setLocationIndoor()
                                        sendTime(preferenceUtilSpeedometer.ridingTime, preferenceUtilSpeedometer.calorie)
                                    }
                                    // An empty message pings the client every second.
                                    // DeadObjectException means the client's process is gone, so
                                    // the client is dropped.
                                    if(mClient != null) {
                                        try {
                                            val msg: Message = Message.obtain()
                                            mClient!!.send(msg)
                                        } catch (e: DeadObjectException) {
                                            mClient = null
                                        } catch (e: RemoteException) {
                                            e.printStackTrace()
                                        }
                                    }

                                    // 세팅 데이터 갱신 조회
                                    val settingInfo = preferenceUtilSetting.setting
                                    // Any of the listed keys in the stored setting sets
                                    // updatedSetting. An empty string or "[]" is skipped, and a
                                    // parse error is printed.
                                    if ((settingInfo.isNotEmpty() && settingInfo != "[]")) {
                                        try {
                                            val jsonDataSetting = JSONObject(settingInfo)
                                            if (OpenriderUtil.isHasJSONData(jsonDataSetting, "ORIENTATION") ||
                                                OpenriderUtil.isHasJSONData(jsonDataSetting, "BKTIMEUPDT") ||
                                                OpenriderUtil.isHasJSONData(jsonDataSetting, "YEARMONTH") ||
                                                OpenriderUtil.isHasJSONData(jsonDataSetting, "ALWAYS_SCRNON_HOLD_YN") ||
                                                OpenriderUtil.isHasJSONData(jsonDataSetting, "NOTIFICATION_MODE") ||
                                                OpenriderUtil.isHasJSONData(jsonDataSetting, "ALT_ADJ")) {
                                                preferenceUtilSetting.updatedSetting = true
                                            }
                                        }
                                        catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }

                                    // Auto-end check: when the difference between the time string
                                    // and the chosen start reaches
                                    // OpenriderUtil.MINIMUM_KEEP_TIME, the client gets mode 7 and
                                    // an empty location, the speed values are cleared and the
                                    // check flag is turned off. A difference that throws counts as
                                    // 0 and does not trigger.
                                    isFilterTimeChek = preferenceUtilSpeedometer.isFilterTimeChecking

                                    // 주행 종료 자동 기능 호출
                                    if(isFilterTimeChek) {
                                        val resumeTime = OpenriderUtil.getResumeKeepTime(applicationContext)
                                        val startTime = if(preferenceUtilSpeedometer.time.contains(resumeTime)) {
                                            OpenriderUtil.checkFilterTimeStartHms(applicationContext, preferenceUtilSpeedometer.startTime)
                                        } else {
                                            resumeTime
                                        }

                                        val result = try {
                                            OpenriderUtil.getDateTimeDiff(preferenceUtilSpeedometer.time, startTime).toLong()
                                        } catch (e: Exception) {
                                            0L
                                        }

                                        if (result >= OpenriderUtil.MINIMUM_KEEP_TIME) {
                                            sendModeMessage(7)
                                            sendActivityMessage(null, null, -1f, false)
                                            preferenceUtilSpeedometer.firstGetCurrentTime = ""
                                            preferenceUtilSpeedometer.firstGetSaveTime = ""
                                            preferenceUtilSpeedometer.speed = 0
                                            preferenceUtilSpeedometer.averageSpeed = 0F

                                            if(timer != null) {
                                                isFilterTimeChek = false
                                                preferenceUtilSpeedometer.isFilterTimeChecking = isFilterTimeChek
                                            }
                                        }
                                    }
                                }
                            }
                            // The first tick comes one second after scheduling, then one every
                            // second.
                            timer = Timer()
                            timer!!.schedule(timerTask, 1000, 1000)
                        }
                    }
                    else if(obj == 3) {
                        // 일시정지
                        preferenceUtilSpeedometer.setPauseTime(OpenriderUtil.makeStartTime())
                        // Pausing stops measurement in setLocation and in the indoor tick, but the
                        // timer keeps running.
                        if(isFilterTimeChek)
                            isFilterTimeChek = false
                        isSpeedometer = false
                        isTime = false
                    }
                }
                // obj must be a Boolean; it is passed on as isContinue.
                MESSAGE_SET_LOCATION_INFO -> {
                    obj = msg.obj
                    sendLocationInfoActivityMessage(obj as Boolean)
                }
                MESSAGE_SHOW_DIALOG_DATA -> {
                    val bundle=msg.data
                    val isAutoSave = bundle.getBoolean("isAutoSave", false)
                    obj = msg.obj
                    // isContinue must be set before sendDialogData, which reads it in
                    // sendDialogDataActivity.
                    isContinue = obj as Boolean
                    sendDialogData(isAutoSave)
                }
                MESSAGE_IS_ROUTE -> {
                    val bundle=msg.data
                    strRouteTm = bundle.getString("routeTm")
                }
                MESSAGE_RACE_COURSE_DIALOG_END -> {
                    preferenceUtilSpeedometer.raceCampaignSeq = ""
                    preferenceUtilSpeedometer.raceCourseSeq = ""
                    preferenceUtilSpeedometer.raceCourseWayPointCount = 0

                    // checkRaceControl runs on a new thread here. After the race fields above are
                    // cleared, it still starts InsertHistoryASync.
                    val runnable = Runnable {
                        // 랠리 코스 종료 후 처리
                        checkRaceControl()
                    }
                    val thread = Thread (runnable)
                    thread.start()
                }
                // With a start location, the given location replaces it and isLastLocation is set.
                // Without one, the client gets the last received location, or a null location when
                // none has arrived.
                MESSAGE_LAST_LOCATION -> {
                    if(startLocation != null) {
                        val bundle = msg.data
                        val location = bundle.getParcelable<Location>("location")
                        isLastLocation = true
                        startLocation = location
                    }
                    else {
                        if(beforeFilterLocation != null) {
                            sendActivityMessage(beforeFilterLocation, null, -1f, false)
                        }
                        else {
                            sendActivityMessage(startLocation, null, -1f, false)
                        }
                    }
                }
                // Loads a route and resets all guidance state, so guidance on the next location
                // starts from the route's first segment.
                MESSAGE_REROUTE_DIALOG -> {
                    if(arrLatLngRoute == null)
                        arrLatLngRoute = ArrayList()
                    else
                        arrLatLngRoute!!.clear()

                    if(arrLatLngWaypoint == null)
                        arrLatLngWaypoint = ArrayList()
                    else
                        arrLatLngWaypoint!!.clear()

                    lineToDistanceRoute = 1E9
                    lineToDistanceWaypoint = 1E9
                    nIndexLatLngRoute = 0
                    nIndexLatLngWaypoint = 0

                    // 초기화
                    nIndexLatLngTTS = -1
                    ttsBearing = 999
                    isOnRouteFirst = false
                    isEndNavigation = false
                    preferenceUtilSpeedometer.isEndNavigation = isEndNavigation

                    // 30 is the default, replaced by "REROUTE_CNT" from the settings when that key
                    // is present.
                    nRerouteLimitCount = 30
                    try {
                        // 재탐색 최대 실행 횟수(관리자 설정)
                        val setting = preferenceUtilSetting.setting
                        if (setting.isNotEmpty()) {
                            val objSetting = JSONObject(setting)
                            if (OpenriderUtil.isHasJSONData(objSetting, "REROUTE_CNT"))
                                nRerouteLimitCount = objSetting.getString("REROUTE_CNT").toInt()
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // 경로 데이터 추출
                    try {
                        // A JSON error stops loading partway, and whatever was already added to
                        // the lists stays.
                        val resultJ = JSONObject(preferenceUtilSpeedometer.courseInfo)

                        strRouteEngine = if(OpenriderUtil.isHasJSONData(resultJ, "engine"))
                            resultJ.getString("engine")
                        else
                            ""

                        // 경로 라인: a route's (and a GPX's) points stand in one list; a course's
                        // or another rider's ride holds segments, each a list of points, read in turn.
                        routeLineJSONArray = if (OpenriderUtil.isHasJSONData(resultJ, "line"))
                            resultJ.getJSONArray("line")
                        else
                            JSONArray()
                        for (index in 0 ..< routeLineJSONArray!!.length()) {
                            // optJSONArray returns null for an element that is an object, which is
                            // then wrapped as a one-point list. A flat [{…},{…}] and a nested
                            // [[{…},{…}],[{…}]] therefore both end up as one point list, with
                            // segments joined in order.
                            val points = routeLineJSONArray!!.optJSONArray(index) ?: JSONArray().put(routeLineJSONArray!!.getJSONObject(index))
                            for (point in 0 ..< points.length())
                                arrLatLngRoute!!.add(LatLng(points.getJSONObject(point).getDouble("lat"), points.getJSONObject(point).getDouble("lon")))
                        }

                        // 경유지
                        routeWaypointJSONArray = if (OpenriderUtil.isHasJSONData(resultJ, "wp"))
                            resultJ.getJSONArray("wp")
                        else
                            JSONArray()
                        for (index in 0 ..< routeWaypointJSONArray!!.length())
                            arrLatLngWaypoint!!.add(LatLng(routeWaypointJSONArray!!.getJSONObject(index).getDouble("lat"), routeWaypointJSONArray!!.getJSONObject(index).getDouble("lon")))

                        // 도착지를 경유지 리스트에 추가
                        if (arrLatLngRoute!!.size > 0)
                            // The last route point is appended as the final waypoint, so
                            // arrLatLngWaypoint has one entry more than "wp", and setNavigation
                            // treats that last entry as the destination.
                            arrLatLngWaypoint!!.add(arrLatLngRoute!![arrLatLngRoute!!.size - 1])

                        // Via points are read from the stored courseInfoVia1 and courseInfoVia2,
                        // in that order.
                        routeViaJSONArray = JSONArray()
                        val courseInfoVia1 = preferenceUtilSpeedometer.courseInfoVia1
                        if (courseInfoVia1.isNotEmpty())
                            routeViaJSONArray!!.put(JSONObject(courseInfoVia1))
                        val courseInfoVia2 = preferenceUtilSpeedometer.courseInfoVia2
                        if (courseInfoVia2.isNotEmpty())
                            routeViaJSONArray!!.put(JSONObject(courseInfoVia2))
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Clears the pending reroute so that setNavigation counts off-route locations
                // again.
                MESSAGE_END_REROUTING -> {
                    isReroute = false
                }
                // Ends guidance once, on the client's request. Later locations pass through
                // setNavigation unchanged until a route is loaded again.
                MESSAGE_END_NAVIGATION  -> {
                    if(!isEndNavigation) {
                        isEndNavigation = true
                        preferenceUtilSpeedometer.isEndNavigation = isEndNavigation

                        sendTTS(TURN_L2, OpenriderUtil.getLocalToString(applicationContext, R.string.tts_navi_end))

                        // 턴바이턴 정보 초기화
                        var bundle = Bundle()
                        bundle.putString("turnInfo", null)
                        bundle.putString("trunInfoDistance", null)
                        bundle.putString("turnInfoNext", null)
                        bundle.putString("turnInfoNextDistance", null)
                        bundle.putBoolean("turnInfoInc", false)
                        bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                        sendTurnInfo(bundle)
                    }
                }
                // obj must be a Float; the cast throws otherwise.
                MESSAGE_ALTITUDE_SENSOR -> {
                    obj = msg.obj
                    fNowAltitudeSensor = obj as Float
                }
                // Loads race waypoints from the "wp" array of courseInfo; setRace then removes
                // each one as it is reached.
                MESSAGE_RACE_COURSE_CHECK -> {
                    if(arrLatLngWaypointRace == null)
                        arrLatLngWaypointRace = ArrayList()
                    else
                        arrLatLngWaypointRace?.clear()

                    // 경로 데이터 추출
                    try {
                        val resultJ = JSONObject(preferenceUtilSpeedometer.courseInfo)

                        // 경유지
                        raceRouteWaypointJSONArray = if (OpenriderUtil.isHasJSONData(resultJ, "wp"))
                            resultJ.getJSONArray("wp")
                        else
                            JSONArray()
                        for (index in 0 ..< raceRouteWaypointJSONArray!!.length())
                            arrLatLngWaypointRace?.add(LatLng(raceRouteWaypointJSONArray!!.getJSONObject(index).getDouble("lat"), raceRouteWaypointJSONArray!!.getJSONObject(index).getDouble("lon")))
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    // 그 외 메시지는 상위 클래스에서 처리
                    super.handleMessage(msg)
                }
            }
        }
    }

    /**
     * 2.2. 서버 전송전에 기록 insert+update!
     */
    @SuppressLint("StaticFieldLeak")
    inner class InsertHistoryASync : AsyncTask<Void?, Void?, Void?>() {
        /**
         * Set to false when the background work throws, so onPostExecute skips the reset and the
         * saved message.
         */
        private var isSuccess = true
        /**
         * Builds the final history record from the preferences and updates the row created by
         * insertHistory.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            val dao = SpeedometerDAO(applicationContext)
            try {
                val map = HashMap<String, Any?>()

                if (isFilterTimeChek) {
                    isFilterTimeChek = false
                }
                // 3.1. 운행시간 계산
                val ridingTime = PreferenceUtilSpeedometer(applicationContext).ridingTime
                val breakTime = PreferenceUtilSpeedometer(applicationContext).breakTime
                // 3.2.거리 계산 -> 사이클일때는 속도센서
                val isSpeedSensor: Boolean = SensorUtil(applicationContext).checkSensorSpeedAddress()
                var distance = 0.0
                var avgSpeed = 0.0

                // Distance comes from the speed sensor when SensorUtil reports a speed sensor
                // address, and from GPS otherwise.
                if (isSpeedSensor) {
                    distance = PreferenceUtilSpeedometer(applicationContext).distanceCadence.toDouble()
                    if (distance != 0.0) {
                        if (ridingTime != 0L) {
                            // Average speed truncates the distance to whole metres first. Example:
                            // 12345.6 m over 3000 s gives 12345 * 3.6 / 3000 = 14.81, stored as
                            // "14.8".
                            avgSpeed = ((distance / 1).toLong() * 3.6) / ridingTime
                        }
                    }
                } else {
                    distance = PreferenceUtilSpeedometer(applicationContext).distanceGps.toString().toDouble()
                    if (distance != 0.0) {
                        if (ridingTime != 0L) {
                            avgSpeed =
                                ((distance / 1).toLong() * 3.6) / ridingTime
                        }
                    }
                }
                // 3.3. 센서 처리@@
                speedMax = PreferenceUtilSpeedometer(applicationContext).speedMax
                val maxBpm = PreferenceUtilSpeedometer(applicationContext).bpmMax
                val avgBpm = PreferenceUtilSpeedometer(applicationContext).bpmAvg
                val maxRpm = PreferenceUtilSpeedometer(applicationContext).rpmMax
                val avgRpm = PreferenceUtilSpeedometer(applicationContext).rpmAvg
                // 3.4. 고도 처리
                val maxAltitude = PreferenceUtilSpeedometer(applicationContext).altitudeMax
                val upAltitude = PreferenceUtilSpeedometer(applicationContext).altitudeUp
                val downAltitude = PreferenceUtilSpeedometer(applicationContext).altitudeDown
                //3.5. 칼로리 계산
                val calorie = PreferenceUtilSpeedometer(applicationContext).calorie
                //3.6. 주행 타입 조회
                val ridingMode = PreferenceUtilSpeedometer(applicationContext).ridingMode

                //4. DB
                // ridingHistory >> 주행기록 저장 or update

                //4.1.주행일시
                map["HISTORY_DT"] = strCurrentDate

                //4.2. 주행이름
                if ("IC" == ridingMode) {
                    map["HISTORY_NAME"] = getString(R.string.menu_indoorcycling)
                    map["START_PLACE"] = ""
                } else { //활동기록명
                    map["HISTORY_NAME"] = getString(R.string.common_txt_title_default)
                    map["START_PLACE"] = "-"
                }

                //4.3. 주행시간
                map["TIME"] = ridingTime.toString()
                map["BREAK_TIME"] = breakTime.toString()
                //4.4. 최고 속도
                map["MAX_SPEED"] =
                    OpenriderUtil.replaceCommaToDot(speedMax.toString())
                //4.5. 평교 속도
                val strAvgSpeed = String.format("%.1f", avgSpeed)
                // replaceCommaToDot is applied because String.format uses the default locale,
                // which may write a decimal comma.
                map["AVG_SPEED"] = OpenriderUtil.replaceCommaToDot(strAvgSpeed)

                //4.6.최고심박
                if (maxBpm > 0) { //심박센서 있는경우만 값 전달!
                    map["MAX_BPM"] =
                        OpenriderUtil
                            .replaceCommaToDot(maxBpm.toString())
                    map["MAX_BPM"] =
                        OpenriderUtil.replaceCommaToDot(maxBpm.toString())
                } //4.7.평균심박
                if (avgBpm > 0) { //심박센서 있는경우만 값 전달!
                    map["AVG_BPM"] =
                        OpenriderUtil.replaceCommaToDot(avgBpm.toString())
                }
                //4.8.최고RPM
                if (maxRpm > 0) {
                    map["MAX_RPM"] =
                        OpenriderUtil.replaceCommaToDot(maxRpm.toString())
                } //4.9.평균RPM
                if (avgRpm > 0) {
                    map["AVG_RPM"] =
                        OpenriderUtil.replaceCommaToDot(avgRpm.toString())
                }

                //4.10.최고고도
                map["MAX_ALTITUDE"] =
                    OpenriderUtil.replaceCommaToDot(maxAltitude)
                //4.11.상승고도
                map["UP_ALTITUDE"] = OpenriderUtil.replaceCommaToDot(upAltitude)
                //4.12.하강고도
                map["DOWN_ALTITUDE"] =
                    OpenriderUtil.replaceCommaToDot(downAltitude)
                //4.13.누적거리
                map["DISTANCE"] = distance.toLong().toString()
                //4.14.소비열량
                map["KCAL"] = OpenriderUtil.replaceCommaToDot(calorie)
                //4.15.서버 업로드 여부
                map["SERVER_SEND"] = "N"
                //4.16.Auto 정지 설정
                map["AUTO_TYPE"] =
                    PreferenceUtilSetting(applicationContext).autoPause
                //4.17.주행 모드
                map["RIDING_MODE"] = ridingMode
                //4.18.수동, 자동구분(1:일반)
                map["INSERT_TYPE"] = "1"
                //4.19.start시간(ms) 있으면 넣기
                if (strInsertTime!!.length > 0) {
                    // INSERT_DT is the time taken when the ride was ended, or the current time if
                    // that string is empty.
                    map["INSERT_DT"] = strInsertTime!!
                } else {
                    map["INSERT_DT"] = OpenriderUtil.insertHistoryTime()
                }

                //4.20.온도
                if (PreferenceUtilWeather(applicationContext).lastTemperature.isNotEmpty()) {
                    map["TEMPERATURE"] =
                        PreferenceUtilWeather(applicationContext).lastTemperature
                }
                //4.21.업로드 CHECK
                map["HISTORY_PUBLIC"] = "Y"

                //4.22.주행History Seq값
                val historySeq = PreferenceUtilSpeedometer(applicationContext).historySeq

                // Without a history row (-1), nothing is updated. After the update historySeq is
                // set to -1, so resetData does not delete the saved row.
                if (historySeq != -1L) {
                    map["HISTORY_SEQ"] = historySeq.toString()
                    //4.23.DB Update!
                    dao.updateHistory(map)
                    PreferenceUtilSpeedometer(applicationContext).historySeq = -1
                }
                // 4.24. 주행루트 전송용 시간 저장
                if (strRouteTm == null || strRouteTm!!.isEmpty()) {
                    PreferenceUtilSpeedometer(applicationContext).routeTm = ""
                } else {
                    PreferenceUtilSpeedometer(applicationContext).routeTm = strRouteTm!!
                }
            } catch (e: Exception) {
                isSuccess = false
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            if (isSuccess) {
                //1. 현재 운행 타입
                val ridingMode = PreferenceUtilSpeedometer(applicationContext).ridingMode

                // ridingMode is read before resetData sets it to "OC", so the client receives the
                // mode of the ride just saved.
                resetData()
                val bundle1 = Bundle()
                bundle1.putString("ridingMode", ridingMode)
                sendMessage(MessageOut.MESSAGE_HISTORY_SAVE, 0, bundle1)
            }
        }
    }

    /**
     * 3.3.POI 조회
     */
    @SuppressLint("StaticFieldLeak")
    inner class SelectPoiASync : AsyncTask<Void?, Void?, JSONObject?>() {
        /**
         * The last GPS position, read on the main thread before the background query runs.
         */
        var strLat : String? = null
        var strLon : String? = null
        override fun onPreExecute() {
            //현재 위치값 조회!@@@
            strLat = PreferenceUtilSpeedometer(applicationContext).lastLocationLat
            strLon = PreferenceUtilSpeedometer(applicationContext).lastLocationLon
        }

        /**
         * Queries nearby points from PoiDAO. When the result is true and has a "list", it
         * registers one proximity alert per point plus a receiver for intentKey. It returns the
         * query result, or an empty JSONObject when there is no position or the query throws.
         */
        override fun doInBackground(vararg params: Void?): JSONObject? {
            val dao = PoiDAO(applicationContext)
            var result = JSONObject()
            try {
                if (strLat != null && strLon != null) {
                    //1. sqlite 조회
                    result = dao.selectAccidentBoundList(strLat!!.toDouble(), strLon!!.toDouble())
                } else {
                    return result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return result
            }
            try {
                if (OpenriderUtil.isHasJSONData(result, "result")) {
                    val resultJson = result.getBoolean("result")
                    if (resultJson) { //사고다발지역
                        if (OpenriderUtil.isHasJSONData(result, "list")) {
                            val jsonArray = result.getJSONArray("list")

                            //3. 동적 등록
                            mPendingIntentList = ArrayList()
                            // Each point's PendingIntent uses the point's list index as both the
                            // request code and the "id" extra, so each alert has its own
                            // PendingIntent and onStartCommand can find it again.
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                // 2-1) 위/경도 값으로 pendingIntent 설정!
                                val strSeq = jsonObject.getString("SEQ")
                                val strLat = jsonObject.getString("LAT")
                                val strLon = jsonObject.getString("LON")
                                val intent =
                                    Intent(applicationContext, WarningpointReceiver::class.java)

                                //3-2) Extra Intent 생성
                                intent.putExtra("id", i)
                                intent.putExtra("SEQ", strSeq)
                                intent.putExtra("LAT", strLat.toDouble())
                                intent.putExtra("LON", strLon.toDouble())
                                //3-3) PendingIntent 생성
                                val flag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the
                                // same request code.
                                val pendingIntent =
                                    PendingIntent.getBroadcast(applicationContext, i, intent, flag)

                                //3-4)pending list 관리..
                                try {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        val permissions = arrayOf(
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        )
                                        val hasAllPermissions = permissions.all {
                                            ContextCompat.checkSelfPermission(
                                                applicationContext,
                                                it
                                            ) == PackageManager.PERMISSION_GRANTED
                                        }
                                        if (hasAllPermissions) {
                                            // The alert radius is getDISTANCE_NAVIGATION_POI
                                            // metres around the point, with no expiry, and the
                                            // alert is added only with both location permissions.
                                            locationManager?.addProximityAlert(
                                                strLat.toDouble(),  // the latitude of the central point of the alert region
                                                strLon.toDouble(),  // the longitude of the central point of the alert region
                                                getDISTANCE_NAVIGATION_POI().toFloat(),  // the radius of the central point of the alert region, in meters
                                                -1,  // time for this proximity alert, in milliseconds, or -1 to indicate no expiration
                                                pendingIntent // will be used to generate an Intent to fire when entry to or exit from the alert region is detected
                                            )
                                            // Only alerts that were actually added are kept in the
                                            // list.
                                            mPendingIntentList!!.add(pendingIntent) //실시간 추가된 pending list
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // 3) 동적등록...Receiver 생성
                            mIntentReceiver = WarningpointReceiver()
                            // The receiver is registered after the loop, even when no alert was
                            // added.
                            registerReceiver(mIntentReceiver, IntentFilter(intentKey)) //보내줄 mIntentReceiver
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }

    /**
     * Set in onCreate, which Android runs before onBind hands out its binder.
     */
    private lateinit var mMessenger: Messenger

    // 자동 일시정지: GPS 속도(km/h)가 AUTO_PAUSE_SPEED 미만으로 AUTO_PAUSE_COUNT 회 연속 수신되면 정지
    private val AUTO_PAUSE_SPEED = 3f
    private val AUTO_PAUSE_COUNT = 3
    /**
     * Counts consecutive slow locations; any location at or above AUTO_PAUSE_SPEED resets it to 0.
     */
    private var nAutoPauseCount = 0
    /**
     * The current auto-pause state; setLocation sends MESSAGE_SPEEDOMETER_AUTO_PAUSE only when it
     * changes.
     */
    private var isAutoPause = false

    /**
     * One listener instance serves the whole service, so removeUpdates in the handler and in
     * onDestroy removes the same registration that requestLocationUpdates added.
     */
    private val gpsListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            setLocation(location)
        }

        // Only disabling is reported here; enabling sends nothing, and the next location reports
        // true through setLocation.
        override fun onProviderDisabled(provider: String) {
            sendLocationGpsStatus(false)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
    }

    /**
     * Preferences, the DAO and the managers are created before the handler, because the handler's
     * first message uses locationManager.
     */
    override fun onCreate() {
        super.onCreate()
        preferenceUtilSetting = PreferenceUtilSetting(applicationContext)
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(applicationContext)
        preferenceUtilGroup = PreferenceUtilGroup(applicationContext)
        preferenceUtilWeather = PreferenceUtilWeather(applicationContext)
        gpsServiceDao = GPSServiceDAO(applicationContext)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val handler = handlerRecevieMessageForActivity(this)
        // The Messenger wraps the handler so that bound clients' messages reach handleMessage. The
        // location start message posted next runs after onCreate returns.
        mMessenger = Messenger(handler)
        // GPS 수신 등록
        handler.sendEmptyMessage(MESSAGE_TYPE_LOCATION_UPDATE_START)
    }

    override fun onBind(intent: Intent?): IBinder = mMessenger.binder

    /**
     * Stops the timer, the GPS updates and the warning receiver.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        locationManager?.removeUpdates(gpsListener)
        try {
            if (mIntentReceiver != null) {
                unregisterReceiver(mIntentReceiver)
                mIntentReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * The handler uses this getter to get the same listener instance that onDestroy removes.
     */
    fun getGpsListener(): LocationListener = gpsListener

    // 사고다발지역 근접 알림 반경(m)
    private fun getDISTANCE_NAVIGATION_POI(): Int = 100

    private fun sendModeMessage(nMode: Int) {
        // The mode value goes to the client as arg1 of message code 18.
        sendMessage(18, nMode, null)
    }

    /**
     * 위치 수신: while a ride runs, adds the distance and the time since the previous fix (to the
     * break time while auto-paused), keeps the speeds, stores the point and hands the fix on to
     * route guidance, the race course and the client.
     */
    private fun setLocation(location: Location) {
        // Position, GPS altitude and the pre-filter location are stored for every location,
        // whether or not a ride is running. MESSAGE_LAST_LOCATION and SelectPoiASync therefore
        // have a recent position.
        preferenceUtilSpeedometer.lastLocationLat = location.latitude.toString()
        preferenceUtilSpeedometer.lastLocationLon = location.longitude.toString()
        nowAltitude = location.altitude
        beforeFilterLocation = location
        sendLocationGpsStatus(true)

        // an indoor ride's time and distance come from the timer and the sensors, not from fixes
        if (!isSpeedometer || "IC" == preferenceUtilSpeedometer.ridingMode) {
            // Clearing lastLocation means the first measured location after this adds no time or
            // distance.
            lastLocation = null
            sendActivityMessage(location, null, location.bearing, false)
            return
        }
        // The first measured location while startLocation is null sets it and starts the warning
        // point query. resetData clears startLocation, so each ride queries again.
        if (startLocation == null) {
            startLocation = location
            // 주변 사고다발지역 근접 알림 등록
            SelectPoiASync().execute()
        }

        // Location.speed is in metres per second, and multiplying by 3.6 gives km/h; for example,
        // 5 m/s is 18 km/h.
        speedCurrentGps = location.speed * 3.6f
        checkAutoPauseStatus()
        // The count runs even with the auto-pause setting off, so turning the setting on mid-ride
        // can pause on the next slow location.
        nAutoPauseCount = if (speedCurrentGps < AUTO_PAUSE_SPEED) nAutoPauseCount + 1 else 0
        val isPause = "1" == preferenceUtilSetting.autoPause && nAutoPauseCount >= AUTO_PAUSE_COUNT
        if (isPause != isAutoPause) {
            isAutoPause = isPause
            sendLocationAutoPause(isPause)
        }

        val before = lastLocation
        if (before != null) {
            // Seconds between locations use integer division, so updates 1500 ms apart add 1 s.
            // While auto-paused, that time goes to breakTime and no distance is added.
            val seconds = (location.time - before.time) / 1000
            if (isAutoPause) {
                preferenceUtilSpeedometer.breakTime = preferenceUtilSpeedometer.breakTime + seconds
            } else {
                preferenceUtilSpeedometer.ridingTime = preferenceUtilSpeedometer.ridingTime + seconds
                // distanceTo adds the straight-line metres between consecutive locations.
                preferenceUtilSpeedometer.distanceGps = preferenceUtilSpeedometer.distanceGps + before.distanceTo(location)
            }
        }
        lastLocation = location

        val ridingTime = preferenceUtilSpeedometer.ridingTime
        val distance = preferenceUtilSpeedometer.distanceGps
        // speedMax is kept in the service and copied to the preferences; resetData sets both back
        // to 0.
        if (speedCurrentGps > speedMax) speedMax = speedCurrentGps
        // Average speed in km/h: 9000 m over 1800 s of riding gives 9000 * 3.6 / 1800 = 18.0.
        // Before any riding time it is 0.
        speedAvg = if (ridingTime > 0) distance * 3.6 / ridingTime else 0.0
        preferenceUtilSpeedometer.speedGps = speedCurrentGps
        preferenceUtilSpeedometer.speedMax = speedMax
        preferenceUtilSpeedometer.speedAvg = speedAvg.toFloat()
        val strKcal = OpenriderUtil.getKcal(applicationContext, speedAvg.toString(), ridingTime.toString())
        preferenceUtilSpeedometer.calorie = strKcal

        // The row time is the location's own time, unlike sendDialogData, which uses the time of
        // the call.
        strTempGpsDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(Date(location.time))
        val datas = HashMap<String, Any>()
        datas["HISTORY_SEQ"] = preferenceUtilSpeedometer.historySeq.toString()
        datas["LATITUDE"] = location.latitude.toString()
        datas["LONGITUDE"] = location.longitude.toString()
        datas["ALTITUDE"] = location.altitude.toInt().toString()
        datas["CYCLING_DATA_DT"] = strTempGpsDate
        // putSensorData adds the sensor readings and resets them, so each reading lands in one
        // row.
        putSensorData(datas)
        gpsServiceDao.insertCyclingData(datas)

        var latLngCal: LatLng? = null
        // Guidance needs a route of at least two points, and race checks need a non-empty race
        // list. latLngCal stays null without a route.
        if (arrLatLngRoute != null && arrLatLngRoute!!.size > 1) {
            latLngCal = setNavigation(location.latitude, location.longitude)
        }
        if (arrLatLngWaypointRace != null && arrLatLngWaypointRace!!.size > 0) {
            setRace(location.latitude, location.longitude)
        }
        sendActivityMessage(location, latLngCal, location.bearing, false)
        sendLocationInfoActivityMessage(false)
        sendTime(ridingTime, strKcal)

        // Notification text from ridingTime and distance: 3725 s gives 1 h, 2 min and 5 s, and the
        // distance is converted from metres to km before converKmToMile is applied.
        val strMessage = String.format(OpenriderUtil.getNotificationFormat(applicationContext),
            ridingTime / 3600, ridingTime % 3600 / 60, ridingTime % 60, OpenriderUtil.converKmToMile(applicationContext, distance / 1000))
        sendNotification(false, strMessage)
    }
}
