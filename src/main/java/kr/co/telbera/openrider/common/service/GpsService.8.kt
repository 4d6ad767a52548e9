package kr.co.telbera.openrider.common.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil

class GpsService : Service() {

    companion object

    private var locationManager: LocationManager? = null

    private var ttsPreId: String? = null

    /**
     * 레이스 경유지 좌표 리스트
     */
    private var arrLatLngWaypointRace: ArrayList<LatLng>? = null

    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    /**
     * 계측 여부
     */
    private var isSpeedometer = false

    /**
     * Bound to the main looper, so its messages are handled on the UI thread.
     */
    inner class handlerRecevieMessageForActivity(
        private val context: Context,
        private val applicationContext: Context = context.applicationContext
    ) :
        Handler(Looper.getMainLooper())

    /**
     * Codes received from clients; they must not overlap one another, and each client has to use
     * the same values.
     */
    object MessageIn {
        const val MSG_REG_CLIENT = 200
        const val MSG_UNREG_CLIENT = 201
        const val MSG_SPEEDOMETER_STATE = 202
        const val MSG_SPEEDOMETER_DATA = 203
        const val MSG_SPEEDOMETER_DIALOG_DATA = 204
        const val MSG_SEARCH_DATA = 205
        const val MSG_SPEEDOMETER_DIALOG_DATA_REMOVE = 206
        const val MSG_LOCATION_DATA = 207
        const val MSG_ROUTE_START = 208
        const val MSG_IS_REROUTE = 209
        const val MSG_END_NAVIGATION = 210
        const val MSG_ALTITUDE_DATA_SENSOR = 211
        const val MSG_RACE_START = 212
        const val MSG_GPS = 2247
        const val NOTI_RECORDING = 13573
    }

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

    private var mPendingIntentList: ArrayList<PendingIntent>? = null


    private fun checkRaceControl() {
        // 레이스 주행이면 종료 신호 전송
        try {
            // Only ridingType 2 with at least one race waypoint sends the end signal "E"; other
            // ride types skip it.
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

        // Runs after the try, so the history insert starts even when the race signal throws.
        InsertHistoryASync().execute()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Intents are ignored while not measuring, and a null intent can come from a system
            // restart.
            if (intent == null || !isSpeedometer) {
                return super.onStartCommand(intent, flags, startId)
            }

            try {
                // Stops only when neither fine nor coarse location is granted; either one alone is
                // enough to go on.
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
                // A failed permission check ends the command without handling the proximity event.
                return super.onStartCommand(intent, flags, startId)
            }

            // Reads each satellite's usedInFix only for the call itself; the results are
            // discarded. A null locationManager or GPS status throws here and is caught by the
            // outer handler.
            for (gpsStatus in locationManager!!.getGpsStatus(null)!!.satellites) {
                gpsStatus.usedInFix()
            }

            if (intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)) {
                // Stays 0 when the "id" extra is missing or reading it fails, so the removal below
                // then looks up list index 0.
                var intId = 0
                try {
                    intId = intent.getIntExtra("id", 0)
                    /**
                     * 중복 poi 음성 안내 방지
                     */
                    if (ttsPreId != "warning$intId") {
                        ttsPreId = "warning$intId"

                        val bundle = Bundle()
                        bundle.putString("navigationPoiInfo", "a")

                        // The proximity intent carries only the "id" extra; the bundle sent with
                        // it holds the fixed value "a" under "navigationPoiInfo", not data about
                        // the point.
                        sendNavigationPoiInfo(bundle)
                        sendTTSWarning(
                            4,
                            OpenriderUtil.getLocalToString(applicationContext, R.string.tts_navi_warning)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // Removal runs even when the warning was skipped as a duplicate, so every entry
                // clears its own alert.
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
                        // The proximity id is used directly as a list index, so it must match the
                        // alert's position in mPendingIntentList; an index out of range or a null
                        // list throws and is only logged, leaving the alert registered.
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

        // Every path returns the base result, so the restart behaviour always comes from Service.
        return super.onStartCommand(intent, flags, startId)
    }

}
