package kr.co.telbera.openrider.service.speedometer.fragment

import android.animation.ObjectAnimator
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.OrMapView

class SpeedometerMapFragment : BaseFragment(), SensorEventListener {
    private val rotationMatrix = FloatArray(9)

    private var tvSpeed: TextView? = null
    private var tvSpeedUnit: TextView? = null
    private var pbSpeed: ProgressBar? = null
    private var ibBearing: ImageButton? = null
    private var ibBearingNavi: ImageButton? = null
    private var ivGpsOff: ImageView? = null
    private var ivAutoPause: ImageView? = null
    private var orMapView: OrMapView? = null

    private var lLayoutBgArriveInfo: LinearLayout? = null
    private var ivBgTurnInfo: ImageView? = null
    private var ivTurnInfo: ImageView? = null
    private var tvTurnInfo: TextView? = null
    private var cotvIncInfo: CustomOutlineTextView? = null
    private var ivBgTurnNextInfo: ImageView? = null
    private var ivTurnNextInfo: ImageView? = null
    private var tvTurnNextInfo: TextView? = null

    private var ivIncInfo: ImageView? = null

    private var fScsSpeed = 0f
    private var nBearingType = 0
    private var interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton? = null

    interface InterfaceSpeedometerMapButton {
        fun onClickSpeedometer()
        fun onClickStart()
        fun onClickPause()
        fun onClickStop()
        fun onClickEndNavigation()

        fun onAutoSave()
    }

    companion object {
        /**
         * The arguments bundle is always empty, but it is set so the fragment can be recreated
         * with arguments by the framework.
         */
        fun newInstance(): SpeedometerMapFragment {
            val fragment = SpeedometerMapFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun title(): String {
        return "Speedometer"
    }

    override fun loadDataFragment() {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun sendDataFromActivity(strKey: String?, objData: Any?) {
    }

    /**
     * The job is created lazily and does nothing until start() or join() is called on it.
     */
    fun JobSelectParticipantList(userMap: HashMap<String, String>): Job {
        // Each call makes a new Main-dispatcher scope that is not tied to the fragment lifecycle,
        // so a caller that wants it cancelled must keep the returned Job.
        return CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
        }
    }

    fun JobControlVoice(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
        }
    }

    fun JobControlEventMsg(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
        }
    }

    private fun setLayoutGps(isCheckGps: Boolean) {
        try {
            // Skipped when the fragment is not attached, because the views and context may not be
            // valid then.
            if (isAdded) {
                if (isCheckGps) {
                    try {
                        ivGpsOff!!.setVisibility(View.GONE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The check makes notification 0 fire once per transition to "GPS off" instead
                    // of on every call while GPS stays unavailable.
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

    private fun setLayoutAutoPause(isAutoPause: Boolean) {
        try {
            if (isAdded) {
                if (isAutoPause) {
                    // The stored speed is reset and the display is driven to 0 before the
                    // auto-pause icon is shown. The reset happens on every call with true, not
                    // just when the icon first appears.
                    fScsSpeed = 0f
                    sendRidingSkinDataAccelate(0f)
                    // The icon swap and notification happen only on the change from hidden to
                    // visible, so repeated auto-pause calls do not re-send notification 1.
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
                    // Resuming restores the unit label only if it was hidden. The speed value
                    // itself is left for the next speed update.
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
     * Only 0, 1 and 2 are handled. Any other value leaves both buttons with their current
     * background.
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

    private fun eventMyLocation() {
        try {
            orMapView?.setSearchMyLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun eventBearing() {
        try {
            // Cycles through 0, 1, 2 and back to 0. The button image is updated before the map, so
            // the icon still changes when orMapView is null.
            nBearingType++
            if (nBearingType > 2) nBearingType = 0
            setLayoutBearing(nBearingType)
            if (orMapView != null) {
                // The compass mode is changed before the location marker is refreshed, so the
                // marker can reflect the new bearing type.
                orMapView!!.changeCompass(nBearingType)
                orMapView!!.changeMyLocationMarker()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun eventMapType() {
        try {
            // The listener holds this fragment, and requireContext() throws when the fragment is
            // detached, which is caught here.
            DialogUtil.showDialogMapType(requireContext(), SpeedometerMapTypeListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendRidingSkinDataAccelate(accel: Float) {
        // The body runs on the UI thread because it touches views and starts an animator. Each of
        // the two blocks catches its own exceptions, so a failed text update does not stop the bar
        // update.
        runOnUiThread(Runnable {
            try {
                if (null != tvSpeed) {
                    // The number shown is the converted value with two decimals, while the unit
                    // label is chosen separately from the "I" preference. Both depend on the same
                    // setting to agree.
                    tvSpeed!!.text = String.format(
                        "%.2f",
                        OpenriderUtil.converKmToMile(requireContext(), accel.toDouble())
                    )
                }
                val strUnit =
                    if ("I" == PreferenceUtilSetting(requireContext()).getUnit()) getString(R.string.unit_mph) else getString(
                        R.string.unit_kph
                    )
                if (null != tvSpeedUnit) {
                    tvSpeedUnit!!.text = strUnit
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                var progress = 0
                // Speed is mapped to a percent in bands. At 60 and above the percent is fixed at
                // 100. From 40 up to 60 it stays at 85, because the slope is 0. From 20 up to 40
                // it is 50 plus the excess over 20; for example, 30 gives 60. Below 20 it is twice
                // the speed; for example, 15 gives 30. A negative or NaN speed matches no band, so
                // progress stays 0 and the previous drawable is kept.
                if (accel >= 60) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    progress = 100
                } else if (accel >= 40 && accel < 60) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_high, null)
                    // The multiplier is 0, so every speed in this band shows 85 regardless of the
                    // value.
                    progress = 85 + (((accel - 40) * 0).toInt())
                } else if (accel >= 20 && accel < 40) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_middle, null)
                    progress = 50 + (((accel - 20) * 1).toInt())
                } else if (accel >= 0 && accel < 20) {
                    pbSpeed!!.progressDrawable =
                        resources.getDrawable(R.drawable.progress_speedometer_map_low, null)
                    progress = (accel * 2).toInt()
                }
                // The bar's progress is set to the percent times 100, so the animation runs from 0
                // to 10000. This assumes the ProgressBar max is scaled to match; at the default
                // max of 100, any speed of 1 or more fills the bar.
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
     * Hides the arrival panel, the incident views, and both turn rows together so that no part of
     * a previous route stays on screen. This only happens while the fragment is attached.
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
     * Returns the drawable for a turn code and display slot. The slot is "turn" for the current
     * turn, "turnNext" for the following one, or "inc" for the incident/info slot. Any code or
     * slot not listed gives -1, which callers must treat as "no image" rather than a resource id.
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
        return turnDrawable
    }

    /**
     * Only the code "a" has a POI image. Every other code gives -1.
     */
    private fun getNavigationPoiDrawable(turnInfo: String): Int {
        val turnDrawable = -1

        if ("a" == turnInfo) {
            return R.drawable.or_speedometer_img_inc_warning
        }

        return turnDrawable
    }

    /**
     * Passing null clears the callback. No button events can be forwarded until a listener is set.
     */
    fun setSpeedometerMapButtonInterface(interfaceSpeedometerMapButton: InterfaceSpeedometerMapButton?) {
        this.interfaceSpeedometerMapButton = interfaceSpeedometerMapButton
    }
}
