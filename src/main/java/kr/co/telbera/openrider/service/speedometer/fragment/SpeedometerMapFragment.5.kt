package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.Intent
import android.hardware.SensorEventListener
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.nio.ByteBuffer
import java.util.HashMap

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.MqttUtils
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.OrMapView

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject

class SpeedometerMapFragment : BaseFragment(), SensorEventListener {
    
    // MQTT 그룹 라이딩
    lateinit var preferenceUtilGroup: PreferenceUtilGroup
    lateinit var tvGroupVoiceCount: TextView
    lateinit var ibGroupVoice: ImageButton
    lateinit var ibGroupSos: ImageButton
      
    // 지도 관련 변수
    private var orMapView: OrMapView? = null
    
    // 서머리화면 관련 변수
    private var isGPSStatusFine: Boolean = false

    // 네비게이션 관련 변수
    private var tvTurnInfo: TextView? = null
    private var tvTurnNextInfo: TextView? = null
    private var ivTurnInfo: ImageView? = null
    private var ivTurnNextInfo: ImageView? = null
    private var ivIncInfo: ImageView? = null
    private var cotvIncInfo: CustomOutlineTextView? = null
    private var ivBgTurnInfo: ImageView? = null
    private var ivBgTurnNextInfo: ImageView? = null
    private var lLayoutBgArriveInfo: LinearLayout? = null
    private var tvArriveInfoDistance: TextView? = null
    private var tvArriveInfoTime: TextView? = null

    private var ibSearch: ImageButton? = null
    private var ibMyLocation: ImageButton? = null
    private var ibBearing: ImageButton? = null
    private var ibMapType: ImageButton? = null
    private var ibMyLocationNavi: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ibMapTypeNavi: ImageButton? = null
    private var ibEndNavi: ImageButton? = null

    private var ibStartPause: ImageButton? = null
    private var ibStop: ImageButton? = null

    // 가속센서 관련 변수
    private val rotationMatrix = FloatArray(9)
    private var nSpeedSensorCount = 4

    // 오토 포즈 관련 변수
    private var isAutoPauseStateSensor: Boolean = false

    // 라이딩 정보 관련 변수
    private var tvDistance: TextView? = null
    private var tvDuration: TextView? = null
    private var tvDistanceTitle: TextView? = null

    private var fScsSpeed = 0F
    private var dTotalDistance = 0.0
    private var time = 0L

