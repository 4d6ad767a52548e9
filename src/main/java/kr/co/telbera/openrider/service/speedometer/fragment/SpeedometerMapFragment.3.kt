package kr.co.telbera.openrider.service.speedometer.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import org.json.JSONObject

class SpeedometerMapFragment : BaseFragment(), SensorEventListener {

    private var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton? = null
    private var sensorManager: SensorManager? = null
    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null
    /**
     * A 3x3 rotation matrix, 9 floats, built from accelerometer and magnetometer readings.
     */
    private val rotationMatrix = FloatArray(9)
    private var strRidingMode: String? = null

    private var ibSearch: ImageButton? = null
    private var ibMyLocation: ImageButton? = null
    private var ibBearing: ImageButton? = null
    private var ibMapType: ImageButton? = null

    private var ibMyLocationNavi: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ibMapTypeNavi: ImageButton? = null
    private var ibEndNavi: ImageButton? = null

    lateinit var ibGroupVoice: ImageButton
    lateinit var ibGroupSos: ImageButton

    private var ibStartPause: ImageButton? = null
    private var ivGpsOff: ImageView? = null
    private var ivIndoor: ImageView? = null

    interface InterfaceSpeedometerMapButton {
        fun onClickPause()
        fun onClickStart()
        fun onClickStop()
        fun onAutoSave()
        fun onClickEndNavigation()
        fun onClickSpeedometer()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            val recordType = PreferenceUtilSpeedometer(requireContext()).ridingType

            // Three layouts are possible: ridingType 1 with active navigation shows the navigation
            // buttons; ridingType 5 shows the normal map buttons plus group voice and SOS; every
            // other type shows the normal map buttons with no group buttons.
            if(recordType == 1 && !PreferenceUtilSpeedometer(requireContext()).isEndNavigation()) {
                ibSearch!!.visibility = View.GONE
                ibMyLocation!!.visibility = View.GONE
                ibBearing!!.visibility = View.GONE
                ibMapType!!.visibility = View.GONE

                ibMyLocationNavi!!.visibility = View.VISIBLE
                ibBearingNavi!!.visibility = View.VISIBLE
                ibMapTypeNavi!!.visibility = View.VISIBLE
                ibEndNavi!!.visibility = View.VISIBLE

                ibGroupVoice.visibility = View.GONE
                ibGroupSos.visibility = View.GONE
            } else if(recordType == 5) {
                ibSearch!!.visibility = View.GONE
                ibMyLocation!!.visibility = View.VISIBLE
                ibBearing!!.visibility = View.VISIBLE
                ibMapType!!.visibility = View.VISIBLE

                ibMyLocationNavi!!.visibility = View.GONE
                ibBearingNavi!!.visibility = View.GONE
                ibMapTypeNavi!!.visibility = View.GONE
                ibEndNavi!!.visibility = View.GONE

                ibGroupVoice.visibility = View.VISIBLE
                ibGroupSos.visibility = View.VISIBLE
            } else {
                ibSearch!!.visibility = View.VISIBLE
                ibMyLocation!!.visibility = View.VISIBLE
                ibBearing!!.visibility = View.VISIBLE
                ibMapType!!.visibility = View.VISIBLE

                ibMyLocationNavi!!.visibility = View.GONE
                ibBearingNavi!!.visibility = View.GONE
                ibMapTypeNavi!!.visibility = View.GONE
                ibEndNavi!!.visibility = View.GONE

                ibGroupVoice.visibility = View.GONE
                ibGroupSos.visibility = View.GONE
            }

