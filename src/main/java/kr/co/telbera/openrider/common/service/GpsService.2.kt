package kr.co.telbera.openrider.common.service

import android.app.Service
import android.location.Location
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import kr.co.telbera.openrider.BuildConfig
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.google.maps.android.PolyUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Service that matches each GPS fix against a loaded route and waypoint list, then emits turn
 * info, TTS prompts and reroute requests; all progress is kept in fields, so state carries from
 * one fix to the next.
 */
class GpsService : Service() {

    private var arrLatLngRoute: ArrayList<LatLng>? = null
    private var arrLatLngWaypoint: ArrayList<LatLng>? = null
    private var nIndexLatLngRoute = 0
    private var nIndexLatLngWaypoint = 0
    private var speedAvg = 0.0
    private var nRerouteCount = 0
    private var nSendRerouteCountIsOn = 0 // 경로이탈카운트(경로 진입 후)
    private var nSendRerouteCountNotIsOn = 0 // 경로이탈카운트(경로 진입 전)
    private var isEndNavigation = false
    private var isReroute = false
    private var isOnRouteFirst = false

    private var routeWaypointJSONArray: JSONArray? = null
    private var routeViaJSONArray: JSONArray? = null

    private val DISTANCE_WAY_POINT: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 10
        "walk" -> 5
        else -> 20
    }
    private val DISTANCE_IS_ON_VIA: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 70
        "walk" -> 20
        else -> 30
    }
    private val DISTANCE_IS_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 50
        "walk" -> 20
        else -> 20
    }

    private val REROUTE_COUNT_LIMIT_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 3
        "walk" -> 1
        else -> 3
    }

    private val REROUTE_COUNT_LIMIT_NOT_ON_ROUTE: Int = when (BuildConfig.OPENRIDER_MODE) {
        "driving" -> 5
        "walk" -> 2
        else -> 5
    }

    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    private var strRouteEngine: String? = null
    private var lineToDistanceRoute = 0.0
    private var lineToDistanceWaypoint = 0.0

    private var ttsPreId: String? = null
    private var nIndexLatLngTTS = 0
    private var ttsBearing = 0
    private var nRerouteLimitCount = 0

    /**
     * Snaps the fix onto the route and drives guidance for it. Returns the snapped point, the raw
     * fix when off route or after navigation ended, or null if snapping threw (for example with no
     * route loaded or fewer than two route points).
     */
    private fun setNavigation(latitude: Double, longitude: Double): LatLng? {
        lateinit var startPoint: LatLng
        // Both minima reset to a huge sentinel on every call so each fix searches afresh; only the
        // indices persist between calls.
        lineToDistanceRoute = 1e9
        lineToDistanceWaypoint = 1e9
        /**
         * 가이드 로직
         */
        try {

            // Once navigation has ended, no snapping or guidance runs and the fix is echoed back
            // unchanged.
            if(isEndNavigation) {
                return LatLng(latitude, longitude)
            }

            /**
             * 스타트 포인트 계산 최우선
             */
            for (i in 1 until arrLatLngRoute!!.size) {
                val startPointTemp = PolyUtil.distanceToLine(
                    LatLng(
                        latitude,
                        longitude
                    ), arrLatLngRoute!![i - 1], arrLatLngRoute!![i]
                )
                // The check nIndexLatLngRoute <= i stops the matched segment from moving
                // backwards, so a route that doubles back near itself cannot pull progress to an
                // earlier segment. NaN distances from degenerate segments are ignored.
                if (!java.lang.Double.isNaN(startPointTemp) && startPointTemp < lineToDistanceRoute
                    && nIndexLatLngRoute <= i) {
                    lineToDistanceRoute = startPointTemp
                    nIndexLatLngRoute = i
                }
            }


            // Projection is done in plain radian lat/lon space, not on a sphere; it is close
            // enough over one short segment. nIndexLatLngRoute must be at least 1 here, otherwise
            // index -1 throws and the call returns null.
            val lat1 = Math.toRadians(latitude)
            val lon1 = Math.toRadians(longitude)

            val lat2 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute - 1].latitude)
            val lon2 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute - 1].longitude)

            val lat3 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute].latitude)
            val lon3 = Math.toRadians(arrLatLngRoute!![nIndexLatLngRoute].longitude)
            val dX = lat3 - lat2
            val dY = lon3 - lon2
            // tt is the fraction along the segment of the perpendicular foot, e.g. a fix halfway
            // along gives 0.5. A zero-length segment divides by zero and gives NaN or infinity;
            // NaN falls to the interpolation branch.
            val tt = ((lat1 - lat2) * dX + (lon1 - lon2) * dY) / (dX * dX + dY * dY)

            // Clamping tt to [0,1] keeps the snapped point on the segment, at its start or end
            // when the foot lies outside.
            startPoint = if (tt <= 0) {
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute - 1].latitude,
                    arrLatLngRoute!![nIndexLatLngRoute - 1].longitude
                )
            } else if (tt >= 1) {
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute].latitude,
                    arrLatLngRoute!![nIndexLatLngRoute].longitude
                )
            } else {
                // Interpolation uses degree values; tt is a ratio, so the radian conversion above
                // does not change it.
                LatLng(
                    arrLatLngRoute!![nIndexLatLngRoute - 1].latitude
                            + tt * (arrLatLngRoute!![nIndexLatLngRoute].latitude - arrLatLngRoute!![nIndexLatLngRoute - 1].latitude),
                    arrLatLngRoute!![nIndexLatLngRoute - 1].longitude
                            + tt * (arrLatLngRoute!![nIndexLatLngRoute].longitude - arrLatLngRoute!![nIndexLatLngRoute - 1].longitude)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        /**
         * 가이드 로직
         */
        try {
            val bSendTTS: Boolean
            // On-route test against the whole polyline with a mode-dependent tolerance in metres
            // (e.g. 20 for walk, 50 for driving).
            bSendTTS = PolyUtil.isLocationOnPath(
                LatLng(
                    latitude,
                    longitude
                ),
                arrLatLngRoute!!, true, DISTANCE_IS_ON_ROUTE.toDouble()
            )
            if (nIndexLatLngWaypoint < arrLatLngWaypoint!!.size) {
                // Guidance stops for good with engine "T" once total reroutes exceed
                // nRerouteLimitCount, but only after the rider has been on route once or pre-entry
                // reroutes passed their own limit.
                if ((isOnRouteFirst
                    || nSendRerouteCountNotIsOn > REROUTE_COUNT_LIMIT_NOT_ON_ROUTE)
                    && strRouteEngine == "T"
                    && nSendRerouteCountIsOn + nSendRerouteCountNotIsOn > nRerouteLimitCount
                ) {
                    // The guard makes the limit announcement and the cleared turn bundle go out
                    // only once.
                    if (!isEndNavigation) {
                        isEndNavigation = true
                        preferenceUtilSpeedometer.isEndNavigation = isEndNavigation
                        val strTts = OpenriderUtil.getLocalToString(
                            applicationContext,
                            R.string.tts_navi_limit
                        )
                        sendTTS(2, strTts)
                        val bundle = Bundle()
                        bundle.putString("turnInfo", null)
                        bundle.putString("trunInfoDistance", null)
                        bundle.putString("turnInfoNext", null)
                        bundle.putString("turnInfoNextDistance", null)
                        bundle.putBoolean("turnInfoInc", false)
                        // A remaining distance of -1.0 together with null turn fields tells the
                        // receiver guidance has ended.
                        bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                        sendTurnInfo(bundle)
                    }
                    return startPoint// End
                }
                if (bSendTTS) {
                    // 최초 맞았을 때
                    if (!isOnRouteFirst) {
                        isOnRouteFirst = true
                        sendTTS(
                            2,
                            OpenriderUtil.getLocalToString(
                                applicationContext,
                                R.string.tts_navi_start
                            )
                        )
                    }
                    val bundle = Bundle()
                    /**
                     * 다음 방향정보 표출
                     */
                    val fLatLngWaypoint = FloatArray(2)
                    Location.distanceBetween(
                        startPoint.latitude,
                        startPoint.longitude,
                        arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude,
                        arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude,
                        fLatLngWaypoint
                    )
                    // 마지막 경유지는 목적지("a")로 표시
                    val turn = if (nIndexLatLngWaypoint == arrLatLngWaypoint!!.size - 1) "a" else
                        routeWaypointJSONArray!!.getJSONObject(nIndexLatLngWaypoint).getString("turn")
                    // Whole metres, e.g. 123.6 m becomes "124".
                    val distance = String.format("%.0f", fLatLngWaypoint[0])

                    bundle.putString("turnInfo", turn)
                    bundle.putString("trunInfoDistance", distance)
                    // Flags that the announced waypoint is the current one, so the view can mark
                    // the prompt as already given.
                    bundle.putBoolean("turnInfoInc", nIndexLatLngWaypoint == nIndexLatLngTTS)

                    if (nIndexLatLngWaypoint < arrLatLngWaypoint!!.size - 1) {
                        val fNextLatLngWaypoint = FloatArray(2)
                        Location.distanceBetween(
                            arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint + 1].latitude,
                            arrLatLngWaypoint!![nIndexLatLngWaypoint + 1].longitude,
                            fNextLatLngWaypoint
                        )
                        // Same rule one step ahead: when the next waypoint is the last, it is
                        // shown as "a".
                        val turnNext =
                            if (nIndexLatLngWaypoint == arrLatLngWaypoint!!.size - 2) "a"
                            else routeWaypointJSONArray!!.getJSONObject(nIndexLatLngWaypoint + 1)
                                .getString("turn")
                        val distanceNext = String.format("%.0f", fNextLatLngWaypoint[0])
                        bundle.putString("turnInfoNext", turnNext)
                        bundle.putString("turnInfoNextDistance", distanceNext)
                    } else {
                        bundle.putString("turnInfoNext", null)
                        bundle.putString("turnInfoNextDistance", null)
                    }
                    // 남은 전체 거리 계산
                    var fArriveTotalDistance = 0.0
                    var arriveTotalTime = 0
                    // Remaining distance is the snapped point to the end of the current segment
                    // plus every later segment's length.
                    for (i in nIndexLatLngRoute until arrLatLngRoute!!.size) {
                        val fArriveLatLngRoute = FloatArray(2)
                        if (i == nIndexLatLngRoute) {
                            Location.distanceBetween(
                                startPoint.latitude,
                                startPoint.longitude,
                                arrLatLngRoute!![i].latitude,
                                arrLatLngRoute!![i].longitude,
                                fArriveLatLngRoute
                            )
                        } else {
                            Location.distanceBetween(
                                arrLatLngRoute!![i - 1].latitude,
                                arrLatLngRoute!![i - 1].longitude,
                                arrLatLngRoute!![i].latitude,
                                arrLatLngRoute!![i].longitude,
                                fArriveLatLngRoute
                            )
                        }
                        fArriveTotalDistance += fArriveLatLngRoute[0]
                    }

                    if (fArriveTotalDistance > 0
                        && speedAvg > 0
                    ) {
                        // speedAvg is in km/h; dividing by 3.6 gives m/s, so e.g. 1800 m at 18
                        // km/h (5 m/s) gives 360 s. Left at 0 when speed or distance is zero,
                        // avoiding division by zero.
                        arriveTotalTime = (fArriveTotalDistance / (speedAvg / 3.6)).toInt()// 초단위
                    }
                    bundle.putInt("trunInfoArriveTotalTime", arriveTotalTime)
                    bundle.putDouble(
                        "trunInfoArriveTotalDistance",
                        fArriveTotalDistance
                    )
                    sendTurnInfo(bundle)
                    // Any on-route fix resets the consecutive off-route count, so only an unbroken
                    // run of off-route fixes triggers a reroute.
                    nRerouteCount = 0
                } else {
                    /**
                     * 재검색 가이드
                     * 경로를 벗어난 횟수가 제한에 이르면 재검색 호출
                     */
                    if (!isReroute) {
                        // Tolerance differs by stage: fewer off-route fixes trigger a reroute once
                        // on route than before entering it.
                        if (isOnRouteFirst) {
                            if (nRerouteCount >= REROUTE_COUNT_LIMIT_ON_ROUTE) {
                                // isReroute blocks further reroute requests until it is cleared
                                // outside this method; the counter restarts from zero.
                                isReroute = true
                                nRerouteCount = 0
                                nSendRerouteCountIsOn++
                                sendTTS(
                                    1,
                                    OpenriderUtil.getLocalToString(
                                        applicationContext,
                                        R.string.tts_navi_reroute
                                    )
                                )
                                sendReroute()
                            } else {
                                nRerouteCount++
                            }
                        } else {
                            if (nRerouteCount >= REROUTE_COUNT_LIMIT_NOT_ON_ROUTE) {
                                isReroute = true
                                nRerouteCount = 0
                                nSendRerouteCountNotIsOn++
                                sendTTS(
                                    1,
                                    OpenriderUtil.getLocalToString(
                                        applicationContext,
                                        R.string.tts_navi_reroute
                                    )
                                )
                                sendReroute()
                            } else {
                                nRerouteCount++
                            }
                        }
                    }
                    // Off route, the raw fix replaces the snapped point so waypoint matching uses
                    // where the rider really is.
                    startPoint = LatLng(latitude, longitude)
                }
            }

            /**
             * 경유지 경로 계산
             */
            if (!isEndNavigation) {
                if (arrLatLngWaypoint != null
                    && arrLatLngWaypoint!!.size > 0
                ) {
                    // Picks the waypoint segment the point lies on within 1 m, keeping the
                    // nearest; the index is the segment's end waypoint.
                    for (i in 1 until arrLatLngWaypoint!!.size) {
                        val arrNaviPoint = ArrayList<LatLng>()
                        arrNaviPoint.add(arrLatLngWaypoint!![i - 1])
                        arrNaviPoint.add(arrLatLngWaypoint!![i])
                        val bSendMove = PolyUtil.isLocationOnPath(
                            startPoint,
                            arrNaviPoint,
                            true, 1.toDouble()
                        )
                        if (bSendMove) {
                            val lineToDistance = PolyUtil.distanceToLine(
                                startPoint,
                                arrLatLngWaypoint!![i - 1], arrLatLngWaypoint!![i]
                            )
                            if (!java.lang.Double.isNaN(lineToDistance) && lineToDistance < lineToDistanceWaypoint) {
                                lineToDistanceWaypoint = lineToDistance
                                nIndexLatLngWaypoint = i
                            }
                        }
                    }
                    // 999: 방향 미설정
                    if (ttsBearing == 999) {
                        val location1 = Location("")
                        location1.latitude = startPoint.latitude
                        location1.longitude = startPoint.longitude

                        val location2 = Location("")
                        location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                        location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude
                        ttsBearing = location1.bearingTo(location2).toInt()
                    }
                    // When the bearing to the announced waypoint changes, the segment search is
                    // redone with the wider DISTANCE_WAY_POINT tolerance and the bearing is
                    // refreshed.
                    if (nIndexLatLngWaypoint == nIndexLatLngTTS || isOnRouteFirst && nIndexLatLngTTS == -1) {
                        val location1 = Location("")
                        location1.latitude = startPoint.latitude
                        location1.longitude = startPoint.longitude

                        val location2 = Location("")
                        location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                        location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude

                        val tempBearing = location1.bearingTo(location2).toInt()
                        if (tempBearing != ttsBearing) {
                            for (i in 1 until arrLatLngWaypoint!!.size) {
                                val arrNaviPoint = ArrayList<LatLng>()
                                arrNaviPoint.add(arrLatLngWaypoint!![i - 1])
                                arrNaviPoint.add(arrLatLngWaypoint!![i])
                                val bSendMove = PolyUtil.isLocationOnPath(
                                    startPoint,
                                    arrNaviPoint,
                                    true,
                                    DISTANCE_WAY_POINT.toDouble()
                                )
                                if (bSendMove) {
                                    val lineToDistance = PolyUtil.distanceToLine(
                                        startPoint,
                                        arrLatLngWaypoint!![i - 1], arrLatLngWaypoint!![i]
                                    )
                                    if (!java.lang.Double.isNaN(lineToDistance)
                                        && lineToDistance < lineToDistanceWaypoint
                                    ) {
                                        lineToDistanceWaypoint = lineToDistance
                                        nIndexLatLngWaypoint = i
                                    }
                                }
                            }
                            location2.latitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].latitude
                            location2.longitude = arrLatLngWaypoint!![nIndexLatLngWaypoint].longitude
                            ttsBearing = location1.bearingTo(location2).toInt()
                        }
                    }
                    // Looks up to 10 waypoints ahead for one within DISTANCE_WAY_POINT of the
                    // point, so passing a waypoint between fixes still advances guidance. Both
                    // indices only move forward.
                    for (i in 0 until 10) {
                        val index = nIndexLatLngWaypoint + i
                        if (index >= arrLatLngWaypoint!!.size) break
                        val arrNaviPoint = ArrayList<LatLng>()
                        arrNaviPoint.add(arrLatLngWaypoint!![index])
                        val isStart = PolyUtil.isLocationOnEdge(
                            startPoint,
                            arrNaviPoint,
                            true,
                            DISTANCE_WAY_POINT.toDouble()
                        )
                        if (isStart) {
                            if (nIndexLatLngWaypoint != index && nIndexLatLngWaypoint < index) {
                                nIndexLatLngWaypoint = index
                            }
                            if (routeWaypointJSONArray != null
                                && routeWaypointJSONArray!!.length() > 0
                            ) {
                                if (nIndexLatLngTTS != index && nIndexLatLngTTS < index) {
                                    nIndexLatLngTTS = index
                                    // Reaching the last waypoint ends navigation: destination and
                                    // end prompts, then the cleared turn bundle.
                                    if (nIndexLatLngTTS == arrLatLngWaypoint!!.size - 1) {
                                        if (!isEndNavigation) {
                                            isEndNavigation = true
                                            preferenceUtilSpeedometer.isEndNavigation =
                                                isEndNavigation
                                            // ttsPreId keyed by waypoint index keeps a prompt from
                                            // repeating for the same waypoint.
                                            if (ttsPreId != "way$index") {
                                                ttsPreId = "way$index"
                                                var strTts =
                                                    OpenriderUtil.getLocalToString(
                                                        applicationContext,
                                                        R.string.tts_navi_destination
                                                    )
                                                strTts += "  " + OpenriderUtil.getLocalToString(
                                                    applicationContext,
                                                    R.string.tts_navi_end
                                                )
                                                sendTTS(2, strTts)
                                            }
                                            val bundle = Bundle()
                                            bundle.putString("turnInfo", null)
                                            bundle.putString("trunInfoDistance", null)
                                            bundle.putString("turnInfoNext", null)
                                            bundle.putString("turnInfoNextDistance", null)
                                            bundle.putBoolean("turnInfoInc", false)
                                            bundle.putDouble("trunInfoArriveTotalDistance", -1.0)
                                            sendTurnInfo(bundle)
                                        }
                                        return startPoint // End
                                    } else {
                                        val turnWaypointJSONObj =
                                            routeWaypointJSONArray!!.getJSONObject(index)
                                        preferenceUtilSetting.language
                                        if (ttsPreId != "way$index") {
                                            ttsPreId = "way$index"
                                            // A "voice" text from the route data is spoken as is;
                                            // otherwise the prompt is built from the turn object.
                                            if (OpenriderUtil.isHasJSONData(
                                                    turnWaypointJSONObj,
                                                    "voice"
                                                )
                                            ) {
                                                val strTts =
                                                    turnWaypointJSONObj.getString("voice")
                                                sendTTS(2, strTts)
                                            } else {
                                                sendTtsTurnToString(turnWaypointJSONObj)
                                            }
                                        }
                                        val strDirection =
                                            turnWaypointJSONObj.getString("turn")
                                        sendDirection(strDirection)
                                    }
                                }
                            }
                        }
                    }
                    /**
                     * 경유지 경로 계산
                     */
                    if (!isEndNavigation) {
                        if (routeViaJSONArray != null
                            && routeViaJSONArray!!.length() > 0
                        ) {
                            for (i in 0 until routeViaJSONArray!!.length()) {
                                val arrNaviPoint = ArrayList<LatLng>()
                                arrNaviPoint.add(
                                    LatLng(
                                        routeViaJSONArray!!.getJSONObject(i).getDouble("lat"),
                                        routeViaJSONArray!!.getJSONObject(i).getDouble("lon")
                                    )
                                )
                                // Via points use a wider radius than waypoints so a near pass
                                // still counts as reaching the via.
                                val bSendMove = PolyUtil.isLocationOnEdge(
                                    startPoint,
                                    arrNaviPoint,
                                    true,
                                    DISTANCE_IS_ON_VIA.toDouble()
                                )
                                if (bSendMove) {
                                    val strTTS =
                                        OpenriderUtil.getLocalToString(
                                            applicationContext,
                                            R.string.tts_navi_via
                                        )
                                    sendTTS(2, strTTS)
                                    // 1st
                                    when (i) {
                                        0 -> {
                                            if (routeViaJSONArray!!.length() > 1) {
                                                val tempStr =
                                                    preferenceUtilSpeedometer.courseInfoVia2
                                                preferenceUtilSpeedometer.courseInfoVia1 =
                                                    tempStr
                                                preferenceUtilSpeedometer.courseInfoVia2 = ""
                                            } else {
                                                preferenceUtilSpeedometer.courseInfoVia1 = ""
                                            }
                                        }
                                        1 -> preferenceUtilSpeedometer.courseInfoVia2 = ""
                                        else -> {}
                                    }
                                    // The via array is rebuilt from the stored slots, so the
                                    // reached via drops out and is not announced again; empty
                                    // slots are skipped.
                                    routeViaJSONArray = JSONArray()
                                    val via1 =
                                        preferenceUtilSpeedometer.courseInfoVia1
                                    if (via1.isNotEmpty()) {
                                        val jsonObject =
                                            JSONObject(via1)
                                        routeViaJSONArray!!.put(jsonObject)
                                    }
                                    val via2 =
                                        preferenceUtilSpeedometer.courseInfoVia2
                                    if (via2.isNotEmpty()) {
                                        val jsonObject =
                                            JSONObject(via2)
                                        routeViaJSONArray!!.put(jsonObject)
                                    }
                                    // Only one via is handled per fix, since the array was just
                                    // replaced.
                                    return startPoint
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure in guidance still returns the snapped point, so the caller keeps the
            // position even without turn info.
            e.printStackTrace()
        }
        return startPoint
    }
}
