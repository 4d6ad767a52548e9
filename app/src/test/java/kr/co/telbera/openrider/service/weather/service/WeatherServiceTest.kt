/*
 * Robolectric checks of WeatherService.selectWeather against the stub server: one request answered
 * from a canned file, and one made with the server stopped.
 */
package kr.co.telbera.openrider.service.weather.service

import kr.co.telbera.openrider.StubServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherServiceTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun selectWeatherPostsTheBodyAndReturnsTheAnswer() {
        File(folder.root, "api/weather").mkdirs()
        File(folder.root, "api/weather/new").writeText("""{"result":true,"weather":{"temp":"21"}}""")

        val answer = WeatherService(RuntimeEnvironment.getApplication())
            .selectWeather(JSONObject().put("lat", 37.5).put("lon", 127.0))

        assertEquals("21", answer.getJSONObject("weather").getString("temp"))
        // single() requires exactly one logged request; each log line holds the method, path and
        // body, separated by tabs.
        val log = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("POST", log[0])
        assertEquals("/api/weather/new", log[1])
        // A zero delta is enough because 37.5 goes through the JSON text unchanged.
        assertEquals(37.5, JSONObject(log[2]).getDouble("lat"), 0.0)
    }

    @Test
    fun serverDownGivesTheEmptyObject() {
        // With the server gone the POST fails, and the service answers with an empty JSONObject
        // instead of throwing.
        StubServer.stop()

        val answer = WeatherService(RuntimeEnvironment.getApplication())
            .selectWeather(JSONObject().put("lat", 37.5).put("lon", 127.0))

        assertEquals(0, answer.length())
    }
}
