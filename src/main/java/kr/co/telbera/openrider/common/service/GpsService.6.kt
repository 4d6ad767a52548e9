package kr.co.telbera.openrider.common.service

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import java.util.Timer
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.receiver.WarningpointReceiver
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import org.json.JSONArray
import org.json.JSONObject

class GpsService : Service() {
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    private lateinit var preferenceUtilGroup: PreferenceUtilGroup
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    private var timer: Timer? = null
    private var isNotification = false

    private var speedCurrentGps = 0.0f
    private var speedMax = 0.0f
    private var speedAvg = 0.0
    private var fNowAltitudeSensor = -999.9f

    private var nowAltitude = 0.0
    private var startLocationCount = 0
    private var strTempGpsDate = ""
    private var strRouteTm: String? = null
    private var strCurrentDate: String = ""
    private var strInsertTime = ""
    private var startLocation: Location? = null
    private var beforeFilterLocation: Location? = null
    private var beforeQueueLocation: Location? = null
    private var currentQueueLocation: Location? = null
    private var afterQueueLocation: Location? = null
    private var isQueueStart = false
    private var isQueueEnd = false
    private var isSetLocation = false

    private var nBeforeDistance = 0

    private var locationManager: LocationManager? = null

    private var isTTSSpeak = false
    private var isReroute = false
    private var isEndNavigation = false
    private var nRerouteCount = 0
    private var arrLatLngRoute: java.util.ArrayList<LatLng>? = null
    private var arrLatLngWaypoint: java.util.ArrayList<LatLng>? = null
    private var routeLineJSONArray: JSONArray? = null
    private var routeWaypointJSONArray: JSONArray? = null
    private var strRouteEngine = ""
    private var lineToDistanceRoute = 0.0
    private var lineToDistanceWaypoint = 0.0
    private var nIndexLatLngRoute = 0
    private var nIndexLatLngWaypoint = 0
    private var nIndexLatLngTTS = 0
    private var ttsBearing = 0
    private var nRerouteLimitCount = 0

    private var mIntentReceiver: WarningpointReceiver? = null
    private var mPendingIntentList: ArrayList<PendingIntent>? = null

    private var ttsPreId = ""
    private var ttsPreMessage = ""
    private var nSendRerouteCountIsOn = 0
    private var nSendRerouteCountNotIsOn = 0
    private var lRaceControlDate: Long = 0

