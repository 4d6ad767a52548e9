/*
 * Drives the map-based riding screen: it builds an OrMapView inside the map container and shows
 * speed, elapsed time, distance, turn-by-turn and arrival panels. Button, voice-command and
 * wearable input is routed to the host through InterfaceSpeedometerMapButton. The host pushes
 * riding data into sendDataFromFragment under string keys such as "location", "speed", "time",
 * "turnInfo" and "groupMqttReport", and these update the views and shared fields like fScsSpeed,
 * nSpeedSensorCount and isAutoPauseStateSensor. Accelerometer and magnetometer readings registered
 * in onResume are low-pass filtered into an azimuth that rotates the compass image and feeds the
 * map. Riding state is read from and written to PreferenceUtilSpeedometer, and view work coming
 * from other threads goes through runOnUiThread.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ssomai.android.scalablelayout.ScalableLayout

import java.nio.ByteBuffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.MqttUtils
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.common.view.OrMapView
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogMapType

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements SensorEventListener itself, so the same instance is registered in onResume and
 * unregistered in onPause for both motion sensors.
 */
class SpeedometerMapFragmentNew : BaseFragment(), SensorEventListener {
    /**
     * Captured in onAttach, which runs on the main thread; runOnUiThread compares the calling
     * thread against it to decide between running now and posting.
     */
    private var mUiThread: Thread? = null

    private var rLayoutMap: RelativeLayout? = null
    private var rLayoutInfo: RelativeLayout? = null

    /**
     * Created in onCreateView and left null before that, which is why later calls guard it with
     * null checks or safe calls.
     */
    internal var orMapView: OrMapView? = null

    private var pbSpeed: ProgressBar? = null

    private var ivIndoor: ImageView? = null
    private var ivGpsOff: ImageView? = null
    private var ivGpsState: ImageView? = null
    private var tvSpeed: TextView? = null
    private var tvSpeedUnit: TextView? = null
    private var tvDuration: TextView? = null
    private var tvDistanceTitle: TextView? = null
    private var tvDistance: TextView? = null
    private var ivAutoPause: ImageView? = null
    private var lLayoutBgArriveInfo: LinearLayout? = null
    private var tvArriveInfoTime: TextView? = null
    private var tvArriveInfoDistance: TextView? = null
    private var ivIncInfo: ImageView? = null
    private var cotvIncInfo: CustomOutlineTextView? = null
    private var ivBgTurnInfo: ImageView? = null
    private var ivTurnInfo: ImageView? = null
    private var tvTurnInfo: TextView? = null
    private var ivBgTurnNextInfo: ImageView? = null
    private var ivTurnNextInfo: ImageView? = null
    private var tvTurnNextInfo: TextView? = null
    private var ivCompass: ImageView? = null

    private var ibSearch: ImageButton? = null
    private var ibMyLocation: ImageButton? = null
    private var ibBearing: ImageButton? = null
    private var ibMapType: ImageButton? = null
    private var ibMyLocationNavi: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ibMapTypeNavi: ImageButton? = null
    private var ibEndNavi: ImageButton? = null
    /**
     * Assigned in onCreateView; any access before that throws UninitializedPropertyAccessException
     * rather than returning null.
     */
    lateinit var ibGroupVoice: ImageButton
    lateinit var tvGroupVoiceCount: TextView
    lateinit var ibGroupSos: ImageButton

    private var ivSensorSpeed: ImageView? = null
    private var ivSensorWear: ImageView? = null
    private var ivSensorHrs: ImageView? = null
    private var ivSensorCadence: ImageView? = null

    /**
     * Created in onCreateView and read by the "groupMqttReport" branch to reset and look up
     * group-ride participants.
     */
    lateinit var preferenceUtilGroup: PreferenceUtilGroup

    private var ibStartPause: ImageButton? = null
    private var ibStop: ImageButton? = null
    private var ibSpeedometer: ImageButton? = null

    /**
     * Cycles 0, 1, 2 in eventBearing and selects both the bearing button image and the map compass
     * mode.
     */
    private var nBearingType: Int = 0
    /**
     * Cached copy of the stored riding mode; "IC" selects the indoor icon layout in
     * onActivityCreated.
     */
    private var strRidingMode: String? = null
    /**
     * Last total distance received from "speedometer" or "speed" data; it is divided by 1000
     * before display.
     */
    private var dTotalDistance: Double = 0.0
    private var isGPSStatusFine: Boolean = false

    /**
     * Elapsed riding time in seconds from the latest "time" message, formatted as hours, minutes
     * and seconds.
     */
    private var time: Long = 0
    /**
     * Last speed reported by an external speed sensor through the "speed" key; the "time"
     * countdown and setLayoutAutoPause reset it to zero.
     */
    private var fScsSpeed: Float = 0f
    /**
     * Number of "time" ticks still allowed without a fresh "speed" message before sensor speed is
     * treated as zero; every "speed" message restores it to 4.
     */
    private var nSpeedSensorCount: Int = 4

    /**
     * Set by the host through setSpeedometerMapButtonInterface; while it is null, button clicks
     * only change local layout.
     */
    private var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton? = null

    private var ivAutoPauseState: ImageView? = null
    private var sLayoutSensorState: ScalableLayout? = null
    private var sLayoutState: ScalableLayout? = null

    /**
     * True while sensor-based auto-pause is shown; it is mirrored into
     * PreferenceUtilSpeedometer.isAutoPauseSensor each time it changes.
     */
    private var isAutoPauseStateSensor: Boolean = false

    private var sensorManager: SensorManager? = null

    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null

