/*
 * Refreshes the wind part of the weather display, using cached preferences to decide whether a
 * fresh fetch is needed. It compares the cached position with the last known location and the
 * cached timestamp with now. It passes both flags to a jobSelectWeatherWind overload run on
 * Dispatchers.Default. Then, only while the fragment is still added, it shows a successful
 * response and caches it.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

suspend fun SpeedometerSpeedFragment.jobSelectWeatherWind() {
    // Reload when the stored location is over 1000 away or the stored data is older than 50 seconds
    var isLocationChange =
        false
    var isTimeChange =
        false
    try {
        if (
            PreferenceUtilWeather(requireContext()).weatherWindData.isNotEmpty()
        ) {
            // Missing cached coordinates count as moved. Otherwise calDistance between the cached
            // and last location must exceed 1000.
            isLocationChange = if (
                PreferenceUtilWeather(requireContext()).weatherWindLocationLat
                    .isNotEmpty() &&
                PreferenceUtilWeather(requireContext()).weatherWindLocationLon
                    .isNotEmpty()
            ) {
                OpenriderUtil.calDistance(
                    PreferenceUtilWeather(requireContext()).weatherWindLocationLat.toDouble(),
                    PreferenceUtilWeather(requireContext()).weatherWindLocationLon.toDouble(),
                    PreferenceUtilSpeedometer(requireContext()).lastLocationLat.toDouble(),
                    PreferenceUtilSpeedometer(requireContext()).lastLocationLon.toDouble()
                ) > 1000
            } else {
                true
            }
            // Age is in milliseconds, so data stored 60000 ms ago gives 60000 > 50000 and counts
            // as stale. A missing timestamp also counts as stale.
            isTimeChange =
                if (PreferenceUtilWeather(requireContext()).weatherWindTime.isNotEmpty()) {
                    System.currentTimeMillis() - PreferenceUtilWeather(
                        requireContext()
                    ).weatherWindTime.toLong() > 50000
                } else {
                    true
                }
        } else {
            isLocationChange = true
            isTimeChange = true
        }
    } catch (exception: Exception) {
        // If parsing a stored value throws, any flag not yet assigned stays false.
        exception.printStackTrace()
    }

    val requestErrorJson: JSONObject =
        JSONObject()
    var responseJSONObject: JSONObject =
        JSONObject()


    // A null result leaves the empty JSONObject, which has no result key, so nothing below is
    // shown or cached.
    withContext(Dispatchers.Default) {
        responseJSONObject = jobSelectWeatherWind(
            this@jobSelectWeatherWind, isLocationChange, isTimeChange, requestErrorJson
        ) ?: responseJSONObject
    }

    try {
        // Checked before requireContext, which throws once the fragment is detached after the
        // background call.
        if (isAdded) {
            if (responseJSONObject.has("result") && responseJSONObject.getBoolean("result")) {
                // 데이터 입력
                setDataContentWeather(
                    3,
                    responseJSONObject
                )
                // The cache, including its timestamp, is rewritten only when a reload was
                // signalled. So the 50-second window counts from the last refresh, not the last
                // display.
                if (isLocationChange || isTimeChange) {
                    PreferenceUtilWeather(
                        requireContext()
                    ).apply {
                        this.weatherWindLocationLat = PreferenceUtilSpeedometer(requireContext()).lastLocationLat
                        this.weatherWindLocationLon = PreferenceUtilSpeedometer(requireContext()).lastLocationLon
                        this.weatherWindTime = System.currentTimeMillis().toString()
                        this.weatherWindData = responseJSONObject.toString()
                    }
                }
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