    /**
     * 사용자 선택으로 데이터 리셋 시 데이터 리셋
     * */
    fun resetData() {
        // Cancelling the timer first stops scheduled work from writing new values while the fields
        // below are being cleared. isNotification is cleared only when a timer existed.
        if (timer != null) {
            timer!!.cancel()
            timer = null
            isNotification = false
        }
        // -1 marks "no stored history". The sequence is cleared only when the delete reports
        // success, so a failed delete keeps the seq and the row can still be found.
        if (preferenceUtilSpeedometer.getHistorySeq() != -1L) {
            val dao = SpeedometerDAO(applicationContext)
            val result = dao.deleteHistory(preferenceUtilSpeedometer.getHistorySeq().toString())
            if (result) {
                preferenceUtilSpeedometer.setHistorySeq(-1L)
            }
        }
        preferenceUtilSpeedometer.setRidingTime(0)
        preferenceUtilSpeedometer.setBreakTime(0)
        // The service leaves the foreground state and its notification is removed. The service
        // itself keeps running.
        stopForeground(true)
        preferenceUtilSpeedometer.setDistanceGps(0.0f)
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
        preferenceUtilSpeedometer.setEndNavigation(isEndNavigation)
        if (arrLatLngRoute != null) {
            arrLatLngRoute!!.clear()
            arrLatLngRoute = null
        }
        if (arrLatLngWaypoint != null) {
            arrLatLngWaypoint!!.clear()
            arrLatLngWaypoint = null
        }
        try {
            if (mPendingIntentList != null) {
                val nListCount = mPendingIntentList!!.size
                for (i in 0 until nListCount) {
                    // Each alert is removed inside its own try, so one failure does not stop the
                    // rest from being removed or the list from being cleared.
                    try {
                        // Removing proximity alerts is attempted only on API 23 and up, and only
                        // while both location permissions are granted. Otherwise the pending
                        // intents are dropped from the list without being removed from the
                        // LocationManager.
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
            // Unregistering throws if the receiver is not registered. The catch keeps that from
            // aborting the rest of the reset, and the field is nulled only after a successful
            // unregister.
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
        // Distances start at 1e9 rather than 0 so that the first measured distance to the route or
        // a waypoint always compares as smaller and replaces it.
        lineToDistanceRoute = 1e9
        lineToDistanceWaypoint = 1e9
        nIndexLatLngRoute = 0
        nIndexLatLngWaypoint = 0
        // The TTS index is -1, not 0, so that no route point counts as already announced after a
        // reset.
        nIndexLatLngTTS = -1
        // Bearing 999 lies outside any real compass value, so the first computed bearing always
        // differs from it.
        ttsBearing = 999
        try {
            val strSetting = preferenceUtilSetting.getSetting()
            // With an empty setting string, nRerouteLimitCount keeps its previous value. A parse
            // failure or a non-numeric REROUTE_CNT falls back to 30.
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
        // The activity is told about the reset using the riding mode read before it is overwritten
        // with "OC" further down. Moving this call below setRidingMode would always send "OC".
        val bundle = Bundle()
        bundle.putString("ridingMode", preferenceUtilSpeedometer.getRidingMode())
        sendResetInfoActivityMessage(bundle)

        preferenceUtilSpeedometer.setSpeedoMeterState(0)
        preferenceUtilSpeedometer.setStartTime("")
        preferenceUtilSpeedometer.setSpeedAvg(0f)
        preferenceUtilSpeedometer.setSpeedGps(0f)
        preferenceUtilSpeedometer.setSpeedCadence(0f)
        preferenceUtilSpeedometer.setSpeedMax(0f)
        preferenceUtilSpeedometer.setBpm(0)
        preferenceUtilSpeedometer.setBpmMax(0)
        preferenceUtilSpeedometer.setBpmTotal(0)
        preferenceUtilSpeedometer.setBpmTotalCount(0)
        preferenceUtilSpeedometer.setBpmAvg(0)
        preferenceUtilSpeedometer.setRpm(0)
        preferenceUtilSpeedometer.setRpmMax(0)
        preferenceUtilSpeedometer.setRpmTotal(0)
        preferenceUtilSpeedometer.setRpmTotalCount(0)
        preferenceUtilSpeedometer.setRpmAvg(0)
        // "-999" is stored as the "no altitude yet" value, matching the -999.9 sensor value set
        // above. Max, up and down altitude restart from 0.
        preferenceUtilSpeedometer.setAltitude("-999")
        preferenceUtilSpeedometer.setAltitudeMax(0.toString())
        preferenceUtilSpeedometer.setAltitudeUp(0.toString())
        preferenceUtilSpeedometer.setAltitudeDown(0.toString())
        preferenceUtilSpeedometer.setRestartTime("")
        preferenceUtilSpeedometer.setPauseTime("")
        preferenceUtilSpeedometer.setAccumulateTime(0)
        preferenceUtilSpeedometer.setBleCscReset(true)
        preferenceUtilSpeedometer.setDistanceCadence(0f)
        preferenceUtilSpeedometer.setLastDistanceBleCsc(0f)

        preferenceUtilSpeedometer.setCourseInfo("")
        preferenceUtilSpeedometer.setCourseInfoTo("")
        preferenceUtilSpeedometer.setCourseInfoVia1("")
        preferenceUtilSpeedometer.setCourseInfoVia2("")
        // Riding and break time were already zeroed at the start. They are set again here after
        // the other preference writes.
        preferenceUtilSpeedometer.setRidingTime(0)
        preferenceUtilSpeedometer.setBreakTime(0)

        // Race course data is kept while a race campaign seq is present, so a reset during a
        // campaign does not lose the course or its waypoint count.
        if (preferenceUtilSpeedometer.getRaceCampaignSeq().isEmpty()) {
            preferenceUtilSpeedometer.setRaceCourseSeq("")
            preferenceUtilSpeedometer.setRaceCourseWayPointCount(0)
        }
        preferenceUtilSpeedometer.setRidingType(0)
        preferenceUtilSpeedometer.setRidingMode("OC")
        preferenceUtilSpeedometer.setGroupSeq("")

        preferenceUtilSpeedometer.setCyclingDataSpeed(0F)
        preferenceUtilSpeedometer.setCyclingDataSpeedDistance(0F)
        preferenceUtilSpeedometer.setCyclingDataCadence(0)
        preferenceUtilSpeedometer.setCyclingDataBpm(0)

        preferenceUtilGroup.setGroupRideStart(false)
        preferenceUtilGroup.setGroupRideInfo("")
        preferenceUtilGroup.setGroupRideParticipant("")
    }
}
