/*
 * Fetches weather data from the server through three POST calls: current weather, weather detail
 * and current wind. Each call builds a new preference reader to get the language. It then posts
 * the given request to a URL from the app's constants. Any exception is caught and printed, and an
 * empty JSONObject is returned instead.
 */
package kr.co.telbera.openrider.service.weather.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

class WeatherService(var context: Context) {

    /**
     * <pre>
     * 날씨정보
     * </pre>
     *
     * @param requestJSON
     * @return JSONObject
     */
    fun selectWeather(requestJSON: JSONObject): JSONObject {
        // Callers get this empty object when the post throws, so check for missing keys rather
        // than null.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Weather.weather(), requestJSON, "",
                PreferenceUtilSetting(this.context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * <pre>
     * 날씨정보 상세
     * </pre>
     *
     * @param requestJSON
     * @return JSONObject
     */
    fun selectWeatherDetail(requestJSON: JSONObject): JSONObject {
        // Errors are caught here and never reach the caller; only the printed stack trace shows
        // them.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Weather.weatherDetail(), requestJSON, "",
                PreferenceUtilSetting(this.context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * <pre>
     * 현재 바람
     * </pre>
     *
     * @param requestJSON
     * @return JSONObject
     */
    fun selectWeatherWind(requestJSON: JSONObject): JSONObject {
        // The request and fallback handling match the other two methods; only the endpoint
        // differs.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Weather.weatherWind(), requestJSON, "",
                PreferenceUtilSetting(this.context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
