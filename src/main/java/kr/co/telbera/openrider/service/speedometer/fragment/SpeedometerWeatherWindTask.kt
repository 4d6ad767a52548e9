/*
 * Fills a result holder shared with the speedometer fragment with wind data. If the location or
 * time flag is set, it sends the stored uuid and last latitude and longitude to
 * WeatherService.selectWeatherWind. Otherwise it parses the wind JSON cached in weather
 * preferences. The flags and the result are Ref holders, so the caller reads resultJSON.element
 * after invokeSuspend returns.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.service.weather.service.WeatherService

import org.json.JSONObject

internal class SpeedometerWeatherWindTask(
    private val isLocation: Ref.BooleanRef,
    private val isTime: Ref.BooleanRef,
    private val fragment: SpeedometerFragment,
    private val requestJSON: JSONObject,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
){
    fun invokeSuspend(){
        if (isLocation.element || isTime.element) {
            try {
                val weatherService = WeatherService(fragment.requireContext())
                // This changes the caller's requestJSON in place, and put replaces any earlier
                // uuid, lat or lon values.
                requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
                requestJSON.put("lat", PreferenceUtilSpeedometer(fragment.requireContext()).lastLocationLat)
                requestJSON.put("lon", PreferenceUtilSpeedometer(fragment.requireContext()).lastLocationLon)
                // This is assigned only on success. If any step above throws, resultJSON keeps its
                // previous value.
                resultJSON.element = weatherService.selectWeatherWind(requestJSON)
            } catch (pe: Exception) {
                pe.printStackTrace()
            }
        } else {
            // no new location or time: reuse the cached wind data
            try {
                // If the cached string does not parse, the exception is printed and resultJSON is
                // left unchanged.
                resultJSON.element = JSONObject(PreferenceUtilWeather(fragment.requireContext()).weatherWindData)
            } catch (pe: Exception) {
                pe.printStackTrace()
            }
        }
    }
}