    fun sendDataFromFragment(strKey: String?, objData: Any?) {
        try {
            // In "IC" riding mode this fragment ignores every message.
            if(PreferenceUtilSpeedometer(requireContext()).getRidingMode() == "IC") return
            when (strKey) {
                // 맵 변경 관련
                "location" -> {
                    try {
                        if (orMapView != null) {
                            // The location Bundle is passed through to the map as is; a wrong
                            // payload type is caught here and only logged.
                            val location = objData as Bundle
                            orMapView!!.setMyLocation(location)
                        }
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                }
                "reroute" ->  {
                    // The navigation overlay is hidden before the map reroutes, so stale turn info
                    // is not left showing while a new route is found.
                    setNavigationLayoutInVisible()
                    try {
                        orMapView?.setReroute()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "time" -> {
                    val mRidingTime = (objData as Bundle).getLong("time")
                    time = mRidingTime

                    if(mRidingTime > 0) {
                        // Riding time is in seconds: 3725 gives 01:02:05. Hours are not capped at
                        // 24.
                        val second = (mRidingTime % 60).toInt()
                        val min = (mRidingTime / 60 % 60).toInt()
                        val hour = (mRidingTime / 60 / 60).toInt()

                        tvDuration!!.text = String.format("%02d:%02d:%02d", hour, min, second )
                    } else {
                        tvDuration!!.text = "00:00:00"
                    }

                    // 오토퍼즈 설정
                    if(PreferenceUtilSetting(requireContext()).getBleCscAddress().isNotEmpty()
                        || PreferenceUtilSetting(requireContext()).getBleSpeedAddress().isNotEmpty()
                        || PreferenceUtilSetting(requireContext()).getAntPlusCscAddress() != 0
                        || PreferenceUtilSetting(requireContext()).getAntPlusSpeedAddress() != 0){

                        if(PreferenceUtilSetting(requireContext()).isStartAntPlus() || PreferenceUtilSetting(requireContext()).isStartBleCsc() || PreferenceUtilSetting(requireContext()).isStartBleSpeed()){
                            // The counter starts at 4 and is reset to 4 on every "speed" message,
                            // so the sensor speed counts as stopped only after four "time" ticks
                            // pass with no sensor update.
                            if(nSpeedSensorCount > 0 ) {
                                nSpeedSensorCount--
                                if(fScsSpeed != 0F){
                                    isAutoPauseStateSensor = false
                                    PreferenceUtilSpeedometer(requireContext()).setAutoPauseSensor(isAutoPauseStateSensor)
                                }
                            } else {
                                // After the countdown runs out the speed is taken as zero and
                                // shown, and auto pause is entered once if it is enabled; the flag
                                // keeps the preference and layout from being written on every
                                // later tick.
                                fScsSpeed = 0F
                                sendRidingSkinDataAccelate(fScsSpeed)
                                if(PreferenceUtilSetting(requireContext()).getAutoPause() == "1"){
                                    if(!isAutoPauseStateSensor) {
                                        isAutoPauseStateSensor = true
                                        PreferenceUtilSpeedometer(requireContext()).setAutoPauseSensor(isAutoPauseStateSensor)
                                        setLayoutAutoPause(isAutoPauseStateSensor)
                                    }
                                } else {
                                    // With auto pause disabled the countdown restarts, so zero
                                    // speed is pushed again every fifth tick instead of each tick.
                                    nSpeedSensorCount = 4
                                    setLayoutAutoPause(false)
                                }
                            }
                        }
                    }
                }
                "speedometer" -> {
                    val bundle = objData as Bundle
                    val isCache = bundle.getBoolean("isContinue")

                    // When any speed or cadence sensor address is set, GPS speedometer updates are
                    // ignored unless marked "isContinue", so the sensor's "speed" message stays
                    // the source of distance and speed.
                    if(PreferenceUtilSetting(requireContext()).getBleCscAddress().isNotEmpty() || PreferenceUtilSetting(requireContext()).getBleSpeedAddress().isNotEmpty() || PreferenceUtilSetting(requireContext()).getAntPlusCscAddress() != 0 || PreferenceUtilSetting(requireContext()).getAntPlusSpeedAddress() != 0) {
                        if(!isCache) return
                    }

                    dTotalDistance = bundle.getDouble("distance")
                    var unitStr = ""
                    val fSpeed = bundle.getFloat("speedCurrent")

                    if(dTotalDistance > 0) {
                        // Distance comes in meters; it is divided by 1000 before the unit
                        // conversion, so 12345 m shows as 12.35 km, or in miles for the imperial
                        // unit.
                        tvDistance!!.text = String.format("%.2f" , OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000))
                    } else {
                        tvDistance!!.text = String.format("%.2f", dTotalDistance)
                    }

                    unitStr = if("I" == PreferenceUtilSetting(requireContext()).getUnit()){
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }

                    tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)" , unitStr)).toString()

                    // 스피드
                    sendRidingSkinDataAccelate(fSpeed)
                }
                "gpsStatus" -> {
                    isGPSStatusFine = (objData as Bundle).getBoolean("gpsStatus")
                    setLayoutGps(isGPSStatusFine)

                    if (!isGPSStatusFine) { // 오토퍼즈 설정
                        if(PreferenceUtilSetting(requireContext()).getAutoPause() == "1"){
                            // GPS loss turns on the auto-pause layout only when no sensor is
                            // configured or started, because otherwise the sensor countdown
                            // decides auto pause.
                            if(PreferenceUtilSetting(requireContext()).getBleCscAddress().isEmpty()
                                && PreferenceUtilSetting(requireContext()).getBleSpeedAddress().isEmpty()
                                && PreferenceUtilSetting(requireContext()).getAntPlusCscAddress() == 0
                                && PreferenceUtilSetting(requireContext()).getAntPlusSpeedAddress() == 0
                                && !PreferenceUtilSetting(requireContext()).isStartAntPlus()
                                && !PreferenceUtilSetting(requireContext()).isStartBleCsc()
                                && !PreferenceUtilSetting(requireContext()).isStartBleSpeed()){
                                setLayoutAutoPause(true)
                            }
                        }
                    }
                }
                "reset" -> {
                    try {
                        // View state is reset only when the new mode is not "IC", but map riding
                        // is stopped in every case.
                        if(("IC" != (objData as Bundle).getString("ridingMode"))) {
                            // 도착정보 지우기
                            lLayoutBgArriveInfo?.visibility = View.GONE

                            // 초기화
                            tvDuration?.text = "00:00:00"
                            sendRidingSkinDataAccelate(0F)

                            // 네비게이션 버튼 초기화
                            if (ibSearch!!.visibility == View.GONE) ibSearch!!.visibility =
                                View.VISIBLE
                            if (ibMyLocation!!.visibility == View.GONE) ibMyLocation!!.visibility =
                                View.VISIBLE
                            if (ibBearing!!.visibility == View.GONE) ibBearing!!.visibility =
                                View.VISIBLE
                            if (ibMapType!!.visibility == View.GONE) ibMapType!!.visibility =
                                View.VISIBLE
                            if (ibMyLocationNavi!!.visibility == View.VISIBLE) ibMyLocationNavi!!.visibility =
                                View.GONE
                            if (ibBearingNavi!!.visibility == View.VISIBLE) ibBearingNavi!!.visibility =
                                View.GONE
                            if (ibMapTypeNavi!!.visibility == View.VISIBLE) ibMapTypeNavi!!.visibility =
                                View.GONE
                            if (ibEndNavi!!.visibility == View.VISIBLE) ibEndNavi!!.visibility = View.GONE

                            // 그룹 라이딩 버튼 숨기기
                            if(ibGroupVoice.visibility == View.VISIBLE) {
                                ibGroupVoice.visibility = View.GONE
                                tvGroupVoiceCount.visibility = View.GONE
                            }
                            if(ibGroupSos.visibility == View.VISIBLE) {
                                ibGroupSos.visibility = View.GONE
                            }

                            setNavigationLayoutInVisible()
                            setSpeedometerBottomButtonLayout()
                            setLayoutAutoPause(false)
                        }

                    } catch(e: java.lang.Exception){
                        e.printStackTrace()
                    }

                    // 지도 라이딩 중단
                    try {
                        orMapView?.setRidingStop()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "autoPause" -> {
                    if(PreferenceUtilSetting(requireContext()).getAutoPause() == "1"){ // 자동 시작, 멈춤 1
                        val isAutoPause = (objData as Bundle).getBoolean("autoPause")
                        if(isAutoPause) setLayoutAutoPause(true)
                        else setLayoutAutoPause(false)
                    }
                }
                "speed" -> {
                    // Any sensor speed message ends a sensor-driven auto pause and restarts the
                    // stop countdown used by the "time" branch.
                    if(isAutoPauseStateSensor) {
                        isAutoPauseStateSensor = false
                        PreferenceUtilSpeedometer(requireContext()).setAutoPauseSensor(isAutoPauseStateSensor)
                        setLayoutAutoPause(isAutoPauseStateSensor)
                    } else {
                        setLayoutAutoPause(false)
                    }
                    nSpeedSensorCount = 4

                    val bundle = objData as Bundle
                    // Unlike "speedometer", the sensor message carries distance as a Float, read
                    // here and widened to Double.
                    dTotalDistance = bundle.getFloat("distance").toDouble()
                    var unitStr = ""
                    fScsSpeed = bundle.getFloat("speedCurrent")

                    if(dTotalDistance > 0) {
                        tvDistance!!.text = String.format("%.2f" , OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000))
                    } else {
                        tvDistance!!.text = String.format("%.2f", dTotalDistance)
                    }

                    unitStr = if("I" == PreferenceUtilSetting(requireContext()).getUnit()){
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }

                    tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)" , unitStr)).toString()

                    // 스피드
                    sendRidingSkinDataAccelate(fScsSpeed)

                    // 센서 상태 표시
                    setLayoutSensorCsc()
                    setLayoutSensorSpeed()
                    setLayoutSensorCadence()
                }
                "connectStateHrs" -> {
                    runOnUiThread{
                        setLayoutSensorHrs()
                    }
                }
                "connectStateCsc" -> {
                    runOnUiThread{
                        setLayoutSensorCsc()
                    }
                }
                "connectStateSpeed" -> {
                    runOnUiThread{
                        setLayoutSensorSpeed()
                    }
                }
                "connectStateCadence" -> {
                    runOnUiThread{
                        setLayoutSensorCadence()
                    }
                }
                "turnInfo" -> {
                    val turnInfo = objData as Bundle

                    // 도착정보 먼저 세팅합니다.
                    try {
                        val arriveTotalDistance: Double = turnInfo.getDouble("trunInfoArriveTotalDistance")
                        val arriveTotalTime = turnInfo.getInt("trunInfoArriveTotalTime")

                        // -1.0이면 도착 정보를 숨깁니다.
                        if(arriveTotalDistance == -1.0){
                            lLayoutBgArriveInfo?.visibility = View.GONE
                            var mapType = PreferenceUtilMap(requireContext()).getMapType()
                            if(mapType.isEmpty()) mapType = "G"
                            orMapView?.clearOverlayMapRoute(mapType)
                        }  else {
                            // 총 거리
                            if(tvArriveInfoDistance != null) {
                                if ("I" == PreferenceUtilSetting(requireContext()).getUnit()) {
                                    // 160.9344 m is 0.1 mile, so imperial distances switch from
                                    // feet to miles at that point; metric switches from meters to
                                    // km above 1000 m.
                                    if (arriveTotalDistance >= 160.9344) {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), arriveTotalDistance / 1000))).append(getString(R.string.unit_mi)).toString()
                                    } else {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.0f", OpenriderUtil.converMToFt(requireContext(), arriveTotalDistance))).append(getString(R.string.unit_ft)).toString()
                                    }
                                } else {
                                    if (arriveTotalDistance > 1000) {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.1f", arriveTotalDistance / 1000)).append(getString(R.string.unit_km)).toString()
                                    } else {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.0f", arriveTotalDistance)).append(getString(R.string.unit_m)).toString()
                                    }
                                }
                            }

                            // 총 시간
                            var strHour = "00"
                            var strMin = "00"

                            // Only hours and minutes are shown; a time under a minute with some
                            // seconds left shows as 00:01 rather than 00:00. 3599 s gives 00:59,
                            // 3600 s gives 01:00.
                            if(arriveTotalTime > 0){
                                val second = (arriveTotalTime % 60)
                                val min = (arriveTotalTime / 60 % 60)
                                val hour = (arriveTotalTime / 60 / 60)

                                if(min > 0) {
                                    strMin = String.format("%02d", min)
                                } else {
                                    if(second > 0) {
                                        strMin = "01"
                                    }
                                }

                                if(hour > 0){
                                    strHour = String.format("%02d", hour)
                                }
                            }

                            tvArriveInfoTime?.text = StringBuffer().append(strHour).append(":").append(strMin).toString()

                            if(lLayoutBgArriveInfo != null) {
                                if(lLayoutBgArriveInfo!!.visibility == View.GONE) lLayoutBgArriveInfo!!.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        var tmpTurnInfoDistance: Int? = null
                        val position = turnInfo.getString("turnInfo")
                        val turnInfoDistance = turnInfo.getString("trunInfoDistance")
                        val positionNext = turnInfo.getString("turnInfoNext")
                        val turnInfoNextDistance = turnInfo.getString("turnInfoNextDistance")
                        val isInc = turnInfo.getBoolean("turnInfoInc")

                        // A null turn hides the whole current-turn group; a non-null turn with a
                        // null distance throws on the !! below and is caught, which leaves the
                        // views unchanged.
                        if(position != null){
                            if(turnInfoDistance != null) {
                                tmpTurnInfoDistance = turnInfoDistance.toInt()
                            }

                            if("I" == PreferenceUtilSetting(requireContext()).getUnit()) {
                                // 0.1마일 이상은 마일
                                if(tmpTurnInfoDistance!! >= 160.9344){
                                    tvTurnInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), tmpTurnInfoDistance / 1000.0))).append(getString(R.string.unit_mi)).toString()
                                } else {
                                    // 0.1마일 미만은 피트
                                    tvTurnInfo!!.text = StringBuffer().append(String.format("%.0f", OpenriderUtil.converMToFt(requireContext(), tmpTurnInfoDistance!!.toDouble()))).append(getString(R.string.unit_ft)).toString()
                                }
                            } else {
                                // km 1 키로
                                if(tmpTurnInfoDistance!! >= 1000) {
                                    tvTurnInfo!!.text = StringBuffer().append(String.format("%.1f", tmpTurnInfoDistance / 1000.0)).append(getString(R.string.unit_km)).toString()
                                } else {
                                    // 1km 미만은 미터
                                    tvTurnInfo!!.text = StringBuffer().append(turnInfoDistance).append(getString(R.string.unit_m)).toString()
                                }
                            }

                            ivTurnInfo!!.setBackgroundResource(getTurnDrawable("turn", position))
                            if (ivBgTurnInfo!!.visibility == View.GONE) ivBgTurnInfo!!.visibility =
                                View.VISIBLE
                            if (ivTurnInfo!!.visibility == View.GONE) ivTurnInfo!!.visibility =
                                View.VISIBLE
                            if (tvTurnInfo!!.visibility == View.GONE) tvTurnInfo!!.visibility =
                                View.VISIBLE

                            // The "inc" icon reuses the current turn distance and is hidden
                            // whenever the flag is false.
                            if (isInc) {
                                ivIncInfo!!.setBackgroundResource(getTurnDrawable("inc", position))
                                if("I" == PreferenceUtilSetting(requireContext()).getUnit()) {
                                    if(tmpTurnInfoDistance!!  >= 160.9344){
                                        cotvIncInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), tmpTurnInfoDistance / 1000.0))).append(getString(R.string.unit_mi)).toString()
                                    } else {
                                        cotvIncInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converMToFt(requireContext(), tmpTurnInfoDistance!!.toDouble()))).append(getString(R.string.unit_ft)).toString()
                                    }
                                } else {
                                    if(tmpTurnInfoDistance!!  >= 1000) {
                                        cotvIncInfo!!.text = StringBuffer().append(String.format("%.1f", tmpTurnInfoDistance / 1000.0)).append(getString(R.string.unit_km)).toString()
                                    } else {
                                        cotvIncInfo!!.text = StringBuffer().append(turnInfoDistance).append(getString(R.string.unit_m)).toString()
                                    }
                                }
                                if (ivIncInfo!!.visibility == View.GONE) ivIncInfo!!.visibility = View.VISIBLE
                                if (cotvIncInfo!!.visibility == View.GONE) cotvIncInfo!!.visibility = View.VISIBLE
                            } else {
                                if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE
                                if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE
                            }
                        } else {
                            if (ivBgTurnInfo!!.visibility == View.VISIBLE) ivBgTurnInfo!!.visibility =
                                View.GONE
                            if (ivTurnInfo!!.visibility == View.VISIBLE) ivTurnInfo!!.visibility =
                                View.GONE
                            if (tvTurnInfo!!.visibility == View.VISIBLE) tvTurnInfo!!.visibility =
                                View.GONE
                            if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility =
                                View.GONE
                            if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility =
                                View.GONE
                        }

                        // The next-turn group is filled or hidden independently of the current
                        // turn, inside the same try block, so an error above skips it.
                        if (positionNext != null) {
                            var tmpTurnInfoNextDistance: Int? = null
                            if (turnInfoNextDistance != null) {
                                tmpTurnInfoNextDistance = turnInfoNextDistance.toInt()
                            }

                            if("I" == PreferenceUtilSetting(requireContext()).getUnit()) {
                                if(tmpTurnInfoNextDistance!!  >= 160.9344){
                                    tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), tmpTurnInfoNextDistance / 1000.0))).append(getString(R.string.unit_mi)).toString()
                                } else {
                                    tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converMToFt(requireContext(), tmpTurnInfoNextDistance!!.toDouble()))).append(getString(R.string.unit_ft)).toString()
                                }
                            } else {
                                if(tmpTurnInfoNextDistance!!  >= 1000) {
                                    tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", tmpTurnInfoNextDistance / 1000.0)).append(getString(R.string.unit_km)).toString()
                                } else {
                                    tvTurnNextInfo!!.text = StringBuffer().append(tmpTurnInfoNextDistance).append(getString(R.string.unit_m)).toString()
                                }
                            }
                            ivTurnNextInfo!!.setBackgroundResource(getTurnDrawable("turnNext", positionNext))
                            if (ivBgTurnNextInfo!!.visibility == View.GONE) ivBgTurnNextInfo!!.visibility =
                                View.VISIBLE
                            if (ivTurnNextInfo!!.visibility == View.GONE) ivTurnNextInfo!!.visibility =
                                View.VISIBLE
                            if (tvTurnNextInfo!!.visibility == View.GONE) tvTurnNextInfo!!.visibility =
                                View.VISIBLE
                        } else {
                            if (ivBgTurnNextInfo!!.visibility == View.VISIBLE) ivBgTurnNextInfo!!.visibility =
                                View.GONE
                            if (ivTurnNextInfo!!.visibility == View.VISIBLE) ivTurnNextInfo!!.visibility =
                                View.GONE
                            if (tvTurnNextInfo!!.visibility == View.VISIBLE) tvTurnNextInfo!!.visibility =
                                View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "navigationPoiInfo" -> {
                    val position = (objData as Bundle).getString("navigationPoiInfo")

                    if(position != null) ivIncInfo!!.setBackgroundResource(getNavigationPoiDrawable(position))
                    if (ivIncInfo!!.visibility == View.GONE) {
                        ivIncInfo!!.visibility = View.VISIBLE

                        // The POI icon is hidden 3 seconds later, but only when it was hidden
                        // before this message; a second POI while it shows does not restart the
                        // timer.
                        Handler().postDelayed({
                            if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE
                        }, 3000)
                    }
                    if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE
                }
                "continue" -> {
                    setPlayPauseLayout(true)
                }
                "wearableStatus" -> {
                    val isWear = PreferenceUtilSetting(requireContext()).isConnectedWearable()

                    setLayoutSensorWear(isWear)

                    // The wearable state is stored as the last heart-rate sensor state, 1 when
                    // connected and 0 when not, before the heart-rate layout refreshes.
                    if(isWear) {
                        PreferenceUtilSpeedometer(requireContext()).setLastStateBleHrs(1)
                        setLayoutSensorHrs()
                    } else {
                        PreferenceUtilSpeedometer(requireContext()).setLastStateBleHrs(0)
                        setLayoutSensorHrs()
                    }
                }
                "changeSpeedometerWear" -> {
                    try {
                        // The wearable sends 1 or 3 to toggle start or pause and 0 to stop; any
                        // other value is ignored.
                        when (objData as Int) {
                            1, 3 -> {
                                ibStartPause?.performClick()
                            }
                            0 -> {
                                ibStop?.callOnClick()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "offlineMapInfo" -> {
                    try {
                        if (orMapView != null) {
                            val message = (objData as Intent).getStringExtra("offlineMapInfo")
                            val jsonObject = JSONObject(message)

                            // The offline map fields arrive as strings and are parsed to Int; a
                            // bad number or missing key is caught and leaves the map unchanged.
                            val strOffLineMapSeq = jsonObject.getString("OFFLINE_MAP_SEQ")
                            val strOffLineMapType = jsonObject.getString("OFFLINE_MAP_TYPE")
                            val strOffLineMapLevel = jsonObject.getString("OFFLINE_MAP_LEVEL_MIN")
                            val mapType  = PreferenceUtilMap(requireContext()).getMapType()

                            PreferenceUtilMap(requireContext()).setOfflineMapSeq(strOffLineMapSeq.toInt())
                            PreferenceUtilMap(requireContext()).setOfflineMapLevelMin(strOffLineMapLevel.toInt())
                            orMapView!!.setMapType(strOffLineMapType, mapType, "OFF")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "groupMqttReport" -> { // 그룹 라이딩 참여자 위치 정보 전달
                    // 그룹 라이딩이 시작 상태이면 시작 상태와 참여자 마커를 초기화
                    runOnUiThread{
                        if(preferenceUtilGroup.isGroupRideStart()) {
                            try {
                                preferenceUtilGroup.setGroupRideStart(false)
                                preferenceUtilGroup.setGroupRideParticipant("")
                                orMapView!!.resetGroupRideMarkers()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    val messageByte = (objData as MqttMessage).payload
                    val bb = ByteBuffer.wrap(messageByte)
                    val myProfile = PreferenceUtilProfile(requireContext()).getSeq()

                    // 참여자 리스트
                    if(messageByte.isNotEmpty() && messageByte.size % 17 == 0){
                        var seq: Int
                        var type : Int
                        var lat : Int
                        var lng : Int
                        var speed: Int
                        var distance: Int
                        var profile: String
                        var contents : HashMap<String, String>

                        val participantCount = messageByte.size / 17
                        val strParticipantList = preferenceUtilGroup.getGroupRideParticipant()
                        
                        // 참여자당 17바이트: {seq : 4byte}{type : 1byte}{lat : 4byte}{lng : 4byte}{speed : 1byte}{distance : 3byte}
                        // First Initialize JSON Array
                        var arrayParticipant = if(strParticipantList.isNotEmpty()) {
                            JSONArray(strParticipantList)
                        } else {
                            JSONArray()
                        }

                        // Records are read in order from one ByteBuffer, so the position advances
                        // 17 bytes per pass; the reads must stay in the field order 4, 1, 4, 4, 1,
                        // 3 or every later field shifts.
                        for (i in 1..participantCount) {
                            val seqBytes = ByteArray(4)
                            bb.get(seqBytes, 0, 4)
                            seq = MqttUtils.byte4ToInt(seqBytes)
                            // The type and speed fields are single signed bytes, so values above
                            // 127 come out negative here.
                            type = bb.get().toInt()
                            val latBytes = ByteArray(4)
                            bb.get(latBytes, 0, 4)
                            lat = MqttUtils.byte4ToInt(latBytes)
                            val lngBytes = ByteArray(4)
                            bb.get(lngBytes, 0, 4)
                            lng = MqttUtils.byte4ToInt(lngBytes)
                            speed = bb.get().toInt()
                            val distanceBytes = ByteArray(3)
                            bb.get(distanceBytes, 0, 3)
                            distance = MqttUtils.byte3ToInt(distanceBytes)

                            // The rider's own record is skipped by comparing the profile seq with
                            // the decoded seq as strings.
                            if(orMapView != null && myProfile != seq.toString()) {
                                profile = ""
                                var isFind = false

                                // 참여자 리스트에서 찾고, 없으면 참여자 목록을 다시 조회
                                if (arrayParticipant.length() > 0) {
                                    val end = arrayParticipant.length() - 1

                                    for (j in 0..end) {
                                        if (arrayParticipant.getJSONObject(j).getString("MEMBER_SEQ") == seq.toString()) {
                                            profile = arrayParticipant.getJSONObject(j).getString("PROFILE_URL")
                                            isFind = true
                                            break
                                        }
                                    }
                                }

                                contents = hashMapOf(
                                    Pair("seq", seq.toString()),
                                    Pair("type", type.toString()),
                                    Pair("lat", lat.toString() ),
                                    Pair("lon", lng.toString()),
                                    Pair("speed", speed.toString()),
                                    Pair("distance", distance.toString()),
                                    Pair("profileUrl", profile))

                                // A participant not yet in the stored list triggers a fresh list
                                // lookup carrying this record; only known participants get a
                                // marker drawn right away with their profile URL.
                                if(!isFind) {
                                    JobSelectParticipantList(contents).start()
                                } else {
                                   orMapView!!.setGroupRideMarker(contents)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
