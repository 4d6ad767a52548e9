/*
 * Deletes a named bookmark on the server, then rebuilds the local bookmark table from the list in
 * the response. The response reaches the caller through resultJSON.element, and the parsed list is
 * also left in resultJSONArray, which is declared outside this function. If the server call
 * throws, nothing local is touched.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

internal fun RouteActivity.jobDeleteBookmark(requestJSON: JSONObject,
                                             strBookmark: String,
                                             strBookmarkType : String,
                                             resultJSON: Ref.ObjectRef<JSONObject>,
                                             routeService: RouteService
){
    try {
        val dao = RouteDAO(this)
        // These puts change the caller's own requestJSON object, which keeps the added fields
        // after the call.
        requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)
        requestJSON.put("poiName", strBookmark)
        requestJSON.put("type", strBookmarkType)
        resultJSON.element = routeService.deleteBookmark(requestJSON)
        // Local bookmarks are rebuilt from the list the server returns
        dao.deleteBookmark("","")

        if (OpenriderUtil.isHasJSONData(resultJSON.element, "data")) {
            // The data value is read as a string and reparsed, so it works whether the server sent
            // an array or its JSON text.
            resultJSONArray = JSONArray(resultJSON.element!!.getString("data"))
            if(resultJSONArray.length() > 0) {
                for(i in 0 until resultJSONArray.length()) {
                    val jsonObject = resultJSONArray.getJSONObject(i)
                    // A missing field throws and ends the loop in the catch below, and rows
                    // already inserted stay in place.
                    dao.insertBookmark(
                        jsonObject.getString("POI_BOOKMARK_NAME"),
                        jsonObject.getString("LATITUDE"),
                        jsonObject.getString("LONGITUDE"),
                        jsonObject.getString("POI_PLACE_ID"), jsonObject.getString("TYPE"))
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
