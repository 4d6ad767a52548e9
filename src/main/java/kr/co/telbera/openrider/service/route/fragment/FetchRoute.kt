/*
 * Requests a route from the last saved location to the destination stored in poiToJSON. It first
 * rebuilds poiFromJSON from saved speedometer coordinates and stores it as a temporary course
 * origin. It then adds a uuid and, when both points convert to buffers, the from and to strings
 * before calling selectRoute. poiToJSON must already be set, as jobSelectPoiList does. Returns
 * null if any step throws.
 */
package kr.co.telbera.openrider.service.route.fragment

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONObject

/**
 * 경로검색호출(API호출)
 */
fun RouteFragment.fetchRoute(param: JSONObject, routeService: RouteService): JSONObject? {
    var resultJSON1: JSONObject? = null
    try {
        // poiFromJSON is a fragment property, so it is replaced on every call.
        poiFromJSON = JSONObject()
        poiFromJSON.put("name", getString(R.string.route_here_content))
        poiFromJSON.put("lat", PreferenceUtilSpeedometer(requireContext()).lastLocationLat)
        poiFromJSON.put("lon", PreferenceUtilSpeedometer(requireContext()).lastLocationLon)

        PreferenceUtil.setCourseInfoTempFrom(requireContext(), poiFromJSON.toString())

        param.put("uuid", PreferenceUtil.getEncUuid(requireContext()))

        val buffPoiFrom = OpenriderUtil.convertPoiJSONToStringBuffer(poiFromJSON)
        val buffPoiTo = OpenriderUtil.convertPoiJSONToStringBuffer(poiToJSON)

        if (buffPoiFrom != null && buffPoiTo != null) {
            // When both buffers exist, this uuid replaces the getEncUuid value put above;
            // otherwise that value stays and the request has no from or to.
            param.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
            param.put("from", buffPoiFrom.toString())
            param.put("to", buffPoiTo.toString())
        }

        // selectRoute 호출
        resultJSON1 = routeService.selectRoute(param)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resultJSON1
}
