package kr.co.telbera.openrider.service.speedometer.fragment

import android.hardware.SensorEventListener
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.service.main.activity.MainActivity

class SpeedometerMapFragment : BaseFragment(), SensorEventListener {
    private var sLayoutSensorState: ScalableLayout? = null
    private var sLayoutState: ScalableLayout? = null
    private var ivGpsState: ImageView? = null
    private var ivAutoPauseState: ImageView? = null
    private var ibStartPause: ImageButton? = null
    private var mUiThread: Thread? = null


    /**
     * Runs the action directly on the UI thread, otherwise posts it to the UI handler.
     *
     * @param action
     * the work to run.
     */
    private fun runOnUiThread(action: Runnable) {
        // mUiThread is never assigned in this class, so while it is null every call is posted to
        // mUiHandler rather than run inline.
        if (Thread.currentThread() != mUiThread) {
            mUiHandler.post(action)
        } else {
            action.run()
        }
    }

    /**
     * Handler() with no Looper binds to the looper of the thread that constructs the fragment, so
     * posted actions run on that thread.
     */
    private val mUiHandler = Handler()
    private fun setSpeedometerBottomButtonLayout() {
        try {
            if (isAdded) {
               val speedometerState = PreferenceUtilSpeedometer(requireContext()).getSpeedoMeterState()

                // State 0 with no menu selected moves straight to state 1, in both the stored
                // preference and the activity, so the button shows play.
                if (speedometerState == 0) {
                    if (PreferenceUtilSpeedometer(requireContext()).isSelectMenu) {
                        setPlayPauseLayout(false)
                    } else {
                        // no menu selected yet: switch straight to state 1
                        PreferenceUtilSpeedometer(requireContext()).setSpeedoMeterState(1)
                        (activity as MainActivity<*>).speedoMeterState(1)
                        setPlayPauseLayout(true)
                    }
                } else if (speedometerState == 3) {
                    setPlayPauseLayout(false)
                    (activity as MainActivity<*>).getSpeedoMeterData(false)
                } else if ((speedometerState == 4)) {
                    // FLAG_KEEP_SCREEN_ON stays on the window until it is cleared; this method
                    // only ever adds it.
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    PreferenceUtilSpeedometer(requireContext()).setSpeedoMeterState(1)
                    (activity as MainActivity<*>).speedoMeterState(1)
                    setPlayPauseLayout(true)
                } else {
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
        try {
            if (isAdded) {
                ibStartPause!!.setSelected(isPlay);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Nine floats hold a 3x3 rotation matrix, stored row by row.
     */
    private val rotationMatrix = FloatArray(9)

    /**
     * Updates the heart rate sensor icon.
     */
    private fun setLayoutSensorHrs() {
        try {
            if (isAdded) {
                val nBleHrsState = PreferenceUtilSpeedometer(requireContext()).getLastStateBleHrs()
                // With no heart rate source registered by any path (no BLE address, ANT+ address
                // of 0, gear and wearable heart rate off), the icon is shown as off and the last
                // stored state is ignored.
                if (PreferenceUtilSetting(requireContext()).bleHrsAddress.isEmpty() && (PreferenceUtilSetting(
                        requireContext()
                    ).antPlusHrsAddress == 0) && !PreferenceUtilSetting(
                        requireContext()
                    ).isGearHeartrate && !PreferenceUtilSetting(
                        requireContext()
                    ).isAdwearHeartrate
                ) {
                    // This sets the background while the other branches set the image, so an image
                    // set earlier stays drawn on top of this background.
                    ivSensorHrs!!.setBackgroundResource(R.drawable.or_speedometer_img_hrs_off_new)
                    return
                }
                // Only state 1 means connected; 0, -1 and any other value all show the
                // disconnected icon.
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
                    val lastState = PreferenceUtilSpeedometer(requireContext()).getLastStateBleCsc()
                    // The combined sensor shows as off when a BLE combined address is set with no
                    // ANT+ one, or when neither ANT+ nor BLE combined reading has started.
                    if ((PreferenceUtilSetting(requireContext()).bleCscAddress.isNotEmpty() &&
                                (PreferenceUtilSetting(requireContext()).antPlusCscAddress == 0)) ||
                        (!PreferenceUtilSetting(requireContext()).isStartAntPlus && !PreferenceUtilSetting(requireContext()).isStartBleCsc)
                    ) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                        ivSensorCadence!!.setImageResource(R.drawable.or_speedometer_img_cadence_off_new)
                        return
                    }
                    // State 1 lights both the speed and cadence icons, because one combined sensor
                    // drives both.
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
                    // Any state other than 0 or 1 falls back to the disconnected icons, the same
                    // as state 0.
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
                    // Off means no speed sensor is registered; disconnected means one is
                    // registered but neither BLE speed nor ANT+ reading has started.
                    if (PreferenceUtilSetting(requireContext()).bleSpeedAddress.isEmpty() &&
                        (PreferenceUtilSetting(requireContext()).antPlusSpeedAddress == 0)
                    ) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_off_new)
                        return
                    }
                    if (!PreferenceUtilSetting(requireContext()).isStartBleSpeed && !PreferenceUtilSetting(requireContext()).isStartAntPlus) {
                        ivSensorSpeed!!.setImageResource(R.drawable.or_speedometer_img_speed_dis_new)
                        return
                    }
                    val nBleSpeedState: Int = PreferenceUtilSpeedometer(
                        requireContext()
                    ).getLastStateBleSpeed()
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
                    // Off means no cadence sensor is registered; disconnected means one is
                    // registered but neither BLE cadence nor ANT+ reading has started.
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
                    ).getLastStateBleCadence()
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
        if (isAdded) {
            try {
                // The sensor row is hidden first so only the chosen state icon shows in its place;
                // an nType other than 0 or 1 leaves both state icons as they were.
                sLayoutSensorState!!.visibility = View.GONE
                if (nType == 0) {
                    ivGpsState!!.visibility = View.VISIBLE
                    ivAutoPauseState!!.visibility = View.GONE
                } else if (1 == nType) {
                    ivGpsState!!.visibility = View.GONE
                    ivAutoPauseState!!.visibility = View.VISIBLE
                }
                val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.flip_speedmeter) as Animation
                sLayoutState!!.animation = anim
                // After 2000 ms both state icons are hidden and the sensor row comes back; the
                // callback does not check isAdded, so a failure after the view is gone is only
                // printed.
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
        try {
            if (isAdded) {
                ivSensorWear!!.setSelected(isHasWear);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private var ivSensorSpeed: ImageView? = null
    private var ivSensorHrs: ImageView? = null
    private var ivSensorCadence: ImageView? = null
    private var ivSensorWear: ImageView? = null
}
