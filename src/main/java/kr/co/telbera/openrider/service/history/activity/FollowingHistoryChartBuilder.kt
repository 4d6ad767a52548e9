/*
 * Turns the track points held by the history detail activity into chart data and per-distance-unit
 * segments in one pass. Each point's position, time and elevation yield a running distance and a
 * point speed, which are written back into the same JSON point before being smoothed for plotting.
 * Points are grouped by the whole-number distance unit they fall in, and each closed group becomes
 * a polyline, an average speed and a bar entry. Thinned velocity, altitude, heart-rate and cadence
 * series then go to the activity's line and bar chart data, while climb and descent are added to
 * the activity's altitude totals.
 */
package kr.co.telbera.openrider.service.history.activity

import android.graphics.Color
import android.location.Location

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own. Every input and output lives on the passed activity, whose history
 * array, chart data objects and altitude totals must exist before build is called.
 */
internal class FollowingHistoryChartBuilder(
    private val activity: HistoryDetailMapFollowingHistoryActivity,
) {
    /**
     * Reads and rewrites activity.historyJSONArray, fills intervalVelocityJSONArray, and adds data
     * sets to lineDataAltitude, lineDataBluetooth and barDataIntervalVelocity. Data sets are
     * attached only after the loop, so an exception mid-loop leaves segments and altitude totals
     * partly filled but adds no chart series. A second call adds the data sets again and adds to
     * the altitude totals again, since neither is cleared here.
     */
    fun build() {
        try {
            // Replaced on every call so that segments from an earlier run don't carry over. An
            // empty history leaves it as this empty array and adds nothing else.
            activity.intervalVelocityJSONArray = JSONArray()
            if (activity.historyJSONArray.length() > 0) {
                val lineEntriesAltitude = ArrayList<Entry?>()
                val lineEntriesHeartRate = ArrayList<Entry?>()
                val lineEntriesCadence = ArrayList<Entry?>()
                val lineEntriesVelocity = ArrayList<Entry?>()
                val barEntries: MutableList<BarEntry?> = ArrayList<BarEntry?>()
                val listPoint = ArrayList<LatLng>()

                val nAllListSize = activity.historyJSONArray.length()
                // 데이터가 많을 때는 nTerm 개 간격으로 그래프에 표시
                var nTerm = 1
                // Sets the thinning step. Up to 1000 points nTerm stays 1, 5000 points give 5000 /
                // 50 = 100, and 20000 points give 20000 / 100 = 200.
                if (nAllListSize > 10000) {
                    nTerm = nAllListSize / 100
                } else if (nAllListSize > 1000) {
                    nTerm = nAllListSize / 50
                }

                // Point 0 never passes the plotting test below, because nSkipCount 0 is not above
                // nTerm or 10. The skip branch then assigns this, so it is set before point 1
                // reads it.
                lateinit var latLngPre: LatLng

                var tTimePre = 0L
                var tAltitudePre = 0.0
                var tAltitudeLast = 0.0
                var dVelocityPre = 0.0
                var fHeartRatePre = 0f
                var dAltitude: Double
                var dVelocity: Double
                var dDistance = 0.0
                var dDistanceCur = 0.0
                var dDistanceStart = 0.0
                var dDistanceTemp = 0.0
                var nMileShort = 0.0

                // -1 means no point with a distance has been seen yet. The first such point sets
                // the start time of the first segment.
                var tTimeStart: Long = -1

                var nSkipCount = 0
                var isFirstCadence = true

                // Every getString here throws when its key is missing, and the parses throw on
                // malformed numbers. Either one ends the whole build through the outer catch.
                for (i in 0 until nAllListSize) {
                    // Commas are turned into dots so values written with a comma decimal separator
                    // still parse.
                    val latCur = OpenriderUtil.replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("lat")).toDouble()
                    val lonCur = OpenriderUtil.replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("lon")).toDouble()
                    val latLngCur = LatLng(latCur, lonCur)

                    var tTime = OpenriderUtil.getDateSecond(activity.historyJSONArray.getJSONObject(i).getString("time"))
                    // Zero is kept as is, and any other value is divided by 1000. All time
                    // differences below use this scaled value.
                    if (tTime != 0L) tTime = tTime / 1000

                    dVelocity = 0.0
                    dAltitude = OpenriderUtil.replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("ele")).toDouble()

                    // 고도-속도 교정
                    if (i == 0) {
                        tAltitudePre = dAltitude
                        tAltitudeLast = dAltitude
                    } else {
                        // tTimePre and latLngPre come from the previous point whether or not it
                        // was plotted, because the skip branch updates both. The speed is
                        // therefore always measured between neighbouring points.
                        val tDiffTime = tTime - tTimePre
                        val params = FloatArray(1)

                        Location.distanceBetween(latLngPre.latitude, latLngPre.longitude, latLngCur.latitude, latLngCur.longitude, params)
                        val dDistanceCalculated = params[0].toDouble()

                        // 속도 계산
                        dDistance += dDistanceCalculated
                        if (dDistanceCalculated != 0.0 && tDiffTime != 0L) {
                            // distanceBetween gives metres. For example, 50 metres over a time
                            // difference of 10 gives 50 / 10 × 3.6 = 18. A zero distance or zero
                            // time leaves the speed at 0.
                            dVelocity = (dDistanceCalculated / tDiffTime) * 3.6

                            //최대 속도가 표출되고 있다면 최대속도 값으로 교정
                            if (OpenriderUtil.isHasJSONData(activity.historyJSON, "SPEED_MAX")) {
                                val velocityMax = activity.historyJSON.getString("SPEED_MAX").toDouble()

                                // The point speed is clamped to the record's SPEED_MAX only when
                                // that maximum is positive, so a maximum of 0 disables the clamp.
                                if (velocityMax < dVelocity && velocityMax > 0.0) dVelocity = velocityMax
                            }
                        }
                    }

                    // isSpeed 이면 저장된 ordistance, orspeed 값을 사용하고, 아니면 계산한 거리와 속도를 저장
                    if (activity.isSpeed) {
                        // With isSpeed, the stored ordistance and orspeed replace the computed
                        // values. A point lacking ordistance keeps whatever distance field it
                        // already had. A point lacking orspeed keeps the computed speed in
                        // dVelocity, but nothing is written to its speed field.
                        if (OpenriderUtil.isHasJSONData(activity.historyJSONArray.getJSONObject(i), "ordistance")) activity.historyJSONArray.getJSONObject(i)
                            .put(
                                "distance",
                                OpenriderUtil
                                    .replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("ordistance")),
                            )
                        if (OpenriderUtil.isHasJSONData(
                                activity.historyJSONArray.getJSONObject(i),
                                "orspeed",
                            )
                        ) {
                            dVelocity =
                                activity.historyJSONArray.getJSONObject(i).getString("orspeed")
                                    .toDouble()
                            activity.historyJSONArray.getJSONObject(i).put("speed", dVelocity.toString())
                        }
                    } else {
                        // Without isSpeed, the running sum of neighbour distances and the raw
                        // point speed overwrite the point's fields. This happens before the
                        // smoothing below.
                        activity.historyJSONArray.getJSONObject(i).put("distance", dDistance.toString())
                        activity.historyJSONArray.getJSONObject(i).put("speed", dVelocity.toString())
                    }

                    // Smoothing changes only the plotted value, not the speed already written into
                    // the point. A zero, or a jump of more than 10 over the last plotted speed,
                    // becomes that speed plus 1. With a last plotted 20, readings of 35 and 0 are
                    // both drawn as 21.
                    if (dVelocity == 0.0
                        || dVelocity > dVelocityPre + 10
                    ) {
                        dVelocity = dVelocityPre + 1
                    }

                    if (OpenriderUtil.isHasJSONData(activity.historyJSONArray.getJSONObject(i), "distance")) {
                        val dDistanceJustCur =
                            activity.historyJSONArray.getJSONObject(i).getString("distance").replace(",".toRegex(), ".").toDouble()
                        // A positive distance becomes current and is remembered. A 0 becomes the
                        // last positive distance plus 1, and a negative value leaves the current
                        // distance unchanged.
                        if (dDistanceJustCur > 0) {
                            dDistanceCur = dDistanceJustCur
                            dDistanceTemp = dDistanceCur
                        } else if (dDistanceJustCur == 0.0) {
                            dDistanceCur = dDistanceTemp + 1
                        }

                        if (tTimeStart == -1L) tTimeStart = tTime

                        var strDistance = dDistanceCur.toString()
                        if (strDistance.indexOf(',') > -1) strDistance = strDistance.replace(',', '.')

                        // 구간 번호 (거리 단위 환산 후 정수 부분)
                        val nMile = if (dDistanceCur != 0.0) {
                            // The segment index is the whole part of the distance after
                            // convertMeterToMile. A converted 2.7 places the point in segment 2,
                            // and a zero distance is segment 0.
                            OpenriderUtil.convertMeterToMile(activity, strDistance).toDouble().toInt().toDouble()
                        } else {
                            0.0
                        }

                        // The point is added in both branches, so a closing segment ends at the
                        // point that crossed the boundary.
                        if (nMileShort == nMile) {
                            listPoint.add(latLngCur)
                        } else {
                            // 구간이 바뀌면 이전 구간의 평균 속도 저장
                            listPoint.add(latLngCur)

                            val polyOptions = PolylineOptions()
                            polyOptions.width(DeviceUtil.dpToPx(activity.resources, 7f))
                            polyOptions.color(Color.BLUE)
                            polyOptions.addAll(listPoint)

                            var speedAvg = 0.0

                            // The closing segment's average is the distance covered since its
                            // start over the elapsed time, times 3.6. For example, 1609 metres
                            // over 300 gives about 19.3.
                            val speedTime = (tTime - tTimeStart)
                            if (dDistanceCur != 0.0 && speedTime != 0L) speedAvg = (dDistanceCur - dDistanceStart) / speedTime * 3.6
                            //최대 속도가 표출되고 있다면 최대속도 값으로 교정
                            if (OpenriderUtil.isHasJSONData(activity.historyJSON, "SPEED_MAX")) {
                                val velocityMax = activity.historyJSON.getString("SPEED_MAX").toDouble()

                                if (velocityMax < speedAvg && velocityMax > 0.0) speedAvg = velocityMax
                            }

                            val intervalJSON = JSONObject()
                            // The polyline options and LatLng are stored as objects rather than
                            // strings. Readers of intervalVelocityJSONArray must fetch them with
                            // get and cast them.
                            intervalJSON.put("polyline", polyOptions)
                            intervalJSON.put("speedAvg", speedAvg)
                            intervalJSON.put("speedTime", speedTime)
                            intervalJSON.put("latLng", latLngCur)
                            activity.intervalVelocityJSONArray!!.put(intervalJSON)
                            barEntries.add(BarEntry(nMileShort.toInt().toFloat(), speedAvg.toFloat()))
                            // Segments passed over without any point get an empty JSONObject and a
                            // zero bar. Going from segment 2 to 5 emits the average bar at 2, then
                            // zero bars at 3 and 4.
                            for (j in nMileShort.toInt() + 1..<nMile.toInt()) {
                                activity.intervalVelocityJSONArray!!.put(JSONObject())
                                barEntries.add(BarEntry(j.toFloat(), 0f))
                            }
                            // The next segment starts from the crossing point, so adjacent
                            // polylines share an end point. On the last point this reset is
                            // skipped, and the block below closes the route.
                            if (i != activity.historyJSONArray.length() - 1) {
                                listPoint.clear()
                                listPoint.add(latLngCur)

                                nMileShort = nMile
                                dDistanceStart = dDistanceCur
                                tTimeStart = tTime
                            }
                        }
                    }

                    // Closes the open segment on the final point, using the same average and clamp
                    // as above. The average is computed only when a nonzero distance and elapsed
                    // time exist; otherwise it stays 0.
                    if (i == activity.historyJSONArray.length() - 1 && listPoint.size > 0) {
                        val polyOptions = PolylineOptions()
                        polyOptions.width(DeviceUtil.dpToPx(activity.resources, 7f))
                        polyOptions.color(Color.BLUE)
                        polyOptions.addAll(listPoint)

                        var speedAvg = 0.0
                        val speedTime = tTime - tTimeStart
                        if (dDistanceCur != 0.0 && speedTime != 0L) {
                            speedAvg = (dDistanceCur - dDistanceStart) / speedTime * 3.6

                            //최대 속도가 표출되고 있다면 최대속도 값으로 교정
                            if (OpenriderUtil.isHasJSONData(activity.historyJSON, "SPEED_MAX")) {
                                val velocityMax = activity.historyJSON.getString("SPEED_MAX").toDouble()

                                if (velocityMax < speedAvg && velocityMax > 0.0) speedAvg = velocityMax
                            }
                        }

                        val intervalJSON = JSONObject()
                        intervalJSON.put("polyline", polyOptions)
                        intervalJSON.put("speedAvg", speedAvg)
                        intervalJSON.put("speedTime", speedTime)
                        intervalJSON.put("latLng", latLngCur)
                        activity.intervalVelocityJSONArray!!.put(intervalJSON)
                        // The final bar sits at the index of the segment still open, nMileShort.
                        run { barEntries.add(BarEntry(nMileShort.toInt().toFloat(), speedAvg.toFloat())) }

                        listPoint.clear()
                    }

                    var fCadence = 0f
                    if (OpenriderUtil.isHasJSONData(activity.historyJSONArray.getJSONObject(i), "cad")) {
                        fCadence = OpenriderUtil.replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("cad")).toFloat()
                        val nStandardY = if (fCadence > 0) 1 else if (fCadence == 0f) 0 else -1
                    }

                    // A point without hr reuses the last plotted heart rate, which starts at 0.
                    var fHeartRate = fHeartRatePre
                    if (OpenriderUtil.isHasJSONData(activity.historyJSONArray.getJSONObject(i), "hr")) {
                        fHeartRate = OpenriderUtil.replaceCommaToDot(activity.historyJSONArray.getJSONObject(i).getString("hr")).toFloat()
                    }

                    // A zero elevation is treated as missing. It is replaced by the last plotted
                    // altitude, or by the first point's altitude before anything is plotted.
                    if (dAltitude == 0.0) dAltitude = tAltitudePre
                    // Climb and descent are measured against the immediately preceding point,
                    // after the zero-altitude fallback above.
                    if (tAltitudeLast < dAltitude) activity.dAltitudeUp = activity.dAltitudeUp + (dAltitude - tAltitudeLast)
                    if (tAltitudeLast > dAltitude) activity.dAltitudeDown = activity.dAltitudeDown + (tAltitudeLast - dAltitude)
                    // Updated for every point, plotted or not. tAltitudePre, by contrast, follows
                    // only plotted points.
                    tAltitudeLast = dAltitude

                    // nTerm 개를 건너뛰었거나, 10개 이상 건너뛴 뒤 속도나 고도가 올라가면 그래프에 표시
                    if (!(nSkipCount > nTerm || (nSkipCount > 10 && dVelocityPre < dVelocity) || (nSkipCount > 10 && tAltitudePre < dAltitude))) {
                        // Reached for a point that is not plotted. A point is drawn once more than
                        // nTerm points were skipped, or after more than 10 skips if speed or
                        // altitude rose above the last plotted values. With nTerm 1 that is every
                        // third point, since skip counts 0 and 1 fail and 2 passes. With nTerm 100
                        // it is every 102nd point, unless a rise comes first.
                        nSkipCount++
                        latLngPre = latLngCur
                        tTimePre = tTime
                        continue
                    }

                    // X values are the point's index in the history array. Thinned series keep
                    // their true positions, and all four series share the same x values.
                    lineEntriesVelocity.add(Entry(i.toFloat(), dVelocity.toFloat()))
                    lineEntriesAltitude.add(Entry(i.toFloat(), dAltitude.toFloat()))
                    lineEntriesHeartRate.add(Entry(i.toFloat(), fHeartRate))
                    // The first plotted cadence is forced to 0, so the cadence line starts from
                    // the baseline.
                    if (isFirstCadence) {
                        lineEntriesCadence.add(Entry(i.toFloat(), 0f))
                        isFirstCadence = false
                    } else {
                        lineEntriesCadence.add(Entry(i.toFloat(), fCadence))
                    }

                    // These previous values follow only plotted points. Smoothing, the rise test
                    // and the missing-value fallbacks all compare against what was last drawn.
                    tAltitudePre = dAltitude
                    fHeartRatePre = fHeartRate
                    tTimePre = tTime
                    nSkipCount = 0
                    latLngPre = latLngCur
                    dVelocityPre = dVelocity
                }

                // The same velocity data set object is added to both the altitude chart data and
                // the Bluetooth chart data, on the left axis in each.
                if (lineEntriesVelocity.size > 0) {
                    val lineDataVelocity = LineDataSet(lineEntriesVelocity, "")
                    lineDataVelocity.setAxisDependency(YAxis.AxisDependency.LEFT)
                    lineDataVelocity.setColor(ContextCompat.getColor(activity, (R.color.c_08a900)))
                    lineDataVelocity.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    lineDataVelocity.setLineWidth(1.5f)
                    lineDataVelocity.setFillColor(ContextCompat.getColor(activity, (R.color.c_08a900)))
                    lineDataVelocity.setFillAlpha(65)
                    lineDataVelocity.setDrawCircles(false)
                    lineDataVelocity.setDrawFilled(true)
                    lineDataVelocity.setDrawValues(false) //true 이면 항상 value 값 보여줌
                    lineDataVelocity.setDrawHorizontalHighlightIndicator(true)
                    lineDataVelocity.setHighLightColor(Color.WHITE)

                    activity.lineDataAltitude.addDataSet(lineDataVelocity)

                    //Bluetooth data
                    activity.lineDataBluetooth.addDataSet(lineDataVelocity)
                }

                // Altitude goes on the right axis of the altitude chart, opposite velocity.
                if (lineEntriesAltitude.size > 0) {
                    val lineDataAltitudeSet = LineDataSet(lineEntriesAltitude, "")
                    lineDataAltitudeSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
                    lineDataAltitudeSet.setColor(ContextCompat.getColor(activity, (R.color.c_f0337a)))
                    lineDataAltitudeSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    lineDataAltitudeSet.setLineWidth(1.5f)
                    lineDataAltitudeSet.setDrawCircles(false)
                    lineDataAltitudeSet.setDrawFilled(false)
                    lineDataAltitudeSet.setDrawValues(false) //true 이면 항상 value 값 보여줌
                    lineDataAltitudeSet.setDrawHorizontalHighlightIndicator(true)
                    lineDataAltitudeSet.setHighLightColor(Color.WHITE)
                    activity.lineDataAltitude.addDataSet(lineDataAltitudeSet)
                }

                // Cadence and heart rate share the right axis of the Bluetooth chart, with
                // velocity on the left.
                if (lineEntriesCadence.size > 0) {
                    val lineDataCadence = LineDataSet(lineEntriesCadence, "")
                    lineDataCadence.setAxisDependency(YAxis.AxisDependency.RIGHT)
                    lineDataCadence.setColor(ContextCompat.getColor(activity, (R.color.c_3774c0)))
                    lineDataCadence.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    lineDataCadence.setLineWidth(1.0f)
                    lineDataCadence.setDrawCircles(false)
                    lineDataCadence.setDrawFilled(false)
                    lineDataCadence.setDrawValues(false) //true 이면 항상 value 값 보여줌
                    lineDataCadence.setDrawHorizontalHighlightIndicator(true)
                    lineDataCadence.setHighLightColor(Color.WHITE)
                    activity.lineDataBluetooth.addDataSet(lineDataCadence)
                }

                if (lineEntriesHeartRate.size > 0) {
                    val lineDataHeartRate = LineDataSet(lineEntriesHeartRate, "")
                    lineDataHeartRate.setAxisDependency(YAxis.AxisDependency.RIGHT)
                    lineDataHeartRate.setColor(ContextCompat.getColor(activity, (R.color.c_df0000)))
                    lineDataHeartRate.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    lineDataHeartRate.setLineWidth(1.0f)
                    lineDataHeartRate.setDrawCircles(false)
                    lineDataHeartRate.setDrawFilled(false)
                    lineDataHeartRate.setDrawValues(false) //true 이면 항상 value 값 보여줌
                    lineDataHeartRate.setDrawHorizontalHighlightIndicator(true)
                    lineDataHeartRate.setHighLightColor(Color.WHITE)
                    activity.lineDataBluetooth.addDataSet(lineDataHeartRate)
                }

                // One bar per emitted segment, drawn against the left axis with its value label
                // shown.
                if (barEntries.size > 0) {
                    val barDataIntervalVelocity = BarDataSet(barEntries, "")
                    barDataIntervalVelocity.setAxisDependency(YAxis.AxisDependency.LEFT)
                    barDataIntervalVelocity.setColor(Color.GRAY)
                    barDataIntervalVelocity.setDrawValues(true)
                    barDataIntervalVelocity.setValueTextSize(15f)
                    activity.barDataIntervalVelocity.addDataSet(barDataIntervalVelocity)
                }
            }
        } catch (e1: Exception) {
            // Any failure is only printed. The activity keeps whatever had been filled in before
            // it.
            e1.printStackTrace()
        }
    }

}
