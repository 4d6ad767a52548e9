/*
 * Binds a created GpsService into MainActivity through the shadow application and switches the
 * main screen to the speedometer. It then feeds four simulated GPS fixes and compares the speed
 * and distance texts. Each fix() call advances a shared clock, so the fixes arrive in time order.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.service.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * The outdoor ride from the menu: the speedometer starts the ride through MainActivity's GpsService, whose GPS
 * fixes come back as the speed and distance on the speed face.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedometerBaseFragmentTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Start of the fix clock; each fix() moves it 5 s forward.
     */
    private var fixTime = System.currentTimeMillis()

    private fun fix(lat: Double, kmh: Float) {
        fixTime += 5000
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = 127.0
        // Location.speed is in metres per second, so 20 km/h is stored as about 5.56 m/s and is
        // expected back on screen as 20.00.
        location.speed = kmh / 3.6f
        location.time = fixTime
        // Moves by the same 5 s per fix as time, since fixTime is converted from milliseconds to
        // nanoseconds.
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + fixTime * 1_000_000
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        // Idling delivers this fix before the next one is simulated.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun outdoorRideStartsThroughGpsServiceAndShowsSpeedAndDistance() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // AsyncTask work runs at once on the calling thread, so its results are in place when the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        PreferenceUtilSetting(context).autoPause = "0"
        val gps = Robolectric.buildService(GpsService::class.java).create()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, GpsService::class.java), gps.get().onBind(Intent(context, GpsService::class.java)))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.changeMainFromFragment(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, PreferenceUtilSpeedometer(context).speedoMeterState)

        // The four fixes step 0.001 degrees north from 37.500 to 37.503, so the distance spans
        // three gaps.
        for (i in 0..3) fix(37.5 + i * 0.001, 20f)

        assertEquals("20.00", activity.findViewById<TextView>(R.id.speedometer_speed_tv_speed).text.toString())
        val start = Location("").apply { latitude = 37.5; longitude = 127.0 }
        val end = Location("").apply { latitude = 37.503; longitude = 127.0 }
        // The expected text is the distanceTo from the first fix to the last one, in km with two
        // decimals. The three straight steps must therefore add up to the end-to-end distance.
        assertEquals(String.format("%.2f", start.distanceTo(end) / 1000.0),
            activity.findViewById<TextView>(R.id.speedometer_speed_tv_distance).text.toString())
        gps.destroy()
    }
}
