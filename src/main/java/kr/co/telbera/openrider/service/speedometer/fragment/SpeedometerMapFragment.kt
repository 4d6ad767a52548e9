/*
 * Drives the map screen of a ride. It inflates the layout, builds an OrMapView inside it, wires
 * the map and ride-control buttons, and turns a compass image using filtered accelerometer and
 * magnetometer readings. Ride data arrives through sendDataFromFragment as a string key plus a
 * Bundle, Intent, Int or MqttMessage, and each key updates one part of the screen: speed,
 * duration, distance, turn guidance, sensor icons, the auto-pause badge or group-ride markers.
 * Ride and sensor state is read from the preference helpers each time it is used, so this fragment
 * and the hosting MainActivity share state through those preferences. Button presses go out
 * through InterfaceSpeedometerMapButton, which must be set with setSpeedometerMapButtonInterface.
 * View fields can only be used after onCreateView, and work from other threads goes through
 * runOnUiThread.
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
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.ssomai.android.scalablelayout.ScalableLayout
import java.nio.ByteBuffer
import java.util.HashMap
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
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject

// Map screen of the speedometer; also listens to the accelerometer and magnetometer for the compass.
class SpeedometerMapFragment : BaseFragment(), SensorEventListener {

    /**
     * Resolved once in onCreate and used by onResume and onPause to register and unregister this
     * fragment as the listener for the two sensors below.
     */
    private var sensorManager: SensorManager? = null
    /**
     * getDefaultSensor gives null on a device without that sensor type; the registration calls in
     * onResume sit inside a try, so a missing sensor does not stop the fragment from starting.
     */
    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null

    /**
     * Low-pass filtered gravity and magnetic vectors, updated in place by onSensorChanged. Both
     * start at zero, so the first readings only move them part of the way toward the real values.
     */
    private val mGravity = FloatArray(3)
    private val mGeomagnetic = FloatArray(3)

    /**
     * Last riding time received under the "time" key. It is treated as whole seconds when it is
     * split into hours, minutes and seconds.
     */
    private var time: Long = 0
    /**
     * Heading in degrees. onSensorChanged wraps it into 0 up to but not including 360 before
     * passing it to the map and the compass animation.
     */
    private var azimuth = 0f
    /**
     * Offset in degrees added to every computed heading before it is wrapped, so the wrap also
     * covers the offset.
     */
    private var azimuthFix = 0f
    private val r = FloatArray(9)
    private val i = FloatArray(9)

    /**
     * Read from PreferenceUtilSpeedometer in onActivityCreated; the value "IC" there shows the
     * indoor icon instead of the GPS-off icon.
     */
    private var strRidingMode: String? = null
    /**
     * Bearing mode index that eventBearing cycles through 0, 1 and 2. It is handed to
     * setLayoutBearing for the button image and to OrMapView.changeCompass.
     */
    private var nBearingType = 0
    /**
     * Distance last received from the "speedometer" or "speed" key. It is divided by 1000 before
     * the km-to-mile helper formats it.
     */
    private var dTotalDistance = 0.0

    /**
     * Speed last reported under the "speed" key. The auto-pause paths reset it to zero, and the
     * "time" handler checks it for nonzero before clearing the sensor auto-pause flag.
     */
    private var fScsSpeed = 0f
    /**
     * Angle where the previous compass rotation ended. Each new RotateAnimation starts from its
     * negative, so the needle continues from where it stopped instead of jumping.
     */
    private var fCurrentDegree = 0f

    /**
     * Created in onCreateView; until then it is null, and most callers either check it or use a
     * safe call before touching the map.
     */
    internal var orMapView: OrMapView? = null
    var mediaRecorder: MediaRecorder? = null
    var countDownTimer: CountDownTimer? = null
    var mediaFileName: String = ""

    /**
     * Local copy of PreferenceUtilSpeedometer.isAutoPauseSensor. The "time" handler sets it after
     * the speed sensor stays quiet, and the "speed" handler clears it. Every change here is
     * written back to the preference.
     */
    private var isAutoPauseStateSensor:Boolean = false
    var isMediaRecorderDone:Boolean = false
    /**
     * Last GPS status received under the "gpsStatus" key; setLayoutGps uses it to show or hide the
     * GPS-off icon.
     */
    private var isGPSStatusFine:Boolean = false

    /**
     * Receiver for start, pause, stop, speedometer, end-navigation and auto-save actions. It stays
     * null until setSpeedometerMapButtonInterface is called, and most call sites skip the call
     * while it is null.
     */
    private var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton? = null
    /**
     * Assigned in onCreateView. The "groupMqttReport" handler reads and clears group-ride state
     * through it, so that key must not arrive before the view exists.
     */
    lateinit var preferenceUtilGroup: PreferenceUtilGroup

    /**
     * Thread that attached the fragment. runOnUiThread compares the current thread against it to
     * decide whether to run a task directly or post it.
     */
    private var mUiThread: Thread? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * runOnUiThread posts cross-thread work to it.
     */
    private val mUiHandler = Handler()
    /**
     * Countdown of "time" messages allowed without a fresh "speed" message. It starts at 4, each
     * "time" tick decrements it, and each "speed" message resets it to 4.
     */
    private var nSpeedSensorCount = 4

    private var cotvIncInfo: CustomOutlineTextView? = null

    private var ibBearing: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ibEndNavi: ImageButton? = null
    lateinit var ibGroupSos: ImageButton
    lateinit var ibGroupVoice: ImageButton
    private var ibMapType: ImageButton? = null
    private var ibMapTypeNavi: ImageButton? = null
    private var ibMyLocation: ImageButton? = null
    private var ibMyLocationNavi: ImageButton? = null
    private var ibSearch: ImageButton? = null
    private var ibSpeedometer: ImageButton? = null
    private var ibStartPause: ImageButton? = null
    private var ibStop: ImageButton? = null

    private var ivAutoPause: ImageView? = null
    private var ivAutoPauseState: ImageView? = null
    private var ivBgTurnInfo: ImageView? = null
    private var ivBgTurnNextInfo: ImageView? = null
    private var ivCompass: ImageView? = null
    private var ivGpsOff: ImageView? = null
    private var ivGpsState: ImageView? = null
    private var ivIncInfo: ImageView? = null
    private var ivIndoor: ImageView? = null
    private var ivSensorCadence: ImageView? = null
    private var ivSensorHrs: ImageView? = null
    private var ivSensorSpeed: ImageView? = null
    private var ivSensorWear: ImageView? = null
    private var ivTurnInfo: ImageView? = null
    private var ivTurnNextInfo: ImageView? = null

    private var lLayoutBgArriveInfo: LinearLayout? = null
    private var pbSpeed: ProgressBar? = null
    private var rLayoutMap: RelativeLayout? = null
    private var sLayoutSensorState: ScalableLayout? = null
    private var sLayoutState: ScalableLayout? = null

    private var tvArriveInfoDistance: TextView? = null
    private var tvArriveInfoTime: TextView? = null
    private var tvDistance: TextView? = null
    private var tvDistanceTitle: TextView? = null
    private var tvDuration: TextView? = null
    lateinit var tvGroupVoiceCount: TextView
    private var tvSpeed: TextView? = null
    private var tvSpeedUnit: TextView? = null
    private var tvTurnInfo: TextView? = null
    private var tvTurnNextInfo: TextView? = null

    /**
     * Callbacks through which this screen asks its owner to change the ride. Beyond the buttons,
     * onAutoSave is called by the voice end command.
     */
    interface InterfaceSpeedometerMapButton {
        fun onClickStart()
        fun onClickPause()
        fun onClickStop()
        fun onClickSpeedometer()
        fun onClickEndNavigation()
        fun onAutoSave()
    }

    /**
     * Records the attaching thread as the UI thread for runOnUiThread; without it, every task
     * would be posted to the handler.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mUiThread = Thread.currentThread()
    }
    /**
     * Looks up the sensor service and the default accelerometer and magnetometer. Registration
     * waits until onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorAccelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorMagnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }
    // Low-pass filter weight for the smoothed sensor readings
    private val mFilter = 0.97f
    /**
     * Passed as the R argument of getRotationMatrix and then to getOrientation; rotationMatrix
     * beside it receives the inclination matrix, which is not read.
     */
    private val rotationMatrix2 = FloatArray(9)
    private val rotationMatrix = FloatArray(9)

    /**
     * Finds every view, creates the map in the rLayoutMap container, sets the unit labels and
     * attaches all click listeners. Visibility that depends on the ride type is decided later, in
     * onActivityCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_speedometer_map_old, container, false)

        preferenceUtilGroup = PreferenceUtilGroup(requireContext())

        //지도
        rLayoutMap = view.findViewById(R.id.speedometer_map_rlayout_map)
        // The map needs both the activity and its container view. activity!! throws if the
        // fragment is not attached when the view is created.
        orMapView = OrMapView(activity!!, rLayoutMap!!)
        val mapType = PreferenceUtilMap(requireContext()).mapType

        // A stored tile type "B" is passed to createMap as "G"; the stored preference itself is
        // left unchanged.
        var mapTileType = PreferenceUtilMap(requireContext()).mapTileType
        if(mapTileType == "B"){
            mapTileType = "G"
        }

        orMapView!!.createMap(mapType, mapTileType)

        pbSpeed = view.findViewById(R.id.speedometer_map_pb_speed)

        sLayoutState = view.findViewById(R.id.speedometer_map_slayout_state)
        sLayoutSensorState = view.findViewById(R.id.speedometer_map_slayout_sensor_state)
        ivGpsState = view.findViewById(R.id.speedometer_map_iv_gps_state)
        ivAutoPauseState = view.findViewById(R.id.speedometer_map_iv_auto_pause_state)
        ivSensorHrs = view.findViewById(R.id.speedometer_map_iv_sensor_hrs)
        ivSensorSpeed = view.findViewById(R.id.speedometer_map_iv_sensor_speed)
        ivSensorCadence = view.findViewById(R.id.speedometer_map_iv_sensor_cadence)
        ivSensorWear = view.findViewById(R.id.speedometer_map_iv_sensor_wear)
        ivGpsOff = view.findViewById(R.id.speedometer_map_iv_gps_off)
        ivIndoor = view.findViewById(R.id.speedometer_map_iv_indoor)


        tvSpeed = view.findViewById(R.id.speedometer_map_tv_speed)
        tvSpeedUnit = view.findViewById(R.id.speedometer_map_tv_speed_unit)
        tvDuration = view.findViewById(R.id.speedometer_map_tv_duration)
        tvDistanceTitle = view.findViewById(R.id.speedometer_map_tv_distance_title)
        tvDistance = view.findViewById(R.id.speedometer_map_tv_distance)
        ivAutoPause = view.findViewById(R.id.speedometer_map_iv_auto_pause)


        var speedUnit: String
        var distanceUnit: String
        // Unit preference "I" selects mph and mi labels and any other value selects kph and km.
        // Example: "I" gives a distance title built from data_distance followed by "(" plus the
        // unit_mi string plus ")".
        if ("I" == PreferenceUtilSetting(requireContext()).unit) {
            speedUnit = getString(R.string.unit_mph)
            distanceUnit = getString(R.string.unit_mi)
        } else {
            speedUnit = getString(R.string.unit_kph)
            distanceUnit = getString(R.string.unit_km)
        }

        tvSpeedUnit!!.text = speedUnit
        val distanceTitleBuffer = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", distanceUnit))
        tvDistanceTitle!!.text = distanceTitleBuffer.toString()

        //지도 정보 창
        lLayoutBgArriveInfo = view.findViewById(R.id.speedometer_map_llayout_bg_arrive_info)
        tvArriveInfoTime = view.findViewById(R.id.speedometer_map_tv_arrive_time)
        tvArriveInfoDistance = view.findViewById(R.id.speedometer_map_tv_arrive_distance)
        // The arrival panel starts hidden and only appears once a "turnInfo" message carries a
        // real total distance.
        lLayoutBgArriveInfo!!.visibility = View.GONE
        ivIncInfo = view.findViewById(R.id.speedometer_map_iv_inc_info)
        cotvIncInfo = view.findViewById(R.id.speedometer_map_cotv_inc_info)
        ivBgTurnInfo = view.findViewById(R.id.speedometer_map_iv_bg_trun_info)
        ivTurnInfo = view.findViewById(R.id.speedometer_map_iv_turn_info)
        tvTurnInfo = view.findViewById(R.id.speedometer_map_tv_turn_info)
        ivBgTurnNextInfo = view.findViewById(R.id.speedometer_map_iv_bg_trun_next_info)
        ivTurnNextInfo = view.findViewById(R.id.speedometer_map_iv_turn_next_info)
        tvTurnNextInfo = view.findViewById(R.id.speedometer_map_tv_turn_next_info)


        //검색
        ibSearch = view.findViewById(R.id.speedometer_map_ib_search_map)
        // Switches the main screen through MainActivity.changeMainFromFragment(4). If the host is
        // not a MainActivity, the cast throws and the exception is only printed.
        ibSearch!!.setOnClickListener {
            try {
                (activity as MainActivity<*>).changeMainFromFragment(4)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibMyLocation = view.findViewById(R.id.speedometer_map_ib_my_location)
        // The normal button and its navigation twin share eventMyLocation, so only one of the pair
        // is visible at a time and the action is the same.
        ibMyLocation!!.setOnClickListener {
            eventMyLocation()
        }
        ibMyLocationNavi = view.findViewById(R.id.speedometer_map_ib_my_location_navi)
        ibMyLocationNavi!!.setOnClickListener {
            eventMyLocation()
        }

        ibBearing = view.findViewById(R.id.speedometer_map_ib_bearing)
        // Both bearing buttons advance the same nBearingType, so switching between normal and
        // navigation layouts keeps the current mode.
        ibBearing!!.setOnClickListener {
            eventBearing()
        }
        ibBearingNavi = view.findViewById(R.id.speedometer_map_ib_bearing_navi)
        ibBearingNavi!!.setOnClickListener {
            eventBearing()
        }
        //지도 타입 변경 버튼
        ibMapType = view.findViewById(R.id.speedometer_map_ib_map_type)
        // Opens the map type dialog, whose choice is handled by EventMapTypeListener bound to this
        // fragment.
        ibMapType!!.setOnClickListener {
            eventMapType()

        }
        ibMapTypeNavi = view.findViewById(R.id.speedometer_map_ib_map_type_navi)
        ibMapTypeNavi!!.setOnClickListener {
            eventMapType()
        }
        ibEndNavi = view.findViewById(R.id.speedometer_map_ib_end_navi)
        // Restores the normal map buttons, hides the navigation set and then tells the owner
        // through onClickEndNavigation. If the interface is null the !! throws after the buttons
        // have already switched, and the exception is only printed.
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

                interfaceSpeedometerMapButton!!.onClickEndNavigation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibGroupVoice = view.findViewById(R.id.speedometer_map_ib_group_voice)
        tvGroupVoiceCount = view.findViewById(R.id.speedometer_map_tv_group_voice_count)
        // Group voice handling lives in VoiceClickListener, which receives this fragment.
        ibGroupVoice.setOnClickListener(VoiceClickListener(this))
        ibGroupSos = view.findViewById(R.id.speedometer_map_ib_group_sos)
        // Sends an emergency event at most once per three-minute window. The window is kept in
        // PreferenceUtilSpeedometer.controlEventTime, so it survives recreation of the fragment.
        ibGroupSos.setOnClickListener {
            try {
                //긴급신호 만들기, 3분 이내 재호출 시 안내만 표시
                val currentTimeMillis = System.currentTimeMillis()
                // 1000 * 60 * 3 is 180000 ms. With the last event at T, a press at T + 120000 only
                // shows the toast, and a press at T + 180001 sends again. A press at exactly T +
                // 180000 still only shows the toast because the comparison is strict.
                if (PreferenceUtilSpeedometer(requireContext()).controlEventTime + 1000 * 60 * 3 < currentTimeMillis) {
                    PreferenceUtilSpeedometer(requireContext()).controlEventTime = currentTimeMillis
                    // The time is saved before the coroutine starts, so a second press during a
                    // slow send already falls inside the window.
                    JobControlEventMsg().start()
                } else {
                    CustomToast(activity!!, 1).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ivCompass = view.findViewById(R.id.speedometer_map_iv_compass)


        ibStartPause = view.findViewById(R.id.speedometer_map_ib_start_pause)
        // Speedometer state 0 or 3 asks the owner to start and marks the button selected; any
        // other state asks it to pause and clears the selection. This listener does not write the
        // state itself, so the owner's callback must update the preference for the next press to
        // toggle.
        ibStartPause!!.setOnClickListener {
            try {
                val state = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                if (state == 0) {
                    if (interfaceSpeedometerMapButton != null) {
                        interfaceSpeedometerMapButton!!.onClickStart()
                    }
                    setPlayPauseLayout(true)
                } else if (state == 3) {
                    if (interfaceSpeedometerMapButton != null) {
                        interfaceSpeedometerMapButton!!.onClickStart()
                    }
                    setPlayPauseLayout(true)
                } else {
                    if (interfaceSpeedometerMapButton != null) {
                        interfaceSpeedometerMapButton!!.onClickPause()
                    }
                    setPlayPauseLayout(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ibStop = view.findViewById(R.id.speedometer_map_ib_stop)
        // Stop goes to the owner first. The state is read afterwards, so it reflects whatever the
        // callback left behind.
        ibStop!!.setOnClickListener {
            // 스피드오미터 Fragment로 이벤트 전달
            try {
                if (interfaceSpeedometerMapButton != null) {
                    interfaceSpeedometerMapButton!!.onClickStop()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If the state is not 0 and the button still shows playing, it is switched to not
            // selected. A button already not selected is left alone.
            try {
                val state = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                if (state != 0) {
                    if (ibStartPause!!.isSelected) {
                        setPlayPauseLayout(!ibStartPause!!.isSelected)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ibSpeedometer = view.findViewById(R.id.speedometer_map_ib_speedometer)
        // Only forwards the press; switching to the speedometer screen is left to the owner.
        ibSpeedometer!!.setOnClickListener {
            // 스피드오미터 Fragment로 이벤트 전달
            try {
                if (interfaceSpeedometerMapButton != null) {
                    interfaceSpeedometerMapButton!!.onClickSpeedometer()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return view
    }

    /**
     * Sets button visibility for the ride type, decides whether the SOS button appears, shows the
     * indoor icon, keeps the screen on and then refreshes the play button and every sensor icon
     * from stored preferences.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            val recordType = PreferenceUtilSpeedometer(requireContext()).ridingType

            // Ride type 1 while navigation has not ended swaps in the navigation button set and
            // hides both group-ride buttons.
            if(recordType == 1 && !PreferenceUtilSpeedometer(requireContext()).isEndNavigation) {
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

            // For every type except 5, SOS is shown only when the type is 2, the stored course
            // JSON has a "wp" entry and both race sequence values are non-null. This overrides the
            // visibility set just above.
            val strCourseInfo = PreferenceUtilSpeedometer(requireContext()).courseInfo
            if(recordType != 5) {
                if (strCourseInfo.isNotEmpty()) {
                    // A course string that is not valid JSON makes JSONObject throw, and the catch
                    // below then hides SOS.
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
            // Any failure in this block leaves SOS hidden, even for ride type 5.
            e.printStackTrace()

            ibGroupSos.visibility = View.GONE
        }

        try {
            // Only "IC" changes the icons here: the GPS-off icon is hidden and the indoor icon
            // shown. Otherwise only the indoor icon is hidden.
            strRidingMode = PreferenceUtilSpeedometer(requireContext()).ridingMode
            if("IC" == strRidingMode) {
                ivGpsOff!!.visibility = View.GONE
                ivIndoor!!.visibility = View.VISIBLE
            } else {
                ivIndoor!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Turn and arrival panels always start hidden; the "turnInfo" key shows them again.
        setNavigationLayoutInVisible()

        //  화면이 꺼지지 않도록 설정
        try {
            // The screen is kept on only when isSelectMenu is false.
            // setSpeedometerBottomButtonLayout below can also add the flag for states other than 0
            // and 3.
            if (!PreferenceUtilSpeedometer(requireContext()).isSelectMenu) {
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This may also move the stored speedometer state to 1 and notify MainActivity, so it runs
        // before the sensor icons are drawn.
        setSpeedometerBottomButtonLayout()

        // The CSC call only acts when no separate speed or cadence sensor is set, and the speed
        // and cadence calls only act when no CSC sensor is set, so at most one path writes the
        // speed and cadence icons.
        setLayoutSensorHrs()
        setLayoutSensorCsc()
        setLayoutSensorSpeed()
        setLayoutSensorCadence()

        try {
            // The wearable icon follows the stored connection flag until a "wearableStatus" key
            // refreshes it.
            setLayoutSensorWear(PreferenceUtilSetting(requireContext()).isConnectedWearable)
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers both sensors at SENSOR_DELAY_GAME while the fragment is visible; onPause removes
     * exactly these two registrations.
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
     * Unregistering here stops compass updates and animations while the screen is not shown.
     */
    override fun onPause() {
        super.onPause()

        try {
            sensorManager!!.unregisterListener(this, sensorAccelerometer)
            sensorManager!!.unregisterListener(this, sensorMagnetometer)
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles two results. An offline map choice is forwarded to sendDataFromFragment under
     * "offlineMapInfo", and a speech result is matched against keyword sets to run a ride command.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 21: 오프라인 지도 목록에서 고른 지도 (EventMapTypeListener)
        if (requestCode == OpenriderConstants.ActivityRequestCode.SPEEDOMETER_OFFLINE_MAP_LIST && resultCode == Activity.RESULT_OK && data != null) sendDataFromFragment("offlineMapInfo", data)

        // 148: 음성 인식 요청 결과
        if(requestCode == OpenriderConstants.ActivityRequestCode.REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first recognition candidate is used. A null result list makes results!!
            // throw, and nothing catches it here.
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results!!.size > 0) {
                var result = false
                val speedoMeterState = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                // The trim drops every leading and trailing character whose code is at or below a
                // space, including control characters.
                val recognizedText = results[0].trim { it <= ' ' }

                // The branches are tested in order and the first keyword set fully found in the
                // text wins. Each command then also checks the stored speedometer state, so a
                // command in the wrong state counts as not executed.
                if(recognizedText.contains("주행") && recognizedText.contains("시작")) {
                    if(speedoMeterState == 0 || speedoMeterState == 3) {
                        ibStartPause!!.performClick()
                        result = true
                    }
                } else if((recognizedText.contains("주행") || recognizedText.contains("일시")) && recognizedText.contains("정지")) {
                    // Pausing only happens in state 1; performClick reuses the start/pause
                    // listener, which sends onClickPause for that state.
                    if(speedoMeterState == 1) {
                        ibStartPause!!.performClick()
                        result = true
                    }
                } else if(recognizedText.contains("주행") && recognizedText.contains("종료")) {
                    // Ending only works in state 1 or 3. It asks the owner to auto-save and then
                    // clears the play selection, the same way the stop button does.
                    if(speedoMeterState == 1 || speedoMeterState == 3) {
                        //  자동 저장
                        try {
                            interfaceSpeedometerMapButton?.onAutoSave()
                        } catch(e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            // This reads the state through PreferenceUtil.getSpeedoMeterState
                            // rather than PreferenceUtilSpeedometer, after onAutoSave has run.
                            if(PreferenceUtil.getSpeedoMeterState(requireContext()) != 0) {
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
                    (activity as MainActivity<*>?)!!.doTTS("riding")
                    // The spoken-info commands pass the fixed keys "riding", "weather", "hrs" and
                    // "cadence" to MainActivity.doTTS and always count as executed.
                    result = true
                } else if(recognizedText.contains("날씨") && recognizedText.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("weather")
                    result = true
                } else if(recognizedText.contains("심박") && recognizedText.contains("정보") && recognizedText.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("hrs")
                    result = true
                } else if(recognizedText.contains("케이던스") && recognizedText.contains("정보") && recognizedText.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("cadence")
                    result = true
                } else if(recognizedText.contains("길") && recognizedText.contains("안내") && recognizedText.contains("종료")) {
                    // Ending route guidance by voice only works while the end-navigation button is
                    // visible, that is, while the navigation layout is shown.
                    if (ibEndNavi!!.visibility == View.VISIBLE) {
                        ibEndNavi!!.performClick()
                        result = true
                    }
                }

                // Toast type 0 confirms a command and type 1 asks the user to try again; a failing
                // branch above still ends here with result false.
                if(result) {
                    CustomToast(activity!! as Context, 0).showToast("음성 명령이 실행되었습니다.", 0)
                } else {
                    CustomToast(activity!! as Context, 1).showToast("다시 시도해주세요.", 0)
                }

                return
            }
        }
    }


    // Sensor
    override fun onSensorChanged(eventSensor: SensorEvent?) {
        // Synchronized on the fragment so two sensor events cannot interleave their writes to the
        // filter arrays and the heading.
        synchronized(this) {
            if (eventSensor!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Each axis moves 3 percent toward the new reading. Example: a stored 0 and a
                // reading of 9.8 give 0.97 * 0 + 0.03 * 9.8 = 0.294, so the vector approaches its
                // real value over many events.
                mGravity[0] = mGravity[0] * mFilter + (1 - mFilter) * eventSensor.values[0]
                mGravity[1] = mGravity[1] * mFilter + (1 - mFilter) * eventSensor.values[1]
                mGravity[2] = mGravity[2] * mFilter + (1 - mFilter) * eventSensor.values[2]
            }
            if (eventSensor.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = mGeomagnetic[0] * mFilter + (1 - mFilter) * eventSensor.values[0]
                mGeomagnetic[1] = mGeomagnetic[1] * mFilter + (1 - mFilter) * eventSensor.values[1]
                mGeomagnetic[2] = mGeomagnetic[2] * mFilter + (1 - mFilter) * eventSensor.values[2]
            }
            // getRotationMatrix returns false when the gravity or horizontal field vector is too
            // small, as at start when both arrays are still near zero; nothing is updated for that
            // event.
            if (SensorManager.getRotationMatrix(rotationMatrix2, rotationMatrix, mGravity, mGeomagnetic)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix2, orientation)
                val azimuthRad = orientation[0]
                // getOrientation gives the azimuth in radians in the range -pi to pi, so in
                // degrees it lies between -180 and 180.
                azimuth = Math.toDegrees(azimuthRad.toDouble()).toFloat()
                // Adding 360 before the modulo keeps the result non-negative. Example: -90 plus an
                // offset of 0 gives (270) % 360 = 270, and 170 gives 530 % 360 = 170.
                azimuth = (azimuth + azimuthFix + 360) % 360
                // The map gets the raw heading on every event, while the compass image below
                // animates toward the same value.
                orMapView!!.setCompassSensorData(azimuth)
                // Rotations use negative angles so the compass image turns against the heading,
                // about its own centre (0.5, 0.5 relative). fillAfter keeps the final angle after
                // the 500 ms animation ends.
                runOnUiThread(Runnable {
                    val animation: Animation = RotateAnimation(
                        -fCurrentDegree,
                        -azimuth,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    // Saving the heading before the animation starts makes the next event begin
                    // its rotation from this end point.
                    fCurrentDegree = azimuth
                    animation.duration = 500
                    animation.repeatCount = 0
                    animation.fillAfter = true
                    ivCompass!!.startAnimation(animation)
                })
            }
        }
    }


    /**
     * Central entry for data pushed into the screen. The key selects one branch and objData must
     * have the type that branch casts to. A wrong type throws, and the outer catch only prints it.
     * Nothing is updated for any key while the stored riding mode is "IC".
     */
    fun sendDataFromFragment(strKey: String?, objData: Any?) {
        try {
            // This early return covers every key, including "reset" and "offlineMapInfo", whenever
            // PreferenceUtilSpeedometer.ridingMode is "IC".
            if(PreferenceUtilSpeedometer(requireContext()).ridingMode == "IC") return
            when (strKey) {
                // 맵 변경 관련
                "location" -> {
                    try {
                        if (orMapView != null) {
                            // The Bundle goes to OrMapView.setMyLocation without inspection; the
                            // map decides which of its values to use.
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
                    // Turn and arrival panels are cleared before the map recalculates the route,
                    // so stale guidance is not shown while it reroutes.
                    setNavigationLayoutInVisible()
                    try {
                        orMapView?.setReroute()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "time" -> {
                    // Splits the seconds into fields. Example: 3725 gives second 5, minute 2, hour
                    // 1, shown as 01:02:05. Hours are not capped, so 100 hours or more take three
                    // digits.
                    val mRidingTime = (objData as Bundle).getLong("time")
                    time = mRidingTime

                    // Zero and negative times both show 00:00:00.
                    if(mRidingTime > 0) {
                        val second = (mRidingTime % 60).toInt()
                        val min = (mRidingTime / 60 % 60).toInt()
                        val hour = (mRidingTime / 60 / 60).toInt()

                        tvDuration!!.text = String.format("%02d:%02d:%02d", hour, min, second )
                    } else {
                        tvDuration!!.text = "00:00:00"
                    }

                    // 오토퍼즈 설정
                    if(PreferenceUtilSetting(requireContext()).bleCscAddress.isNotEmpty()
                        || PreferenceUtilSetting(requireContext()).bleSpeedAddress.isNotEmpty()
                        || PreferenceUtilSetting(requireContext()).antPlusCscAddress != 0
                        || PreferenceUtilSetting(requireContext()).antPlusSpeedAddress != 0){

                        // The auto-pause countdown only runs when a speed-capable sensor address
                        // is stored and one of the ANT+, BLE CSC or BLE speed readers has been
                        // started.
                        if(PreferenceUtilSetting(requireContext()).isStartAntPlus || PreferenceUtilSetting(requireContext()).isStartBleCsc || PreferenceUtilSetting(requireContext()).isStartBleSpeed){
                            // Example: starting at 4, four "time" messages with no "speed" message
                            // count down to 0, and the fifth takes the else branch. A nonzero last
                            // speed while counting clears the sensor auto-pause flag.
                            if(nSpeedSensorCount > 0 ) {
                                nSpeedSensorCount--
                                if(fScsSpeed != 0F){
                                    isAutoPauseStateSensor = false
                                    PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                                }
                            } else {
                                // Once the count runs out, the speed display is forced to zero
                                // regardless of the auto-pause setting.
                                fScsSpeed = 0F
                                sendRidingSkinDataAccelate(fScsSpeed)
                                // With auto-pause "1" the badge is raised once and the counter
                                // stays at 0, so every later "time" keeps the speed at zero until
                                // a "speed" message resets it. Otherwise the counter restarts at 4
                                // and the badge is cleared.
                                if(PreferenceUtilSetting(requireContext()).autoPause == "1"){
                                    if(!isAutoPauseStateSensor) {
                                        isAutoPauseStateSensor = true
                                        PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                                        setLayoutAutoPause(isAutoPauseStateSensor)
                                    }
                                } else {
                                    nSpeedSensorCount = 4
                                    setLayoutAutoPause(false)
                                }
                            }
                        }
                    }
                }
                "speedometer" -> {
                    // "isContinue" defaults to false when absent. A missing distance or speed
                    // reads as 0.
                    val bundle = objData as Bundle
                    val isCache = bundle.getBoolean("isContinue")

                    // When a speed-capable sensor address is stored, only continuation updates are
                    // shown here; live speed and distance then come from the "speed" key instead.
                    if(PreferenceUtilSetting(requireContext()).bleCscAddress.isNotEmpty() || PreferenceUtilSetting(requireContext()).bleSpeedAddress.isNotEmpty() || PreferenceUtilSetting(requireContext()).antPlusCscAddress != 0 || PreferenceUtilSetting(requireContext()).antPlusSpeedAddress != 0) {
                        if(!isCache) return
                    }

                    // The distance is divided by 1000 before going through converKmToMile.
                    // Example: 12345 becomes 12.345, shown as 12.35 in km or its converted value
                    // when the helper applies miles.
                    dTotalDistance = bundle.getDouble("distance")
                    var unitStr = ""
                    val fSpeed = bundle.getFloat("speedCurrent")

                    // A distance of zero or less is printed as is with two decimals, without
                    // conversion.
                    if(dTotalDistance > 0) {
                        tvDistance!!.text = String.format("%.2f" , OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000))
                    } else {
                        tvDistance!!.text = String.format("%.2f", dTotalDistance)
                    }

                    unitStr = if("I" == PreferenceUtilSetting(requireContext()).unit){
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }

                    tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)" , unitStr)).toString()

                    // 스피드
                    sendRidingSkinDataAccelate(fSpeed)
                }
                "gpsStatus" -> {
                    // A missing "gpsStatus" value reads as false and is treated as a bad fix.
                    isGPSStatusFine = (objData as Bundle).getBoolean("gpsStatus")
                    setLayoutGps(isGPSStatusFine)

                    if (!isGPSStatusFine) { // 오토퍼즈 설정
                        // Losing GPS raises the auto-pause badge only when auto-pause is "1" and
                        // no speed-capable sensor is stored or started. This branch never clears
                        // the badge; other keys do that.
                        if(PreferenceUtilSetting(requireContext()).autoPause == "1"){
                            if(PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty()
                                && PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty()
                                && PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0
                                && PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0
                                && !PreferenceUtilSetting(requireContext()).isStartAntPlus
                                && !PreferenceUtilSetting(requireContext()).isStartBleCsc
                                && !PreferenceUtilSetting(requireContext()).isStartBleSpeed){
                                setLayoutAutoPause(true)
                            }
                        }
                    }
                }
                "reset" -> {
                    try {
                        // This check uses the ridingMode carried in the Bundle, not the stored
                        // preference tested at the top of the method.
                        if(("IC" != (objData as Bundle).getString("ridingMode"))) {
                            // 도착정보 지우기
                            lLayoutBgArriveInfo?.visibility = View.GONE

                            // 초기화
                            tvDuration?.text = "00:00:00"
                            // Resets the speed text and bar to zero through the same path as live
                            // updates, so the unit label is refreshed too.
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

                            // The bottom button layout is recomputed from the stored speedometer
                            // state, which the caller may have changed before sending "reset".
                            setNavigationLayoutInVisible()
                            setSpeedometerBottomButtonLayout()
                            setLayoutAutoPause(false)
                        }

                    } catch(e: java.lang.Exception){
                        e.printStackTrace()
                    }

                    // 지도 라이딩 중단
                    try {
                        // Stopping riding on the map runs even when the Bundle's ridingMode is
                        // "IC" or the view reset above threw.
                        orMapView?.setRidingStop()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "autoPause" -> {
                    // Auto-pause events only change the badge when auto-pause is "1"; otherwise
                    // the badge is left as it is.
                    if(PreferenceUtilSetting(requireContext()).autoPause == "1"){ // 자동 시작, 멈춤 1
                        val isAutoPause = (objData as Bundle).getBoolean("autoPause")
                        if(isAutoPause) setLayoutAutoPause(true)
                        else setLayoutAutoPause(false)
                    }
                }
                "speed" -> {
                    // Any "speed" message proves the sensor is alive, so a sensor auto-pause is
                    // lifted and its flag written back to the preference.
                    if(isAutoPauseStateSensor) {
                        isAutoPauseStateSensor = false
                        PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                        setLayoutAutoPause(isAutoPauseStateSensor)
                    } else {
                        setLayoutAutoPause(false)
                    }
                    // Restarting the countdown gives the sensor four more "time" messages before
                    // its speed is treated as zero.
                    nSpeedSensorCount = 4

                    val bundle = objData as Bundle
                    // Unlike the "speedometer" key, the distance here is read as a Float and
                    // widened to Double.
                    dTotalDistance = bundle.getFloat("distance").toDouble()
                    var unitStr = ""
                    fScsSpeed = bundle.getFloat("speedCurrent")

                    if(dTotalDistance > 0) {
                        tvDistance!!.text = String.format("%.2f" , OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000))
                    } else {
                        tvDistance!!.text = String.format("%.2f", dTotalDistance)
                    }

                    unitStr = if("I" == PreferenceUtilSetting(requireContext()).unit){
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }

                    tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)" , unitStr)).toString()

                    // 스피드
                    sendRidingSkinDataAccelate(fScsSpeed)

                    // 센서 상태 표시
                    setLayoutSensorCsc()
                    // Speed messages also refresh all three sensor icons, since a message proves a
                    // sensor is connected.
                    setLayoutSensorSpeed()
                    setLayoutSensorCadence()
                }
                "connectStateHrs" -> {
                    // Connection changes may arrive off the main thread, so icon refreshes are run
                    // through runOnUiThread.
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
                    // Arrival info is handled first in its own try, so a bad arrival value does
                    // not block the turn icons below.
                    val turnInfo = objData as Bundle

                    // 도착정보 먼저 세팅합니다.
                    try {
                        // A missing total distance reads as 0.0 and a missing total time as 0;
                        // only -1.0 hides the panel.
                        val arriveTotalDistance: Double = turnInfo.getDouble("trunInfoArriveTotalDistance")
                        val arriveTotalTime = turnInfo.getInt("trunInfoArriveTotalTime")

                        // -1.0이면 도착 정보를 숨깁니다.
                        if(arriveTotalDistance == -1.0){
                            // On the -1.0 distance value, the panel is hidden and the route
                            // overlay removed, using map type "G" when no map type is stored.
                            lLayoutBgArriveInfo?.visibility = View.GONE
                            var mapType = PreferenceUtilMap(requireContext()).mapType
                            if(mapType.isEmpty()) mapType = "G"
                            orMapView?.clearOverlayMapRoute(mapType)
                        }  else {
                            // 총 거리
                            if(tvArriveInfoDistance != null) {
                                // In imperial units, 160.9344 m (0.1 mile) and above shows miles
                                // to one decimal, and shorter distances show whole feet. Example:
                                // 2000 m becomes 2.0 in km or its converted value when the helper
                                // applies miles.
                                if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                                    if (arriveTotalDistance >= 160.9344) {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), arriveTotalDistance / 1000))).append(getString(R.string.unit_mi)).toString()
                                    } else {
                                        tvArriveInfoDistance!!.text = StringBuffer().append(String.format("%.0f", OpenriderUtil.converMToFt(requireContext(), arriveTotalDistance))).append(getString(R.string.unit_ft)).toString()
                                    }
                                } else {
                                    // In metric, more than 1000 m shows km with one decimal and
                                    // anything up to 1000 shows whole metres. Example: 2500 gives
                                    // "2.5" plus the km unit and 800 gives "800" plus the metre
                                    // unit.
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

                            // The time is shown as hours and minutes only. Example: 3725 s gives
                            // 01:02. When the minute field is 0 but seconds remain, as with 45 s,
                            // the minutes show 01.
                            if(arriveTotalTime > 0){
                                val second = (arriveTotalTime % 60)
                                val min = (arriveTotalTime / 60 % 60)
                                val hour = (arriveTotalTime / 60 / 60)

                                // Exactly 3600 s gives minute 0 and second 0, so it shows 01:00
                                // without rounding up.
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

                            // The panel is shown only after its text is set, so it never appears
                            // with empty fields.
                            tvArriveInfoTime?.text = StringBuffer().append(strHour).append(":").append(strMin).toString()

                            if(lLayoutBgArriveInfo != null) {
                                if(lLayoutBgArriveInfo!!.visibility == View.GONE) lLayoutBgArriveInfo!!.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Distances arrive as strings and are parsed with toInt. A non-numeric
                        // string or a null distance with a non-null turn code throws, and the
                        // catch then leaves the panels as they were.
                        var tmpTurnInfoDistance: Int? = null
                        val position = turnInfo.getString("turnInfo")
                        val turnInfoDistance = turnInfo.getString("trunInfoDistance")
                        val positionNext = turnInfo.getString("turnInfoNext")
                        val turnInfoNextDistance = turnInfo.getString("turnInfoNextDistance")
                        val isInc = turnInfo.getBoolean("turnInfoInc")

                        // A null turn code hides the current turn panel and the incident overlay;
                        // a code is required before any distance is drawn.
                        if(position != null){
                            if(turnInfoDistance != null) {
                                tmpTurnInfoDistance = turnInfoDistance.toInt()
                            }

                            // 160.9344 m is 0.1 mile; the Int distance is compared against this
                            // Double threshold directly.
                            if("I" == PreferenceUtilSetting(requireContext()).unit) {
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
                                    // From 1000 m the text is km with one decimal, for example
                                    // 1500 gives 1.5. Below that the original string is shown
                                    // followed by the metre unit.
                                    tvTurnInfo!!.text = StringBuffer().append(String.format("%.1f", tmpTurnInfoDistance / 1000.0)).append(getString(R.string.unit_km)).toString()
                                } else {
                                    // 1km 미만은 미터
                                    tvTurnInfo!!.text = StringBuffer().append(turnInfoDistance).append(getString(R.string.unit_m)).toString()
                                }
                            }

                            // getTurnDrawable maps the code and slot to a drawable and returns -1
                            // for an unknown pair.
                            ivTurnInfo!!.setBackgroundResource(getTurnDrawable("turn", position))
                            if (ivBgTurnInfo!!.visibility == View.GONE) ivBgTurnInfo!!.visibility =
                                View.VISIBLE
                            if (ivTurnInfo!!.visibility == View.GONE) ivTurnInfo!!.visibility =
                                View.VISIBLE
                            if (tvTurnInfo!!.visibility == View.GONE) tvTurnInfo!!.visibility =
                                View.VISIBLE

                            // When the message flags an incident, the incident icon and distance
                            // text repeat the current turn distance with the same unit rules,
                            // except imperial feet keep one decimal here.
                            if (isInc) {
                                ivIncInfo!!.setBackgroundResource(getTurnDrawable("inc", position))
                                if("I" == PreferenceUtilSetting(requireContext()).unit) {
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
                            // Without a current turn, every current-turn and incident view is
                            // hidden, but the next-turn panel is still decided below.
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

                        // The next turn follows the same rules as the current one, with its own
                        // distance string. In metric below 1000 it prints the parsed Int rather
                        // than the original string.
                        if (positionNext != null) {
                            var tmpTurnInfoNextDistance: Int? = null
                            if (turnInfoNextDistance != null) {
                                tmpTurnInfoNextDistance = turnInfoNextDistance.toInt()
                            }

                            if("I" == PreferenceUtilSetting(requireContext()).unit) {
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
                            // The "turnNext" slot chooses the smaller next-turn drawables for the
                            // same codes.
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
                    // Only code "a" has a POI drawable; any other non-null code gives -1.
                    val position = (objData as Bundle).getString("navigationPoiInfo")

                    if(position != null) ivIncInfo!!.setBackgroundResource(getNavigationPoiDrawable(position))
                    if (ivIncInfo!!.visibility == View.GONE) {
                        ivIncInfo!!.visibility = View.VISIBLE

                        // The icon hides itself 3000 ms after it was shown. It is only scheduled
                        // when the icon was hidden, so repeated messages within that time do not
                        // extend it.
                        Handler().postDelayed({
                            if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE
                        }, 3000)
                    }
                    if (cotvIncInfo!!.visibility == View.VISIBLE) cotvIncInfo!!.visibility = View.GONE
                }
                "continue" -> {
                    // Marks the play button as playing without telling the owner; used when a ride
                    // resumes elsewhere.
                    setPlayPauseLayout(true)
                }
                "wearableStatus" -> {
                    // The Bundle is not read; the wearable state comes from the stored
                    // isConnectedWearable flag.
                    val isWear = PreferenceUtilSetting(requireContext()).isConnectedWearable

                    setLayoutSensorWear(isWear)

                    // A connected wearable counts as a connected heart rate source, so
                    // lastStateBleHrs is set to 1 or 0 before the heart rate icon is redrawn.
                    if(isWear) {
                        PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 1
                        setLayoutSensorHrs()
                    } else {
                        PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 0
                        setLayoutSensorHrs()
                    }
                }
                "changeSpeedometerWear" -> {
                    try {
                        // Values 1 and 3 trigger the start/pause listener as a real click, 0 calls
                        // the stop listener, and any other value does nothing.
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
                            // The Intent extra must be a JSON string with OFFLINE_MAP_SEQ,
                            // OFFLINE_MAP_TYPE and OFFLINE_MAP_LEVEL_MIN as strings. A missing key
                            // or non-numeric seq or level throws before any preference is written.
                            val message = (objData as Intent).getStringExtra("offlineMapInfo")
                            val jsonObject = JSONObject(message)

                            val strOffLineMapSeq = jsonObject.getString("OFFLINE_MAP_SEQ")
                            val strOffLineMapType = jsonObject.getString("OFFLINE_MAP_TYPE")
                            val strOffLineMapLevel = jsonObject.getString("OFFLINE_MAP_LEVEL_MIN")
                            val mapType  = PreferenceUtilMap(requireContext()).mapType

                            // Sequence and minimum level are stored before the map switches, so
                            // the map can read them while it applies the offline type.
                            PreferenceUtilMap(requireContext()).offlineMapSeq = strOffLineMapSeq.toInt()
                            PreferenceUtilMap(requireContext()).offlineMapLevelMin = strOffLineMapLevel.toInt()
                            // setMapType receives the chosen offline type, the current stored map
                            // type and the mode string "OFF".
                            orMapView!!.setMapType(strOffLineMapType, mapType, "OFF")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "groupMqttReport" -> { // 그룹 라이딩 참여자 위치 정보 전달
                    // 그룹 라이딩이 시작 상태이면 시작 상태와 참여자 마커를 초기화
                    runOnUiThread{
                        // The first report after a group ride starts clears the start flag, the
                        // cached participant list and all markers. When called off the UI thread
                        // this reset is posted, so it runs after the parsing below.
                        if(preferenceUtilGroup.isGroupRideStart) {
                            try {
                                preferenceUtilGroup.isGroupRideStart = false
                                preferenceUtilGroup.groupRideParticipant = ""
                                orMapView!!.resetGroupRideMarkers()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // The payload is read in order through one ByteBuffer, so each participant
                    // record must be consumed completely for the next one to line up.
                    val messageByte = (objData as MqttMessage).payload
                    val bb = ByteBuffer.wrap(messageByte)
                    // The user's own member sequence is skipped so no marker is drawn for the
                    // local rider.
                    val myProfile = PreferenceUtilProfile(requireContext()).seq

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

                        // Example: a 34-byte payload holds 2 participants. A 35-byte payload fails
                        // the multiple-of-17 check and is ignored entirely.
                        val participantCount = messageByte.size / 17
                        val strParticipantList = preferenceUtilGroup.groupRideParticipant
                        
                        // 참여자당 17바이트: {seq : 4byte}{type : 1byte}{lat : 4byte}{lng : 4byte}{speed : 1byte}{distance : 3byte}
                        // First Initialize JSON Array
                        var arrayParticipant = if(strParticipantList.isNotEmpty()) {
                            // The participant list is cached JSON from the group preference. An
                            // invalid string throws here and the whole report is dropped by the
                            // outer catch.
                            JSONArray(strParticipantList)
                        } else {
                            JSONArray()
                        }

                        // Per record: a 4-byte sequence, 1 type byte, 4-byte latitude and
                        // longitude, 1 speed byte and a 3-byte distance. Multi-byte fields are
                        // decoded by MqttUtils, and single bytes are widened with toInt.
                        for (i in 1..participantCount) {
                            val seqBytes = ByteArray(4)
                            bb.get(seqBytes, 0, 4)
                            seq = MqttUtils.byte4ToInt(seqBytes)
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

                            // Markers are drawn only when the map exists and the record is not the
                            // local rider; every other participant gets a marker or a lookup.
                            if(orMapView != null && myProfile != seq.toString()) {
                                profile = ""
                                var isFind = false

                                // 참여자 리스트에서 찾고, 없으면 참여자 목록을 다시 조회
                                if (arrayParticipant.length() > 0) {
                                    // Linear search by MEMBER_SEQ; the first match supplies
                                    // PROFILE_URL, and no match leaves the profile empty.
                                    val end = arrayParticipant.length() - 1

                                    for (j in 0..end) {
                                        if (arrayParticipant.getJSONObject(j).getString("MEMBER_SEQ") == seq.toString()) {
                                            profile = arrayParticipant.getJSONObject(j).getString("PROFILE_URL")
                                            isFind = true
                                            break
                                        }
                                    }
                                }

                                // Latitude and longitude are passed as the integer text from the
                                // payload; any scaling to degrees is left to the receiver of this
                                // map.
                                contents = hashMapOf(
                                    Pair("seq", seq.toString()),
                                    Pair("type", type.toString()),
                                    Pair("lat", lat.toString() ),
                                    Pair("lon", lng.toString()),
                                    Pair("speed", speed.toString()),
                                    Pair("distance", distance.toString()),
                                    Pair("profileUrl", profile))

                                // An unknown participant starts the lazily created lookup job with
                                // the record. A known one gets its marker immediately.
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


    /**
     * Runs the action directly on the UI thread, otherwise posts it to the UI handler.
     *
     * @param action
     * the work to run.
     */
    private fun runOnUiThread(action: Runnable) {
        // Work from another thread is queued on the handler and runs later, while work already on
        // the attach thread runs at once, before this method returns.
        if (Thread.currentThread() != mUiThread) {
            mUiHandler.post(action)
        } else {
            action.run()
        }
    }

    /**
     * Sets the play button and possibly the stored ride state from
     * PreferenceUtilSpeedometer.speedoMeterState, and informs MainActivity when it moves the state
     * to 1.
     */
    private fun setSpeedometerBottomButtonLayout() {
        try {
            if (isAdded) {
               val speedometerState = PreferenceUtilSpeedometer(requireContext()).speedoMeterState

                // State 0 after a menu choice only shows not playing. Without a menu choice, the
                // stored state becomes 1, MainActivity is told and the button shows playing.
                if (speedometerState == 0) {
                    if (PreferenceUtilSpeedometer(requireContext()).isSelectMenu) {
                        setPlayPauseLayout(false)
                    } else {
                        // no menu selected yet: switch straight to state 1
                        PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                        (activity as MainActivity<*>).speedoMeterState(1)
                        setPlayPauseLayout(true)
                    }
                } else if (speedometerState == 3) {
                    // State 3 shows not playing and asks MainActivity for data with false; the
                    // stored state is not changed.
                    setPlayPauseLayout(false)
                    (activity as MainActivity<*>).getSpeedoMeterData(false)
                } else if ((speedometerState == 4)) {
                    // State 4 keeps the screen on, moves the stored state to 1, informs
                    // MainActivity and shows playing.
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                    (activity as MainActivity<*>).speedoMeterState(1)
                    setPlayPauseLayout(true)
                } else {
                    // Any other state, such as 1, keeps the screen on and shows playing without
                    // changing the stored state.
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    setPlayPauseLayout(true)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the selected state of the start/pause button.
     * @param isPlay selected state of the button
     */
    private fun setPlayPauseLayout(isPlay: Boolean) {
        // Selected means playing. The isAdded check avoids touching views once the fragment has
        // been detached.
        try {
            if (isAdded) {
                ibStartPause!!.setSelected(isPlay);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the heart rate sensor icon.
     */
    private fun setLayoutSensorHrs() {
        try {
            if (isAdded) {
                val nBleHrsState = PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs
                // With no BLE or ANT+ heart rate address and neither gear nor adwear heart rate
                // enabled, the off image is used and stored states are ignored.
                if (PreferenceUtilSetting(requireContext()).bleHrsAddress.isEmpty() && (PreferenceUtilSetting(
                        requireContext()
                    ).antPlusHrsAddress == 0) && !PreferenceUtilSetting(
                        requireContext()
                    ).isGearHeartrate && !PreferenceUtilSetting(
                        requireContext()
                    ).isAdwearHeartrate
                ) {
                    ivSensorHrs!!.setBackgroundResource(R.drawable.or_speedometer_img_hrs_off_new)
                    return
                }
                // State 1 shows the connected image; 0, -1 and every other value show the
                // disconnected image.
                if (1 == nBleHrsState) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_on_new)
                } else if (nBleHrsState == 0) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                } else if (-1 == nBleHrsState) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                } else {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the speed and cadence icons for a combined speed/cadence sensor.
     */
    private fun setLayoutSensorCsc() {
        try {
            if (isAdded) {
                // only when no separate speed or cadence sensor is registered
                if (PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                    PreferenceUtilSetting(requireContext()).bleCadenceAddress.isEmpty() &&
                    (PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0) &&
                    (PreferenceUtilSetting(requireContext()).antPlusCadenceAddress == 0)
                ) {
                    // The last stored CSC state is read here but only used after the off checks
                    // below pass.
                    val lastState = PreferenceUtilSpeedometer(requireContext()).lastStateBleCsc
                    // The combined sensor shows as off when neither a BLE nor an ANT+ combined
                    // address is set, or when neither ANT+ nor BLE combined reading has started.
                    if ((PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                                (PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0)) ||
                        (!PreferenceUtilSetting(requireContext()).isStartAntPlus && !PreferenceUtilSetting(requireContext()).isStartBleCsc)
                    ) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_off_new)
                        return
                    }
                    // Stored state 1 shows both icons connected; any other value shows both
                    // disconnected.
                    if (1 == (lastState)) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_on_new)
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_on_new)
                        return
                    }
                    if (0 == (lastState)) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                        return
                    }
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the speed sensor icon.
     */
    private fun setLayoutSensorSpeed() {
        try {
            if (isAdded) {
                // only when no combined speed/cadence sensor is registered
                if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                    (PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0)
                ) {
                    // With no BLE or ANT+ speed address the icon is off, whatever the started
                    // flags say.
                    if (PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                        (PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0)
                    ) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                        return
                    }
                    // An address exists but neither BLE speed nor ANT+ reading has started, so the
                    // icon shows disconnected without consulting the stored state.
                    if (!PreferenceUtilSetting(requireContext()).isStartBleSpeed && !PreferenceUtilSetting(requireContext()).isStartAntPlus) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                        return
                    }
                    val nBleSpeedState: Int = PreferenceUtilSpeedometer(
                        requireContext()
                    ).lastStateBleSpeed
                    // Only stored state 1 shows connected; 0 and every other value show
                    // disconnected.
                    if (1 == nBleSpeedState) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_on_new)
                    } else if (nBleSpeedState == 0) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    } else {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Updates the cadence sensor icon.
     */
    private fun setLayoutSensorCadence() {
        try {
            if (isAdded) {
                // only when no combined speed/cadence sensor is registered
                if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                    (PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0)
                ) {
                    // Same order as the speed icon: no cadence address gives off, no started BLE
                    // cadence or ANT+ reader gives disconnected, and after that the stored state
                    // decides.
                    if (PreferenceUtilSetting(requireContext()).bleCadenceAddress.isEmpty() &&
                        (PreferenceUtilSetting(requireContext()).antPlusCadenceAddress == 0)
                    ) {
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_off_new)
                        return
                    }
                    if (!PreferenceUtilSetting(requireContext()).isStartBleCadence && !PreferenceUtilSetting(requireContext()).isStartAntPlus) {
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                        return
                    }
                    val nBleCadenceState: Int = PreferenceUtilSpeedometer(
                        requireContext()
                    ).lastStateBleCadence
                    // Only stored state 1 shows connected; every other value shows disconnected.
                    if (1 == nBleCadenceState) {
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_on_new)
                    } else if (nBleCadenceState == 0) {
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                    } else {
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the GPS (0) or auto pause (1) state for two seconds, then the sensor states again
    @Synchronized
    private fun setLayoutStateNotification(nType: Int) {
        // Replaces the sensor row with the GPS or auto-pause icon, plays the flip animation and
        // restores the sensor row after 2000 ms. Any other nType hides neither state icon before
        // the animation. Each call schedules its own restore, so overlapping calls restore at
        // their own times.
        if (isAdded) {
            try {
                sLayoutSensorState!!.visibility = View.GONE
                if (nType == 0) {
                    ivGpsState!!.visibility = View.VISIBLE
                    ivAutoPauseState!!.visibility = View.GONE
                } else if (1 == nType) {
                    ivGpsState!!.visibility = View.GONE
                    ivAutoPauseState!!.visibility = View.VISIBLE
                }
                // Setting the animation on sLayoutState plays it on the next draw, without calling
                // startAnimation.
                val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.flip_speedmeter) as Animation
                sLayoutState!!.animation = anim
                // The delayed restore does not check isAdded; a failure on detached views is
                // caught and printed.
                Handler().postDelayed({
                    try {
                        ivGpsState!!.visibility = View.GONE
                        ivAutoPauseState!!.visibility = View.GONE
                        sLayoutSensorState!!.visibility = View.VISIBLE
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
     * Updates the wearable sensor icon.
     * @param isHasWear true if a wearable is present
     */
    private fun setLayoutSensorWear(isHasWear: Boolean) {
        // Selected marks the wearable icon as connected; the drawable chooses the image for each
        // state.
        try {
            if (isAdded) {
                ivSensorWear!!.setSelected(isHasWear);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Title reported to BaseFragment.
     */
    override fun title(): String {
        return "Speedometer"
    }

    override fun loadDataFragment() {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Created with CoroutineStart.LAZY, so the lookup only runs when the caller calls start(), as
     * the MQTT handler does. Like the other jobs, it uses a new scope on Dispatchers.Main not tied
     * to the fragment's lifecycle.
     */
    fun JobSelectParticipantList(userMap: HashMap<String, String>): Job {
        return CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
            JobSelectParticipantListAction(this@SpeedometerMapFragment, userMap).load()
        }
    }

    /**
     * Starts immediately on the main dispatcher in a fresh scope, running jobControlVoice.
     */
    fun JobControlVoice(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobControlVoice()
        }
    }

    /**
     * Starts immediately on the main dispatcher; the SOS button calls start() on it, which has no
     * effect on an already started job.
     */
    fun JobControlEventMsg(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            jobControlEventMsg()
        }
    }

    /**
     * A good fix only hides the GPS-off icon. A bad fix shows it and triggers the two-second
     * notification only when it was not already visible, so repeated bad reports do not re-flash.
     */
    private fun setLayoutGps(isCheckGps: Boolean) {
        try {
            if (isAdded) {
                if (isCheckGps) {
                    try {
                        ivGpsOff!!.setVisibility(View.GONE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (ivGpsOff!!.getVisibility() != View.VISIBLE) {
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
     * Raising auto-pause also zeroes the stored speed and the display. The badge swaps with the
     * speed unit label, and the notification plays only when the badge was hidden.
     */
    private fun setLayoutAutoPause(isAutoPause: Boolean) {
        try {
            if (isAdded) {
                if (isAutoPause) {
                    fScsSpeed = 0f
                    sendRidingSkinDataAccelate(0f)
                    if (ivAutoPause!!.getVisibility() != View.VISIBLE) {
                        try {
                            tvSpeedUnit!!.visibility = View.GONE
                            ivAutoPause!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setLayoutStateNotification(1)
                    }
                } else {
                    // Clearing only acts when the unit label is hidden, so repeated clears do
                    // nothing. The speed shown is left as it is.
                    if (tvSpeedUnit!!.getVisibility() != View.VISIBLE) {
                        try {
                            tvSpeedUnit!!.visibility = View.VISIBLE
                            ivAutoPause!!.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only values 0, 1 and 2 change the images; any other value leaves both buttons unchanged.
     */
    private fun setLayoutBearing(nBearingType: Int) {
        if (nBearingType == 0) { // GPS bearing
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_gps)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_gps)
        } else if (nBearingType == 1) { // SENSOR bearing
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_sensor)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_sensor)
        } else if (nBearingType == 2) { // due north bearing
            ibBearing!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_due_north)
            ibBearingNavi!!.setBackgroundResource(R.drawable.or_speedometer_img_bt_bearing_due_north)
        }
    }

    /**
     * Asks the map to locate the user; null safety on orMapView makes a press before map creation
     * do nothing.
     */
    private fun eventMyLocation() {
        try {
            orMapView?.setSearchMyLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun eventBearing() {
        try {
            // The index wraps after 2, so presses give 1, 2, 0, 1 and so on, starting from 0. The
            // map is told to change compass mode and redraw the location marker.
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
     * The listener receives the fragment so the chosen map type can be applied to this screen.
     */
    private fun eventMapType() {
        try {
            DialogUtil.showDialogMapType(requireContext(), EventMapTypeListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the speed text and the speed bar on the UI thread. The value is also used unconverted
     * to pick the bar band.
     */
    private fun sendRidingSkinDataAccelate(accel: Float) {
        runOnUiThread(Runnable {
            try {
                if (null != tvSpeed) {
                    // The speed is passed through converKmToMile and shown with two decimals, and
                    // the unit label follows the "I" preference.
                    tvSpeed!!.text = String.format(
                        "%.2f",
                        OpenriderUtil.converKmToMile(requireContext(), accel.toDouble())
                    )
                }
                val strUnit =
                    if ("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mph) else getString(
                        R.string.unit_kph
                    )
                if (null != tvSpeedUnit) {
                    tvSpeedUnit!!.text = strUnit
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A negative speed matches no band and leaves progress at 0 without changing the
                // drawable.
                var progress = 0
                // From 60 up the bar is full at 100 with the high drawable, and from 40 below 60
                // it stays at 85.
                if (accel >= 60) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    progress = 100
                } else if (accel >= 40 && accel < 60) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    progress = 85 + (((accel - 40) * 0).toInt())
                } else if (accel >= 20 && accel < 40) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_middle, null)
                    // Between 20 and 40, progress is 50 plus the whole part of the excess.
                    // Example: 30 gives 60.
                    progress = 50 + (((accel - 20) * 1).toInt())
                } else if (accel >= 0 && accel < 20) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_low, null)
                    // Below 20, progress is twice the speed, truncated. Example: 10 gives 20 and
                    // 9.9 gives 19.
                    progress = (accel * 2).toInt()
                }
                // The ProgressBar progress animates to 100 times the computed value over 300 ms,
                // slowing near the end. Example: 60 becomes 6000.
                val animation = ObjectAnimator.ofInt(pbSpeed!!, "progress", progress * 100)
                animation.duration = 300
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Hides every navigation view. Called on create, on reroute and on reset, so guidance only
     * shows again once a fresh "turnInfo" arrives.
     */
    private fun setNavigationLayoutInVisible() {
        try {
            if (isAdded) {
                lLayoutBgArriveInfo!!.setVisibility(View.GONE)
                ivIncInfo!!.setVisibility(View.GONE)
                cotvIncInfo!!.setVisibility(View.GONE)

                ivBgTurnInfo!!.setVisibility(View.GONE)
                ivTurnInfo!!.setVisibility(View.GONE)
                tvTurnInfo!!.setVisibility(View.GONE)

                ivBgTurnNextInfo!!.setVisibility(View.GONE)
                ivTurnNextInfo!!.setVisibility(View.GONE)
                tvTurnNextInfo!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Two-level lookup: the turn code picks the direction and the slot ("turn", "turnNext" or
     * "inc") picks the drawable size or style. An unknown code or slot falls through to -1.
     */
    private fun getTurnDrawable(turnType: String, turnInfo: String): Int {
        val turnDrawable = -1

        if ("s" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_s_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_s_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_s_new_r
            }
        } else if ("l" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_left_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_left_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_left_new_r
            }
        } else if ("r" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_right_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_right_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_right_new_r
            }
        } else if ("u" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_uturn_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_uturn_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_uturn_new_r
            }
        } else if ("p" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_pturn_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_pturn_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_pturn_new_r
            }
        } else if ("8" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_left_8_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_left_8_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_left_8_new_r
            }
        } else if ("10" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_left_10_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_left_10_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_left_10_new_r
            }
        } else if ("2" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_right_2_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_right_2_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_right_2_new_r
            }
        } else if ("4" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_right_4_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_right_4_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_right_4_new_r
            }
        } else if ("i" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_information_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_information_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_information_new_r
            }
        } else if ("a" == turnInfo) {
            if ("turn" == turnType) {
                return R.drawable.or_speedometer_img_turn_arrive_new
            } else if ("turnNext" == turnType) {
                return R.drawable.or_speedometer_img_turn_n_arrive_new
            } else if ("inc" == turnType) {
                return R.drawable.or_speedometer_img_inc_arrive_new_r
            }
        }
        // The fallback returned for any code or slot not matched above.
        return turnDrawable
    }

    /**
     * Only code "a" maps to a drawable; any other code returns -1.
     */
    private fun getNavigationPoiDrawable(turnInfo: String): Int {
        val turnDrawable = -1

        if ("a" == turnInfo) {
            return R.drawable.or_speedometer_img_inc_warning
        }

        return turnDrawable
    }

    /**
     * Must be called before the user presses any ride button, or most presses do nothing. End
     * navigation then throws and prints the error.
     */
    fun setSpeedometerMapButtonInterface(interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton?) {
        this.interfaceSpeedometerMapButton = interfaceSpeedometerMapButton
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; all its configuration is read from
         * preferences later.
         */
        fun newInstance(): SpeedometerMapFragment {
            val fragment = SpeedometerMapFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

}
