/*
 * Fetches the user's bookmark list from the server and mirrors it into the local bookmark table
 * and the profile preferences. Home (type H) and company (type C) entries also update the stored
 * name, latitude and longitude, and every other type is stored locally as N. Any exception,
 * including a missing field, stops the work at that point and is only printed, so a partly rebuilt
 * state can remain.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

internal fun RouteActivity.jobSelectHomeCompany(requestJSON: JSONObject
){
    try {
        val routeService = RouteService(this)
        val dao = RouteDAO(this)
        requestJSON.put("uuid", PreferenceUtilProfile(this).uuid)
        val resultJSON = routeService.selectBookmarkList(requestJSON)
        // Local bookmarks are rebuilt from the list the server returns
        dao.deleteBookmark("","")

        // If the response has no list, nothing is inserted and the previous home and company
        // preferences are kept.
        if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
            val jsonArray = JSONArray(resultJSON.getString("list"))
            // Home and company are cleared first so that only entries in the returned list remain.
            PreferenceUtilProfile(this).homeName = ""
            // Only the names are cleared here; latitude and longitude keep their old values until
            // a matching entry overwrites them.
            PreferenceUtilProfile(this).companyName = ""
            if(jsonArray.length() > 0) {
                for(i in 0 until jsonArray.length()) {
                    val jsonObject : JSONObject = jsonArray.getJSONObject(i)

                    // Entries without a TYPE field are skipped entirely: they are neither stored
                    // locally nor written to preferences.
                    if(jsonObject.has("TYPE")){
                        if(jsonObject.getString("TYPE") == "H") {
                            // If there are several H entries, each one is inserted, but the
                            // preferences end up holding the last one.
                            PreferenceUtilProfile(this).homeName = jsonObject.getString("POI_BOOKMARK_NAME")
                            PreferenceUtilProfile(this).homeLat = jsonObject.getString("LATITUDE")
                            PreferenceUtilProfile(this).homeLon = jsonObject.getString("LONGITUDE")
                            dao.insertBookmark(
                                PreferenceUtilProfile(this).homeName,
                                PreferenceUtilProfile(this).homeLat,
                                PreferenceUtilProfile(this).homeLon,
                                jsonObject.getString("POI_PLACE_ID"), "H")
                        } else if (jsonObject.getString("TYPE") == "C"){
                            PreferenceUtilProfile(this).companyName= jsonObject.getString("POI_BOOKMARK_NAME")
                            PreferenceUtilProfile(this).companyLat = jsonObject.getString("LATITUDE")
                            PreferenceUtilProfile(this).companyLon= jsonObject.getString("LONGITUDE")
                            dao.insertBookmark(
                                PreferenceUtilProfile(this).companyName,
                                PreferenceUtilProfile(this).companyLat,
                                PreferenceUtilProfile(this).companyLon,
                                jsonObject.getString("POI_PLACE_ID"), "C")
                        } else {
                            // Example: an entry with TYPE X is inserted with type N, so its
                            // original type is not kept locally.
                            dao.insertBookmark(
                                jsonObject.getString("POI_BOOKMARK_NAME"),
                                jsonObject.getString("LATITUDE"),
                                jsonObject.getString("LONGITUDE"),
                                jsonObject.getString("POI_PLACE_ID"), "N")
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
