/*
 * Drives the live ride screen: a large speed readout with a progress arc, ride duration and
 * distance, four user-chosen data slots, sensor-connection icons, navigation turn hints and a
 * compass. The host pushes updates into sendDataFromFragment under string keys, and each branch
 * reads a Bundle or the preference stores. The branches keep dTotalDistance, time and fScsSpeed
 * current and route formatted values through sendRidingData, which writes them into every slot
 * whose chosen data type matches. The start, pause, stop and map buttons forward to
 * InterfaceSpeedometerSpeedButton, and their selected look is derived from the speedoMeterState
 * stored in PreferenceUtilSpeedometer. Accelerometer and magnetometer listeners are registered in
 * onResume and removed in onPause, and updates arriving off the main thread go through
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
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.speedometer.dialog.DialogDataTypeNew
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogDataType

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements SensorEventListener itself, so the accelerometer and magnetometer registered in
 * onResume both call back into onSensorChanged on this instance. The BaseFragment hooks
 * loadDataFragment and sendDataFromActivity are empty here; ride data arrives through
 * sendDataFromFragment instead.
 */
class SpeedometerSpeedFragment : BaseFragment(), SensorEventListener {
    /**
     * Set from outside through setSpeedometerSpeedButtonInterface. Every button handler and the
     * voice stop command null-check it before calling, so with no listener set the buttons only
     * change their own selected state.
     */
    private var interfaceSpeedometerSpeedButton: InterfaceSpeedometerSpeedButton? = null
    /**
     * Read from preferences in onActivityCreated. setLayoutGps compares it with "IC", so while it
     * holds that value the GPS-off icon and its pop-up notification are never shown.
     */
    private var strRidingMode: String? = null
    /**
     * Thread recorded in onAttach. runOnUiThread compares the calling thread with it to decide
     * between running a Runnable inline and posting it to mUiHandler.
     */
    private var mUiThread: Thread? = null
    /**
     * Obtained in onCreate. getDefaultSensor returns null for a sensor type the device lacks, and
     * the registration calls in onResume sit inside a try so a failure there only prints a stack
     * trace.
     */
    private var sensorManager: SensorManager? = null
    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null

