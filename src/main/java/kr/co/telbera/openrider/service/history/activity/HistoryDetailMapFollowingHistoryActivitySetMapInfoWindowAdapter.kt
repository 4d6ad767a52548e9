/*
 * Builds the content view of a Google Maps marker info window on the ride history detail screen,
 * picking a layout by the activity's nIndexTab. It reads the point at the activity's
 * nIndexGraphSelect from historyJSONArray, or from intervalVelocityJSONArray for tab 3, so those
 * fields must be set before the map asks for the window. Blank fields are filled from earlier
 * points, and unit labels follow the unit setting in PreferenceUtilSetting, where "I" selects
 * mile, mph and foot labels. getInfoWindow returns null, so the map keeps its default frame; a
 * null from getInfoContents makes the map show its default contents.
 */
package kr.co.telbera.openrider.service.history.activity

import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONException

/**
 * Keeps no state of its own between calls; each call reads the activity's current fields and uses
 * its layoutInflater.
 */
internal class HistoryDetailMapFollowingHistoryActivitySetMapInfoWindowAdapter(private val activity: HistoryDetailMapFollowingHistoryActivity) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning null makes the map draw its standard window frame and then call getInfoContents
     * for the inside.
     */
    override fun getInfoWindow(arg0: Marker): View? {
        return null
    }

    /**
     * The map calls this each time a marker's window is shown, and the whole history array is
     * scanned before any tab check, so the cost grows with the number of points on every call.
     */
    override fun getInfoContents(arg0: Marker): View? {
        var nHrCnt = 0
        var nCadCnt = 0
        var isHeartRate = false
        var isCadence = false
        // A record that fails to parse is logged and skipped, so one bad entry does not stop the
        // count for the rest.
        for (j in 0 until activity.historyJSONArray.length()) {
            try {
                val jsonObject = activity.historyJSONArray.getJSONObject(j)
                if (OpenriderUtil.isHasJSONData(jsonObject, "hr")) {
                    nHrCnt++
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "cad")) {
                    nCadCnt++
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // These flags say whether any point in the whole ride has the field, not whether the
        // selected point has it; three points with only the first carrying "cad" still give
        // isCadence true.
        isHeartRate = if (nHrCnt > 0) {
            true
        } else {
            false
        }
        isCadence = if (nCadCnt > 0) {
            true
        } else {
            false
        }

        // Tab 0 does nothing here, and it falls through to the final return null, as do tab 1 and
        // any other value.
        if (activity.nIndexTab == 0) {

        } else if (activity.nIndexTab == 2) {
            // A fresh view is inflated with no parent on every call, so nothing shown earlier
            // carries over.
            val view = activity.layoutInflater.inflate(R.layout.marker_altitude, null)
            val txtDistance = view.findViewById(R.id.marker_altitude_distance) as TextView
            val txtDistanceUnit = view.findViewById(R.id.marker_altitude_distance_unit) as TextView
            val txtSpeed = view.findViewById(R.id.marker_altitude_speed) as TextView
            val txtSpeedUnit = view.findViewById(R.id.marker_altitude_speed_unit) as TextView
            val txtAltitude = view.findViewById(R.id.marker_altitude_altitude) as TextView
            val txtAltitudeUnit = view.findViewById(R.id.marker_altitude_altitude_unit) as TextView

            try {
                // Each flag stays true until a value is found that is still non-empty after
                // trimming.
                var bDistNull = true
                var bSpeedNull = true
                var bAltitudeNull = true
                var strDist = ""
                var strSpeed = ""
                var strAltitude = ""
                // An index outside the array throws JSONException, which the outer catch takes,
                // and the view is returned with its layout defaults.
                var jsonObject = activity.historyJSONArray.getJSONObject(activity.nIndexGraphSelect)
                if (OpenriderUtil.isHasJSONData(jsonObject, "distance")) {
                    // The trim drops spaces and control characters at both ends, so a value made
                    // only of whitespace counts as missing.
                    strDist = jsonObject.getString("distance").trim { it <= ' ' }
                    if (!strDist.isEmpty()) {
                        bDistNull = false
                    }
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "speed")) {
                    strSpeed = jsonObject.getString("speed").trim { it <= ' ' }
                    if (!strSpeed.isEmpty()) {
                        bSpeedNull = false
                    }
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "ele")) {
                    strAltitude = jsonObject.getString("ele").trim { it <= ' ' }
                    if (!strAltitude.isEmpty()) {
                        bAltitudeNull = false
                    }
                }

                // Missing values are taken from the nearest earlier point that has them
                if (bDistNull || bSpeedNull || bAltitudeNull) {
                    // Walks backwards from the point just before the selection to index 0; with
                    // nIndexGraphSelect at 0 the range is empty and missing values stay blank.
                    for (j in activity.nIndexGraphSelect - 1 downTo 0) {
                        jsonObject = activity.historyJSONArray.getJSONObject(j)
                        if (bDistNull) {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "distance")) {
                                strDist = jsonObject.getString("distance").trim { it <= ' ' }
                                if (!strDist.isEmpty()) {
                                    bDistNull = false
                                }
                            }
                        }
                        if (bSpeedNull) {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "speed")) {
                                strSpeed = jsonObject.getString("speed").trim { it <= ' ' }
                                if (!strSpeed.isEmpty()) {
                                    bSpeedNull = false
                                }
                            }
                        }
                        if (bAltitudeNull) {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "ele")) {
                                strAltitude = jsonObject.getString("ele").trim { it <= ' ' }
                                if (!strAltitude.isEmpty()) {
                                    bAltitudeNull = false
                                }
                            }
                        }
                        // The walk stops once all three values are found; for selection 10 with
                        // altitude blank at 10 and 9 but present at 8, it stops at 8 if distance
                        // and speed were found by then.
                        if (!bDistNull) {
                            if (!bSpeedNull) {
                                if (!bAltitudeNull) {
                                    break
                                }
                            }
                        }
                    }
                }

                if (!strDist.isEmpty()) {
                    txtDistance.text = OpenriderUtil.convertMeterToMile(activity, strDist)
                    txtDistanceUnit.visibility = View.VISIBLE
                } else {
                    txtDistance.text = " - "
                    txtDistanceUnit.visibility = View.GONE
                }
                if (!strSpeed.isEmpty()) {
                    txtSpeed.text = OpenriderUtil.convertKmToMile(activity, strSpeed)
                    txtSpeedUnit.visibility = View.VISIBLE
                } else {
                    txtSpeed.text = " - "
                    txtSpeedUnit.visibility = View.GONE
                }

                if (!strAltitude.isEmpty()) {
                    // Altitude is parsed as a double and truncated toward zero, so "123.9" shows
                    // 123; a string that is not a number throws here, and the unit labels below
                    // are then never set.
                    txtAltitude.text = (java.lang.Double.valueOf(strAltitude)).toInt().toString()
                    txtAltitudeUnit.visibility = View.VISIBLE
                } else {
                    txtAltitude.text = " - "
                    txtAltitudeUnit.visibility = View.GONE
                }

                // Unit labels are set after the values, so a parse failure above leaves them with
                // their layout text.
                if (PreferenceUtilSetting(activity).unit == "I") {
                    txtDistanceUnit.text = activity.getString(R.string.unit_mi)
                    txtSpeedUnit.text = activity.getString(R.string.unit_mph)
                    txtAltitudeUnit.text = activity.getString(R.string.unit_ft)
                } else {
                    txtDistanceUnit.text = activity.getString(R.string.unit_km)
                    txtSpeedUnit.text = activity.getString(R.string.unit_kph)
                    txtAltitudeUnit.text = activity.getString(R.string.unit_m)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return view

        } else if (activity.nIndexTab == 3) {
            val view = activity.layoutInflater.inflate(R.layout.marker_interval, null)
            val txtIntervalIndex = view.findViewById(R.id.marker_interval_count) as TextView
            val txtIntervalTime = view.findViewById(R.id.marker_interval_time) as TextView
            val txtAvgSpeed = view.findViewById(R.id.marker_interval_speed) as TextView
            val txtAvgSpeedUnit = view.findViewById(R.id.marker_interval_speed_unit) as TextView

            try {
                // If intervalVelocityJSONArray is null, the safe call yields null and the !! below
                // throws; the view is then returned with only the interval number filled in.
                val jsonObject = activity.intervalVelocityJSONArray?.getJSONObject(activity.nIndexGraphSelect)
                // The shown interval number is one-based: selection 0 shows "1".
                txtIntervalIndex.text = (activity.nIndexGraphSelect + 1).toString()
                if (OpenriderUtil.isHasJSONData(jsonObject!!, "speedTime")) {
                    val strTime = jsonObject.getString("speedTime")
                    txtIntervalTime.text = OpenriderUtil.convertSecondToTimeWithStringFormat(strTime)
                } else {
                    txtIntervalTime.text = " - "
                }

                if (OpenriderUtil.isHasJSONData(jsonObject, "speedAvg")) {
                    var strAvgSpeed = jsonObject.getString("speedAvg")
                    // Commas are turned into dots before conversion, so a value written with a
                    // decimal comma can still be handled.
                    strAvgSpeed = OpenriderUtil.replaceCommaToDot(strAvgSpeed)
                    txtAvgSpeed.text = OpenriderUtil.convertKmToMile(activity, strAvgSpeed)
                    txtAvgSpeedUnit.visibility = View.VISIBLE
                } else {
                    txtAvgSpeed.text = " - "
                    txtAvgSpeedUnit.visibility = View.GONE
                }

                // Only the speed label depends on the unit setting in this layout.
                if (PreferenceUtilSetting(activity).unit == "I") {
                    txtAvgSpeedUnit.text = activity.getString(R.string.unit_mph)
                } else {
                    txtAvgSpeedUnit.text = activity.getString(R.string.unit_kph)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return view

        } else if (activity.nIndexTab == 4) {
            val view = activity.layoutInflater.inflate(R.layout.marker_sensor, null)
            val txtDistance = view.findViewById(R.id.marker_sensor_distance) as TextView
            val txtDistanceUnit = view.findViewById(R.id.marker_sensor_distance_unit) as TextView
            val txtSpeed = view.findViewById(R.id.marker_sensor_speed) as TextView
            val txtSpeedUnit = view.findViewById(R.id.marker_sensor_speed_unit) as TextView
            val txtHeartRate = view.findViewById(R.id.marker_sensor_bpm) as TextView
            val txtHeartRateUnit = view.findViewById(R.id.marker_sensor_bpm_unit) as TextView
            val txtCadence = view.findViewById(R.id.marker_sensor_rpm) as TextView
            val txtCadenceUnit = view.findViewById(R.id.marker_sensor_rpm_unit) as TextView

            try {
                var bDistNull = true
                var bSpeedNull = true
                var bHeartRateNull = true
                // Cadence starts at 0.0, so if some point has cadence but none comes before the
                // selection, "0.0" is shown.
                var fCadence = 0.0f
                var strDist = ""
                var strSpeed = ""
                var strHeartRate = ""


                var jsonObject = activity.historyJSONArray.getJSONObject(activity.nIndexGraphSelect)
                if (OpenriderUtil.isHasJSONData(jsonObject, "distance")) {
                    strDist = jsonObject.getString("distance").trim { it <= ' ' }
                    // The flag is set straight from emptiness, which has the same effect as the
                    // tab 2 pattern.
                    bDistNull = strDist.isEmpty()
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "speed")) {
                    strSpeed = jsonObject.getString("speed").trim { it <= ' ' }
                    bSpeedNull = strSpeed.isEmpty()
                }
                if (OpenriderUtil.isHasJSONData(jsonObject, "hr")) {
                    strHeartRate = jsonObject.getString("hr").trim { it <= ' ' }
                    bHeartRateNull = strHeartRate.isEmpty()
                }
                // This forward scan covers only the points before the selection, not the selected
                // point itself, and keeps overwriting, so the last earlier "cad" wins; with cad at
                // indexes 2 and 5 and selection 7, index 5's value is shown.
                if (isCadence) {
                    for (j in 0 until activity.nIndexGraphSelect) {
                        try {
                            jsonObject = activity.historyJSONArray.getJSONObject(j)
                            if (OpenriderUtil.isHasJSONData(jsonObject, "cad")) {
                                // Reads the same record that jsonObject already holds.
                                var strCadence = activity.historyJSONArray.getJSONObject(j).getString("cad")
                                strCadence = OpenriderUtil.replaceCommaToDot(strCadence)
                                // A string that is not a number throws NumberFormatException,
                                // which this inner catch does not take, so it ends the whole fill
                                // in the outer catch.
                                fCadence = java.lang.Float.valueOf(strCadence)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }

                // Missing values are taken from the nearest earlier point that has them
                if (bDistNull || bSpeedNull || bHeartRateNull) {
                    // This backward fill works as in tab 2, but heart rate is looked up only when
                    // some point in the ride has it.
                    for (j in activity.nIndexGraphSelect - 1 downTo 0) {
                        jsonObject = activity.historyJSONArray.getJSONObject(j)
                        if (bDistNull) {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "distance")) {
                                strDist = jsonObject.getString("distance").trim { it <= ' ' }
                                bDistNull = strDist.isEmpty()
                            }
                        }
                        if (bSpeedNull) {
                            if (OpenriderUtil.isHasJSONData(jsonObject, "speed")) {
                                strSpeed = jsonObject.getString("speed").trim { it <= ' ' }
                                bSpeedNull = strSpeed.isEmpty()
                            }
                        }
                        // When isHeartRate is false no point has "hr", bHeartRateNull stays true,
                        // and the loop never breaks early, so it walks all the way to index 0.
                        if (isHeartRate) {
                            if (bHeartRateNull) {
                                if (OpenriderUtil.isHasJSONData(jsonObject, "hr")) {
                                    strHeartRate = jsonObject.getString("hr").trim { it <= ' ' }
                                    bHeartRateNull = strHeartRate.isEmpty()
                                }
                            }
                        }
                        if (!bDistNull) {
                            if (!bSpeedNull) {
                                if (!bHeartRateNull) {
                                    break
                                }
                            }
                        }
                    }
                }



                if (!strDist.isEmpty()) {
                    // Distance and speed get comma-to-dot replacement here, unlike in the altitude
                    // tab.
                    txtDistance.text = OpenriderUtil.convertMeterToMile(activity, OpenriderUtil.replaceCommaToDot(strDist))
                    txtDistanceUnit.visibility = View.VISIBLE
                } else {
                    txtDistance.text = " - "
                    txtDistanceUnit.visibility = View.GONE
                }
                if (!strSpeed.isEmpty()) {
                    txtSpeed.text = OpenriderUtil.convertKmToMile(activity, OpenriderUtil.replaceCommaToDot(strSpeed))
                    txtSpeedUnit.visibility = View.VISIBLE
                } else {
                    txtSpeed.text = " - "
                    txtSpeedUnit.visibility = View.GONE
                }
                if (isHeartRate && !strHeartRate.isEmpty()) {
                    // Heart rate is shown in the double's string form, so "142" appears as
                    // "142.0".
                    txtHeartRate.text = (java.lang.Double.valueOf(OpenriderUtil.replaceCommaToDot(strHeartRate))).toString()
                    txtHeartRateUnit.visibility = View.VISIBLE
                } else {
                    txtHeartRate.text = " - "
                    txtHeartRateUnit.visibility = View.GONE
                }
                if (isCadence) {
                    // Cadence is shown in the float's string form, for example "85.0".
                    txtCadence.text = java.lang.Float.valueOf(fCadence).toString()
                    txtCadenceUnit.visibility = View.VISIBLE
                } else {
                    txtCadence.text = " - "
                    txtCadenceUnit.visibility = View.GONE
                }
                // Only the distance and speed labels switch with the setting; the heart rate and
                // cadence units keep their layout text.
                if (PreferenceUtilSetting(activity).unit == "I") {
                    txtDistanceUnit.text = activity.getString(R.string.unit_mi)
                    txtSpeedUnit.text = activity.getString(R.string.unit_mph)
                } else {
                    txtDistanceUnit.text = activity.getString(R.string.unit_km)
                    txtSpeedUnit.text = activity.getString(R.string.unit_kph)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return view
        }
        // A null here makes the map fall back to its default info window contents.
        return null
    }
}
