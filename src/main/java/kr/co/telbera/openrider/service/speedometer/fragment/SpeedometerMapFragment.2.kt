package kr.co.telbera.openrider.service.speedometer.fragment

import android.hardware.SensorEventListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.common.view.OrMapView
import kr.co.telbera.openrider.service.main.activity.MainActivity

/**
 * This is the map page of the speedometer. It inflates the map, the ride stats and the navigation
 * views, and forwards start, pause, stop and navigation button events to
 * InterfaceSpeedometerMapButton.
 */
class SpeedometerMapFragment : BaseFragment(), SensorEventListener {

    //맵 관련하여
    internal var orMapView: OrMapView? = null

    private var ibSearch: ImageButton? = null
    private var ibMyLocation: ImageButton? = null
    private var ibMyLocationNavi: ImageButton? = null
    private var ibBearing: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ibMapType: ImageButton? = null
    private var ibMapTypeNavi: ImageButton? = null
    private var ibEndNavi: ImageButton? = null

    private var ibStartPause: ImageButton? = null
    private var ibStop: ImageButton? = null
    private var ibSpeedometer: ImageButton? = null

    private var rLayoutMap: RelativeLayout? = null
    private var pbSpeed: ProgressBar? = null

    private var sLayoutState: ScalableLayout? = null
    private var sLayoutSensorState: ScalableLayout? = null
    private var ivGpsState: ImageView? = null
    private var ivAutoPauseState: ImageView? = null
    private var ivSensorSpeed: ImageView? = null
    private var ivSensorHrs: ImageView? = null
    private var ivSensorCadence: ImageView? = null
    private var ivSensorWear: ImageView? = null
    private var ivGpsOff: ImageView? = null
    private var ivIndoor: ImageView? = null


    /**
     * This property and the three group views below are lateinit and assigned only in
     * onCreateView; reading them before then throws.
     */
    lateinit var preferenceUtilGroup: PreferenceUtilGroup

    lateinit var tvGroupVoiceCount: TextView
    lateinit var ibGroupVoice: ImageButton
    lateinit var ibGroupSos: ImageButton
    /**
     * The owner receives button events through this interface. Most handlers check it for null and
     * skip the call when it is unset.
     */
    private var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton? = null

    interface InterfaceSpeedometerMapButton {
        fun onClickPause()
        fun onClickStart()
        fun onClickStop()
        fun onClickSpeedometer()
        fun onClickEndNavigation()
        fun onAutoSave()
    }


    //  speed 표시
    private var tvSpeed: TextView? = null
    private var tvSpeedUnit: TextView? = null
    private var tvDuration: TextView? = null
    private var tvDistance: TextView? = null
    private var tvDistanceTitle: TextView? = null

    private var ivAutoPause: ImageView? = null
    private var ivCompass: ImageView? = null

