/*
 * Returns wind weather data. It fetches fresh data only when the location or time changed, and
 * otherwise parses the copy cached in weather preferences.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather
import kr.co.telbera.openrider.service.weather.service.WeatherService
import org.json.JSONObject

/**
 * Mutates the caller's requestJSON by adding uuid, lat and lon to whatever it already holds, and
 * returns null when the fetch or parse throws.
 */
fun jobSelectWeatherWind(fragment:SpeedometerSpeedFragment, isLocationChanged:Boolean, isTimeChanged:Boolean, requestJSON:JSONObject):JSONObject?
{
    var weatherJSON:JSONObject? = null

    if(isLocationChanged || isTimeChanged)
    {
        // 날씨 데이터 가져오기
        // 위치 이동을 하거나 전후 시간이 바뀌면 업데이트함.
        try
        {
            val weatherService = WeatherService(fragment.requireContext())
            requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
            requestJSON.put("lat", PreferenceUtilSpeedometer(fragment.requireContext()).lastLocationLat)
            requestJSON.put("lon", PreferenceUtilSpeedometer(fragment.requireContext()).lastLocationLon)
            // The fetched result is returned but not written to the weather cache here.
            weatherJSON = weatherService.selectWeatherWind(requestJSON)
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }
    else
    {
        // 저장된 데이터 가져오기
        try
        {
            val weatherUtility = PreferenceUtilWeather(fragment.requireContext()).weatherWindData
            // Throws on text that is not valid JSON; the catch then leaves weatherJSON null.
            weatherJSON = JSONObject(weatherUtility)
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    return weatherJSON
}
