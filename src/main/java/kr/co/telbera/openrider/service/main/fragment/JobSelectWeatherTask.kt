/*
 * Refreshes the weather data cached in preferences. It compares the stored weather position and
 * time with the last known position and the clock. When either is stale it requests new weather
 * from WeatherService; otherwise it reparses the cached JSON. The result must carry a true
 * "result" field before the run goes on, and only a freshly fetched result is written back along
 * with the current position and time.
 */
package kr.co.telbera.openrider.service.main.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.weather.service.WeatherService
import org.json.JSONObject

/**
 * 날씨 조회 코루틴 작업
 */
internal class JobSelectWeatherTask(private val fragment: MainFragment) {

    suspend fun run() {
        // isChanged marks a position move and isUpdated marks an expired cache; either one forces
        // a network request.
        var isChanged = false
        var isUpdated = false
        try {
            // An empty cache sets both flags, so the first run always fetches.
            if (fragment.preferenceUtilWeather.weatherData.length > 0) {
                val last_lat: String = fragment.preferenceUtilWeather.weatherLocationLat
                val last_lng: String = fragment.preferenceUtilWeather.weatherLocationLon
                if (last_lat.length > 0 && last_lng.length > 0) {
                    val current_lat: String = fragment.preferenceUtilSpeedometer.lastLocationLat
                    val current_lng: String = fragment.preferenceUtilSpeedometer.lastLocationLon
                    val distance: Double = OpenriderUtil.calDistance(
                        last_lat.toDouble(),
                        last_lng.toDouble(),
                        current_lat.toDouble(),
                        current_lng.toDouble()
                    )
                    if (distance > 1000) {
                        isChanged = true
                    }
                } else {
                    isChanged = true
                }
                val time: String = fragment.preferenceUtilWeather.weatherTime
                if (time.length > 0) {
                    val lTime: Long = time.toLong()
                    // 1000 * 60 * 60 is 3,600,000 ms, one hour; a cache written at 10:00 and
                    // checked at 11:30 is 5,400,000 ms old and is refetched.
                    if (System.currentTimeMillis() - lTime > 1000 * 60 * 60) {
                        isUpdated = true
                    }
                } else {
                    isUpdated = true
                }
            } else {
                isUpdated = true
                isChanged = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jo: JSONObject = JSONObject()
        var joRs: JSONObject? = JSONObject()
        if (isChanged || isUpdated) {
            try {
                val weatherService: WeatherService = WeatherService(fragment.requireContext())
                jo.put("uuid", fragment.preferenceUtilProfile.uuid)
                jo.put("loginToken", fragment.preferenceUtilProfile.loginToken)
                jo.put("lat", fragment.preferenceUtilSpeedometer.lastLocationLat)
                jo.put("lon", fragment.preferenceUtilSpeedometer.lastLocationLon)
                // If the request throws, joRs stays the empty object created above, which has no
                // "result" and ends the run below.
                joRs = weatherService.selectWeather(jo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                joRs = JSONObject(fragment.preferenceUtilWeather.weatherData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // A detached fragment ends the run before any preference is written.
            if (!fragment.isAdded) return
            if (OpenriderUtil.isHasJSONData(joRs!!, "result")) {
                if (joRs!!.getBoolean("result")) {
                    withContext(Dispatchers.Main) {
                    }
                } else {
                    return
                }
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // Only fetched data is stored, so the cached path leaves the saved time unchanged and
            // the hour counts from the last fetch.
            if (isChanged || isUpdated) {
                fragment.preferenceUtilWeather.weatherLocationLat = fragment.preferenceUtilSpeedometer.lastLocationLat
                fragment.preferenceUtilWeather.weatherLocationLon = fragment.preferenceUtilSpeedometer.lastLocationLon
                fragment.preferenceUtilWeather.weatherTime = System.currentTimeMillis().toString()
                fragment.preferenceUtilWeather.weatherData = joRs.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }
}
