package kr.co.telbera.openrider.common.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import org.json.JSONObject

@SuppressLint("MissingPermission")
class GpsService : Service() {
    private var mNotificationManager: NotificationManager? = null
    private lateinit var preferenceUtilWeather: PreferenceUtilWeather
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    private var strCurrentDate: String = ""

    /**
     * Creates an empty history row with every total at zero, so later updates have a historySeq to
     * write to. SERVER_SEND "N" marks the row as not yet sent.
     */
    fun insertHistory() {
        val hashData = HashMap<String, String>()
        hashData["HISTORY_DT"] = strCurrentDate
        val ridingMode = preferenceUtilSpeedometer.ridingMode
        // Indoor rides get an empty START_PLACE, other rides get "-".
        if ("IC" == ridingMode) { // 실내라이딩
            hashData["HISTORY_NAME"] = getString(R.string.menu_indoorcycling)
            hashData["START_PLACE"] = ""
        } else {
            hashData["HISTORY_NAME"] = getString(R.string.common_txt_title_default)
            hashData["START_PLACE"] = "-"
        }
        val groupSeq = preferenceUtilSpeedometer.groupSeq
        // GROUP_SEQ and TEMPERATURE are only added when their stored values are non-empty, so an
        // empty value leaves the column out of the map.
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
        hashData["INSERT_DT"] = System.currentTimeMillis().toString()
        val temperature = preferenceUtilWeather.lastTemperature
        if (temperature.isNotEmpty()) {
            hashData["TEMPERATURE"] = temperature
        }
        hashData["HISTORY_PUBLIC"] = "Y"
        val historySeq =
            SpeedometerDAO(applicationContext).insertHistory(hashData)
        // A result of -1 means the row was not inserted, and the previously stored historySeq is
        // kept.
        if (historySeq != -1L) {
            preferenceUtilSpeedometer.historySeq = historySeq
        }
    }

    private fun setAltitude(nAltitude: Int) {
        try {
            val nCurAltitude = preferenceUtilSpeedometer.altitude.toInt()
            val nMaxAltitude = preferenceUtilSpeedometer.altitudeMax.toInt()
            val nUpAltitude = preferenceUtilSpeedometer.altitudeUp.toInt()
            val nDownAltitude = preferenceUtilSpeedometer.altitudeDown.toInt()
            // -999 marks no previous altitude reading, so the first fix only seeds the maximum and
            // adds nothing to climb or descent.
            if (nCurAltitude == -999) {
                preferenceUtilSpeedometer.altitudeMax = nAltitude.toString()
            } else {
                if (nAltitude > nMaxAltitude) {
// 최고고도 저장
                    preferenceUtilSpeedometer.altitudeMax = nAltitude.toString()
                }
                // Climb and descent are summed from consecutive readings. For example, readings of
                // 100, 120 and 110 give 20 up and 10 down, while the maximum ends at 120.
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
            // The current reading is stored last, so the next call compares against it. An
            // unparsable stored value throws before this line, is caught, and leaves every value
            // unchanged.
            preferenceUtilSpeedometer.altitude = nAltitude.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
            // An unknown turn code gives an empty phrase, and that empty phrase is still passed to
            // sendTTS.
            sendTTS(2, turnName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendNotification(isFirst: Boolean, message: String) {
        val mAm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var riTask: ActivityManager.RecentTaskInfo? = null
        try {
            // Looks through up to 50 recent tasks for one from this package, so tapping the
            // notification returns to the existing task. If none is found, it falls back to
            // BaseAppCompatActivity.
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
        // From Android S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there. Request code 0 with FLAG_UPDATE_CURRENT reuses and updates a single
        // PendingIntent on every call.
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
        // Android O and later need a notification channel, which sendNotificationMessage handles.
        // Older versions use the channel-less builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotificationMessage(isFirst, message, pi)
        } else {
            val builder = NotificationCompat.Builder(applicationContext)
            builder.setSmallIcon(R.drawable.or_notification_icon)
            builder.setAutoCancel(false)
            builder.setOngoing(true)
            // setWhen(0) keeps the timestamp fixed, so each update does not reorder or re-date the
            // notification.
            builder.setWhen(0)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentIntent(pi)
            builder.setContentText(message)
            try {
                // The first call promotes the service to the foreground. Later calls re-post under
                // the same id 13573, which replaces the text of the existing notification instead
                // of adding a new one.
                if (isFirst) {
                    startForeground(13573, builder.build())
                } else {
                    mNotificationManager!!.notify(13573, builder.build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun sendNotificationMessage(isFirst: Boolean, message: String, pendingIntent: PendingIntent) {
        val id = getString(R.string.riding_notification_channel_id)
        var mChannel = mNotificationManager!!.getNotificationChannel(id)
        // The channel is created only once. Its description is taken from whatever message is
        // being shown at that moment, and later messages do not change it.
        if (mChannel == null) {
            mChannel =
                NotificationChannel(id, resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = message
            mChannel.setShowBadge(true)
            mChannel.enableVibration(false)
            mChannel.enableLights(false)
            // Sound, vibration and lights are turned off, so repeated updates stay silent.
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
}
