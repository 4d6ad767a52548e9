package kr.co.telbera.openrider.common.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class GpsService : Service() {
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

        private const val GPS_RECEIVER_INTERVAL_TIME_NOT_EXIST_NETWORK: Long = 1000
        private const val GPS_RECEIVER_INTERVAL_TIME_EXIST_NETWORK: Long = 4000
        /**
         * A distance of 0 means updates arrive at every interval, even when the rider has not
         * moved.
         */
        private const val GPS_RECEIVER_DISTANCE = 0f

        private const val TURN_L0 = 0
        private const val TURN_L2 = 2
        private const val TURN_L6 = 6
    }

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
    private var timerTask: TimerTask? = null
    // 길안내데이터
    private var arrLatLngRoute: ArrayList<LatLng> ?= null
    private var routeLineJSONArray: JSONArray ?= null
    private var routeWaypointJSONArray: JSONArray ?= null
    private var nIndexLatLngRoute = 0    // arrLatLngRoute get index
    // 경유지
    private var routeViaJSONArray: JSONArray ?= null
    // 경유지 및 랠리데이터
    private var arrLatLngWaypoint: ArrayList<LatLng> ?= null
    private var raceRouteWaypointJSONArray: JSONArray ?= null
    private var arrLatLngWaypointRace: ArrayList<LatLng> ?= null
    private var nIndexLatLngWaypoint = 0 // arrLatLngWaypoint get index
    // 종료구분
    private var isEndNavigation = false
    // 최초 경로 진입 여부
    private var isOnRouteFirst = false

    /**
     * -1 means no TTS point has been announced yet on the current route.
     */
    private var nIndexLatLngTTS = -1 // TTS를 발생했던 Point 판단
    private var ttsBearing = 0

    private var lineToDistanceRoute = Double.MAX_VALUE
    private var lineToDistanceWaypoint = Double.MAX_VALUE

    // 재탐색 최대 횟수
    private var nRerouteLimitCount = 0

    private var strRouteTm: String? = null
    // 리루트구분
    private var isReroute = false

    // 시작 위치정보
    private var startLocation: Location? = null
    // 마지막 필터적용이전의 위치정보
    private var beforeFilterLocation: Location? = null
    // 마지막 위치정보 여부
    private var isLastLocation = false

    private var fNowAltitudeSensor = 0F

    private var strCurrentDate = ""
    // 히스토리 insert time
    private var strInsertTime = ""
    // 경로 안내 엔진 구분자
    private var strRouteEngine = ""

    fun getTimeDiff(startTime: String, endTime: String): String {
        // If either time is empty, the start time is returned with "00" appended and no difference
        // is computed.
        if (startTime.isEmpty() || endTime.isEmpty())
            return startTime + "00"
        val diffTime = OpenriderUtil.getDateTimeDiff(startTime, endTime)
        // The divisors treat the difference as hundredths of a second: 360000 per hour, 6000 per
        // minute, 100 per second. Example: 372500 gives hour 1, minute 2, second 5, formatted
        // "01020500".
        var nHour = diffTime / 360000
        var nMin = ((diffTime % 360000) / 6000)
        val nSec = ((diffTime % 6000) / 100)

        // Whole days are dropped from the hour by the modulo. Then a 24th of the day count is
        // added to the minutes, so for fewer than 24 days the minutes do not change.
        val nShDay = nHour / 24
        nHour %= 24
        nMin += nShDay / 24
        return String.format("%1$02d%2$02d%3$02d00", nHour, nMin, nSec)
    }

    inner class handlerRecevieMessageForActivity(context: Context) : Handler() {
        private val applicationContext = context.applicationContext
        override fun handleMessage(msg: Message) {
            val obj: Any?
            when (msg.what) {
                MESSAGE_TYPE_LOCATION_UPDATE_START -> {
                    // 위치 권한이 있으면 GPS 수신을 다시 등록한다.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // With GPS switched off, any old listener is removed and nothing is
                        // registered. A later LOCATION_UPDATE_START message is needed to register
                        // it again.
                        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            locationManager!!.removeUpdates(getGpsListener())
                            return
                        }
                        // The listener is removed before it is registered again, so a repeated
                        // start message does not leave two registrations of the same listener.
                        locationManager!!.removeUpdates(getGpsListener())
                        locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_RECEIVER_TIME, GPS_RECEIVER_DISTANCE, getGpsListener())
                    }
                }
                MESSAGE_TYPE_REGISTRATION -> {
	            // Activity에서 Service에 등록
                    mClient = msg.replyTo
                }
                MESSAGE_TYPE_UNREGISTRATION -> {
	            // Activity에서 Service에서 해제
                    mClient = null
                }
                MESSAGE_SET_STATE -> {
                    obj = msg.obj
                    // 주행 상태 설정
                    if(obj as Int == 0) {
                        // 주행 종료
                        if(isSpeedometer)
                            isSpeedometer = false

                        if(isTime)
                            isTime = false
                        strInsertTime = OpenriderUtil.insertHistoryTime()

                        sendTTS(TURN_L6, OpenriderUtil.getLocalToString(applicationContext, R.string.tts_control_end))
                        checkRaceControl()
                        // Only a non-empty list is set to null. An empty list stays as it is, and
                        // the indexes are reset in both cases.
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
                        // 999 is not a valid bearing in degrees, so the next bearing check cannot
                        // match a value left from the previous route.
                        ttsBearing = 999
                    }
                    else if(obj == 1) {
                        // 계측화면으로 설정
                        // 최초 주행시작
                        if(!isNotification) {
                            val notificationFormat = OpenriderUtil.getNotificationFormat(applicationContext)
                            val strMessage = String.format(notificationFormat, 0, 0, 0 , 0.0)
                            sendNotification(true, strMessage)
                            isNotification = true
                        }

                        // The start time is set only on the first start of a ride. A resume after
                        // a pause keeps the original start and only renews the restart time.
                        if(strCurrentDate.isEmpty()) {
                            strCurrentDate = OpenriderUtil.makeStartTime()
                            // The pre-filter location is cleared when a new ride starts, so a
                            // location from an earlier ride is not reported for it.
                            beforeFilterLocation = null
                            insertHistory()

                            // TTS 주행 시작알림(L0)
                            sendTTS(TURN_L0, OpenriderUtil.getLocalToString(applicationContext, R.string.tts_control_start))
                        }

                        preferenceUtilSpeedometer.startTime = strCurrentDate
                        preferenceUtilSpeedometer.restartTime = OpenriderUtil.makeStartTime()
                        isSpeedometer = true
                        isTime = true

                        // 1초 주기 타이머 시작
                        if(timer == null) {
                            timerTask = object : TimerTask() {
                                private val applicationContext = this@GpsService.applicationContext

                                override fun run() {
                                    // The total ride time is the span from start to pause plus the
                                    // span from restart to now. The two formatted strings are
                                    // joined as text, not summed as numbers.
                                    preferenceUtilSpeedometer.time = getTimeDiff(preferenceUtilSpeedometer.startTime, preferenceUtilSpeedometer.pauseTime) + getTimeDiff(preferenceUtilSpeedometer.restartTime, OpenriderUtil.makeStartTime())
                                    if(OpenriderUtil.openitMapTimerGpsFlag) {
                                        if(locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                            sendModeMessage(1)
                                        }
                                    }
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
                                    // An empty setting or an empty JSON array "[]" skips the
                                    // parse. Any other text that is not a JSON object is caught
                                    // and only logged.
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

                                    isFilterTimeChek = preferenceUtilSpeedometer.isFilterTimeChecking

                                    // 주행 종료 자동 기능 호출
                                    if(isFilterTimeChek) {
                                        val resumeTime = OpenriderUtil.getResumeKeepTime(applicationContext)
                                        // If the time string contains the resume keep time, the
                                        // filter start is worked out from the ride start time.
                                        // Otherwise the resume time itself is used as the start.
                                        val startTime = if(preferenceUtilSpeedometer.time.contains(resumeTime)) {
                                            OpenriderUtil.checkFilterTimeStartHms(applicationContext, preferenceUtilSpeedometer.startTime)
                                        } else {
                                            resumeTime
                                        }

                                        // A parse failure gives 0, which stays below the minimum
                                        // keep time, so no auto-end happens on that tick.
                                        val result = try {
                                            OpenriderUtil.getDateTimeDiff(preferenceUtilSpeedometer.time, startTime).toLong()
                                        } catch (e: Exception) {
                                            0L
                                        }

                                        // Once the filtered time reaches the minimum keep time,
                                        // the ride is ended automatically, the speeds are reset,
                                        // and the filter check is turned off in preferences.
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
                            timer = Timer()
                            // The first run comes one second after scheduling, and then one runs
                            // every second after that.
                            timer!!.schedule(timerTask, 1000, 1000)
                        }
                    }
                    else if(obj == 3) {
                        // 일시정지
                        preferenceUtilSpeedometer.pauseTime = OpenriderUtil.makeStartTime()
                        if(isFilterTimeChek)
                            isFilterTimeChek = false
                        isSpeedometer = false
                        isTime = false
                    }
                }
                MESSAGE_SET_LOCATION_INFO -> {
                    obj = msg.obj
                    sendLocationInfoActivityMessage(obj as Boolean)
                }
                MESSAGE_SHOW_DIALOG_DATA -> {
                    val bundle=msg.data
                    val isAutoSave = bundle.getBoolean("isAutoSave", false)
                    obj = msg.obj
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

                    // checkRaceControl runs on a new thread so it does not block the handler's
                    // thread. The race preferences are cleared before it starts.
                    val runnable = Runnable {
                        // 랠리 코스 종료 후 처리
                        checkRaceControl()
                    }
                    val thread = Thread (runnable)
                    thread.start()
                }
                MESSAGE_LAST_LOCATION -> {
                    // When a start location already exists, it is replaced by the location in the
                    // bundle. Otherwise the last location is sent to the activity, using the
                    // pre-filter one when it exists.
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
                MESSAGE_REROUTE_DIALOG -> {
                    if(arrLatLngRoute == null)
                        arrLatLngRoute = ArrayList()
                    else
                        arrLatLngRoute!!.clear()

                    if(arrLatLngWaypoint == null)
                        arrLatLngWaypoint = ArrayList()
                    else
                        arrLatLngWaypoint!!.clear()

                    // 1E9 acts as "no distance measured yet", so the first real distance on the
                    // new route is always smaller.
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

                    // 30 is the reroute limit used when the setting has no REROUTE_CNT or cannot
                    // be read.
                    nRerouteLimitCount = 30
                    try {
                        // 재탐색 최대 실행 횟수(관리자 설정)
                        val setting = preferenceUtilSetting.setting
                        if (setting.isNotEmpty()) {
                            val objSetting = JSONObject(setting)
                            if (OpenriderUtil.isHasJSONData(objSetting, "REROUTE_CNT"))
                                // A REROUTE_CNT that is not a number throws here, and the catch
                                // keeps the default of 30.
                                nRerouteLimitCount = objSetting.getString("REROUTE_CNT").toInt()
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // 경로 데이터 추출
                    try {
                        // If the course info fails to parse, the route lists stay cleared, and no
                        // route is followed.
                        val resultJ = JSONObject(preferenceUtilSpeedometer.courseInfo)

                        strRouteEngine = if(OpenriderUtil.isHasJSONData(resultJ, "engine"))
                            resultJ.getString("engine")
                        else
                            ""

                        // 경로 라인
                        routeLineJSONArray = if (OpenriderUtil.isHasJSONData(resultJ, "line"))
                            resultJ.getJSONArray("line")
                        else
                            JSONArray()
                        for (index in 0 ..< routeLineJSONArray!!.length())
                            arrLatLngRoute!!.add(LatLng(routeLineJSONArray!!.getJSONObject(index).getDouble("lat"), routeLineJSONArray!!.getJSONObject(index).getDouble("lon")))

                        // 경유지
                        routeWaypointJSONArray = if (OpenriderUtil.isHasJSONData(resultJ, "wp"))
                            resultJ.getJSONArray("wp")
                        else
                            JSONArray()
                        for (index in 0 ..< routeWaypointJSONArray!!.length())
                            arrLatLngWaypoint!!.add(LatLng(routeWaypointJSONArray!!.getJSONObject(index).getDouble("lat"), routeWaypointJSONArray!!.getJSONObject(index).getDouble("lon")))

                        // 도착지를 경유지 리스트에 추가
                        if (arrLatLngRoute!!.size > 0)
                            arrLatLngWaypoint!!.add(arrLatLngRoute!![arrLatLngRoute!!.size - 1])

                        routeViaJSONArray = JSONArray()
                        // The two via entries are added only when present, in order via1 then
                        // via2. An entry that is not a JSON object stops parsing at that point.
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
                MESSAGE_END_REROUTING -> {
                    isReroute = false
                }
                MESSAGE_END_NAVIGATION  -> {
                    // The flag makes the end-of-navigation TTS and the turn-info reset happen
                    // once. Repeated messages are ignored until a reroute clears the flag.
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
                        // -1.0 marks the total remaining distance as absent, together with the
                        // null turn texts.
                        bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                        sendTurnInfo(bundle)
                    }
                }
                MESSAGE_ALTITUDE_SENSOR -> {
                    obj = msg.obj
                    fNowAltitudeSensor = obj as Float
                }
                MESSAGE_RACE_COURSE_CHECK -> {
                    // The race waypoints are rebuilt from the "wp" array of the course info.
                    // Unlike a reroute, the destination is not added as a waypoint.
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

}
