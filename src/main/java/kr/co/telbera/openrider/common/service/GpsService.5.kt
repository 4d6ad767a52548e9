package kr.co.telbera.openrider.common.service

import android.app.Service
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer

// This file holds one part of the GpsService class. This part builds message bundles
// for the activity (distance, time, speed, TTS, reroute and race data) and sends them.
// Used here, declared in other parts:
//   private fun sendMessage(what: Int, value: Int, bundle: Bundle?)
class GpsService : Service() {

    private var isContinue = false
    private var nSendRerouteCountIsOn = 0
    private var nSendRerouteCountNotIsOn = 0
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    private var speedCurrentGps: Float = 0f
    private var speedMax = 0f
    private var strRouteEngine: String = ""
    private var ttsPreMessage = ""

    // The numeric first argument of sendMessage is the message code the activity handler expects.
    private fun sendDialogDataActivity(isAutoSave: Boolean) {
        val b = Bundle()
        // Cadence distance wins whenever it is positive; GPS distance is used only when cadence
        // reports zero or less.
        val distance: Float = if (preferenceUtilSpeedometer.getDistanceCadence() > 0) {
            preferenceUtilSpeedometer.getDistanceCadence()
        } else {
            preferenceUtilSpeedometer.getDistanceGps()
        }
        b.putDouble("distance", distance.toDouble())
        val time: Long = preferenceUtilSpeedometer.getRidingTime()
        b.putLong("time", time)
        // A pending continue takes precedence over the distance check and is consumed here, so the
        // next call falls through to the distance-based choice.
        if (isContinue) {
            sendMessage(9, 0, b)
            isContinue = false
        }else if (distance < 1) {
            sendMessage(8, 0, b)
        } else {
            if (isAutoSave) {
                sendMessage(19, 0, b)
            } else {
                sendMessage(5, 0, b)
            }
        }
    }

    fun sendLocationInfoActivityMessage(isContinue: Boolean) {
        val b = Bundle()
        b.putBoolean("isContinue", isContinue)
        if (preferenceUtilSpeedometer.getDistanceCadence() > 0) {
            b.putDouble(
                "distance",
                preferenceUtilSpeedometer.getDistanceCadence().toDouble()
            )
        } else {
            b.putDouble("distance", preferenceUtilSpeedometer.getDistanceGps().toDouble())
        }
        b.putFloat("speedCurrent", speedCurrentGps)
        b.putFloat("speedMax", speedMax)
        sendMessage(3, 0, b)
    }

    fun sendLocationAutoPause(isAutoPause: Boolean) {
        val b = Bundle()
        b.putBoolean("autoPause", isAutoPause)
        sendMessage(6, 0, b)
    }

    fun sendLocationGpsStatus(isGpsStatus: Boolean) {
        val b = Bundle()
        b.putBoolean("gpsStatus", isGpsStatus)
        sendMessage(7, 0, b)
    }

    fun sendTime(time: Long, strKcal: String) {
        val b = Bundle()
        b.putLong("time", time)
        b.putString("calorie", strKcal)
        val utcDate = Date(System.currentTimeMillis())
        // Uses the device default time zone despite the variable name; e.g. 14:05.
        val formatter = SimpleDateFormat("HH:mm")
        b.putString("timeSystem", formatter.format(utcDate))
        sendMessage(2, 0, b)
    }

    fun sendTTS(nLevel: Int, strMessage: String) {
        // Repeated identical messages are dropped so the same announcement is not spoken twice in
        // a row.
        if (ttsPreMessage != strMessage) {
            ttsPreMessage = strMessage
            val b = Bundle()
            b.putInt("ttsLevel", nLevel)
            b.putString("ttsMessage", strMessage)
            sendMessage(10, 0, b)
        }
    }

    /**
     * Unlike sendTTS this always sends, but it still records the message, so a following sendTTS
     * with the same text is suppressed.
     */
    fun sendTTSWarning(nLevel: Int, strMessage: String) {
        ttsPreMessage = strMessage
        val b = Bundle()
        b.putInt("ttsLevel", nLevel)
        b.putString("ttsMessage", strMessage)
        sendMessage(10, 0, b)
    }

    fun sendDirection(strDirection: String) {
        val b = Bundle()
        b.putString("turnDirection", strDirection)
        sendMessage(16, 0, b)
    }

    fun sendResetInfoActivityMessage(bundle: Bundle?) {
        sendMessage(11, 0, bundle)
    }

    fun sendTurnInfo(bundle: Bundle?){
        sendMessage(12,0,bundle)
    }

    fun sendNavigationPoiInfo(bundle: Bundle?){
        sendMessage(13,0,bundle)
    }

    fun sendReroute(){
        val b = Bundle()

        // An empty engine string is sent as "T", so the receiver always gets a routeEngineType.
        if(strRouteEngine.isNotEmpty()){
            b.putString("routeEngineType",strRouteEngine)
        }else{
            b.putString("routeEngineType","T")
        }
        // Example: 2 reroutes counted as on plus 1 as not on gives rerouteCount 3.
        b.putInt("rerouteCount",nSendRerouteCountIsOn+nSendRerouteCountNotIsOn)

        sendMessage(14, 0, b)
    }

    fun sendRaceControl(strRidingFlag: String){
        val b = Bundle()
        // With an empty flag the key is omitted and an empty bundle is still sent.
        if(strRidingFlag.isNotEmpty()){
            b.putString("ridingFlag",strRidingFlag)
        }
        sendMessage(17, 0, b)
    }

}
