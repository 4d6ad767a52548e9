package kr.co.telbera.openrider.common.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.HashMap
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dao.PoiDAO
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.receiver.WarningpointReceiver
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.SensorUtil
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import org.json.JSONObject

/**
 * Runs ride recording work in the background: it saves the finished ride history and registers
 * proximity alerts around POIs near the last known position.
 */
class GpsService : Service() {
    private val intentKey = "action.warningpoint.receive" //받을 intent key

    private var isFilterTimeChek = false
    private var speedMax = 0f

    private var strCurrentDate : String? = null
    private var strInsertTime : String? = null

    private var mIntentReceiver: WarningpointReceiver? = null
    private var locationManager : LocationManager? = null

    private var mPendingIntentList: ArrayList<PendingIntent>? = null //1.2. POI 추가시 pendingIntent list
    private var strRouteTm : String? = null

    /**
     * 1. Activity 로 부터 이벤트를 받는 처리
     */
    @SuppressLint("HandlerLeak")
    inner class handlerRecevieMessageForActivity : Handler() {
        override fun handleMessage(msg: Message) {
            // Message codes 1, 2, 3 and 73 are the protocol with the activity; any other code is
            // ignored.
            when (msg.what) {
                //1.1. 운행초기화
                1 -> resetData()

                //1.2. POI 추가시
                2 -> {
                    //1. 일정시간 시작
                    SelectPoiASync().execute()
                }

                //1.3. Activity 실시간 데이터 전송
                3 -> {
                    val bundle = msg.data
                    sendActivityDataMessage(bundle)
                }

                //1.4. 서버 전송전에 DB 저장 처리
                73 -> InsertHistoryASync().execute()
            }
        }
    }

    /**
     * 2.2. 서버 전송전에 기록 insert+update!
     */
    @SuppressLint("StaticFieldLeak")
    inner class InsertHistoryASync : AsyncTask<Void?, Void?, Void?>() {
        private var isSuccess = true
        override fun doInBackground(vararg params: Void?): Void? {
            val dao = SpeedometerDAO(applicationContext)
            try {
                val map = HashMap<String, Any?>()

                // The flag is only cleared here; nothing in this task reads it, so the save does
                // not depend on its prior value.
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

                if (isSpeedSensor) {
                    distance = PreferenceUtilSpeedometer(applicationContext).distanceCadence
                    // Average speed stays 0.0 when either distance or riding time is zero, which
                    // also keeps the division away from a zero riding time.
                    if (distance != 0.0) {
                        if (ridingTime != 0L) {
                            // Distance is truncated to whole units before scaling, so the fraction
                            // is dropped: 1234.9 becomes 1234, times 3.6 gives 4442.4, over a
                            // riding time of 600 gives about 7.4.
                            avgSpeed = ((distance / 1).toLong() * 3.6) / ridingTime
                        }
                    }
                } else {
                    // The GPS distance is read through its string form and parsed back to Double;
                    // a value that does not parse throws and marks the save as failed.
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

                // The update runs only when a sequence is stored, and -1 is then written back so a
                // second save message cannot update the same row again.
                if (historySeq != -1L) {
                    map["HISTORY_SEQ"] = historySeq.toString()
                    //4.23.DB Update!
                    dao.updateHistory(map)
                    PreferenceUtilSpeedometer(applicationContext).historySeq = -1
                }
                // 4.24. 주행루트 전송용 시간 저장
                if (strRouteTm == null || strRouteTm!!.isEmpty()) {
                    PreferenceUtilSpeedometer(applicationContext).setRouteTm("")
                } else {
                    PreferenceUtilSpeedometer(applicationContext).setRouteTm(strRouteTm!!)
                }
            } catch (e: Exception) {
                isSuccess = false
                e.printStackTrace()
            }
            return null
        }

        /**
         * The ride mode is read before resetData, so the reply to the activity carries the mode of
         * the ride that was just saved.
         */
        override fun onPostExecute(aVoid: Void?) {
            if (isSuccess) {
                //1. 현재 운행 타입
                val ridingMode = PreferenceUtilSpeedometer(applicationContext).ridingMode

                resetData()
                val bundle1 = Bundle()
                bundle1.putString("ridingMode", ridingMode)
                sendMessage(4, 0, bundle1)
            }
        }
    }

    /**
     * 3.3.POI 조회
     */
    @SuppressLint("StaticFieldLeak")
    inner class SelectPoiASync : AsyncTask<Void?, Void?, JSONObject?>() {
        var strLat : String? = null
        var strLon : String? = null
        /**
         * The position is read on the calling thread before the background work starts, so the
         * lookup uses the coordinates as they were at that moment.
         */
        override fun onPreExecute() {
            //현재 위치값 조회!@@@
            strLat = PreferenceUtilSpeedometer(applicationContext).lastLocationLat
            strLon = PreferenceUtilSpeedometer(applicationContext).lastLocationLon
        }

        override fun doInBackground(vararg params: Void?): JSONObject? {
            val dao = PoiDAO(applicationContext)
            var result = JSONObject()
            try {
                // Without a saved position an empty result comes back and no alerts or receiver
                // are registered.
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
                                val flag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                val pendingIntent =
                                    PendingIntent.getBroadcast(applicationContext, i, intent, flag)

                                //3-4)pending list 관리..
                                try {
                                    // Alerts are added only on API 23 and up with both location
                                    // permissions; otherwise the PendingIntent is built but never
                                    // registered or listed.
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
                                            // This does nothing when locationManager is null, but
                                            // the PendingIntent is still added to the list.
                                            locationManager?.addProximityAlert(
                                                strLat.toDouble(),  // the latitude of the central point of the alert region
                                                strLon.toDouble(),  // the longitude of the central point of the alert region
                                                getDISTANCE_NAVIGATION_POI().toFloat(),  // the radius of the central point of the alert region, in meters
                                                -1,  // time for this proximity alert, in milliseconds, or -1 to indicate no expiration
                                                pendingIntent // will be used to generate an Intent to fire when entry to or exit from the alert region is detected
                                            )
                                            mPendingIntentList!!.add(pendingIntent) //실시간 추가된 pending list
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A failure for one POI is logged and the loop moves on to the
                                    // rest.
                                    e.printStackTrace()
                                }
                            }

                            // 3) 동적등록...Receiver 생성
                            mIntentReceiver = WarningpointReceiver()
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
}