            val strCourseInfo = PreferenceUtilSpeedometer(requireContext()).courseInfo
            // For every type except 5, the SOS button is decided again here and overrides the
            // choice above. It is shown only for ridingType 2 with a non-empty course whose JSON
            // has "wp" and with both race sequence values set.
            if(recordType != 5) {
                if (strCourseInfo.isNotEmpty()) {
                    val jsonObjectTmapResponse = JSONObject(strCourseInfo)
                    val strRaceCampaignSeq = PreferenceUtilSpeedometer(requireContext()).raceCampaignSeq
                    val strRaceCourseSeq = PreferenceUtilSpeedometer(requireContext()).raceCourseSeq
                    if (2 == recordType
                        && OpenriderUtil.isHasJSONData(jsonObjectTmapResponse, "wp")
                        && strRaceCampaignSeq != null && strRaceCourseSeq != null) {
                        ibGroupSos.visibility = View.VISIBLE
                    } else {
                        ibGroupSos.visibility = View.GONE
                    }
                } else {
                    ibGroupSos.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

            // Any failure, including malformed course JSON or an unbound button, hides SOS so it
            // is never left visible in an unknown state.
            ibGroupSos.visibility = View.GONE
        }

        try {
            strRidingMode = PreferenceUtilSpeedometer(requireContext()).ridingMode
            // Indoor mode "IC" has no GPS, so the GPS-off marker is hidden and the indoor marker
            // is shown instead.
            if("IC" == strRidingMode) {
                ivGpsOff!!.visibility = View.GONE
                ivIndoor!!.visibility = View.VISIBLE
            } else {
                ivIndoor!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setNavigationLayoutInVisible()

        //  화면이 꺼지지 않도록 설정
        try {
            // The screen is kept on only when the fragment was not opened through menu selection.
            if (!PreferenceUtilSpeedometer(requireContext()).isSelectMenu()) {
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setSpeedometerBottomButtonLayout()

        setLayoutSensorHrs()
        setLayoutSensorCsc()
        setLayoutSensorSpeed()
        setLayoutSensorCadence()

        try {
            // Wearable layout setup is wrapped separately so a preference failure cannot skip the
            // sensor layouts set just before it.
            setLayoutSensorWear(PreferenceUtilSetting(requireContext()).isConnectedWearable())
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // Listeners are registered in onResume and removed in onPause, so rotation updates
            // stop while the fragment is not visible; SENSOR_DELAY_GAME trades battery use for
            // smoother heading updates.
            sensorManager!!.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_GAME)
            sensorManager!!.registerListener(this, sensorMagnetometer, SensorManager.SENSOR_DELAY_GAME)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        try {
            sensorManager!!.unregisterListener(this, sensorAccelerometer)
            sensorManager!!.unregisterListener(this, sensorMagnetometer)
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 148: 음성 인식 요청 결과
        if(requestCode == 148 && resultCode == Activity.RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results!!.size > 0) {
                var result = false
                val speedoMeterState = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                // Only the first recognition candidate is used. Matching is by keyword
                // containment, so word order and extra words do not matter, but branch order does:
                // a phrase holding both "주행" and "시작" is treated as start even if it also contains
                // "정지".
                val recognizedText = results[0].trim { it <= ' ' }

                if(recognizedText.contains("주행") && recognizedText.contains("시작")) {
                    // The same start/pause button toggles state, so it is clicked only when the
                    // speedometer state allows the requested transition (0 or 3 for start, 1 for
                    // pause); otherwise the command is reported as failed.
                    if(speedoMeterState == 0 || speedoMeterState == 3) {
                        ibStartPause!!.performClick()
                        result = true
                    }
                } else if((recognizedText.contains("주행") || recognizedText.contains("일시")) && recognizedText.contains("정지")) {
                    if(speedoMeterState == 1) {
                        ibStartPause!!.performClick()
                        result = true
                    }
                } else if(recognizedText.contains("주행") && recognizedText.contains("종료")) {
                    if(speedoMeterState == 1 || speedoMeterState == 3) {
                        //  자동 저장
                        try {
                            // Auto-save runs before the play/pause layout is reset, and a failure
                            // in it is swallowed so the layout reset below still happens.
                            interfaceSpeedometerMapButton?.onAutoSave()
                        } catch(e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            if(PreferenceUtil.getSpeedoMeterState(requireContext()) != 0) {
                                // The layout is flipped only while the button is selected, so a
                                // finish command never turns a stopped display back into a running
                                // one.
                                if(ibStartPause!!.isSelected) {
                                    setPlayPauseLayout(!ibStartPause!!.isSelected)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        result = true
                    }
                } else if(recognizedText.contains("주행") && recognizedText.contains("정보") && recognizedText.contains("안내")) {
                    (activity as MainActivity?)!!.doTTS("riding")
                    result = true
                } else if(recognizedText.contains("날씨") && recognizedText.contains("안내")) {
                    (activity as MainActivity?)!!.doTTS("weather")
                    result = true
                } else if(recognizedText.contains("심박") && recognizedText.contains("정보") && recognizedText.contains("안내")) {
                    (activity as MainActivity?)!!.doTTS("hrs")
                    result = true
                } else if(recognizedText.contains("케이던스") && recognizedText.contains("정보") && recognizedText.contains("안내")) {
                    (activity as MainActivity?)!!.doTTS("cadence")
                    result = true
                } else if(recognizedText.contains("길") && recognizedText.contains("안내") && recognizedText.contains("종료")) {
                    // Ending navigation by voice is allowed only when the end-navigation button is
                    // on screen, which is the navigation layout where ridingType is 1 and
                    // navigation has not ended.
                    if (ibEndNavi!!.visibility == View.VISIBLE) {
                        ibEndNavi!!.performClick()
                        result = true
                    }
                }

                if(result) {
                    // Toast type 0 confirms success and type 1 asks the rider to retry; every
                    // recognized result shows exactly one of them.
                    CustomToast(activity!! as Context, 0).showToast("음성 명령이 실행되었습니다.", 0)
                } else {
                    CustomToast(activity!! as Context, 1).showToast("다시 시도해주세요.", 0)
                }

                return
            }
        }
    }

}
