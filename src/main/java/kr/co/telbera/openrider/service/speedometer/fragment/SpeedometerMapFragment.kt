package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.OrMapView

// Map screen of the speedometer; also listens to the accelerometer and magnetometer for the compass.
class SpeedometerMapFragment : BaseFragment(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null

    /**
     * Latest accelerometer reading (x, y, z); SensorManager.getRotationMatrix takes it as the
     * gravity argument together with mGeomagnetic.
     */
    private val mGravity = FloatArray(3)
    private val mGeomagnetic = FloatArray(3)

    private var time: Long = 0
    private var azimuth = 0f
    private var azimuthFix = 0f
    /**
     * 3x3 rotation matrix (9 floats) filled by getRotationMatrix; i receives the inclination
     * matrix of the same size.
     */
    private val r = FloatArray(9)
    private val i = FloatArray(9)

    private lateinit var strRidingMode: String
    private var nBearingType = 0
    private var dTotalDistance = 0.0

    private var fScsSpeed = 0f
    private var fCurrentDegree = 0f

    private lateinit var orMapView: OrMapView
    private lateinit var mediaRecorder: MediaRecorder
    private lateinit var countDownTimer: CountDownTimer
    private var mediaFileName: String = ""

    private var isAutoPauseStateSensor:Boolean = false
    private var isMediaRecorderDone:Boolean = false
    private var isGPSStatusFine:Boolean = false

    private lateinit var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton
    lateinit var preferenceUtilGroup: PreferenceUtilGroup

    private var mUiThread: Thread? = null
    /**
     * Handler() with no Looper binds to the looper of the constructing thread; the fragment is
     * built on the main thread, so posts through it run there.
     */
    private val mUiHandler = Handler()
    /**
     * Starts at 4.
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
     * Implemented by the host so the map's start, pause, stop, speedometer and end-navigation
     * buttons and auto save are handled outside this fragment.
     */
    interface InterfaceSpeedometerMapButton {
        fun onClickStart()
        fun onClickPause()
        fun onClickStop()
        fun onClickSpeedometer()
        fun onClickEndNavigation()
        fun onAutoSave()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured on attach, which runs on the main thread, so later code can compare the current
        // thread against it before touching views directly.
        mUiThread = Thread.currentThread()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system sensor service is fetched once per fragment instance; requireContext is safe
        // here because onCreate runs after onAttach.
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on devices without that sensor, so both sensor fields stay
        // nullable and must be checked before registering.
        sensorAccelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorMagnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }
    companion object {
        /**
         * Attaches an empty argument Bundle so arguments is never null for this fragment.
         */
        fun newInstance(): SpeedometerMapFragment {
            val fragment = SpeedometerMapFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

}
