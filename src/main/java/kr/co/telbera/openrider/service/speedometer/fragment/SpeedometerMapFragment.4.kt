package kr.co.telbera.openrider.service.speedometer.fragment

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.view.OrMapView

class SpeedometerMapFragment : BaseFragment(), SensorEventListener {
    private var orMapView: OrMapView? = null

    private var ivCompass: ImageView? = null

    // Low-pass filter weight for the smoothed sensor readings
    private val mFilter = 0.97f
    private val mGravity = FloatArray(3)
    private val mGeomagnetic = FloatArray(3)
    private val rotationMatrix2 = FloatArray(9)
    private val rotationMatrix = FloatArray(9)

    private var azimuth = 0f
    private var azimuthFix = 0f
    // Animation
    private var fCurrentDegree = 0f
    // Sensor
    override fun onSensorChanged(eventSensor: SensorEvent?) {
        synchronized(this) {
            if (eventSensor!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Each reading moves the average only 3%, so a step change takes many events to
                // show.
                mGravity[0] = mGravity[0] * mFilter + (1 - mFilter) * eventSensor.values[0]
                mGravity[1] = mGravity[1] * mFilter + (1 - mFilter) * eventSensor.values[1]
                mGravity[2] = mGravity[2] * mFilter + (1 - mFilter) * eventSensor.values[2]
            }
            if (eventSensor.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = mGeomagnetic[0] * mFilter + (1 - mFilter) * eventSensor.values[0]
                mGeomagnetic[1] = mGeomagnetic[1] * mFilter + (1 - mFilter) * eventSensor.values[1]
                mGeomagnetic[2] = mGeomagnetic[2] * mFilter + (1 - mFilter) * eventSensor.values[2]
            }
            // Both smoothed vectors feed every update, so until each sensor has fired a few times
            // one of them is still near zero and no matrix is produced.
            if (SensorManager.getRotationMatrix(rotationMatrix2, rotationMatrix, mGravity, mGeomagnetic)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix2, orientation)
                val azimuthRad = orientation[0]
                azimuth = Math.toDegrees(azimuthRad.toDouble()).toFloat()
                // Maps the azimuth from -180..180 onto 0..360 after the offset; for example, -90
                // with no offset gives 270.
                azimuth = (azimuth + azimuthFix + 360) % 360
                orMapView!!.setCompassSensorData(azimuth)
                runOnUiThread(Runnable {
                    // Angles are negated so the image turns against the device heading and keeps
                    // pointing north, pivoting on its center.
                    val animation: Animation = RotateAnimation(
                        -fCurrentDegree,
                        -azimuth,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    // Taken as the start of the next rotation, so each animation continues from
                    // where the last one ended.
                    fCurrentDegree = azimuth
                    animation.duration = 500
                    animation.repeatCount = 0
                    // Keeps the end angle after the animation stops instead of snapping back.
                    animation.fillAfter = true
                    ivCompass!!.startAnimation(animation)
                })
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
