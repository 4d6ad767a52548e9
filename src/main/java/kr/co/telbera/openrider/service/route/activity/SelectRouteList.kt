/*
 * Builds and sends a route search request from the activity's chosen points. Each point JSON that
 * has a name is flattened to text. Origin and destination must both be present before from, to and
 * via are added. The service's answer is written into the shared reference cell, which stays
 * unchanged if anything throws, because the error is only printed.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONObject

suspend fun selectRouteList(requestJSON: JSONObject, activity: RouteSearchMapActivity, resultJSON: Ref.ObjectRef<JSONObject>, routeService: RouteService) {
    try {
        // The uuid is added first, so it is sent even when no endpoints are set.
        requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
        val poiFromStringBuffer: StringBuffer? =
            if(activity.poiFromJSON.has("name")) OpenriderUtil.convertPoiJSONToStringBuffer(activity.poiFromJSON) else null
        val poiToStringBuffer: StringBuffer? =
            if(activity.poiToJSON.has("name")) OpenriderUtil.convertPoiJSONToStringBuffer(activity.poiToJSON) else null
        val poiViaStringBuffer1: StringBuffer? =
            if(activity.poiViaJSON1.has("name")) OpenriderUtil.convertPoiJSONToStringBuffer(activity.poiViaJSON1) else null
        val poiViaStringBuffer2: StringBuffer? =
            if(activity.poiViaJSON2.has("name")) OpenriderUtil.convertPoiJSONToStringBuffer(activity.poiViaJSON2) else null

        if (poiFromStringBuffer != null && poiToStringBuffer != null) {
            requestJSON.put("from", poiFromStringBuffer.toString())
            requestJSON.put("to", poiToStringBuffer.toString())

            if (poiViaStringBuffer1 != null) {
                if (poiViaStringBuffer2 != null)
                    // Two waypoints are joined with a pipe, first then second; for example, A and
                    // B give A|B.
                    requestJSON.put("via", poiViaStringBuffer1.toString() + "|" + poiViaStringBuffer2.toString())
                else
                    requestJSON.put("via", poiViaStringBuffer1.toString())
            } else if (poiViaStringBuffer2 != null) {
                requestJSON.put("via", poiViaStringBuffer2.toString())
            }
        }

        // This is called even when origin or destination is missing, with only the uuid and any
        // fields the caller already put.
        resultJSON.element = routeService.selectRoute(requestJSON)
    } catch (e: Exception) { e.printStackTrace() }
}
