/*
 * Passes the JSON already held in the reference to setWeatherData; no data is fetched here.
 */
package kr.co.telbera.openrider.service.main.fragment

import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun MainHomeFragment.loadWeather(resultJSON: Ref.ObjectRef<JSONObject>) {
    setWeatherData(resultJSON.element)
}