    /**
     * Filtered gravity vector; it starts at zero, so the filter needs many samples to settle after
     * the fragment is created.
     */
    private val mGravity = FloatArray(3)
    /**
     * Filtered geomagnetic vector, updated the same way as mGravity but from magnetometer events.
     */
    private val mGeomagnetic = FloatArray(3)
    /**
     * Output buffers for SensorManager.getRotationMatrix, reused on every sensor event to avoid
     * allocating new arrays.
     */
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)
    /**
     * Heading in degrees, kept in the range 0 to 360 after the azimuthFix offset is applied.
     */
    private var azimuth: Float = 0f
    private var azimuthFix: Float = 0f
    /**
     * Heading that the compass image was last rotated to; it is the start angle of the next
     * RotateAnimation.
     */
    private var fCurrentDegree = 0f

    /**
     * Bound to the looper of the thread that constructs the fragment; runOnUiThread posts to it
     * when called from another thread.
     */
    private val mUiHandler = Handler()

    internal var mediaRecorder: MediaRecorder? = null // 녹음작업
    internal var mediaFileName: String = "" // 녹음파일 경로

    internal var countDownTimer: CountDownTimer? = null // 음성인식 카운터 타이머
    internal var isMediaRecorderDone: Boolean = false // 음성녹음 종료 여부 플래그


    /**
     * Records the UI thread before any data can arrive, so runOnUiThread has something to compare
     * against.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        mUiThread = Thread.currentThread()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both sensors are looked up once here; getDefaultSensor returns null on a device that
        // lacks the sensor.
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensorAccelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorMagnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Builds the view hierarchy, creates the map, fixes the unit labels and wires every
        // button; it does not decide which buttons are visible, which onActivityCreated does.
        val rootView = inflater.inflate(R.layout.fragment_speedometer_map_new, container, false)

        preferenceUtilGroup = PreferenceUtilGroup(requireContext())

        rLayoutMap = rootView.findViewById(R.id.speedometer_map_rlayout_map)
        rLayoutInfo = rootView.findViewById(R.id.speedometer_map_rlayout_info)

        orMapView = OrMapView(activity!!, rLayoutMap!!) // 맵뷰 초기화.

        // Creates the map from the stored map type and tile type; a stored tile type of "B" is
        // replaced by "G" before createMap is called.
        run {
            val nMapType = PreferenceUtilMap(requireContext()).mapType

            var strMapTile = PreferenceUtilMap(requireContext()).mapTileType
            if (strMapTile == "B") {
                strMapTile = "G"
            }

            orMapView!!.createMap(nMapType, strMapTile)
        }

        pbSpeed = rootView.findViewById(R.id.speedometer_map_pb_speed)

        ivGpsState = rootView.findViewById(R.id.speedometer_map_iv_gps_state)
        ivGpsOff = rootView.findViewById(R.id.speedometer_map_iv_gps_off)
        ivIndoor = rootView.findViewById(R.id.speedometer_map_iv_indoor)

        tvSpeed = rootView.findViewById(R.id.speedometer_map_tv_speed)
        tvSpeedUnit = rootView.findViewById(R.id.speedometer_map_tv_speed_unit)
        tvDuration = rootView.findViewById(R.id.speedometer_map_tv_duration)
        tvDistanceTitle = rootView.findViewById(R.id.speedometer_map_tv_distance_title)
        tvDistance = rootView.findViewById(R.id.speedometer_map_tv_distance)

        ivAutoPause = rootView.findViewById(R.id.speedometer_map_iv_auto_pause)

        val strSpeedUnit: String
        val strDistanceUnit: String
        // Unit setting "I" selects miles and mph; any other value, including an empty one, falls
        // back to kilometres and kph.
        if ("I" == PreferenceUtilSetting(requireContext()).unit) {
            strSpeedUnit = getString(R.string.unit_mph)
            strDistanceUnit = getString(R.string.unit_mi)
        } else {
            strSpeedUnit = getString(R.string.unit_kph)
            strDistanceUnit = getString(R.string.unit_km)
        }
        tvSpeedUnit!!.text = strSpeedUnit
        // The distance title becomes the data_distance string followed by the unit in parentheses;
        // the "speedometer" and "speed" branches rebuild it the same way.
        tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", strDistanceUnit))

        lLayoutBgArriveInfo = rootView.findViewById(R.id.speedometer_map_llayout_bg_arrive_info)
        tvArriveInfoTime = rootView.findViewById(R.id.speedometer_map_tv_arrive_time)
        tvArriveInfoDistance = rootView.findViewById(R.id.speedometer_map_tv_arrive_distance)
        // The arrival panel starts hidden and is shown only when a "turnInfo" message carries a
        // real arrival distance.
        lLayoutBgArriveInfo!!.visibility = View.GONE

        ivIncInfo = rootView.findViewById(R.id.speedometer_map_iv_inc_info)
        cotvIncInfo = rootView.findViewById(R.id.speedometer_map_cotv_inc_info)

        ivBgTurnInfo = rootView.findViewById(R.id.speedometer_map_iv_bg_trun_info)
        ivTurnInfo = rootView.findViewById(R.id.speedometer_map_iv_turn_info)
        tvTurnInfo = rootView.findViewById(R.id.speedometer_map_tv_turn_info)

        ivBgTurnNextInfo = rootView.findViewById(R.id.speedometer_map_iv_bg_trun_next_info)
        ivTurnNextInfo = rootView.findViewById(R.id.speedometer_map_iv_turn_next_info)
        tvTurnNextInfo = rootView.findViewById(R.id.speedometer_map_tv_turn_next_info)

        ibSearch = rootView.findViewById(R.id.speedometer_map_ib_search_map)
        // Switches the host activity to another main screen; a host that is not a MainActivity
        // makes the cast throw, which is caught and printed.
        ibSearch!!.setOnClickListener {
            try {
                (activity as MainActivity<*>).changeMainFromFragment(4)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ibMyLocation = rootView.findViewById(R.id.speedometer_map_ib_my_location)
        // The plain and navigation variants of the location, bearing and map-type buttons share
        // one handler, so only their visibility differs.
        ibMyLocation!!.setOnClickListener { eventMyLocation() }

        ibMyLocationNavi = rootView.findViewById(R.id.speedometer_map_ib_my_location_navi)
        ibMyLocationNavi!!.setOnClickListener { eventMyLocation() }

        ibBearing = rootView.findViewById(R.id.speedometer_map_ib_bearing)
        ibBearing!!.setOnClickListener { eventBearing() }

        ibBearingNavi = rootView.findViewById(R.id.speedometer_map_ib_bearing_navi)
        ibBearingNavi!!.setOnClickListener { eventBearing() }

        ibMapType = rootView.findViewById(R.id.speedometer_map_ib_map_type)
        ibMapType!!.setOnClickListener { eventMapType() }

        ibMapTypeNavi = rootView.findViewById(R.id.speedometer_map_ib_map_type_navi)
        ibMapTypeNavi!!.setOnClickListener { eventMapType() }

        ibEndNavi = rootView.findViewById(R.id.speedometer_map_ib_end_navi)
        // Restores the normal button set, hides the navigation variants, then tells the host that
        // route guidance ended; a null interface throws inside the try and the host is not told.
        ibEndNavi!!.setOnClickListener {
            try {
                ibSearch!!.visibility = View.VISIBLE
                ibMyLocation!!.visibility = View.VISIBLE
                ibBearing!!.visibility = View.VISIBLE
                ibMapType!!.visibility = View.VISIBLE

                ibMyLocationNavi!!.visibility = View.GONE
                ibMyLocationNavi!!.visibility = View.GONE
                ibBearingNavi!!.visibility = View.GONE
                ibMapTypeNavi!!.visibility = View.GONE
                ibEndNavi!!.visibility = View.GONE

                interfaceSpeedometerMapButton!!.onClickEndNavigation() // 경로 안내 종료 알림.
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibGroupVoice = rootView.findViewById(R.id.speedometer_map_ib_group_voice)
        tvGroupVoiceCount = rootView.findViewById(R.id.speedometer_map_tv_group_voice_count)
        // Toggles the selected state of the group voice button in a coroutine on the main
        // dispatcher.
        ibGroupVoice.setOnClickListener {
            try {
                JobControlVoice().start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibGroupSos = rootView.findViewById(R.id.speedometer_map_ib_group_sos)
        // Rate-limits the emergency call by the time stored in controlEventTime; within the window
        // only the toast is shown and the stored time is not refreshed.
        ibGroupSos.setOnClickListener {
            try {
                val currentTime = PreferenceUtilSpeedometer(requireContext()).controlEventTime
                // 60 * 3 * 1000 is 180000 milliseconds.
                val intervalTime: Long = 60 * 3 * 1000 // 3분 간격
                val currentTimeMillis = System.currentTimeMillis()

                // Example: last press stored at T and a new press at T + 60000 gives T + 180000 >
                // T + 60000, so only the toast shows; a press at T + 181000 stores the new time
                // and starts JobControlEventMsg.
                if (currentTime + intervalTime < currentTimeMillis) {
                    PreferenceUtilSpeedometer(requireContext()).controlEventTime = currentTimeMillis // SOS 버튼을 누른 시간 저장.
                    JobControlEventMsg().start()
                } else {
                    CustomToast(activity!!, Toast.LENGTH_LONG).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", Toast.LENGTH_LONG)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivCompass = rootView.findViewById(R.id.speedometer_map_iv_compass)

        ibStartPause = rootView.findViewById(R.id.speedometer_map_ib_start_pause)
        // State 0 and state 3 both start or resume through onClickStart; every other stored state
        // pauses; the selected state of this button afterwards means playing.
        ibStartPause!!.setOnClickListener {
            try {
                val state = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                when {
                    state == 0 -> {
                        // 라이딩 새로하기, 시작일 때
                        interfaceSpeedometerMapButton?.onClickStart()
                        setPlayPauseLayout(true)
                    }
                    state == 3 -> {
                        // 일시정지 일 때 재시작.
                        interfaceSpeedometerMapButton?.onClickStart()
                        setPlayPauseLayout(true)
                    }
                    else -> {
                        interfaceSpeedometerMapButton?.onClickPause()
                        setPlayPauseLayout(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibStop = rootView.findViewById(R.id.speedometer_map_ib_stop)
        // After the host handles stop, a selected start/pause button is deselected as long as the
        // stored state is not 0; the two try blocks let the layout update run even if onClickStop
        // throws.
        ibStop!!.setOnClickListener {
            try {
                interfaceSpeedometerMapButton?.onClickStop()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState != 0) {
                    if (ibStartPause!!.isSelected)
                        setPlayPauseLayout(!ibStartPause!!.isSelected)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibSpeedometer = rootView.findViewById(R.id.speedometer_map_ib_speedometer)
        // Hands the switch to the plain speedometer screen to the host.
        ibSpeedometer!!.setOnClickListener {
            try {
                interfaceSpeedometerMapButton?.onClickSpeedometer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return rootView
    }

    /**
     * Chooses the visible button set from the stored riding type, decides SOS visibility, sets the
     * indoor or GPS icons, and finally applies the start/pause state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // SOS버튼 미노출 처리.
            val ridingType = PreferenceUtilSpeedometer(requireContext()).ridingType
            // Riding type 1 with navigation still active shows the navigation button set and hides
            // group voice and SOS; type 5 shows the group set with voice and SOS; every other type
            // shows the plain set.
            if (ridingType == 1 && !PreferenceUtilSpeedometer(requireContext()).isEndNavigation) {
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

            } else if (ridingType == 5) {
                // Riding type 5 keeps the plain map buttons but drops search and adds the group
                // voice and SOS buttons.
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

            // courseInfo is read before the type check but is only parsed when the riding type is
            // not 5.
            val courseInfo = PreferenceUtilSpeedometer(requireContext()).courseInfo

            // For non-group rides SOS is shown only for riding type 2 when the course JSON has a
            // "wp" entry and both race campaign and course sequences are non-null; otherwise it is
            // hidden.
            if (ridingType != 5) {
                if (courseInfo.isNotEmpty()) {
                    val objCourseInfo = JSONObject(courseInfo)
                    val openritCampaignSeq = PreferenceUtilSpeedometer(requireContext()).raceCampaignSeq
                    val openritCourseSeq = PreferenceUtilSpeedometer(requireContext()).raceCourseSeq

                    if (2 == ridingType && OpenriderUtil.isHasJSONData(objCourseInfo, "wp") &&
                            openritCampaignSeq != null && openritCourseSeq != null) {
                        ibGroupSos.visibility = View.VISIBLE
                    } else {
                        ibGroupSos.visibility = View.GONE
                    }
                } else {
                    ibGroupSos.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            // Any failure in this block, such as unparsable course JSON, leaves SOS hidden.
            e.printStackTrace()
            ibGroupSos.visibility = View.GONE
        }

        // 내부주행일 경우 GPS 비활성화 아이콘은 안보임.
        try {
            // In "IC" mode the GPS-off icon is hidden and the indoor icon shown, because GPS
            // status does not apply to indoor riding.
            strRidingMode = PreferenceUtilSpeedometer(requireContext()).ridingMode
            if ("IC" == strRidingMode) {
                ivGpsOff!!.visibility = View.GONE
                ivIndoor!!.visibility = View.VISIBLE
            } else {
                ivIndoor!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Navigation panels always start hidden and appear only when "turnInfo" data arrives.
        setNavigationLayoutInVisible()

        // The keep-screen-on flag is added only when the user did not arrive here by choosing
        // another menu.
        try {
            // 절전모드.
            if(!PreferenceUtilSpeedometer(requireContext()).isSelectMenu) {
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 화면 꺼짐 방지.
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Must run after the buttons are bound, because it may change the stored state and select
        // the start/pause button.
        setSpeedometerBottomButtonLayout()
    }
    /**
     * Registers both sensors at game rate so the compass keeps up with head movement; onPause
     * removes them.
     */
    override fun onResume() {
        super.onResume()
        try {
            sensorManager!!.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_GAME)
            sensorManager!!.registerListener(this, sensorMagnetometer, SensorManager.SENSOR_DELAY_GAME)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the same two sensors so no orientation updates arrive while the fragment is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        try {
            sensorManager!!.unregisterListener(this, sensorAccelerometer)
            sensorManager!!.unregisterListener(this, sensorMagnetometer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles speech recognition results: only the first candidate is checked, by keyword
     * containment, and the first matching branch wins.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 음성인식 결과 처리
        if (requestCode == OpenriderConstants.ActivityRequestCode.REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val arrResultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // An empty result list does nothing and shows no toast.
                if (arrResultList!!.size > 0) {
                    val nStateSpeedometer = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                    // trim with it <= ' ' removes leading and trailing spaces and control
                    // characters before the keyword tests.
                    val strVoiceCmd = arrResultList[0].trim { it <= ' ' }

                    // Set to 1 only when a command both matched and was allowed in the current
                    // state; it picks the success or retry toast.
                    var nVoiceProcessFlag = 0 // 0: 미적용, 1:적용
                    // The start branch runs when stored state is 0 or 3, reusing the start/pause
                    // click so the normal button path does the work.
                    if ((strVoiceCmd.contains("주행") && strVoiceCmd.contains("시작"))) { // 주행 or 일시정지
                        if (nStateSpeedometer == 0 || nStateSpeedometer == 3) {
                            nVoiceProcessFlag = 1
                            ibStartPause!!.performClick()
                        }
                    } else if (((strVoiceCmd.contains("주행") || strVoiceCmd.contains("일시")) && strVoiceCmd.contains("정지"))) { // 재시작
                        // The pause branch acts only when stored state is 1, the state a running
                        // ride is stored in by setSpeedometerBottomButtonLayout.
                        if (nStateSpeedometer == 1) {
                            nVoiceProcessFlag = 1
                            ibStartPause!!.performClick()
                        }
                    } else if (strVoiceCmd.contains("주행") && strVoiceCmd.contains("종료")) { // 주행 종료
                        // The end-riding branch asks the host to auto-save and then shows the
                        // paused button image; it acts only in states 1 or 3.
                        if (nStateSpeedometer == 1 || nStateSpeedometer == 3) {
                            nVoiceProcessFlag = 1
                            try { interfaceSpeedometerMapButton?.onAutoSave() } catch (e: Exception) { e.printStackTrace() }

                            try {
                                if (PreferenceUtil.getSpeedoMeterState(requireContext()) != 0) {
                                    if (ibStartPause!!.isSelected)
                                        setPlayPauseLayout(!ibStartPause!!.isSelected)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else if (strVoiceCmd.contains("주행") && strVoiceCmd.contains("정보") && strVoiceCmd.contains("안내")) { // 주행 정보 안내
                        // The information branches always count as handled and hand a topic key to
                        // the activity's doTTS for speech output.
                        nVoiceProcessFlag = 1
                        (activity as MainActivity<*>).doTTS("riding")
                    } else if (strVoiceCmd.contains("날씨") && strVoiceCmd.contains("안내")) { // 날씨 안내
                        nVoiceProcessFlag = 1
                        (activity as MainActivity<*>).doTTS("weather")
                    } else if (strVoiceCmd.contains("심박") && strVoiceCmd.contains("정보") && strVoiceCmd.contains("안내")) { // 심박 정보 안내
                        nVoiceProcessFlag = 1
                        (activity as MainActivity<*>).doTTS("hrs")
                    } else if (strVoiceCmd.contains("케이던스") && strVoiceCmd.contains("정보") && strVoiceCmd.contains("안내")) { // 케이던스 정보 안내
                        nVoiceProcessFlag = 1
                        (activity as MainActivity<*>).doTTS("cadence")
                    } else if (strVoiceCmd.contains("길") && strVoiceCmd.contains("안내") && strVoiceCmd.contains("종료")) { // 안내 종료
                        // Ending guidance by voice works only while the end-navigation button is
                        // visible, and then reuses its click handler.
                        if (ibEndNavi!!.visibility == View.VISIBLE) {
                            nVoiceProcessFlag = 1
                            ibEndNavi!!.performClick()
                        }
                    }

                    // Either way a toast follows, so an unmatched phrase and a command refused in
                    // the current state look the same to the user.
                    if (nVoiceProcessFlag == 1) {
                        CustomToast(activity!!, Toast.LENGTH_SHORT).showToast("음성 명령이 실행되었습니다.", Toast.LENGTH_SHORT)
                    } else {
                        CustomToast(activity!!, Toast.LENGTH_LONG).showToast("다시 시도해주세요.", Toast.LENGTH_SHORT)
                    }
                    return
                }
            }
        }

    }

    /**
     * Accuracy changes are ignored; the filter in onSensorChanged absorbs noisy readings.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Each new sample contributes 3 percent and the previous value 97 percent; for example a
     * filtered 0.0 and a reading of 9.8 give 0.294.
     */
    private val LOWPASS_HIGH = 0.97f
    /**
     * Blends each reading into its filtered vector, then, once a rotation matrix can be formed,
     * converts it to a heading, passes it to the map and animates the compass image.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Locks on the fragment because the filtered arrays and fCurrentDegree are shared with the
        // posted animation runnable.
        synchronized(this) {
            if (sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                mGravity[0] = LOWPASS_HIGH * mGravity[0] + (1 - LOWPASS_HIGH) * sensorEvent.values[0]
                mGravity[1] = LOWPASS_HIGH * mGravity[1] + (1 - LOWPASS_HIGH) * sensorEvent.values[1]
                mGravity[2] = LOWPASS_HIGH * mGravity[2] + (1 - LOWPASS_HIGH) * sensorEvent.values[2]
            }
            if (sensorEvent.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = LOWPASS_HIGH * mGeomagnetic[0] + (1 - LOWPASS_HIGH) * sensorEvent.values[0]
                mGeomagnetic[1] = LOWPASS_HIGH * mGeomagnetic[1] + (1 - LOWPASS_HIGH) * sensorEvent.values[1]
                mGeomagnetic[2] = LOWPASS_HIGH * mGeomagnetic[2] + (1 - LOWPASS_HIGH) * sensorEvent.values[2]
            }

            // getRotationMatrix returns false when the vectors cannot give a valid orientation,
            // such as while both filtered arrays are still zero; the heading then keeps its last
            // value.
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, mGravity, mGeomagnetic)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // orientation[0] is the azimuth in radians between -pi and pi, so the degree value
                // ranges from -180 to 180.
                azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                // Adding 360 before the modulo turns negatives into positive angles; for example
                // -90 plus a zero fix gives 270.
                azimuth = (azimuth + azimuthFix + 360) % 360

                // orientation 정보
                orMapView!!.setCompassSensorData(azimuth)

                // The compass image may only be animated on the UI thread, so the rotation is
                // routed through runOnUiThread.
                runOnUiThread(Runnable {
                    // Angles are negated so the image turns against the heading and keeps pointing
                    // north; the pivot is the image centre.
                    val ra = RotateAnimation(-fCurrentDegree, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

                    // Stored before the animation starts so the next event animates from this
                    // heading instead of snapping back.
                    fCurrentDegree = azimuth

                    ra.duration = 500
                    ra.repeatCount = 0
                    // fillAfter keeps the final rotation after the 500 ms animation ends instead
                    // of resetting the image.
                    ra.fillAfter = true

                    ivCompass!!.startAnimation(ra)
                })
            }
        }
    }

    /**
     * Data from the activity is not used here; the host uses sendDataFromFragment instead.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Entry point for all riding data, dispatched by key; each branch casts objData to the type it
     * expects, and any wrong type or missing view throws into the outer catch.
     */
    fun sendDataFromFragment(strKey: String?, objData: Any?) {
        try {
            // In "IC" mode every key is dropped, including "reset" and "groupMqttReport".
            if ("IC" == PreferenceUtilSpeedometer(requireContext()).ridingMode) return // 내부주행일 경우 데이터 받지 않음.

            // Location bundles go straight to the map, which places the rider marker.
            if ("location" == strKey) {
                try {
                    // MapView 위치 셋팅.
                    if (orMapView != null) {
                        val objBundle = objData as Bundle
                        orMapView!!.setMyLocation(objBundle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if ("reroute" == strKey) {
                // On reroute the turn and arrival panels are hidden before the map recalculates,
                // so stale directions do not stay on screen.
                setNavigationLayoutInVisible()

                try {
                    if (orMapView != null) {
                        orMapView!!.setReroute()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if ("time" == strKey) {
                // Besides showing elapsed time, each "time" tick drives the sensor speed timeout
                // below.
                val objBundle = objData as Bundle
                time = objBundle.getLong("time")

                // 주행 시간 표시.
                if (time > 0) {
                    // Example: 3725 seconds gives 5 seconds, 62 % 60 = 2 minutes and 1 hour, shown
                    // as 01:02:05.
                    val nSec = (time % 60).toInt()
                    val nMin = (time / 60 % 60).toInt()
                    val nHour = (time / 60 / 60).toInt()
                    val strTime = String.format("%02d:%02d:%02d", nHour, nMin, nSec)
                    tvDuration!!.text = strTime
                } else {
                    tvDuration!!.text = "00:00:00"
                }

                // The timeout runs only when some BLE or ANT+ speed sensor address is configured
                // and at least one of those sensors has been started.
                if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() && PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty()
                        && PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 && PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0)
                    return
                else if (!PreferenceUtilSetting(requireContext()).isStartAntPlus && !PreferenceUtilSetting(requireContext()).isStartBleCsc && !PreferenceUtilSetting(requireContext()).isStartBleSpeed)
                    return

                // Example: after a "speed" message sets the count to 4, four ticks decrement it to
                // 0 and return; the fifth tick without new sensor data falls through and zeroes
                // the speed.
                if (0 < nSpeedSensorCount) {
                    nSpeedSensorCount--
                    if (0f != fScsSpeed) {
                        isAutoPauseStateSensor = false
                        PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                    }
                    return
                }

                // Sensor data has timed out, so the shown speed drops to zero.
                fScsSpeed = 0f
                sendRidingSkinDataAccelate(fScsSpeed)

                // With auto-pause on, the pause overlay is shown once and the flag stops it being
                // redone every tick; with auto-pause off the countdown restarts and the overlay is
                // hidden.
                if (PreferenceUtilSetting(requireContext()).autoPause == "1") {
                    if (!isAutoPauseStateSensor) {
                        isAutoPauseStateSensor = true
                        PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                        setLayoutAutoPause(isAutoPauseStateSensor)
                    }
                } else {
                    nSpeedSensorCount = 4
                    setLayoutAutoPause(false)
                }

            } else if ("speedometer" == strKey) {
                // GPS-derived speed data arrives under this key.
                val objBundle = objData as Bundle
                val isContinue = objBundle.getBoolean("isContinue")

                // Without any configured speed sensor the GPS values are always used; with one
                // configured they are used only when the bundle says isContinue.
                if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() && PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty()
                        && PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 && PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0)
                else if (!isContinue) return

                // Read here as a double, while the "speed" branch reads the same key as a float.
                dTotalDistance = objBundle.getDouble("distance")
                val speed = objBundle.getFloat("speedCurrent")
                // 거리.
                if (dTotalDistance > 0) {
                    // The distance is divided by 1000 before conversion; for example 12345 becomes
                    // 12.345 and is shown with two decimals.
                    tvDistance!!.text = String.format("%.2f", OpenriderUtil.converKmToMile(requireContext(), (dTotalDistance / 1000).toDouble()))
                } else {
                    tvDistance!!.text = String.format("%.2f", dTotalDistance)
                }

                val strDistanceUnit = if ("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mi) else getString(R.string.unit_km)
                tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", strDistanceUnit))

                // Speed text and the progress bar are updated on the UI thread by this helper.
                sendRidingSkinDataAccelate(speed)

            } else if ("gpsStatus" == strKey) {
                // Records the GPS fix state and shows or hides the GPS-off icon through
                // setLayoutGps.
                val objBundle = objData as Bundle
                isGPSStatusFine = objBundle.getBoolean("gpsStatus")
                setLayoutGps(isGPSStatusFine)

                // A lost fix forces the auto-pause overlay only when auto-pause is on and no BLE
                // or ANT+ speed sensor is configured or started, since otherwise the sensor
                // supplies speed.
                if (!isGPSStatusFine) {
                    if (PreferenceUtilSetting(requireContext()).autoPause == "1" && PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty()
                            && PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() && PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0
                            && PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0 && !PreferenceUtilSetting(requireContext()).isStartAntPlus
                            && !PreferenceUtilSetting(requireContext()).isStartBleCsc && !PreferenceUtilSetting(requireContext()).isStartBleSpeed) {
                        setLayoutAutoPause(true)
                    }
                }

            } else if ("reset" == strKey) {
                // The screen is reset only when the bundle's riding mode is not "IC"; the map's
                // riding stop runs in every case.
                try {
                    val objBundle = objData as Bundle
                    if ("IC" != objBundle.getString("ridingMode")) { // 내부주행이 아닐 때만 화면 초기화.
                        if (lLayoutBgArriveInfo != null) {
                            lLayoutBgArriveInfo!!.visibility = View.GONE
                        }
                        if (tvDuration != null) {
                            tvDuration!!.text = "00:00:00"
                        }

                        // Clears the speed text and progress bar to zero on the UI thread.
                        sendRidingSkinDataAccelate(0.0f)

                        if (ibSearch!!.visibility == View.GONE)
                            ibSearch!!.visibility = View.VISIBLE
                        if (ibMyLocation!!.visibility == View.GONE)
                            ibMyLocation!!.visibility = View.VISIBLE
                        if (ibBearing!!.visibility == View.GONE)
                            ibBearing!!.visibility = View.VISIBLE
                        if (ibMapType!!.visibility == View.GONE)
                            ibMapType!!.visibility = View.VISIBLE

                        if (ibMyLocationNavi!!.visibility == View.VISIBLE)
                            ibMyLocationNavi!!.visibility = View.GONE
                        if (ibBearingNavi!!.visibility == View.VISIBLE)
                            ibBearingNavi!!.visibility = View.GONE
                        if (ibMapTypeNavi!!.visibility == View.VISIBLE)
                            ibMapTypeNavi!!.visibility = View.GONE
                        if (ibEndNavi!!.visibility == View.VISIBLE)
                            ibEndNavi!!.visibility = View.GONE
                        if (ibGroupVoice.visibility == View.VISIBLE) {
                            ibGroupVoice.visibility = View.GONE
                            tvGroupVoiceCount.visibility = View.GONE
                        }
                        if (ibGroupSos.visibility == View.VISIBLE) {
                            ibGroupSos.visibility = View.GONE
                        }

                        // After the buttons are reset, these calls hide navigation panels,
                        // re-apply the start/pause state from the stored state and clear the
                        // auto-pause overlay.
                        setNavigationLayoutInVisible()
                        setSpeedometerBottomButtonLayout()
                        setLayoutAutoPause(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Separate try so a failure in the view reset still lets the map end its riding
                // state.
                try {
                    orMapView?.setRidingStop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if ("autoPause" == strKey) {
                // Auto-pause messages are ignored unless the auto-pause setting is "1".
                if (PreferenceUtilSetting(requireContext()).autoPause == "1") {
                    val objBundle = objData as Bundle
                    if (true == objBundle.getBoolean("autoPause")) {
                        setLayoutAutoPause(true)
                    } else {
                        setLayoutAutoPause(false)
                    }
                }

            } else if ("speed" == strKey) {
                // Fresh sensor speed cancels any sensor auto-pause, and the overlay is hidden in
                // both branches.
                if (isAutoPauseStateSensor) {
                    isAutoPauseStateSensor = false
                    PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                    setLayoutAutoPause(isAutoPauseStateSensor)
                } else {
                    setLayoutAutoPause(false)
                }

                // Restores the timeout so the "time" handler waits four more ticks before
                // declaring the sensor stopped.
                nSpeedSensorCount = 4

                val objBundle = objData as Bundle
                // Distance arrives as a float here; it is widened to double for the shared field
                // and divided by 1000 below like the GPS path.
                dTotalDistance = objBundle.getFloat("distance").toDouble()
                fScsSpeed = objBundle.getFloat("speedCurrent")

                if (dTotalDistance > 0) {
                    tvDistance!!.text = String.format("%.2f", OpenriderUtil.converKmToMile(requireContext(), (dTotalDistance / 1000).toDouble()))
                } else {
                    tvDistance!!.text = String.format("%.2f", dTotalDistance)
                }

                val strDistanceUnit = if ("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mi) else getString(R.string.unit_km)
                tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", strDistanceUnit))

                sendRidingSkinDataAccelate(fScsSpeed)

            } else if ("turnInfo" == strKey) {
                // One bundle carries both the arrival summary and the current and next turn; each
                // part has its own try so a failure in one leaves the other applied.
                val objBundle = objData as Bundle
                try {
                    // The keys are spelled "trunInfo..." here and must match the sender exactly.
                    val turnInfoArriveTotalDistance = objBundle.getDouble("trunInfoArriveTotalDistance")
                    val turnInfoArriveTotalTime = objBundle.getInt("trunInfoArriveTotalTime")

                    if (turnInfoArriveTotalDistance == -1.0) { // 경유지 소멸
                        lLayoutBgArriveInfo?.visibility = View.GONE
                        // The route overlay is cleared using the stored map type, defaulting to
                        // "G" when none is stored.
                        var strMapTile = PreferenceUtilMap(requireContext()).mapType
                        if (strMapTile.isEmpty()) strMapTile = "G"

                        if (orMapView != null) {
                            orMapView!!.clearOverlayMapRoute(strMapTile)
                        }
                    } else {
                        // Imperial distances below 160.9344 are shown in feet with no decimals,
                        // larger ones in miles with one decimal; metric distances over 1000 are
                        // shown in km with one decimal, others in metres.
                        if (tvArriveInfoDistance != null) {
                            if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                                if (turnInfoArriveTotalDistance >= 160.9344) {
                                    tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), turnInfoArriveTotalDistance / 1000.0)))
                                            .append(getString(R.string.unit_mi))
                                } else {
                                    tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.0f", OpenriderUtil.converMToFt(requireContext(), turnInfoArriveTotalDistance)))
                                            .append(getString(R.string.unit_ft))

                                }
                            } else if (turnInfoArriveTotalDistance > 1000.0) {
                                // Example: 2500 gives "2.5" followed by the km unit; exactly 1000
                                // goes to the metre branch and shows "1000".
                                tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.1f", turnInfoArriveTotalDistance / 1000.0))
                                        .append(getString(R.string.unit_km))
                            } else {
                                tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.0f", turnInfoArriveTotalDistance))
                                        .append(getString(R.string.unit_m))

                            }
                        }

                        // The arrival time shows hours and minutes only; both default to "00" when
                        // the total time is zero or negative.
                        var strArriveHour = "00"
                        var strArriveMinute = "00"
                        val nArriveSecond: Int
                        // Example: 3725 seconds gives 5 seconds, 62 total minutes, 2 minutes and 1
                        // hour, shown as 01:02.
                        if (turnInfoArriveTotalTime > 0) {
                            nArriveSecond = turnInfoArriveTotalTime % 60
                            val minute = turnInfoArriveTotalTime / 60
                            val nArriveMinute = minute % 60
                            val nArriveHour = minute / 60

                            // Less than a minute that is not zero rounds up to "01", so 45 seconds
                            // shows 00:01 rather than 00:00.
                            if (nArriveMinute > 0)
                                strArriveMinute = String.format("%02d", nArriveMinute)
                            else if (nArriveSecond > 0) strArriveMinute = "01"

                            if (nArriveHour > 0)
                                strArriveHour = String.format("%02d", nArriveHour)
                        }

                        // The panel is made visible only when it was hidden, keeping the
                        // visibility change off repeat updates.
                        tvArriveInfoTime?.text = "$strArriveHour:$strArriveMinute"
                        if (lLayoutBgArriveInfo != null) {
                            if (lLayoutBgArriveInfo!!.visibility == View.GONE) lLayoutBgArriveInfo!!.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A null turn code hides the current-turn views; a null next-turn code hides the
                // next-turn views.
                try {
                    val strTrunInfo = objBundle.getString("turnInfo")
                    val strTurnInfoDistance = objBundle.getString("trunInfoDistance")
                    val strTurnInfoNext = objBundle.getString("turnInfoNext")
                    val strTurnInfoNextDistance = objBundle.getString("turnInfoNextDistance")
                    val isTurnInfoInc = objBundle.getBoolean("turnInfoInc")

                    if (strTrunInfo != null) {
                        // The distance string is parsed as a whole number of metres; a non-numeric
                        // string throws and the catch skips all remaining turn updates.
                        val nDistance = if (strTurnInfoDistance != null) Integer.parseInt(strTurnInfoDistance) else null

                        // A missing distance string makes the !! throw here, so the turn views
                        // keep their previous contents.
                        if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                            if (nDistance!! >= 160.9344) {
                                tvTurnInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), nDistance / 1000.0)))
                                        .append(getString(R.string.unit_mi))
                            } else {
                                tvTurnInfo!!.text = StringBuffer().append(String.format("%.0f", OpenriderUtil.converMToFt(requireContext(), nDistance.toDouble())))
                                        .append(getString(R.string.unit_ft))

                            }
                        } else {
                            // Metric turn distances of 1000 or more show as km with one decimal,
                            // so 1500 shows "1.5"; shorter ones reuse the original string with the
                            // metre unit.
                            if (nDistance!! >= 1000) {
                                tvTurnInfo!!.text = StringBuffer().append(String.format("%.1f", nDistance / 1000.0))
                                        .append(getString(R.string.unit_km))
                            } else {
                                tvTurnInfo!!.text = StringBuffer().append(strTurnInfoDistance!!).append(getString(R.string.unit_m))
                            }
                        }

                        // The turn code picks the arrow image; an unknown code yields -1 from
                        // getTurnDrawable.
                        ivTurnInfo!!.setBackgroundResource(getTurnDrawable("turn", strTrunInfo))

                        if (ivBgTurnInfo!!.visibility == View.GONE)
                            ivBgTurnInfo!!.visibility = View.VISIBLE
                        if (ivTurnInfo!!.visibility == View.GONE)
                            ivTurnInfo!!.visibility = View.VISIBLE
                        if (tvTurnInfo!!.visibility == View.GONE)
                            tvTurnInfo!!.visibility = View.VISIBLE

                        // The inc views repeat the current turn's distance next to an inc-style
                        // image, using the same unit rules except that feet keep one decimal here.
                        if (isTurnInfoInc) {
                            ivIncInfo!!.setBackgroundResource(getTurnDrawable("inc", strTrunInfo))
                            if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                                if (nDistance >= 160.9344) {
                                    // 마일.
                                    cotvIncInfo!!.setText(StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), nDistance / 1000.0)))
                                            .append(getString(R.string.unit_mi)))
                                } else {
                                    // 피트.
                                    cotvIncInfo!!.setText(StringBuffer().append(String.format("%.1f", OpenriderUtil.converMToFt(requireContext(), nDistance.toDouble())))
                                            .append(getString(R.string.unit_ft)))
                                }
                            } else {
                                if (nDistance >= 1000) {
                                    // 킬로미터.
                                    cotvIncInfo!!.setText(StringBuffer().append(String.format("%.1f", nDistance / 1000.0))
                                            .append(getString(R.string.unit_km)))

                                } else {
                                    // 미터.
                                    cotvIncInfo!!.setText(StringBuffer().append(strTurnInfoDistance!!).append(getString(R.string.unit_m)))
                                }
                            }

                            if (ivIncInfo!!.visibility == View.GONE) ivIncInfo!!.visibility = View.VISIBLE
                            if (cotvIncInfo!!.visibility == View.GONE) cotvIncInfo!!.visibility = View.VISIBLE
                        } else {
                            // Without an inc flag the inc views are hidden, so an earlier inc
                            // image does not linger.
                            if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE
                            if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE
                        }

                    } else {
                        // No current turn hides its views and the inc views together, since the
                        // inc distance comes from the current turn.
                        if (ivBgTurnInfo!!.visibility == View.VISIBLE)
                            ivBgTurnInfo!!.visibility = View.GONE
                        if (ivTurnInfo!!.visibility == View.VISIBLE)
                            ivTurnInfo!!.visibility = View.GONE
                        if (tvTurnInfo!!.visibility == View.VISIBLE)
                            tvTurnInfo!!.visibility = View.GONE
                        if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE
                        if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE
                    }

                    // The next turn follows the same unit rules; for example 800 in metric shows
                    // "800" with the metre unit.
                    if (strTurnInfoNext != null) {
                        val nNextDistance = if (strTurnInfoNextDistance != null) Integer.parseInt(strTurnInfoNextDistance) else null

                        if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                            if (nNextDistance!! >= 160.9344) {
                                tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), nNextDistance / 1000.0)))
                                        .append(getString(R.string.unit_mi))
                            } else {
                                tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converMToFt(requireContext(), nNextDistance.toDouble())))
                                        .append(getString(R.string.unit_ft))
                            }
                        } else {
                            if (nNextDistance!! >= 1000) {
                                tvTurnNextInfo!!.text = StringBuffer().append(String.format("%.1f", nNextDistance / 1000.0))
                                        .append(getString(R.string.unit_km))

                            } else {
                                tvTurnNextInfo!!.text = StringBuffer().append(nNextDistance).append(getString(R.string.unit_m))
                            }
                        }

                        // The image comes from the "turnNext" set for the same turn codes.
                        ivTurnNextInfo!!.setBackgroundResource(getTurnDrawable("turnNext", strTurnInfoNext))

                        if (ivBgTurnNextInfo!!.visibility == View.GONE) ivBgTurnNextInfo!!.visibility = View.VISIBLE
                        if (ivTurnNextInfo!!.visibility == View.GONE) ivTurnNextInfo!!.visibility = View.VISIBLE
                        if (tvTurnNextInfo!!.visibility == View.GONE) tvTurnNextInfo!!.visibility = View.VISIBLE

                    } else {
                        if (ivBgTurnNextInfo!!.visibility == View.VISIBLE) ivBgTurnNextInfo!!.visibility = View.GONE
                        if (ivTurnNextInfo!!.visibility == View.VISIBLE) ivTurnNextInfo!!.visibility = View.GONE
                        if (tvTurnNextInfo!!.visibility == View.VISIBLE) tvTurnNextInfo!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if ("navigationPoiInfo" == strKey) {
                // POI alerts reuse the inc image view.
                val objBundle = objData as Bundle
                val strPoiType = objBundle.getString("navigationPoiInfo")

                // Only POI type "a" has an image; other types get -1 from
                // getNavigationPoiDrawable.
                if (strPoiType != null) {
                    ivIncInfo!!.setBackgroundResource(getNavigationPoiDrawable(strPoiType))
                }

                // The image is shown and a 3-second hide is scheduled only when it was hidden; a
                // second alert while it is visible changes the image but sets no new timer.
                if (ivIncInfo!!.visibility == View.GONE) {
                    ivIncInfo!!.visibility = View.VISIBLE

                    // After 3000 ms the image is hidden if it is still visible.
                    Handler().postDelayed({
                        if (ivIncInfo!!.visibility == View.VISIBLE)
                            ivIncInfo!!.visibility = View.GONE
                    }, 3000)
                }

                // The inc distance text belongs to turn alerts, so it is hidden while a POI alert
                // is shown.
                if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE

            } else if ("continue" == strKey) {
                // Marks the start/pause button as playing without calling the host.
                setPlayPauseLayout(true)

            } else if ("wearableStatus" == strKey) {
                // Copies the wearable connection flag into lastStateBleHrs as 1 or 0.
                if (PreferenceUtilSetting(requireContext()).isConnectedWearable)
                    PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 1
                else
                    PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 0

            } else if ("changeSpeedometerWear" == strKey) {
                // 워치 버튼 입력 처리
                try {
                    // Watch input arrives as an Int state: 1 or 3 presses start/pause, 0 saves and
                    // ends; any other value is ignored.
                    val state = objData as Int
                    if (state == 1 || state == 3) {
                        ibStartPause?.performClick()
                    } else if (state == 0) {
                        // Ending from the watch mirrors the voice end command: auto-save through
                        // the host, then show the paused button image.
                        try {
                            interfaceSpeedometerMapButton?.onAutoSave()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState != 0) {
                                if (ibStartPause!!.isSelected)
                                    setPlayPauseLayout(!ibStartPause!!.isSelected)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if ("offlineMapInfo" == strKey) {
                // Switches the map to a downloaded offline map described as JSON in the Intent's
                // "offlineMapInfo" extra.
                try {
                    if (orMapView != null) {
                        val objIntent = objData as Intent
                        val strOfflineMapInfo = objIntent.getStringExtra("offlineMapInfo")

                        // Missing keys throw JSONException and are caught, leaving the map and
                        // stored settings unchanged.
                        val objOfflineMapJSON = JSONObject(strOfflineMapInfo)
                        val nOfflineMapSeq = objOfflineMapJSON.getString("OFFLINE_MAP_SEQ")
                        val strOfflineMapType = objOfflineMapJSON.getString("OFFLINE_MAP_TYPE")
                        val nOfflineMapMinLevel = objOfflineMapJSON.getString("OFFLINE_MAP_LEVEL_MIN")
                        val strMapType = PreferenceUtilMap(requireContext()).mapType

                        // The sequence is stored before the level is parsed, so a non-numeric
                        // level can leave a new sequence saved with the old level.
                        PreferenceUtilMap(requireContext()).offlineMapSeq = Integer.parseInt(nOfflineMapSeq)
                        PreferenceUtilMap(requireContext()).offlineMapLevelMin = Integer.parseInt(nOfflineMapMinLevel)

                        // The offline map type, current map type and the "OFF" mode go to the map
                        // in that order.
                        orMapView!!.setMapType(strOfflineMapType, strMapType, "OFF")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if ("groupMqttReport" == strKey) {
                // The first report after a group ride starts clears the flag, cached participant
                // list and markers; when called off the UI thread this is posted, so it runs after
                // the parsing below.
                runOnUiThread(Runnable {
                    if (preferenceUtilGroup.isGroupRideStart) {
                        try {
                            preferenceUtilGroup.isGroupRideStart = false
                            preferenceUtilGroup.groupRideParticipant = "" // 기존에 수신받았던 참가자 정보 삭제.
                            orMapView!!.resetGroupRideMarkers()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })

                // The payload is a packed array of fixed-size participant records read in order
                // through one ByteBuffer.
                val objMessage = objData as MqttMessage
                val byteReadBuffer = ByteBuffer.wrap(objMessage.payload)
                val strMemberSeq = PreferenceUtilProfile(requireContext()).seq

                // An empty payload updates nothing.
                if (objMessage.payload.isNotEmpty()) {

                    // Each record is 17 bytes: 4 member sequence, 1 type, 4 latitude, 4 longitude,
                    // 1 speed and 3 distance; a payload that is not a multiple of 17 is dropped
                    // whole.
                    if (objMessage.payload.size % 17 != 0) return

                    // Example: a 51-byte payload holds 3 participants; a 50-byte one returns at
                    // the check above.
                    val nParticipant = objMessage.payload.size / 17
                    val strProfile = preferenceUtilGroup.groupRideParticipant
                    // Cached participant profiles are parsed once per report; an empty string
                    // gives an empty array.
                    val arrayProfiles = if (strProfile.isNotEmpty()) JSONArray(strProfile) else JSONArray()

                    // 참가자 수 만큼 루프 돌면서 LatLng 변경 처리.
                    for (i in 1..nParticipant) {
                        // Each get advances the buffer position, so the reads must stay in record
                        // order.
                        val byteMemberSeqBuffer = ByteArray(4)
                        byteReadBuffer.get(byteMemberSeqBuffer, 0, 4)
                        val memberSeq = MqttUtils.byte4ToInt(byteMemberSeqBuffer)

                        // Type and speed are single signed bytes and are passed on as their
                        // decimal text.
                        val type = byteReadBuffer.get()

                        val byteLatBuffer = ByteArray(4)
                        byteReadBuffer.get(byteLatBuffer, 0, 4)
                        val nLatBuffer = MqttUtils.byte4ToInt(byteLatBuffer)

                        val byteLonBuffer = ByteArray(4)
                        byteReadBuffer.get(byteLonBuffer, 0, 4)
                        val nLonBuffer = MqttUtils.byte4ToInt(byteLonBuffer)

                        val speed = byteReadBuffer.get()

                        // Distance takes only 3 bytes, decoded by MqttUtils.byte3ToInt.
                        val byteDistanceBuffer = ByteArray(3)
                        byteReadBuffer.get(byteDistanceBuffer, 0, 3)
                        val nDistanceBuffer = MqttUtils.byte3ToInt(byteDistanceBuffer)

                        // 자기자신 아니면
                        if (orMapView != null && strMemberSeq != memberSeq.toString()) {
                            // The rider's own record is skipped; others are looked up in the
                            // cached profile list by MEMBER_SEQ to find a PROFILE_URL.
                            var isNeedSelectParticipantList = true
                            var strProfileUrl = ""

                            // The search stops at the first matching MEMBER_SEQ; an unmatched
                            // participant keeps an empty profile URL.
                            if (arrayProfiles.length() > 0) {
                                val nEndLength = arrayProfiles.length() - 1
                                for (j in 0..nEndLength) {
                                    val objMember = arrayProfiles.getJSONObject(j)
                                    if (objMember.getString("MEMBER_SEQ") == memberSeq.toString()) {
                                        isNeedSelectParticipantList = false
                                        strProfileUrl = objMember.getString("PROFILE_URL")
                                        break
                                    }
                                }
                            }

                            // Coordinates stay as the raw decoded integers in text form; the map's
                            // setGroupRideMarker interprets them.
                            val objParticipant = HashMap<String, String>()
                            objParticipant["seq"] = memberSeq.toString()
                            objParticipant["type"] = type.toString()
                            objParticipant["lat"] = nLatBuffer.toString()
                            objParticipant["lon"] = nLonBuffer.toString()
                            objParticipant["speed"] = speed.toString()
                            objParticipant["distance"] = nDistanceBuffer.toString()
                            objParticipant["profileUrl"] = strProfileUrl

                            // Both paths end in setGroupRideMarker; an unknown participant goes
                            // through a coroutine on the main dispatcher, a known one is marked
                            // directly.
                            if (isNeedSelectParticipantList) {
                                JobSelectParticipantList(objParticipant).start()
                            } else {
                                // 참가자 마커 생성 요청.
                                orMapView!!.setGroupRideMarker(objParticipant)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the action immediately when already on the thread captured in onAttach, otherwise posts
     * it to mUiHandler, so calls from the UI thread take effect at once.
     */
    private fun runOnUiThread(action: Runnable) {
        if (Thread.currentThread() !== mUiThread) {
            mUiHandler.post(action)
        } else {
            action.run()
        }
    }

    /**
     * No data is loaded on demand; all updates are pushed through sendDataFromFragment.
     */
    override fun loadDataFragment() {
    }

    /**
     * Fixed title returned to the fragment base class.
     */
    override fun title(): String {
        return "Speedometer"
    }

    /**
     * Callbacks the host implements to act on button, voice and watch commands; this fragment only
     * updates its own layout.
     */
    interface InterfaceSpeedometerMapButton {
        fun onClickStart()

        fun onClickStop()

        fun onClickPause()

        fun onClickSpeedometer()

        fun onClickEndNavigation()

        fun onAutoSave()
    }

    /**
     * Brings the start/pause button in line with the stored riding state on entry or reset, and
     * may start a ride by changing that state.
     */
    private fun setSpeedometerBottomButtonLayout() {
        try {
            if (isAdded) {
                // State 0 starts a ride, storing state 1 and telling the activity, unless the
                // screen was opened from another menu, in which case it only shows paused.
                if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState == 0) {
                    if (!PreferenceUtilSpeedometer(requireContext()).isSelectMenu) { // 다른메뉴를 선택한게 아니라면 Start
                        PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                        (activity as MainActivity<*>).speedoMeterState(1)
                        setPlayPauseLayout(true)
                    } else
                        setPlayPauseLayout(false)

                } else if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState == 3) { // pause
                    // State 3 stays paused and asks the activity for speedometer data with false.
                    setPlayPauseLayout(false)
                    (activity as MainActivity<*>).getSpeedoMeterData(false)

                } else if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState == 4) {
                    // State 4 keeps the screen on and moves to running state 1 like a fresh start.
                    activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 화면 꺼짐 방지.
                    PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                    (activity as MainActivity<*>).speedoMeterState(1)
                    setPlayPauseLayout(true)

                } else {
                    // 그외는 일단 Start
                    activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 화면 꺼짐 방지.
                    // Any other stored state, including 1, is treated as running.
                    setPlayPauseLayout(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The selected state of the start/pause button is the only playing indicator; nothing changes
     * while the fragment is not added.
     */
    private fun setPlayPauseLayout(isPlay: Boolean) {
        try {
            if (isAdded) {
                ibStartPause!!.isSelected = isPlay
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the status info area briefly: type 0 shows it with the GPS icon, type 1 without it,
     * and in both cases the GPS icon is hidden again after 2 seconds.
     */
    @Synchronized
    private fun setLayoutStateNotification(nType: Int) {
        if (isAdded) {
            try {
                if (0 == nType) {
                    rLayoutInfo!!.visibility = View.VISIBLE
                    ivGpsState!!.visibility = View.VISIBLE
                } else if (1 == nType) {
                    if (rLayoutInfo!!.visibility == View.GONE) {
                        rLayoutInfo!!.visibility = View.VISIBLE
                    }

                    ivGpsState!!.visibility = View.GONE
                }

                // Posted to the main looper so the delayed hide runs on the UI thread wherever
                // this was called from.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    try {
                        ivGpsState!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 2000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Hides the GPS-off icon on a good fix; on a bad fix shows it and the status notification only
     * on the change to visible, so repeated bad reports do not restart the timer.
     */
    private fun setLayoutGps(isCheckGps: Boolean) {
        try {
            if (isAdded) {
                if (isCheckGps) {
                    try {
                        ivGpsOff!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Checking visibility first keeps the 2-second notification from being
                    // rescheduled on every message.
                    if (ivGpsOff!!.visibility != View.VISIBLE) {
                        try {
                            ivGpsOff!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        setLayoutStateNotification(0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Pausing replaces the speed unit with the auto-pause icon and zeroes the speed; resuming
     * restores the unit and hides the info area.
     */
    private fun setLayoutAutoPause(isAutoPause: Boolean) {
        try {
            if (isAdded) {
                if (isAutoPause) {
                    // The shown speed drops to zero on pause even when the last sensor reading was
                    // not zero.
                    fScsSpeed = 0f
                    sendRidingSkinDataAccelate(fScsSpeed)

                    if (ivAutoPause!!.visibility != View.VISIBLE) {
                        try {
                            rLayoutInfo!!.visibility = View.VISIBLE

                            tvSpeedUnit!!.visibility = View.GONE
                            ivAutoPause!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        setLayoutStateNotification(1)
                    }
                } else {
                    // The unit and icon are swapped back only if the unit is hidden; the info area
                    // below is hidden whenever it is visible.
                    if (tvSpeedUnit!!.visibility != View.VISIBLE) {
                        try {
                            tvSpeedUnit!!.visibility = View.VISIBLE
                            ivAutoPause!!.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    if (rLayoutInfo!!.visibility == View.VISIBLE) {
                        rLayoutInfo!!.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps the plain and navigation bearing buttons showing the same image for the current mode;
     * values outside 0 to 2 change nothing.
     */
    private fun setLayoutBearing(nBearingType: Int) {
        if (nBearingType == 0) {// 자동회전 by GPS
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_gps)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_gps)
        } else if (nBearingType == 1) { // 자동회전 by Sensor
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_sensor)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_sensor)
        } else if (nBearingType == 2) { // 정북방향 고정
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_due_north)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_due_north)
        }
    }

    /**
     * Shared by both location buttons; asks the map to search for and centre on the current
     * position.
     */
    private fun eventMyLocation() {
        try {
            orMapView?.setSearchMyLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Advances the bearing mode 0, 1, 2 and back to 0, so a press at 2 yields 0; the button image
     * and map compass are then updated.
     */
    private fun eventBearing() {
        try {
            nBearingType++

            if (nBearingType > 2) nBearingType = 0

            setLayoutBearing(nBearingType)

            if (orMapView != null) {
                orMapView!!.changeCompass(nBearingType)
                orMapView!!.changeMyLocationMarker()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the map-type dialog and rebuilds the map with the chosen type and tile type.
     */
    private fun eventMapType() {
        try {
            DialogUtil.showDialogMapType(requireContext(), object : InterfaceDialogMapType {
                override fun onClick(strMapType: String, strMapTileType: String) {
                    try {
                        orMapView?.createMap(strMapType, strMapTileType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posts speed display work to the UI thread: the text passes through
     * OpenriderUtil.converKmToMile, and the progress bar colour and level come from speed bands.
     */
    private fun sendRidingSkinDataAccelate(accel: Float) {
        runOnUiThread(Runnable {
            // Runs in its own try so a text failure still lets the progress bar update below.
            try {
                // 가속
                tvSpeed?.text = String.format("%.2f", OpenriderUtil.converKmToMile(requireContext(), accel.toDouble()))
                val strSpeedUnit = if ("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mph) else getString(R.string.unit_kph)
                tvSpeedUnit?.text = strSpeedUnit
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Speeds of 60 or more fill the bar with the high colour; negative speeds match no
                // band and leave progress at 0.
                val nRealProgress: Int
                var nProgress = 0
                // Examples: 10 gives 20, 30 gives 10 + 50 = 60, and 40 to just under 60 give 85.
                if (accel >= 60f) {
                    pbSpeed!!.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    nProgress = 100
                } else if (accel >= 40f && accel < 60f) {
                    pbSpeed!!.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    nProgress = ((accel - 40) * 0).toInt() + 85
                } else if (accel >= 20f && accel < 40f) {
                    pbSpeed!!.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_map_middle, null)
                    nProgress = ((accel - 20) * 1).toInt() + 50
                } else if (accel >= 0 && accel < 20) {
                    pbSpeed!!.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_map_low, null)
                    nProgress = (accel * 2).toInt()
                }


                // The level is multiplied by 100, so 60 becomes 6000.
                nRealProgress = nProgress * 100 // 퍼센트값에 따른 progress 증가
                var anim: ObjectAnimator? = null
                // ObjectAnimator animates from the bar's current progress to the target over 300
                // ms, slowing near the end.
                anim = ObjectAnimator.ofInt(pbSpeed!!, "progress", nRealProgress) // 현재 값에서 바뀐값 만큼 애니메이션 처리하기 위함.
                anim!!.duration = 300
                anim.interpolator = DecelerateInterpolator()
                anim.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Hides the arrival, inc and both turn panels at once; skipped when the fragment is not added.
     */
    private fun setNavigationLayoutInVisible() {
        try {
            if (isAdded) {
                lLayoutBgArriveInfo!!.visibility = View.GONE
                ivIncInfo!!.visibility = View.GONE
                cotvIncInfo!!.visibility = View.GONE
                ivBgTurnInfo!!.visibility = View.GONE
                ivTurnInfo!!.visibility = View.GONE
                tvTurnInfo!!.visibility = View.GONE
                ivBgTurnNextInfo!!.visibility = View.GONE
                ivTurnNextInfo!!.visibility = View.GONE
                tvTurnNextInfo!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Maps a turn code and a slot ("turn", "turnNext" or "inc") to an image resource; an unknown
     * code or slot returns -1.
     */
    private fun getTurnDrawable(strTurnType: String, strTurnInfo: String): Int {
        var drawableRes = -1
        // Codes are s, l, r, u, p, the numbers 8, 10, 2 and 4, and i and a; the numeric codes use
        // left images for 8 and 10 and right images for 2 and 4.
        when {
            "s" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_s_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_s_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_s_new_r
            }
            "l" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_left_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_left_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_left_new_r
            }
            "r" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_right_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_right_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_right_new_r
            }
            "u" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_uturn_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_uturn_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_uturn_new_r
            }
            "p" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_pturn_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_pturn_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_pturn_new_r
            }
            "8" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_left_8_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_left_8_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_left_8_new_r
            }
            "10" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_left_10_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_left_10_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_left_10_new_r
            }
            "2" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_right_2_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_right_2_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_right_2_new_r
            }
            "4" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_right_4_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_right_4_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_right_4_new_r
            }
            // i: 안내, a: 도착
            "i" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_information_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_information_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_information_new_r
            }
            "a" == strTurnInfo -> when (strTurnType) {
                "turn" -> drawableRes = R.drawable.or_speedometer_img_turn_arrive_new
                "turnNext" -> drawableRes = R.drawable.or_speedometer_img_turn_n_arrive_new
                "inc" -> drawableRes = R.drawable.or_speedometer_img_inc_arrive_new_r
            }
        }

        return drawableRes
    }

    /**
     * Only POI type "a" maps to the warning image; every other type returns -1.
     */
    private fun getNavigationPoiDrawable(strPoiType: String): Int {
        var nRes = -1
        when {
            "a" == strPoiType -> nRes = R.drawable.or_speedometer_img_inc_warning
        }

        return nRes
    }

    /**
     * Must be called by the host before button, voice or watch commands can reach it; passing null
     * disconnects it.
     */
    fun setSpeedometerMapButtonInterface(interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton?) {
        this.interfaceSpeedometerMapButton = interfaceSpeedometerMapButton
    }

    /**
     * Starts lazily, so the caller must call start(); the coroutine runs on the main dispatcher in
     * a new scope of its own.
     */
    fun JobSelectParticipantList(userMap: HashMap<String, String>): Job = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
        try {
            orMapView?.setGroupRideMarker(userMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts at once on the main dispatcher; calling start() on the returned job has no further
     * effect.
     */
    fun JobControlVoice(): Job = CoroutineScope(Dispatchers.Main).launch {
        try {
            ibGroupVoice.isSelected = !ibGroupVoice.isSelected
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the emergency-call toast on the main dispatcher, the same message the SOS handler
     * shows inside the repeat window.
     */
    fun JobControlEventMsg(): Job = CoroutineScope(Dispatchers.Main).launch {
        try {
            CustomToast(requireContext(), Toast.LENGTH_LONG).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", Toast.LENGTH_LONG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): SpeedometerMapFragmentNew {
            val smfn = SpeedometerMapFragmentNew()
            smfn.arguments = Bundle()
            return smfn
        }
    }
}
