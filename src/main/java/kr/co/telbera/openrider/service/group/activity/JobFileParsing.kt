/*
 * Turns a TCX or GPX document into course JSON with a "line" array of lat/lon points and a total
 * "distance". It stores the parsed points in arrayData, the JSON in courseJSON and the sum in
 * dDistance. Success returns courseJSON; an empty or failing parse returns Unit. The flag is only
 * ever set to false, so the caller must start it at true.
 */
package kr.co.telbera.openrider.service.group.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONArray
import org.json.JSONObject

fun GroupCreateActivity.parseCourse(type: String, xml: String, isParsingSuccess: Ref.BooleanRef): Any {
    try {
        // Any type other than "tcx" goes to the GPX parser.
        if (type == "tcx") {
            arrayData = OpenriderUtil.parsingTCX(xml)
        } else {
            arrayData = OpenriderUtil.parsingGPX(xml)
        }

        if (arrayData!!.size > 0) {
            courseJSON = JSONObject()
            val lines = JSONArray()
            // The total is reset so that re-parsing does not add to the previous course's
            // distance.
            dDistance = 0.0
            for (i in 0 until arrayData!!.size) {
                val location = JSONObject()
                if (i == 0) {//시작점
                    val latitude = arrayData!![i].get("LATITUDE") as String
                    val longitude = arrayData!![i].get("LONGITUDE") as String
                    location.put("lat", java.lang.Double.parseDouble(latitude))
                    location.put("lon", java.lang.Double.parseDouble(longitude))
                    lines.put(location)
                } else {
                    val latitude1 = arrayData!![i - 1].get("LATITUDE") as String
                    val longitude1 = arrayData!![i - 1].get("LONGITUDE") as String
                    val latitude2 = arrayData!![i].get("LATITUDE") as String
                    val longitude2 = arrayData!![i].get("LONGITUDE") as String

                    location.put("lat", java.lang.Double.parseDouble(latitude2))
                    location.put("lon", java.lang.Double.parseDouble(longitude2))
                    lines.put(location)
                    //거리 재기
                    val dDistanceTmp = OpenriderUtil.calculationByDistance(
                            java.lang.Double.parseDouble(latitude1),
                            java.lang.Double.parseDouble(longitude1),
                            java.lang.Double.parseDouble(latitude2),
                            java.lang.Double.parseDouble(longitude2)
                    )
                    dDistance += dDistanceTmp
                }
            }
            // The summed segments are multiplied by 1000. For example, segments of 0.4 and 0.6 sum
            // to 1.0 and are stored as 1000.0.
            dDistance *= 1000
            courseJSON!!.put("distance", dDistance)
            // JSONObject.put returns the same object, so this returns courseJSON holding both
            // keys.
            return courseJSON!!.put("line", lines)
        } else {
            // An empty point list clears the flag and falls through to the Unit return.
            isParsingSuccess.element = false
        }
    } catch (e: Exception) {
        isParsingSuccess.element = false
        // This returns Unit, the result of printStackTrace, not course data.
        return e.printStackTrace()
    }

    return Unit
}
