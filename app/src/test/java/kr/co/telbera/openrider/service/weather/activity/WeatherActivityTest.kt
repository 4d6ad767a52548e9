/*
 * Robolectric check that the weather screen fills its labels from the stub server's detail answer
 * and keeps that answer in the weather preferences.
 */
package kr.co.telbera.openrider.service.weather.activity

import android.widget.TextView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun weatherScreenShowsTheServersDetailAndCachesIt() {
        File(folder.root, "api/weather/detail").mkdirs()
        // Canned answer, placed under the stub's root folder at the request path the screen posts
        // to; the station address and T1H value asserted below come from it.
        File(folder.root, "api/weather/detail/new").writeText(
            """{"result":true,"stationAddr":"Jung-gu, Seoul","weather":[{"T1H":"21","SKY_STATUS":"Clear"}]}""")

        val activity = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        val address = activity.findViewById<TextView>(R.id.weather_tv_weather_station_address)
        // The detail arrives after setup returns, so the test polls until the address label
        // changes.
        waitFor { address.text.toString() == "Jung-gu, Seoul" }

        assertEquals("21", activity.findViewById<TextView>(R.id.weather_tv_weather_t1h).text.toString())
        assertTrue(PreferenceUtilWeather(activity).weatherData.contains("Jung-gu, Seoul"))
    }
}