    private var lLayoutBgArriveInfo: LinearLayout? = null
    private var ivIncInfo: ImageView? = null
    private var cotvIncInfo: CustomOutlineTextView? = null
    private var ivBgTurnInfo: ImageView? = null
    private var ivTurnInfo: ImageView? = null
    private var tvTurnInfo: TextView? = null
    private var ivBgTurnNextInfo: ImageView? = null
    private var ivTurnNextInfo: ImageView? = null
    private var tvTurnNextInfo: TextView? = null
    private var tvArriveInfoTime: TextView? = null
    private var tvArriveInfoDistance: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_speedometer_map_old, container, false)

        preferenceUtilGroup = PreferenceUtilGroup(requireContext())

        //지도
        rLayoutMap = view.findViewById(R.id.speedometer_map_rlayout_map)
        // The map is built inside rLayoutMap, so that layout must be looked up before this line.
        // The activity!! call throws if the fragment is not attached.
        orMapView = OrMapView(activity!!, rLayoutMap!!)
        val mapType = PreferenceUtilMap(requireContext()).getMapType()

        var mapTileType = PreferenceUtilMap(requireContext()).getMapTileType()
        // Tile type "B" is never passed to createMap here; this screen replaces it with "G" and
        // leaves every other stored value as is. The stored preference itself is not changed.
        if(mapTileType == "B"){
            mapTileType = "G"
        }

        // The map type and tile type are read once when the view is created; changing the
        // preferences later does not update this map until the view is recreated.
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
        // "I" selects mph and miles; every other unit value, including an unset one, falls back to
        // km/h and kilometres.
        if ("I" == PreferenceUtilSetting(requireContext()).getUnit()) {
            speedUnit = getString(R.string.unit_mph)
            distanceUnit = getString(R.string.unit_mi)
        } else {
            speedUnit = getString(R.string.unit_kph)
            distanceUnit = getString(R.string.unit_km)
        }

        tvSpeedUnit!!.text = speedUnit
        // The distance title takes the form "<label>(<unit>)", for example label plus "(km)", with
        // no space before the bracket.
        val distanceTitleBuffer = StringBuffer(getString(R.string.data_distance)).append(String.format("(%s)", distanceUnit))
        tvDistanceTitle!!.text = distanceTitleBuffer.toString()

        //지도 정보 창
        lLayoutBgArriveInfo = view.findViewById(R.id.speedometer_map_llayout_bg_arrive_info)
        tvArriveInfoTime = view.findViewById(R.id.speedometer_map_tv_arrive_time)
        tvArriveInfoDistance = view.findViewById(R.id.speedometer_map_tv_arrive_distance)
        // The arrival info panel starts hidden.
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
        // Search asks MainActivity to switch to main section 4. If the host is not a MainActivity,
        // the cast fails and the error is only logged.
        ibSearch!!.setOnClickListener {
            try {
                (activity as MainActivity<*>).changeMainFromFragment(4)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ibMyLocation = view.findViewById(R.id.speedometer_map_ib_my_location)
        // The normal and navigation variants of the location, bearing and map-type buttons share
        // one handler each, so both sets behave the same.
        ibMyLocation!!.setOnClickListener {
            eventMyLocation()
        }
        ibMyLocationNavi = view.findViewById(R.id.speedometer_map_ib_my_location_navi)
        ibMyLocationNavi!!.setOnClickListener {
            eventMyLocation()
        }

        ibBearing = view.findViewById(R.id.speedometer_map_ib_bearing)
        ibBearing!!.setOnClickListener {
            eventBearing()
        }
        ibBearingNavi = view.findViewById(R.id.speedometer_map_ib_bearing_navi)
        ibBearingNavi!!.setOnClickListener {
            eventBearing()
        }
        //지도 타입 변경 버튼
        ibMapType = view.findViewById(R.id.speedometer_map_ib_map_type)
        ibMapType!!.setOnClickListener {
            eventMapType()

        }
        ibMapTypeNavi = view.findViewById(R.id.speedometer_map_ib_map_type_navi)
        ibMapTypeNavi!!.setOnClickListener {
            eventMapType()
        }
        ibEndNavi = view.findViewById(R.id.speedometer_map_ib_end_navi)
        // Ending navigation shows the normal map buttons again and hides the navigation set before
        // telling the listener. The listener call uses !!, so with no listener set the exception
        // is caught and logged, but the buttons have already switched back.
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
        // Group voice taps are handled by a separate listener object that holds a reference to
        // this fragment.
        ibGroupVoice.setOnClickListener(GroupVoiceClickListener(this))
        ibGroupSos = view.findViewById(R.id.speedometer_map_ib_group_sos)
        ibGroupSos.setOnClickListener {
            try {
                //긴급신호 만들기, 3분 이내 재호출 시 안내만 표시
                val currentTimeMillis = System.currentTimeMillis()
                // The SOS message job starts only when more than three minutes (1000 * 60 * 3 =
                // 180000 ms) have passed since the stored control event time; otherwise only a
                // toast is shown. The timestamp is saved before the job starts, so a second tap
                // within the window never starts another job, even if the first one fails.
                if (PreferenceUtilSpeedometer(requireContext()).getControlEventTime() + 1000 * 60 * 3 < currentTimeMillis) {
                    PreferenceUtilSpeedometer(requireContext()).setControlEventTime(currentTimeMillis)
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
        ibStartPause!!.setOnClickListener {
            try {
                val state = PreferenceUtilSpeedometer(requireContext()).getSpeedoMeterState()
                // States 0 and 3 both start recording and switch the button to its playing layout;
                // any other state pauses. The layout changes even when no listener is set, so the
                // button can show a state the owner never received.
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
        ibStop!!.setOnClickListener {
            // 스피드오미터 Fragment로 이벤트 전달
            try {
                // Stop is forwarded first, in its own try block, so the button reset below still
                // runs when the listener throws.
                if (interfaceSpeedometerMapButton != null) {
                    interfaceSpeedometerMapButton!!.onClickStop()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val state = PreferenceUtilSpeedometer(requireContext()).getSpeedoMeterState()
                // After a stop, the start/pause button is reset to its unselected layout, and only
                // when it is currently selected and the stored state is not 0. Passing !isSelected
                // here always means false, because the branch runs only when isSelected is true.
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
}