    /**
     * Low-pass filtered accelerometer vector, updated in onSensorChanged. It starts at zero, and
     * each sample moves it by only 3% of the reading, so the first readings pull it slowly toward
     * the real value.
     */
    private val mGravity = FloatArray(3)
    /**
     * Filtered the same way from magnetic-field events. getRotationMatrix needs both this array
     * and mGravity, so the compass can only turn once both sensors have delivered readings.
     */
    private val mGeomagnetic = FloatArray(3)
    /**
     * Output buffers for getRotationMatrix, kept as fields and reused on every event rather than
     * allocated per event; only rotationMatrix is read afterwards, by getOrientation.
     */
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)

    /**
     * Compass heading in degrees, normalised in onSensorChanged to the range 0 up to but not
     * including 360.
     */
    private var azimuth = 0f
    /**
     * Offset added to the heading before normalising. Nothing in this class assigns it, so it
     * stays 0 and the heading is used as computed.
     */
    private var azimuthFix = 0f

    /**
     * Heading that the compass image was last rotated to. The next RotateAnimation starts from its
     * negation, so each animation continues from where the previous one left the needle.
     */
    private var fCurrentDegree = 0f

    /**
     * Last current speed reported by a speed sensor "speed" event. The "time" tick uses a non-zero
     * value to clear the sensor auto-pause flag, and the value is set back to 0 when the sensor
     * falls silent or auto-pause is shown.
     */
    private var fScsSpeed = 0f

    private var lLayoutGuide: LinearLayout? = null
    private var lLayoutGuideExit: LinearLayout? = null

    private var sLayoutState: ScalableLayout? = null
    private var sLayoutSensorState: ScalableLayout? = null
    private var ivGpsState: ImageView? = null
    private var ivAutoPauseState: ImageView? = null
    private var ivSensorHrs: ImageView? = null
    private var ivSensorSpeed: ImageView? = null
    private var ivSensorCadence: ImageView? = null
    private var ivSensorWear: ImageView? = null
    private var ivGpsOff: ImageView? = null
    private var ivIndoor: ImageView? = null
    private var tvSpeed: TextView? = null
    private var pbSpeed: ProgressBar? = null
    private var tvSpeedUnit: TextView? = null
    private var tvDuration: TextView? = null
    private var tvDistanceTitle: TextView? = null
    private var tvDistance: TextView? = null
    private var ivAutoPause: ImageView? = null
    private var ivCompass: ImageView? = null
    private var ivDirection: ImageView? = null
    lateinit var tvGroupVoiceCount: TextView

    private var ivIncInfo: ImageView? = null
    private var cotvIncInfo: CustomOutlineTextView? = null

    private var ibStartPause: ImageButton? = null
    private var ibStop: ImageButton? = null
    private var ibMap: ImageButton? = null

    /**
     * Last value received under the "gpsStatus" key; false triggers the GPS-off icon and, with no
     * speed sensors, auto-pause or a zero speed.
     */
    private var isGPSStatusFine = false

    /**
     * Becomes true once the speed-sensor countdown in the "time" branch runs out with auto-pause
     * set to "1". Every change is copied into PreferenceUtilSpeedometer.isAutoPauseSensor, and the
     * next "speed" event clears it again.
     */
    private var isAutoPauseStateSensor = false

    /**
     * Ride distance in metres, taken from "speedometer" or "speed" events. It is shown divided by
     * 1000 and combined with time to give the average speed.
     */
    private var dTotalDistance = 0.0
    /**
     * Elapsed ride seconds from the most recent "time" event; setDataContent also reads it for
     * SPEED_AVG.
     */
    private var time: Long = 0

    lateinit var ibGroupSos: ImageButton
    lateinit var ibGroupVoice: ImageButton

    var countDownTimer: CountDownTimer? = null
    var isMediaRecorderDone = false

    var mediaRecorder: MediaRecorder? = null
    var mediaFileName: String = ""

    /**
     * Handler bound to the main looper, so Runnables posted from other threads by runOnUiThread
     * run on the UI thread.
     */
    private val mUiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Countdown of "time" ticks that arrive without a "cadence" event. Each cadence event resets
     * it to 4; the first four silent ticks count it down to 0, and the fifth sends RPM 0 and
     * restarts the count.
     */
    private var nCadenceSensorCount = 4
    /**
     * Matching countdown for speed-sensor events. When it runs out, the displayed speed is zeroed
     * and, with auto-pause set to "1", the sensor auto-pause is raised; a "speed" event resets it
     * to 4.
     */
    private var nSpeedSensorCount = 4

    /**
     * The four bottom data slots, indexed 0 to 3 to match speedometerDataTypeIndex00 to 03 in
     * preferences. The arrays are filled in onCreateView and read with !! afterwards, so they hold
     * views only once the view hierarchy exists.
     */
    private val arrTvDataTitle: Array<TextView?> = arrayOfNulls<TextView>(4)
    private val arrTvDataValue: Array<TextView?> = arrayOfNulls<TextView>(4)
    private val arrIvDataArrow: Array<ImageView?> = arrayOfNulls<ImageView>(4)
    private val arrIvDataLine: Array<View?> = arrayOfNulls<View>(4)

    override fun loadDataFragment() {
    }

    override fun title(): String {
        return "SpeedometerSpeed"
    }

    /**
     * Fragment lifecycle callbacks run on the main thread, so the thread stored here is the UI
     * thread that runOnUiThread checks against.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mUiThread = Thread.currentThread()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses activity!!, so creation expects the fragment to be attached. Both default sensors
        // are looked up once here and reused for every register and unregister call.
        sensorManager = this.activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorAccelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorMagnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_speedometer_speed_new, container, false)
        pbSpeed = view.findViewById<View>(R.id.speedometer_speed_pb_speed) as ProgressBar
        ibGroupSos =
            view.findViewById<View>(R.id.speedometer_speed_ib_group_sos) as ImageButton
        // SOS button. It sends the control event at most once per three-minute window and shows a
        // waiting toast for any tap inside that window. The check uses controlEventTime stored in
        // preferences, so the window also applies across fragment instances.
        ibGroupSos.setOnClickListener {
            try {
                // 3 * 1000 * 60 is 180,000 ms, a three-minute window.
                val nTerm: Long = 3 * 1000 * 60
                var lLastTime = PreferenceUtilSpeedometer(requireContext()).controlEventTime
                val lCurrentTime = System.currentTimeMillis()
                // The stored time is written before the job starts, so a quick second tap already
                // sees the new time. Example: last 1,000,000 and now 1,100,000 gives 1,180,000,
                // which is not less than now, so the toast is shown instead of a new event.
                if (lLastTime + nTerm < lCurrentTime) {
                    PreferenceUtilSpeedometer(requireContext()).controlEventTime = lCurrentTime
                    JobControlEventMsg(requireContext()).start()
                } else {
                    CustomToast(
                        Objects.requireNonNull(
                            activity
                        ) as Context, 1
                    ).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ibGroupVoice =
            view.findViewById<View>(R.id.speedometer_speed_ib_group_voice) as ImageButton
        tvGroupVoiceCount = view.findViewById<View>(R.id.speedometer_speed_tv_group_voice_count) as TextView
        // The listener gets this fragment; tvGroupVoiceCount is public and lateinit, so it must be
        // assigned on the line before this one.
        ibGroupVoice.setOnClickListener(GroupVoiceClickListener(this@SpeedometerSpeedFragment))
        this.sLayoutState = view.findViewById<View>(R.id.speedometer_speed_slayout_state) as ScalableLayout
        this.sLayoutSensorState = view.findViewById<View>(R.id.speedometer_speed_slayout_sensor_state) as ScalableLayout
        this.ivGpsState = view.findViewById<View>(R.id.speedometer_speed_iv_gps_state) as ImageView
        this.ivAutoPauseState = view.findViewById<View>(R.id.speedometer_speed_iv_auto_pause_state) as ImageView
        this.ivSensorHrs = view.findViewById<View>(R.id.speedometer_speed_iv_sensor_hrs) as ImageView
        this.ivSensorSpeed = view.findViewById<View>(R.id.speedometer_speed_iv_sensor_speed) as ImageView
        this.ivSensorCadence = view.findViewById<View>(R.id.speedometer_speed_iv_sensor_cadence) as ImageView
        this.ivSensorWear = view.findViewById<View>(R.id.speedometer_speed_iv_sensor_wear) as ImageView
        this.ivGpsOff = view.findViewById<View>(R.id.speedometer_speed_iv_gps_off) as ImageView
        this.ivIndoor = view.findViewById<View>(R.id.speedometer_speed_iv_indoor) as ImageView
        tvSpeed = view.findViewById<View>(R.id.speedometer_speed_tv_speed) as TextView
        tvSpeedUnit = view.findViewById<View>(R.id.speedometer_speed_tv_speed_unit) as TextView

        tvDuration = view.findViewById<View>(R.id.speedometer_speed_tv_duration) as TextView
        tvDistanceTitle = view.findViewById<View>(R.id.speedometer_speed_tv_distance_title) as TextView
        tvDistance = view.findViewById<View>(R.id.speedometer_speed_tv_distance) as TextView

        ivAutoPause = view.findViewById<View>(R.id.speedometer_speed_iv_auto_pause) as ImageView
        ivIncInfo = view.findViewById<View>(R.id.speedometer_speed_iv_inc_info) as ImageView
        cotvIncInfo = view.findViewById<View>(R.id.speedometer_speed_cotv_inc_info) as CustomOutlineTextView

        // A unit setting of "I" selects the mph and mi labels, and any other value selects kph and
        // km. The same check is repeated wherever the distance title is rebuilt or the speed unit
        // is set.
        var strUnitSS: String
        var strUnitD: String
        if ("I" == PreferenceUtilSetting(requireContext()).unit) {
            strUnitSS = getString(R.string.unit_mph)
            strUnitD = getString(R.string.unit_mi)
        } else {
            strUnitSS = getString(R.string.unit_kph)
            strUnitD = getString(R.string.unit_km)
        }

        tvSpeedUnit!!.text = strUnitSS
        // Builds the distance title as the localized distance label followed by the unit in
        // parentheses, for example label plus "(km)".
        tvDistanceTitle!!.text =
            java.lang.StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", strUnitD)).toString()

        arrTvDataTitle[0] = view.findViewById<View>(R.id.speedometer_speed_tv_data_title_00) as TextView
        arrTvDataTitle[1] = view.findViewById<View>(R.id.speedometer_speed_tv_data_title_01) as TextView
        arrTvDataTitle[2] = view.findViewById<View>(R.id.speedometer_speed_tv_data_title_02) as TextView
        arrTvDataTitle[3] = view.findViewById<View>(R.id.speedometer_speed_tv_data_title_03) as TextView
        // Long-pressing either the title or the value of a slot opens the data-type dialog for
        // that slot index. The listeners return false, so the long press is reported as not
        // consumed.
        arrTvDataTitle[0]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData00()
            return@OnLongClickListener false })
        arrTvDataTitle[1]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData01()
            return@OnLongClickListener false })
        arrTvDataTitle[2]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData02()
            return@OnLongClickListener false })
        arrTvDataTitle[3]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData03()
            return@OnLongClickListener false
        })

        arrTvDataValue[0] = view.findViewById<View>(R.id.speedometer_speed_tv_data_value_00) as TextView
        arrTvDataValue[1] = view.findViewById<View>(R.id.speedometer_speed_tv_data_value_01) as TextView
        arrTvDataValue[2] = view.findViewById<View>(R.id.speedometer_speed_tv_data_value_02) as TextView
        arrTvDataValue[3] = view.findViewById<View>(R.id.speedometer_speed_tv_data_value_03) as TextView
        arrTvDataValue[0]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData00()
            return@OnLongClickListener false })
        arrTvDataValue[1]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData01()
            return@OnLongClickListener false })
        arrTvDataValue[2]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData02()
            return@OnLongClickListener false })
        arrTvDataValue[3]!!.setOnLongClickListener(View.OnLongClickListener {
            changeRidingData03()
            return@OnLongClickListener false
        })

        arrIvDataArrow[0] = view.findViewById<View>(R.id.speedometer_speed_iv_data_arrow_00) as ImageView
        arrIvDataArrow[1] = view.findViewById<View>(R.id.speedometer_speed_iv_data_arrow_01) as ImageView
        arrIvDataArrow[2] = view.findViewById<View>(R.id.speedometer_speed_iv_data_arrow_02) as ImageView
        arrIvDataArrow[3] = view.findViewById<View>(R.id.speedometer_speed_iv_data_arrow_03) as ImageView

        // The divider views are plain Views, so they are cast to View only; they are hidden and
        // shown together with slots 0 and 1.
        arrIvDataLine[0] = view.findViewById<View>(R.id.speedometer_speed_iv_data_line_00) as View
        arrIvDataLine[1] = view.findViewById<View>(R.id.speedometer_speed_iv_data_line_01) as View
        arrIvDataLine[2] = view.findViewById<View>(R.id.speedometer_speed_iv_data_line_02) as View
        arrIvDataLine[3] = view.findViewById<View>(R.id.speedometer_speed_iv_data_line_03) as View

        // Shown only while slot 3 holds the DIRECTION type; setDataTitle hides it otherwise, and
        // setDataContentWeather rotates it.
        ivDirection = view.findViewById<View>(R.id.speedometer_speed_iv_data_direction) as ImageView
        ivCompass = view.findViewById<View>(R.id.speedometer_speed_iv_compass) as ImageView

        this.ibStartPause = view.findViewById<View>(R.id.speedometer_speed_ib_start_pause) as ImageButton
        // The action is chosen from the stored speedoMeterState, not from the button's selected
        // flag. States 0 and 3 call onClickStart and select the button (running look); any other
        // state calls onClickPause and deselects it. Voice commands and the wear handler reuse
        // this through performClick.
        this.ibStartPause!!.setOnClickListener {
            try {
                when (PreferenceUtilSpeedometer(
                    requireContext()
                ).speedoMeterState) {
                    0 -> {
                        if (interfaceSpeedometerSpeedButton != null) {
                            interfaceSpeedometerSpeedButton!!.onClickStart()
                        }
                        setPlayPauseLayout(true)
                    }
                    3 -> {
                        if (interfaceSpeedometerSpeedButton != null) {
                            interfaceSpeedometerSpeedButton!!.onClickStart()
                        }
                        setPlayPauseLayout(true)
                    }
                    else -> {
                        if (interfaceSpeedometerSpeedButton != null) {
                            interfaceSpeedometerSpeedButton!!.onClickPause()
                        }
                        setPlayPauseLayout(false)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        this.ibStop = view.findViewById<View>(R.id.speedometer_speed_ib_stop) as ImageButton
        // Stop first notifies the host, then reads the state again. If the state is not 0 and the
        // button still looks selected, the selection is cleared. The two steps have separate try
        // blocks, so an exception in the host callback does not skip the button update.
        this.ibStop!!.setOnClickListener {
            try {
                if (interfaceSpeedometerSpeedButton != null) {
                    interfaceSpeedometerSpeedButton!!.onClickStop()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState != 0 &&
                    ibStartPause!!.isSelected
                ) {
                    setPlayPauseLayout(!ibStartPause!!.isSelected)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        this.ibMap = view.findViewById<View>(R.id.speedometer_speed_ib_map) as ImageButton
        // The map button only forwards to the host listener; nothing on this screen changes.
        this.ibMap!!.setOnClickListener {
            try {
                if (interfaceSpeedometerSpeedButton != null) {
                    interfaceSpeedometerSpeedButton!!.onClickMap()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The guide overlay is shown only while isSpeedometerGuide is true. Tapping its exit area
        // hides it and stores false, so later creations of this fragment leave it hidden.
        this.lLayoutGuide = view.findViewById<View>(R.id.speedometer_speed_llayout_guide) as LinearLayout
        if (PreferenceUtilSetting(requireContext()).isSpeedometerGuide) {
            this.lLayoutGuide!!.visibility = View.VISIBLE
        }
        this.lLayoutGuideExit = view.findViewById<View>(R.id.speedometer_speed_llayout_exit_guide) as LinearLayout
        this.lLayoutGuideExit!!.setOnClickListener {
            if (lLayoutGuide!!.visibility == View.VISIBLE) {
                lLayoutGuide!!.visibility = View.GONE
                PreferenceUtilSetting(requireContext()).isSpeedometerGuide = false
            }
        }

        return view
    }

    /**
     * Runs after the views exist. It adjusts visibility by riding type and mode, fills the slots
     * with zero placeholders, applies the keep-screen-on flag, settles the start/pause state and
     * refreshes every sensor icon from preferences.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            var ridingType = PreferenceUtilSpeedometer(requireContext()).ridingType
            // Riding type 5 shows the group voice and SOS buttons and hides slots 0 and 1 (title,
            // arrow, value and divider). The "reset" branch of sendDataFromFragment restores those
            // slots later.
            if (5 == ridingType) {
                ibGroupVoice.visibility = View.VISIBLE
                ibGroupSos.visibility = View.VISIBLE
                arrTvDataTitle[0]!!.visibility = View.GONE
                arrIvDataArrow[0]!!.visibility = View.GONE
                arrTvDataValue[0]!!.visibility = View.GONE
                arrIvDataLine[0]!!.visibility = View.GONE
                arrTvDataTitle[1]!!.visibility = View.GONE
                arrIvDataArrow[1]!!.visibility = View.GONE
                arrTvDataValue[1]!!.visibility = View.GONE
                arrIvDataLine[1]!!.visibility = View.GONE
            } else {
                ibGroupVoice.visibility = View.GONE
                ibGroupSos.visibility = View.GONE
                arrTvDataTitle[0]!!.visibility = View.VISIBLE
                arrIvDataArrow[0]!!.visibility = View.VISIBLE
                arrTvDataValue[0]!!.visibility = View.VISIBLE
                arrIvDataLine[0]!!.visibility = View.VISIBLE
                arrTvDataTitle[1]!!.visibility = View.VISIBLE
                arrIvDataArrow[1]!!.visibility = View.VISIBLE
                arrTvDataValue[1]!!.visibility = View.VISIBLE
                arrIvDataLine[1]!!.visibility = View.VISIBLE
            }

            var strCourseInfo = PreferenceUtilSpeedometer(requireContext()).courseInfo
            // For every type other than 5, SOS is shown only for type 2 when the stored course
            // JSON has "wp" and both race campaign and course sequence values are non-null. Empty
            // course info hides it; type 5 keeps the visibility set above.
            if (5 != ridingType) {
                if (strCourseInfo.isNotEmpty()) {
                    var jsonCourseInfo = JSONObject(strCourseInfo)
                    var ncampaignSeq = PreferenceUtilSpeedometer(requireContext()).raceCampaignSeq
                    var nCourseSeq = PreferenceUtilSpeedometer(requireContext()).raceCourseSeq
                    if (2 == ridingType &&
                        OpenriderUtil.isHasJSONData(jsonCourseInfo, "wp")
                        && ncampaignSeq != null && nCourseSeq != null
                    ) {
                        ibGroupSos.visibility = View.VISIBLE
                    } else {
                        ibGroupSos.visibility = View.GONE
                    }
                } else {
                    ibGroupSos.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Any exception in this block, including a JSONObject parse error on malformed course
            // info, leaves the SOS button hidden.
            ibGroupSos.visibility = View.GONE
        }

        try {
            strRidingMode =PreferenceUtilSpeedometer(requireContext()).ridingMode
            // The "IC" mode shows the indoor icon in place of the GPS-off icon; other modes only
            // hide the indoor icon.
            if ("IC" == strRidingMode) {
                ivGpsOff!!.visibility = View.GONE
                ivIndoor!!.visibility = View.VISIBLE
            } else {
                ivIndoor!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.setNavigationLayoutInVisible()
        // true asks setDataContent for placeholder values ("0", "0.0") rather than stored totals
        // for most data types.
        this.setBottomDataLayout(true)

        try {
            this.activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This call may write state 1 into preferences and notify MainActivity, so the start/pause
        // look set here reflects the state after that change. The sensor icon calls only read
        // preferences.
        this.setSpeedometerBottomButtonLayout()
        this.setLayoutSensorHrs()
        this.setLayoutSensorCsc()
        this.setLayoutSensorSpeed()
        this.setLayoutSensorCadence()
        try {
            val isHasWear =
                PreferenceUtilSetting(requireContext()).isConnectedWearable
            setLayoutSensorWear(isHasWear)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Both sensors use the GAME rate. They are paired with the unregister calls in
            // onPause, so no compass events arrive while the fragment is paused.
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
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the speech recognizer result. The first candidate is matched against keyword
     * combinations, and a command that needs a certain speedoMeterState runs only in that state.
     * Every recognized result ends with a toast: success if a command ran, retry otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the speech recognition started for voice commands
        if (requestCode == OpenriderConstants.ActivityRequestCode.REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // An empty result list falls through without a toast.
            if (result!!.size > 0) {
                val nCurrentState = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                // The trim predicate <= ' ' strips leading and trailing spaces and control
                // characters before the keyword checks.
                val strCommand = result[0].trim { it <= ' ' }
                var isExecuted = false
                // The branches are tested in order and the first matching keyword combination
                // wins. The start branch runs only in states 0 or 3, and it calls performClick so
                // the button listener does the real work.
                if (strCommand.contains("주행") && strCommand.contains("시작")) {
                    if (nCurrentState == 0 || nCurrentState == 3) {
                        ibStartPause!!.performClick()
                        isExecuted = true
                    }
                } else if ((strCommand.contains("주행") || strCommand.contains("일시")) && strCommand.contains("정지")) {
                    // The pause branch needs state 1, the state in which the start/pause listener
                    // takes its pause path.
                    if (nCurrentState == 1) {
                        ibStartPause!!.performClick()
                        isExecuted = true
                    }
                } else if (strCommand.contains("주행") && strCommand.contains("종료")) {
                    // The stop branch runs in state 1 or 3. It calls onAutoSave on the host, then
                    // clears the button selection after reading the state through
                    // PreferenceUtil.getSpeedoMeterState rather than PreferenceUtilSpeedometer.
                    if (nCurrentState == 1 || nCurrentState == 3) {
                        try {
                            if (interfaceSpeedometerSpeedButton != null) {
                                interfaceSpeedometerSpeedButton?.onAutoSave()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            if (PreferenceUtil.getSpeedoMeterState(requireContext()) != 0 &&
                                ibStartPause!!.isSelected
                            ) {
                                setPlayPauseLayout(!ibStartPause!!.isSelected)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isExecuted = true
                    }
                } else if (strCommand.contains("주행") && strCommand.contains("정보") && strCommand.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("riding")
                    isExecuted = true
                } else if (strCommand.contains("날씨") && strCommand.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("weather")
                    isExecuted = true
                } else if (strCommand.contains("심박") && strCommand.contains("정보") && strCommand.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("hrs")
                    isExecuted = true
                } else if (strCommand.contains("케이던스") && strCommand.contains("정보") && strCommand.contains("안내")) {
                    (activity as MainActivity<*>?)!!.doTTS("cadence")
                    isExecuted = true
                }

                if (isExecuted) {
                    CustomToast(activity!!, 0).showToast("음성 명령이 실행되었습니다.", 0)
                    return
                }
                CustomToast(activity!!, 1).showToast("다시 시도해주세요.", 0)
                return
            }
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Entry point for the host's live data, dispatched on strKey. Everything sits inside isAdded
     * and one outer try, so calls made while detached are ignored. An objData of the wrong type
     * makes the cast throw, which ends that call with a printed stack trace.
     */
    fun sendDataFromFragment(strKey: String, objData: Any?) {
        try {
            if (isAdded) {
                if ("location" == strKey) {
                    // The location branch ignores objData and reads the current, maximum, climb
                    // and descent altitudes from PreferenceUtilSpeedometer.
                    var dAltitude = PreferenceUtilSpeedometer(requireContext()).altitude.toDouble()
                    var dAltitudeMax = PreferenceUtilSpeedometer(requireContext()).altitudeMax.toDouble()
                    var dAltitudeUp = PreferenceUtilSpeedometer(requireContext()).altitudeUp.toDouble()
                    var dAltitudeDown = PreferenceUtilSpeedometer(requireContext()).altitudeDown.toDouble()

                    // A stored altitude of -999.0 is shown as 0 before conversion; the other three
                    // values are converted as stored.
                    if (dAltitude == -999.0) { dAltitude = 0.0 }

                    dAltitude = OpenriderUtil.converMToFt(requireContext(), dAltitude)
                    dAltitudeMax = OpenriderUtil.converMToFt(requireContext(), dAltitudeMax)
                    dAltitudeUp = OpenriderUtil.converMToFt(requireContext(), dAltitudeUp)
                    dAltitudeDown = OpenriderUtil.converMToFt(requireContext(), dAltitudeDown)

                    // %.0f rounds to a whole number, so 123.6 is sent as "124" to any slot showing
                    // ELEVATION.
                    sendRidingData("ELEVATION", String.format("%.0f", dAltitude))
                    sendRidingData("ELEVATION_MAX", String.format("%.0f", dAltitudeMax))
                    sendRidingData("ELEVATION_UP", String.format("%.0f", dAltitudeUp))
                    sendRidingData("ELEVATION_DOWN", String.format("%.0f", dAltitudeDown))

                } else if ("reroute" == strKey) {
                    setNavigationLayoutInVisible()
                } else if ("time" == strKey) {
                    // The bundle carries "time" in seconds, "calorie" as a string and "timeSystem"
                    // as text for the TIME slot.
                    var bundle = objData as Bundle
                    time = bundle.getLong("time")

                    if (time > 0) {
                        // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5,
                        // shown as "01:02:05".
                        val second = (time % 60).toInt()
                        val min = ((time / 60) % 60).toInt()
                        val hour = (time / 3600).toInt()

                        val strDuration = String.format("%02d:%02d:%02d", hour, min, second)
                        // Metres divided by seconds times 3.6 gives km/h: 10,000 m over 1,800 s
                        // gives 20.0. It stays 0.0 until both distance and time are non-zero.
                        val speedAvg =
                            if (dTotalDistance != 0.0 && time != 0L) ((dTotalDistance * 3.6) / time) else 0.0

                        tvDuration!!.text = strDuration

                        val strSpeedAvg = String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), speedAvg))
                        sendRidingData("SPEED_AVG", strSpeedAvg)

                        // A missing "calorie" string gives null here; otherwise the value is
                        // rounded to a whole number for the CALORIE slot.
                        val dCalorie = bundle.getString("calorie")?.toDouble()
                        val strCalorie = String.format("%.0f", dCalorie)
                        sendRidingData("CALORIE", strCalorie)

                        val strTimeSystem = bundle.getString("timeSystem")
                        // timeSystem!! throws when the key is missing, and the outer catch then
                        // skips the sensor countdowns below for this tick.
                        sendRidingData("TIME", strTimeSystem!!)

                        // Sent with empty text; sendRidingData starts a weather-wind job for it
                        // when slot 3 shows DIRECTION, so that slot refreshes on every tick.
                        sendRidingData("DIRECTION", "")
                    } else {
                        // A time of 0 or less resets the duration text and shows an average speed
                        // of 0.0.
                        tvDuration!!.text = "00:00:00"
                        sendRidingData("SPEED_AVG", "0.0")
                    }

                    // The cadence countdown is skipped entirely when no CSC or cadence address is
                    // stored on BLE or ANT+, or when none of ANT+, BLE CSC and BLE cadence is
                    // started.
                    if ((PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).bleCadenceAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 &&
                        PreferenceUtilSetting(requireContext()).antPlusCadenceAddress == 0) ||
                        (!PreferenceUtilSetting(requireContext()).isStartAntPlus &&
                        !PreferenceUtilSetting(requireContext()).isStartBleCsc &&
                        !PreferenceUtilSetting(requireContext()).isStartBleCadence)
                    ) {
                    } else {
                        // Trace from 4: ticks one to four bring the count to 0, and the fifth tick
                        // without a cadence event sends RPM 0 and sets it back to 4.
                        if (nCadenceSensorCount > 0) {
                            nCadenceSensorCount--
                        } else {
                            sendRidingSkinDataRpm(0)
                            nCadenceSensorCount = 4
                        }
                    }

                    // The speed-sensor countdown uses the same rule with speed instead of cadence
                    // addresses and the BLE speed start flag.
                    if ((PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 &&
                        PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0) ||
                        (!PreferenceUtilSetting(requireContext()).isStartAntPlus &&
                        !PreferenceUtilSetting(requireContext()).isStartBleCsc &&
                        !PreferenceUtilSetting(requireContext()).isStartBleSpeed)) {
                    } else {
                        // While counting down, a non-zero last sensor speed clears the sensor
                        // auto-pause flag in memory and in preferences.
                        if (nSpeedSensorCount > 0) {
                            nSpeedSensorCount--
                            if (fScsSpeed != 0.0f) {
                                isAutoPauseStateSensor = false
                                PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                            }
                        } else {
                            // Countdown exhausted: the speed readout drops to 0.
                            fScsSpeed = 0.0f
                            sendRidingSkinDataAccelate(0.0f)
                            // With auto-pause "1", auto-pause is raised only on the first expiry.
                            // The counter is not reset, so every later tick re-enters this branch
                            // and zeroes the speed until a "speed" event restarts the count.
                            if ("1" == PreferenceUtilSetting(requireContext()).autoPause) {
                                if (!isAutoPauseStateSensor) {
                                    isAutoPauseStateSensor = true
                                    PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor =
                                        isAutoPauseStateSensor
                                    setLayoutAutoPause(isAutoPauseStateSensor)
                                }
                            } else {
                                // With auto-pause off, the count restarts and any auto-pause
                                // display is cleared.
                                nSpeedSensorCount = 4
                                setLayoutAutoPause(false)
                            }
                        }
                    }
                } else if ("speedometer" == strKey) {
                    // GPS-based distance and speed are used only when no speed-capable sensor
                    // address is stored and isContinue is false. Otherwise the sensor "speed"
                    // events own dTotalDistance and the speed readout.
                    var bundle = objData as Bundle
                    val isSaveWatch: Boolean = bundle.getBoolean("isContinue")

                    if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 &&
                        PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0 &&
                        !isSaveWatch) {

                        dTotalDistance = bundle.getDouble("distance")
                        val speedCurrent = bundle.getFloat("speedCurrent")
                        val speedMax = bundle.getFloat("speedMax")

                        // Metres are divided by 1000 before converKmToMile: 12,345 m passes 12.345
                        // and is shown to two decimals. A zero distance is shown as "0.00".
                        if (dTotalDistance > 0) {
                            val kmTomile = OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000)
                            tvDistance!!.text = String.format("%.2f", kmTomile)
                        } else {
                            tvDistance!!.text = String.format("%.2f", dTotalDistance)
                        }

                        val strUnit: String = if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                            getString(R.string.unit_mi)
                        } else {
                            getString(R.string.unit_km)
                        }

                        tvDistanceTitle!!.text = java.lang.StringBuffer(getString(R.string.data_distance))
                            .append(String.format("(%s)", strUnit)).toString()

                        // The maximum speed goes to any SPEED_MAX slot with one decimal; the
                        // current speed goes to the large readout and the arc.
                        val strSpeedMax = String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), speedMax.toDouble()))
                        sendRidingData("SPEED_MAX", strSpeedMax)

                        sendRidingSkinDataAccelate(speedCurrent)

                        if (isSaveWatch) {
                            setBottomDataLayout(false)
                        }
                    }
                } else if ("gpsStatus" == strKey) {
                    var bundle = objData as Bundle
                    // The stored flag only updates the GPS-off icon here; setLayoutGps decides
                    // whether to show the icon and its pop-up.
                    isGPSStatusFine = bundle.getBoolean("gpsStatus")
                    setLayoutGps(isGPSStatusFine)

                    if (!isGPSStatusFine) {
                        // Applies only with no speed sensor configured or started, since then GPS
                        // is the only speed source. With auto-pause "1" the auto-pause view is
                        // shown; otherwise the speed readout is zeroed.
                        if (PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                            PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                            PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0 &&
                            PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0 &&
                            !PreferenceUtilSetting(requireContext()).isStartAntPlus &&
                            !PreferenceUtilSetting(requireContext()).isStartBleCsc &&
                            !PreferenceUtilSetting(requireContext()).isStartBleSpeed) {

                            if ("1" == PreferenceUtilSetting(requireContext()).autoPause) {
                                setLayoutAutoPause(true)
                            } else {
                                fScsSpeed = 0.0f
                                sendRidingSkinDataAccelate(0.0f)
                            }
                        }
                    }

                    // Sensor icons are refreshed from preferences on every GPS status event.
                    setLayoutSensorHrs()
                    setLayoutSensorCsc()
                    setLayoutSensorSpeed()
                    setLayoutSensorCadence()
                } else if ("reset" == strKey) {
                    try {
                        var bundle = objData as Bundle
                        // This local shadows the strRidingMode field. The reset is skipped for
                        // "IC" mode, and in any other mode duration, distance, speed, heart rate,
                        // cadence, navigation hints and auto-pause are cleared.
                        val strRidingMode = bundle.getString("ridingMode")
                        if ("IC" != strRidingMode) {
                            tvDuration?.text = "00:00:00"
                            dTotalDistance = 0.0
                            tvDistance?.text = String.format("%.2f", dTotalDistance)
                            sendRidingSkinDataAccelate(0.0f)
                            sendRidingSkinDataBpm(0)
                            sendRidingSkinDataRpm(0)
                            setNavigationLayoutInVisible()
                            // Re-running the button layout can write state 1 to preferences and
                            // notify MainActivity, depending on the stored state and isSelectMenu.
                            setSpeedometerBottomButtonLayout()

                            setLayoutAutoPause(false)

                            // The reset layout matches a non-group ride: group voice, its count
                            // and SOS are hidden, and slots 0 and 1 are restored.
                            ibGroupVoice.visibility = View.GONE
                            tvGroupVoiceCount.visibility = View.GONE
                            ibGroupSos.visibility = View.GONE
                            arrTvDataTitle[0]!!.visibility = View.VISIBLE
                            arrIvDataArrow[0]!!.visibility = View.VISIBLE
                            arrTvDataValue[0]!!.visibility = View.VISIBLE
                            arrIvDataLine[0]!!.visibility = View.VISIBLE
                            arrTvDataTitle[1]!!.visibility = View.VISIBLE
                            arrIvDataArrow[1]!!.visibility = View.VISIBLE
                            arrTvDataValue[1]!!.visibility = View.VISIBLE
                            arrIvDataLine[1]!!.visibility = View.VISIBLE
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if ("autoPause" == strKey) {
                    // Auto-pause events are ignored unless the auto-pause setting is "1".
                    if (PreferenceUtilSetting(requireContext()).autoPause == "1") {
                        var bundle = objData as Bundle
                        var isAutoPause = bundle.getBoolean("autoPause")
                        if (isAutoPause) {
                            setLayoutAutoPause(true)
                        } else {
                            setLayoutAutoPause(false)
                        }
                    }
                } else if ("cadence" == strKey) {
                    // Any cadence event restarts the cadence countdown so the RPM value is not
                    // zeroed on the next ticks.
                    nCadenceSensorCount = 4
                    var bundle = objData as Bundle
                    val cadence = bundle.getInt("cadence")
                    val cadenceMax = bundle.getInt("cadenceMax")
                    val cadenceAvg = bundle.getInt("cadenceAvg")

                    sendRidingSkinDataRpm(cadence)
                    sendRidingData("RPM_MAX", cadenceMax.toString())
                    sendRidingData("RPM_AVG", cadenceAvg.toString())

                    setLayoutSensorCsc()
                    setLayoutSensorSpeed()
                    setLayoutSensorCadence()
                } else if ("speed" == strKey) {
                    // A speed-sensor event ends the sensor auto-pause, writing the cleared flag to
                    // preferences and restoring the speed unit.
                    if (isAutoPauseStateSensor) {
                        isAutoPauseStateSensor = false
                        PreferenceUtilSpeedometer(requireContext()).isAutoPauseSensor = isAutoPauseStateSensor
                        setLayoutAutoPause(isAutoPauseStateSensor)
                    } else {
                        setLayoutAutoPause(false)
                    }

                    nSpeedSensorCount = 4
                    var bundle = objData as Bundle
                    // The sensor distance arrives as a Float in metres and replaces the GPS
                    // distance in dTotalDistance.
                    dTotalDistance = bundle.getFloat("distance").toDouble()
                    fScsSpeed = bundle.getFloat("speedCurrent")
                    var speedMax = bundle.getFloat("speedMax")

                    if (dTotalDistance > 0) {
                        var kmTomile = OpenriderUtil.converKmToMile(requireContext(), dTotalDistance / 1000)
                        tvDistance!!.setText(String.format("%.2f", kmTomile))
                    } else {
                        tvDistance!!.setText(String.format("%.2f", dTotalDistance))
                    }

                    var strUnit = if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                        getString(R.string.unit_mi)
                    } else {
                        getString(R.string.unit_km)
                    }

                    tvDistanceTitle!!.text = StringBuffer(getString(R.string.data_distance))
                        .append(String.format("(%s)", strUnit)).toString()

                    var strSpeedMax =
                        String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), speedMax.toDouble()))
                    sendRidingData("SPEED_MAX", strSpeedMax)
                    sendRidingSkinDataAccelate(fScsSpeed)

                    setLayoutSensorCsc()
                    setLayoutSensorSpeed()
                    setLayoutSensorCadence()
                } else if ("hrs" == strKey) {
                    // Heart-rate events are applied through runOnUiThread so they are safe to call
                    // from a non-UI thread. Each one marks lastStateBleHrs as 1, so the heart-rate
                    // icon shows as connected.
                    var bundle = objData as Bundle
                    var bpm = bundle.getInt("hrs")
                    var bpmMax = bundle.getInt("hrsMax")
                    var bpmAvg = bundle.getInt("hrsAvg")

                    runOnUiThread(Runnable {
                        sendRidingSkinDataBpm(bpm)
                        sendRidingData("BPM_MAX", bpmMax.toString())
                        sendRidingData("BPM_AVG", bpmAvg.toString())
                        PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 1
                        setLayoutSensorHrs()
                    })
                } else if ("connectStateHrs" == strKey) {
                    // The connection-state keys carry no data and only redraw the matching icon
                    // from the states stored in preferences.
                    runOnUiThread(Runnable { setLayoutSensorHrs() })
                } else if ("connectStateCsc" == strKey) {
                    runOnUiThread(Runnable { setLayoutSensorCsc() })
                } else if ("connectStateSpeed" == strKey) {
                    runOnUiThread(Runnable { setLayoutSensorSpeed() })
                } else if ("connectStateCadence" == strKey) {
                    runOnUiThread(Runnable { setLayoutSensorCadence() })
                } else if ("turnInfo" == strKey) {
                    var bundle = objData as Bundle
                    // The distance key is read as "trunInfoDistance", exactly as written here, and
                    // the distance is parsed from a string.
                    var turnInfo = bundle.getString("turnInfo")
                    var turnDistance = bundle.getString("trunInfoDistance")
                    var isInc = bundle.getBoolean("turnInfoInc")

                    if (turnInfo != null) {
                        // Integer.parseInt throws on non-numeric text, and the outer catch then
                        // leaves the turn hint unchanged.
                        val im: Int? = if (turnDistance != null) Integer.parseInt(turnDistance) else null
                        // A hint is shown only when isInc is true. A false flag or a null turnInfo
                        // hides both the turn icon and its distance text.
                        if (isInc) {
                            ivIncInfo!!.setBackgroundResource(getTurnDrawable("inc", turnInfo))

                            var strTurnInfo: StringBuffer
                            if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                                // The imperial threshold is 160.9344 m. At or above it, the
                                // distance in km (im / 1000.0) goes through converKmToMile with
                                // one decimal and the mile suffix; below it, metres go through
                                // converMToFt with the foot suffix.
                                if (im!! >= 160.9344) {
                                    strTurnInfo = StringBuffer()
                                    strTurnInfo.append(
                                        String.format(
                                            "%.1f",
                                            OpenriderUtil.converKmToMile(requireContext(), im / 1000.0)
                                        )
                                    ).append(getString(R.string.unit_mi))
                                    cotvIncInfo!!.text = strTurnInfo.toString()
                                } else {
                                    val ft = OpenriderUtil.converMToFt(requireContext(), im.toDouble())
                                    strTurnInfo = StringBuffer().append(String.format("%.1f", ft)).append(getString(R.string.unit_ft))
                                    cotvIncInfo!!.text = strTurnInfo.toString()
                                }
                            } else {
                                // Metric: 1,000 m or more is shown in km with one decimal (1,500
                                // gives "1.5" plus km); shorter distances show the raw text plus
                                // m, for example "800".
                                if (im!! >= 1000) {
                                    strTurnInfo = StringBuffer().append(String.format("%.1f", im / 1000.0))
                                    strTurnInfo.append(getString(R.string.unit_km))
                                    cotvIncInfo!!.text = strTurnInfo.toString()
                                } else {
                                    strTurnInfo = StringBuffer().append(turnDistance).append(getString(R.string.unit_m))
                                    cotvIncInfo!!.text = strTurnInfo.toString()
                                }
                            }

                            // Visibility is changed only when it differs, so repeated hints don't
                            // reset the views.
                            if (ivIncInfo!!.visibility == View.GONE) {
                                ivIncInfo!!.visibility = View.VISIBLE
                            }
                            if (cotvIncInfo!!.visibility == View.GONE) {
                                cotvIncInfo!!.visibility = View.VISIBLE
                            }
                        } else {
                            if (ivIncInfo!!.visibility == View.VISIBLE) {
                                ivIncInfo!!.visibility = View.GONE
                            }
                            if (cotvIncInfo!!.visibility == View.VISIBLE) {
                                cotvIncInfo!!.visibility = View.GONE
                            }
                        }
                    } else {
                        if (ivIncInfo!!.visibility == View.VISIBLE) {
                            ivIncInfo!!.visibility = View.GONE
                        }
                        if (cotvIncInfo!!.visibility == View.VISIBLE) {
                            cotvIncInfo!!.visibility = View.GONE
                        }
                    }
                } else if ("navigationPoiInfo" == strKey) {
                    var bundle = objData as Bundle
                    var turnInfo = bundle.getString("navigationPoiInfo")

                    if (turnInfo != null) {
                        // Only "a" has a POI icon; any other value gets -1 from
                        // getNavigationPoiDrawable.
                        ivIncInfo!!.setBackgroundResource(getNavigationPoiDrawable(turnInfo))
                    }
                    // The POI icon appears for 3,000 ms only if it was hidden; a hint arriving
                    // while it is visible starts no new timer. Handler() uses the calling thread's
                    // looper, so this must be called from a thread that has one.
                    if (ivIncInfo!!.visibility == View.GONE) {
                        ivIncInfo!!.visibility = View.VISIBLE
                        Handler().postDelayed({ if (ivIncInfo!!.visibility == View.VISIBLE) ivIncInfo!!.visibility = View.GONE }, 3000)
                    }
                    if (cotvIncInfo!!.visibility == View.VISIBLE) {
                        cotvIncInfo!!.visibility = View.GONE
                    }
                } else if ("continue" == strKey) {
                    // Only sets the running look; the host has already handled the continue
                    // itself.
                    setPlayPauseLayout(true)
                } else if ("wearableStatus" == strKey) {
                    // The wearable connection flag also drives the heart-rate state, setting it to
                    // 1 or 0 so the heart-rate icon follows the wearable.
                    var isHasWear: Boolean = PreferenceUtilSetting(requireContext()).isConnectedWearable
                    setLayoutSensorWear(isHasWear)
                    if (isHasWear) {
                        PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 1
                        setLayoutSensorHrs()
                    } else {
                        PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs = 0
                        setLayoutSensorHrs()
                    }
                } else if ("changeSpeedometerWear" == strKey) {
                    try {
                        // objData must be an Int. States 1 and 3 trigger the start/pause listener,
                        // which then decides from the stored state. State 0 calls the stop
                        // listener directly; other values do nothing.
                        val nState = objData as Int
                        if (nState == 1 || nState == 3) {
                            ibStartPause?.performClick()
                        } else if (nState == 0) {
                            ibStop?.callOnClick()
                        }
                    }catch(e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the action inline on the thread recorded in onAttach and posts it to the main looper
     * from any other thread. Callers that are already on the UI thread therefore see the change
     * before the call returns.
     */
    private fun runOnUiThread(action: Runnable) {
        if (Thread.currentThread() !== mUiThread) {
            mUiHandler.post(action)
        } else {
            action.run()
        }
    }

    /**
     * Opens the data-type dialog for slot 0. When the dialog finishes, it reads the type stored
     * for slot 0 and redraws that slot's title and value with isDefault false, so live stored
     * totals are shown. The three functions below differ only in slot index and preference key.
     */
    private fun changeRidingData00() {
        try {
            DialogDataTypeNew(requireContext(), 0, object : InterfaceDialogDataType{
                override fun onClickFinish() {
                    val strDataType: String = PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex00
                    setDataTitle(0, strDataType)
                    setDataContent(0, strDataType, false)
                }
            }).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeRidingData01() {
        try {
            DialogDataTypeNew(requireContext(), 1, object : InterfaceDialogDataType{
                override fun onClickFinish() {
                    val strDataType = PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex01
                    setDataTitle(1, strDataType)
                    setDataContent(1, strDataType, false)
                }
            }).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeRidingData02() {
        try {
            DialogDataTypeNew(requireContext(), 2, object : InterfaceDialogDataType{
                override fun onClickFinish() {
                    val strDataType = PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex02
                    setDataTitle(2, strDataType)
                    setDataContent(2, strDataType, false)
                }
            }).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeRidingData03() {
        try {
            DialogDataTypeNew(requireContext(), 3, object : InterfaceDialogDataType{
                override fun onClickFinish() {
                    val strDataType = PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex03
                    setDataTitle(3, strDataType)
                    setDataContent(3, strDataType, false)
                }
            }).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads all four stored slot types and redraws each slot's title and value. true gives
     * placeholder zeros for most types; false reads stored totals.
     */
    private fun setBottomDataLayout(isDefault: Boolean) {
        try {
            if (isAdded) {
                val strDataTypes: Array<String> = arrayOf(
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex00,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex01,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex02,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex03
                )
                for (i: Int in 0..3) {
                    setDataTitle(i, strDataTypes[i])
                    setDataContent(i, strDataTypes[i], isDefault)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the start/pause look from the stored state. State 0 outside a menu selection writes
     * state 1 and tells MainActivity, showing the running look. State 0 from a menu shows the
     * paused look. State 3 shows the paused look and asks MainActivity for data. State 4 writes
     * state 1. Other states keep the screen on with the running look.
     */
    private fun setSpeedometerBottomButtonLayout() {
        try {
            if (isAdded) {
                val nCurrentState: Int = PreferenceUtilSpeedometer(requireContext()).speedoMeterState
                if (nCurrentState == 0) {
                    if (!PreferenceUtilSpeedometer(requireContext()).isSelectMenu) {
                        PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                        (activity as MainActivity<*>).speedoMeterState(1)
                        setPlayPauseLayout(true)
                    } else {
                        setPlayPauseLayout(false)
                    }
                } else if (nCurrentState == 3) {
                    setPlayPauseLayout(false)
                    (activity as MainActivity<*>).getSpeedoMeterData(false)
                } else if (nCurrentState == 4) {
                    activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1
                    (activity as MainActivity<*>).speedoMeterState(1)
                    setPlayPauseLayout(true)
                } else {
                    activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    setPlayPauseLayout(true)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selected means the running look; the listener at the start/pause button reads state from
     * preferences and not from this flag.
     */
    private fun setPlayPauseLayout(isPlay: Boolean) {
        try {
            if (isAdded) {
                ibStartPause!!.isSelected = isPlay
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutSensorHrs() {
        try {
            if (isAdded) {
                val nState = PreferenceUtilSpeedometer(requireContext()).lastStateBleHrs

                // With no heart-rate source stored on BLE or ANT+ and both watch heart-rate
                // options off, the icon background is set to the off image and the connection
                // state is not consulted.
                if (PreferenceUtilSetting(requireContext()).bleHrsAddress.isEmpty() &&
                    PreferenceUtilSetting(requireContext()).antPlusHrsAddress == 0 &&
                    !PreferenceUtilSetting(requireContext()).isGearHeartrate &&
                    !PreferenceUtilSetting(requireContext()).isAdwearHeartrate
                ) {
                    ivSensorHrs!!.setBackgroundResource(R.drawable.or_speedometer_img_hrs_off_new)
                    return
                }

                // Only a stored state of 1 shows the connected icon; 0, -1 and any other value
                // show the disconnected one.
                if (1 == nState) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_on_new)
                } else if (0 == nState) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                } else if (-1 == nState) {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                } else {
                    ivSensorHrs!!.setImageResource(R.drawable.or_speedometer_img_hrs_dis_new)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutSensorCsc() {
        try {
            if (isAdded) {
                // Returns without touching the icons when a separate BLE speed or cadence address
                // exists, or when an ANT+ speed sensor is stored without an ANT+ cadence sensor;
                // setLayoutSensorSpeed and setLayoutSensorCadence draw those cases.
                if (!(PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                        PreferenceUtilSetting(
                            requireContext()
                        ).bleCadenceAddress.isEmpty()) ||
                    (PreferenceUtilSetting(
                        requireContext()
                    ).antPlusSpeedAddress != 0 &&
                        PreferenceUtilSetting(requireContext()).antPlusCadenceAddress == 0)
                ) {
                    return
                }

                val nState: Int = PreferenceUtilSpeedometer(requireContext()).lastStateBleCsc
                // A combined sensor that is not stored, or with neither ANT+ nor BLE CSC started,
                // sets both the speed and cadence icons to off.
                if ((PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() &&
                        PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0) ||
                    (!PreferenceUtilSetting(requireContext()).isStartAntPlus &&
                        !PreferenceUtilSetting(requireContext()).isStartBleCsc)
                ) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_off_new)
                    return
                }

                // One combined state drives both icons, so the speed and cadence icons always
                // switch together here.
                if (1 == nState) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_on_new)
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_on_new)
                } else if (0 == nState) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                } else {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutSensorSpeed() {
        try {
            if (isAdded) {
                // A combined sensor address hands the speed icon over to setLayoutSensorCsc.
                if (!PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() ||
                    PreferenceUtilSetting(requireContext()).antPlusCscAddress != 0
                ) {
                    return
                }

                // The icons have three levels: off with no address stored, disconnected when
                // stored but not started, and otherwise the stored state, where only 1 counts as
                // connected.
                if (PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                    PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0
                ) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                    return
                }

                if (!PreferenceUtilSetting(requireContext()).isStartBleSpeed &&
                    !PreferenceUtilSetting(requireContext()).isStartAntPlus
                ) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                    return
                }

                val nState: Int = PreferenceUtilSpeedometer(requireContext()).lastStateBleSpeed
                if (1 == nState) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_on_new)
                } else if (0 == nState) {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                } else {
                    ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutSensorCadence() {
        try {
            if (isAdded) {
                // The cadence icon follows the same three levels as the speed icon, returning
                // early when a combined sensor address is stored.
                if  (!PreferenceUtilSetting(requireContext()).bleCscAddress.isEmpty() ||
                    PreferenceUtilSetting(requireContext()).antPlusCscAddress != 0) {
                    return
                }

                if (PreferenceUtilSetting(requireContext()).bleCadenceAddress.isEmpty() &&
                    PreferenceUtilSetting(requireContext()).antPlusCadenceAddress == 0
                ) {
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_off_new)
                    return
                }

                if (!PreferenceUtilSetting(requireContext()).isStartBleCadence &&
                    !PreferenceUtilSetting(requireContext()).isStartAntPlus
                ) {
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                    return
                }

                val nState: Int = PreferenceUtilSpeedometer(requireContext()).lastStateBleCadence
                if (1 == nState) {
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_on_new)
                } else if (0 == nState) {
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                } else {
                    ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_dis_new)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pops a status notice: type 0 shows the GPS icon and 1 the auto-pause icon, replacing the
     * sensor-state row while the flip animation plays on the state layout. Synchronized on this
     * fragment so overlapping calls don't interleave their visibility changes.
     */
    @Synchronized private fun setLayoutStateNotification(nType: Int) {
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

                val popAnimation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.flip_speedmeter)
                sLayoutState!!.animation = popAnimation

                // After 2,000 ms both notice icons are hidden and the sensor-state row returns. A
                // second notice inside that window starts its own timer, and the first timer still
                // restores the row at its own time.
                Handler().postDelayed({
                    try {
                        ivGpsState!!.visibility = View.GONE
                        ivAutoPauseState!!.visibility = View.GONE
                        sLayoutSensorState!!.visibility = View.VISIBLE
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }, 2000)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setLayoutSensorWear(isHasWear: Boolean) {
        try {
            if (isAdded) {
                // Selected marks the wearable icon as connected; its drawable state decides how
                // that looks.
                ivSensorWear!!.isSelected = isHasWear
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutGps(isCheckGps: Boolean) {
        try {
            if (isAdded) {
                if (isCheckGps) {
                    try {
                        ivGpsOff!!.visibility = View.GONE
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The GPS-off icon and pop-up appear only on the change from hidden to shown,
                    // and never in "IC" mode. Repeated lost-GPS events therefore don't repeat the
                    // notice.
                    if (ivGpsOff!!.visibility != View.VISIBLE && "IC" != strRidingMode) {
                        try {
                            ivGpsOff!!.visibility = View.VISIBLE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        setLayoutStateNotification(0)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutAutoPause(isAutoPause: Boolean) {
        try {
            if (isAdded) {
                // Auto-pause zeroes the displayed speed each time it is applied, but swaps the
                // unit for the pause icon and pops the notice only when the icon was not already
                // visible.
                if (isAutoPause) {
                    fScsSpeed = 0.0f
                    sendRidingSkinDataAccelate(0.0f)
                    if (ivAutoPause!!.visibility != View.VISIBLE) {
                        try {
                            tvSpeedUnit!!.visibility = View.GONE
                            ivAutoPause!!.visibility = View.VISIBLE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        setLayoutStateNotification(1)
                    }
                } else {
                    // Clearing restores the unit text only when it is hidden, so calls with false
                    // are cheap when nothing is paused.
                    if (tvSpeedUnit!!.visibility != View.VISIBLE) {
                        try {
                            tvSpeedUnit!!.visibility = View.VISIBLE
                            ivAutoPause!!.visibility = View.GONE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a data-type key to its localized title; an unknown key gives an empty title. Slot 3
     * alone can show the wind-direction arrow, and any other type there stops its rotation and
     * hides it.
     */
    private fun setDataTitle(nIndex: Int, strDataType: String) {
        try {
            if (isAdded) {
                var strTitle = ""
                if ("CALORIE" == strDataType) {
                    strTitle = getString(R.string.data_cal)
                } else if ("SPEED_AVG" == strDataType) {
                    strTitle = getString(R.string.data_speed_avg)
                } else if ("SPEED_MAX" == strDataType) {
                    strTitle = getString(R.string.data_speed_max)
                } else if ("BPM" == strDataType) {
                    strTitle = getString(R.string.data_hrm)
                } else if ("BPM_AVG" == strDataType) {
                    strTitle = getString(R.string.data_hrm_avg)
                } else if ("BPM_MAX" == strDataType) {
                    strTitle = getString(R.string.data_hrm_max)
                } else if ("RPM" == strDataType) {
                    strTitle = getString(R.string.data_rpm)
                } else if ("RPM_AVG" == strDataType) {
                    strTitle = getString(R.string.data_rpm_avg)
                } else if ("RPM_MAX" == strDataType) {
                    strTitle = getString(R.string.data_rpm_max)
                } else if ("ELEVATION" == strDataType) {
                    strTitle = getString(R.string.data_elevation)
                } else if ("ELEVATION_MAX" == strDataType) {
                    strTitle = getString(R.string.data_elevation_max)
                } else if ("TIME" == strDataType) {
                    strTitle = getString(R.string.data_duration_time)
                } else if ("DIRECTION" == strDataType) {
                    strTitle = getString(R.string.data_wind_direction_speed)
                }

                if (3 == nIndex) {
                    if ("DIRECTION" == strDataType) {
                        if (ivDirection!!.visibility == View.GONE) {
                            ivDirection!!.visibility = View.VISIBLE
                        }
                    } else {
                        ivDirection!!.clearAnimation()
                        ivDirection!!.visibility = View.GONE
                    }
                }

                arrTvDataTitle[nIndex]!!.text = strTitle
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setDataContent(nIndex: Int, strDataType: String, isDefault: Boolean) {
        try {
            if (isAdded) {
                // null means leave the current text in place; only a non-null value is written at
                // the end.
                var strValue: String? = null
                if ("CALORIE" == strDataType) {
                    if (!isDefault) {
                        val dCalorie = PreferenceUtilSpeedometer(requireContext()).calorie.toDouble()
                        strValue = String.format("%.0f", dCalorie)
                    } else {
                        strValue = "0"
                    }
                } else if ("SPEED_AVG" == strDataType) {
                    strValue = if (!isDefault) {
                        val speedAvg =
                            if (dTotalDistance != 0.0 && time != 0L) ((dTotalDistance * 3.6) / time) else 0.0
                        // With live values, a positive average leaves the text set by the "time"
                        // tick untouched, and a zero average writes "0.0".
                        if (speedAvg > 0) null else "0.0"
                    } else {
                        "0.0"
                    }
                } else if ("SPEED_MAX" == strDataType) {
                    strValue = if (!isDefault) {
                        // SPEED_MAX likewise keeps the text from the last speed event when a
                        // positive stored maximum exists.
                        if (PreferenceUtilSpeedometer(requireContext()).speedMax > 0)
                            null
                        else "0.0"
                    } else {
                        "0.0"
                    }
                } else if ("BPM" == strDataType) {
                    strValue = "0"
                } else if ("BPM_AVG" == strDataType) {
                    strValue = if (!isDefault) {
                        PreferenceUtilSpeedometer(requireContext()).bpmMax.toString()
                    } else {
                        "0"
                    }
                } else if ("BPM_MAX" == strDataType) {
                    strValue = PreferenceUtilSpeedometer(requireContext()).bpmMax.toString()
                } else if ("RPM" == strDataType) {
                    strValue = "0"
                } else if ("RPM_AVG" == strDataType) {
                    strValue = PreferenceUtilSpeedometer(requireContext()).rpmAvg.toString()
                } else if ("RPM_MAX" == strDataType) {
                    strValue = PreferenceUtilSpeedometer(requireContext()).rpmMax.toString()
                } else if ("ELEVATION" == strDataType) {
                    if (!isDefault) {
                        var altitude =
                            PreferenceUtilSpeedometer(requireContext()).altitude.toInt()
                        // The stored altitude is truncated to an Int, and the -999 marker is shown
                        // as "0".
                        strValue = if (altitude == -999) {
                            "0"
                        } else {
                            altitude.toString()
                        }
                    } else {
                        strValue = "0"
                    }
                } else if ("ELEVATION_MAX" == strDataType) {
                    strValue = PreferenceUtilSpeedometer(requireContext()).altitudeMax
                } else if ("TIME" == strDataType) {
                    val mNow: Long = System.currentTimeMillis()
                    val mReDate = Date(mNow)
                    // Uses the current wall-clock time in 24-hour hours and minutes; the split
                    // below keeps only the text before the first space.
                    val mFormat = SimpleDateFormat("HH:mm")
                    strValue = mFormat.format(mReDate)

                    val arrayStr = strValue.split(" ").toTypedArray()
                    if (arrayStr.size > 1) {
                        strValue = arrayStr[0]
                    }
                } else if ("DIRECTION" == strDataType) {
                    // DIRECTION starts the weather-wind job and leaves strValue null, so the
                    // current text stays until setDataContentWeather fills it.
                    JobSelectWeatherWind().start()
                }

                if (strValue != null) {
                    arrTvDataValue[nIndex]!!.text = strValue
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills slot nIndex from a weather result: "weather" holds a JSON array as a string, and only
     * its first element is used. VEC rotates the direction arrow and WSD becomes the slot text,
     * with "-" when it is missing.
     */
    fun setDataContentWeather(nIndex: Int, resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "weather")) {
                val array = JSONArray(resultJSON.getString("weather"))
                if (array.length() > 0) {
                    val weather = array.getJSONObject(0)
                    if (OpenriderUtil.isHasJSONData(weather, "VEC")) {
                        val strVec = weather.getString("VEC")
                        // toFloat throws on non-numeric text, and the catch then skips the WSD
                        // update as well.
                        val direction = strVec.toFloat()

                        // Start and end angles are equal and the duration is 1 ms, so the arrow
                        // jumps to the angle. fillAfter keeps it there until setDataTitle clears
                        // the animation.
                        val rotationAnimation =
                            RotateAnimation(direction, direction, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        rotationAnimation.interpolator = LinearInterpolator()
                        rotationAnimation.duration = 1
                        rotationAnimation.fillAfter = true
                        ivDirection!!.startAnimation(rotationAnimation)
                    }

                    if (OpenriderUtil.isHasJSONData(weather, "WSD")) {
                        arrTvDataValue[nIndex]!!.text = weather.getString("WSD")
                    } else {
                        arrTvDataValue[nIndex]!!.text = "-"
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the drawable for a turn code combined with one of three styles: "turn", "turnNext"
     * or "inc". Any unmatched code or style returns -1; this fragment itself only asks for "inc".
     */
    private fun getTurnDrawable(turnType: String, turnInfo: String?): Int {
        var nId = -1
        if ("s" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_s_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_s_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_s_new_r
            }
        } else if ("l" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_left_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_left_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_left_new_r
            }
        } else if ("r" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_right_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_right_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_right_new_r
            }
        } else if ("u" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_uturn_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_uturn_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_uturn_new_r
            }
        } else if ("p" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_pturn_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_pturn_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_pturn_new_r
            }
        } else if ("8" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_left_8_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_left_8_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_left_8_new_r
            }
        } else if ("10" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_left_10_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_left_10_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_left_10_new_r
            }
        } else if ("2" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_right_2_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_right_2_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_right_2_new_r
            }
        } else if ("4" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_right_4_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_right_4_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_right_4_new_r
            }
        } else if ("i" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_information_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_information_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_information_new_r
            }
        } else if ("a" == turnInfo) {
            if ("turn" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_arrive_new
            } else if ("turnNext" == turnType) {
                nId = R.drawable.or_speedometer_img_turn_n_arrive_new
            } else if ("inc" == turnType) {
                nId = R.drawable.or_speedometer_img_inc_arrive_new_r
            }
        }
        return nId
    }

    /**
     * Only the code "a" has a POI drawable; everything else gives -1.
     */
    private fun getNavigationPoiDrawable(turnInfo: String?): Int {
        var nId = -1
        if ("a" == turnInfo) {
            nId = R.drawable.or_speedometer_img_inc_warning
        }
        return nId
    }

    /**
     * Updates the large speed text and the progress arc on the UI thread. The speed goes through
     * converKmToMile with two decimals, and the unit label is refreshed on each call. The two
     * parts have separate try blocks so a text failure does not stop the arc.
     */
    private fun sendRidingSkinDataAccelate(accel: Float) {
        runOnUiThread(Runnable {
            try {
                if (tvSpeed != null) {
                    val strSpeedCurrent = String.format("%.2f", OpenriderUtil.converKmToMile(requireContext(), accel.toDouble()))
                    tvSpeed!!.text = strSpeedCurrent
                }

                val strSpeedType =
                    if ("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mph) else getString(
                        R.string.unit_kph
                    )
                if (tvSpeedUnit != null) {
                    tvSpeedUnit!!.text = strSpeedType
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                var nEndSpeedCount = 0
                // Speed bands map to arc percentages and colours: 60 or more gives 100; 40 up to
                // 60 gives 85; 20 up to 40 gives 50 plus the excess (30 gives 60); below 20 gives
                // double the speed (10 gives 20). A negative speed matches no band and animates to
                // 0.
                if (accel >= 60)  {
                    pbSpeed?.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_speed_high, null)
                    nEndSpeedCount = 100
                } else if (accel >= 40 && accel < 60) {
                    pbSpeed?.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_speed_high, null)
                    nEndSpeedCount = 85 + ((accel - 40) * 0).toInt()
                } else if (accel >= 20 && accel < 40) {
                    pbSpeed?.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_speed_middle, null)
                    nEndSpeedCount = 50 + ((accel - 20) * 1).toInt()
                } else if (accel >= 0 && accel < 20) {
                    pbSpeed?.progressDrawable = resources.getDrawable(R.drawable.progress_speedometer_speed_low, null)
                    nEndSpeedCount = ((accel * 2)).toInt()
                }

                // The percentage is multiplied by 100 before animating, so 60 percent animates the
                // bar to 6,000 over 300 ms, slowing toward the end.
                val progressAnimator: ObjectAnimator = ObjectAnimator.ofInt(pbSpeed!!, "progress", nEndSpeedCount * 100)
                progressAnimator.duration = 300
                progressAnimator.interpolator = DecelerateInterpolator()
                progressAnimator.start()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun sendRidingSkinDataBpm(nHrs: Int) {
        try {
            // Heart-rate and cadence readings reach the slots only through sendRidingData, so they
            // appear only when a slot is set to BPM or RPM.
            sendRidingData("BPM", nHrs.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun sendRidingSkinDataRpm(nCadece: Int) {
        try {
            sendRidingData("RPM", nCadece.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes one value into every slot whose stored type equals strDataType, so a type chosen for
     * two slots updates both. TIME keeps only the text before the first space. Slot 3 with
     * DIRECTION starts the weather job instead of writing text.
     */
    private fun sendRidingData(strDataType: String, strData: String) {
        try {
            if (isAdded) {
                val strDataTypes: Array<String> = arrayOf(
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex00,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex01,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex02,
                    PreferenceUtilSpeedometer(requireContext()).speedometerDataTypeIndex03
                )

                if (strDataTypes[0] == strDataType) {
                    if (strDataTypes[0] == "TIME") {
                        // Example: "12:30 PM" is shown as "12:30", and text without a space is
                        // shown whole.
                        val arrayStr = strData.split(" ").toTypedArray()
                        if (arrayStr.size > 1) {
                            arrTvDataValue[0]!!.text = arrayStr[0]
                        } else {
                            arrTvDataValue[0]!!.text = strData
                        }
                    } else {
                        arrTvDataValue[0]!!.text = strData
                    }
                }

                if (strDataTypes[1] == strDataType) {
                    if (strDataTypes[1] == "TIME") {
                        val arrayStr = strData.split(" ").toTypedArray()
                        if (arrayStr.size > 1) {
                            arrTvDataValue[1]!!.text = arrayStr[0]
                        } else {
                            arrTvDataValue[1]!!.text = strData
                        }
                    } else {
                        arrTvDataValue[1]!!.text = strData
                    }
                }

                if (strDataTypes[2] == strDataType) {
                    if (strDataTypes[2] == "TIME") {
                        val arrayStr = strData.split(" ").toTypedArray()
                        if (arrayStr.size > 1) {
                            arrTvDataValue[2]!!.text = arrayStr[0]
                        } else {
                            arrTvDataValue[2]!!.text = strData
                        }
                    } else {
                        arrTvDataValue[2]!!.text = strData
                    }
                }

                if (strDataTypes[3] == strDataType) {
                    if (strDataTypes[3] == "TIME") {
                        val arrayStr = strData.split(" ").toTypedArray()
                        if (arrayStr.size > 1) {
                            arrTvDataValue[3]!!.text = arrayStr[0]
                        } else {
                            arrTvDataValue[3]!!.text = strData
                        }
                    } else if (strDataTypes[3] == "DIRECTION") {
                        JobSelectWeatherWind().start()
                    } else {
                        arrTvDataValue[3]!!.text = strData
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setNavigationLayoutInVisible() {
        try {
            if (isAdded) {
                // Hides both the turn icon and the distance text; called on reroute, reset and at
                // startup.
                ivIncInfo!!.visibility = View.GONE
                cotvIncInfo!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun flipViewData(view: View) {
        // Spins the view once around its horizontal axis, 0 to 360 degrees over 3,000 ms.
        val animator = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 360.0f)
        animator.setDuration(3000)
        animator.start()
    }

    fun setSpeedometerSpeedButtonInterface(interfaceSpeedometerSpeedButton: InterfaceSpeedometerSpeedButton?) {
        this.interfaceSpeedometerSpeedButton = interfaceSpeedometerSpeedButton
    }

    /**
     * Host callbacks for the buttons and the voice stop command; each call site checks for a null
     * listener first.
     */
    interface InterfaceSpeedometerSpeedButton {
        fun onClickStart()
        fun onClickPause()
        fun onClickStop()
        fun onClickMap()
        fun onAutoSave()
    }

    /**
     * Accuracy changes are ignored; the filter in onSensorChanged smooths readings of any accuracy
     * the same way.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // Synchronized on this fragment, the same lock as setLayoutStateNotification, so the
        // filter arrays and matrices are not updated by two events at once.
        synchronized(this) {
            if (sensorEvent!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Exponential filter with weight 0.97 on the old value: from 0 with a reading of
                // 9.8 it becomes 0.294, and it approaches a steady reading over many events.
                mGravity[0] = 0.97f * mGravity[0] + (1 - 0.97f) * sensorEvent.values[0];
                mGravity[1] = 0.97f * mGravity[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGravity[2] = 0.97f * mGravity[2] + (1 - 0.97f) * sensorEvent.values[2];
            }
            if (sensorEvent.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = 0.97f * mGeomagnetic[0] + (1 - 0.97f) * sensorEvent.values[0];
                mGeomagnetic[1] = 0.97f * mGeomagnetic[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGeomagnetic[2] = 0.97f * mGeomagnetic[2] + (1 - 0.97f) * sensorEvent.values[2];
            }

            // Recomputed after each event of either type from both filtered vectors. When
            // getRotationMatrix returns false, the compass keeps its previous rotation.
            val success = SensorManager.getRotationMatrix(rotationMatrix,
                inclinationMatrix, mGravity, mGeomagnetic);
            if (success) {
                val orientation = FloatArray(3);
                SensorManager.getOrientation(rotationMatrix, orientation);
                // getOrientation's azimuth is in radians from -pi to pi. Adding 360 and taking the
                // remainder maps it to 0 up to 360, so -90 degrees becomes 270.
                azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                azimuth = (azimuth + azimuthFix + 360) % 360;

                this@SpeedometerSpeedFragment.runOnUiThread{
                    // The image turns by the negative heading so it counter-rotates against the
                    // device. fillAfter keeps the final angle, and fCurrentDegree is stored so the
                    // next animation starts from it.
                    val ra = RotateAnimation(-fCurrentDegree, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    fCurrentDegree = azimuth
                    ra.duration = 500
                    ra.repeatCount = 0
                    ra.fillAfter = true
                    ivCompass!!.startAnimation(ra)
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; nothing in this class reads
         * arguments.
         */
        fun newInstance(): SpeedometerSpeedFragment {
            val fragment = SpeedometerSpeedFragment()
            fragment.setArguments(Bundle())
            return fragment
        }
    }

    fun JobSelectWeatherWind(): Job {
        // Each call creates a new scope on Dispatchers.Main and launches into it. The returned Job
        // is the only handle for cancelling it, and the callers here discard it.
        return CoroutineScope(Dispatchers.Main).launch {
            jobSelectWeatherWind()
        }
    }

    fun JobControlEventMsg(context: Context): Job {
        // The SOS listener passes requireContext() so the job receives a context captured at tap
        // time, together with this fragment.
        return CoroutineScope(Dispatchers.Main).launch {
            jobControlEventMsg(this@SpeedometerSpeedFragment, context)
        }
    }

    fun JobControlVoice(): Job {
        // Launched the same way on the main dispatcher with this fragment as its argument.
        return CoroutineScope(Dispatchers.Main).launch {
            jobControlVoice(this@SpeedometerSpeedFragment)
        }
    }
}
