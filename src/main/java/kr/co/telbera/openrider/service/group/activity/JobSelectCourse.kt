/*
 * Fetches a course through CourseService off the main thread and draws it onto mapCourse,
 * replacing whatever was shown before. SelectCourseWork runs on Dispatchers.Default and leaves its
 * response in a Ref holder. After withContext returns, the response is parsed on the caller's
 * context. Parsing sets the course name label, draws one red polyline per segment of "line" and
 * adds icon markers for "poi" entries. JobSelectCourseRunnable is posted to the course container
 * so the camera is fitted only after layout. A progress dialog covers the whole sequence and is
 * dismissed even when parsing throws.
 */
package kr.co.telbera.openrider.service.group.activity

import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.service.CourseService
import org.json.JSONArray
import org.json.JSONObject

suspend fun GroupCreateActivity.jobSelectCourse() {

    var progressDialog : DialogProgress = DialogProgress(this)
    // The dialog is dismissed in the last try block, after the parsing try block, so an exception
    // while drawing the course does not leave it on screen.
    progressDialog!!.show()

    var apiService = CourseService(this) // api 서비스

    var jsonInput = JSONObject()
    // A Ref holder lets SelectCourseWork replace the response object; on failure it stays an empty
    // JSONObject, so no "result" key and nothing changes.
    var jsonObject = Ref.ObjectRef<JSONObject>()
    jsonObject.element = JSONObject()

    // Only the service call runs on Default. Execution resumes on the caller's context afterwards,
    // and the view and map calls below rely on that context.
    withContext(Dispatchers.Default) {
        SelectCourseWork(this@jobSelectCourse, jsonInput, jsonObject, apiService).run()
    }

    try {
        if (OpenriderUtil.isHasJSONData(jsonObject.element, "result")) {
            if(jsonObject.element.getBoolean("result")) {
                // Only when editing an existing group (isCreate false) is the course marked as
                // changed.
                if (!isCreate) {
                    isUpdateCourse = true
                }
                // Any local GPX file and its name are cleared once a course is fetched
                // successfully.
                localFile = null
                gpxFileName = ""

                // Removes earlier polylines and markers so the new course is not drawn over the
                // old one.
                mapCourse?.clear()

                if (OpenriderUtil.isHasJSONData(jsonObject.element, "courseList")) {
                    //코스 JSON
                    val courseArray = JSONArray(jsonObject.element.getString("courseList"))

                    if (courseArray.length() > 0) {
                        // Only the first course in the list is used. Any others are ignored.
                        courseJSON = courseArray.getJSONObject(0)

                        if (courseJSON != null) {
                            if (OpenriderUtil.isHasJSONData(courseJSON!!, "courseName")) {
                                tvCourse!!.text = courseJSON!!.getString("courseName")
                            } else {
                                tvCourse!!.text = "추천 경로"
                            }
                        } else {
                            tvCourse!!.text = "추천 경로"
                        }

                        //라인
                        if (courseJSON != null) {
                            if (OpenriderUtil.isHasJSONData(courseJSON!!, "line")) {
                                if (courseJSON!!.getJSONArray("line").length() > 0) {
                                    val lineArray: JSONArray = courseJSON!!.getJSONArray("line")
                                    // Collects every point of every segment. If every inner
                                    // segment is empty, build() throws IllegalStateException. The
                                    // catch below takes it, so no camera move happens and no POIs
                                    // are drawn.
                                    val boundsCourse = LatLngBounds.Builder()

                                    // Each element of "line" is itself an array of {lat, lon}
                                    // objects. Each one becomes its own polyline, so separate
                                    // segments are never joined by a connecting line.
                                    for (i in 0 until lineArray.length()) {
                                        val polylineOptions = PolylineOptions()
                                        polylineOptions.width(DeviceUtil.dpToPx(resources, 5.0f).toFloat())
                                        polylineOptions.color(ContextCompat.getColor(this, R.color.colorMapLineRed))

                                        for (j in 0 until lineArray.getJSONArray(i).length()) {
                                            polylineOptions.add(
                                                LatLng(
                                                    lineArray.getJSONArray(i).getJSONObject(j).getDouble("lat"),
                                                    lineArray.getJSONArray(i).getJSONObject(j).getDouble("lon")
                                                )
                                            )
                                            boundsCourse.include(
                                                LatLng(
                                                    lineArray.getJSONArray(i).getJSONObject(j).getDouble("lat"),
                                                    lineArray.getJSONArray(i).getJSONObject(j).getDouble("lon")
                                                )
                                            )
                                        }
                                        mapCourse!!.addPolyline(polylineOptions)
                                    }

                                    val bounds: LatLngBounds = boundsCourse.build()
                                    val route_map = findViewById<RelativeLayout>(R.id.group_create_rlayout_course)
                                    // Posting defers the camera move until the container has been
                                    // laid out, so its width and height are measured values.
                                    route_map.post (JobSelectCourseRunnable(this, route_map, bounds))
                                }
                            }
                        }
                        if (courseJSON != null) {
                            if (OpenriderUtil.isHasJSONData(courseJSON!!, "poi")) {
                                //poi
                                val poiArray: JSONArray = courseJSON!!.getJSONArray("poi")

                                for(i in 0 until poiArray.length()) {
                                    // POIs missing lat or lon are skipped. A missing "type",
                                    // however, makes getString throw, which aborts all remaining
                                    // POIs.
                                    if (OpenriderUtil.isHasJSONData(poiArray.getJSONObject(i), "lat")
                                        && OpenriderUtil.isHasJSONData(poiArray.getJSONObject(i), "lon")) {
                                        val type: String = poiArray.getJSONObject(i).getString("type")

                                        var poiIcon = OpenriderUtil.getPoiMaerker(type)
                                        // Types that getPoiMaerker maps to no icon are not drawn
                                        // at all.
                                        if (poiIcon !== null) {
                                            mapCourse!!.addMarker(MarkerOptions().position(
                                                LatLng(
                                                    poiArray.getJSONObject(i).getDouble("lat"),
                                                    poiArray.getJSONObject(i).getDouble("lon")
                                                )
                                            ).icon(poiIcon))
                                        }

                                    }
                                }//for
                            }
                        }
                    }
                }
            }
        }
    } catch (e: java.lang.Exception) {
        // Polylines and markers added before the failure stay on the map.
        e.printStackTrace()
    }

    try {
        if (progressDialog.isShowing()) {
            progressDialog!!.dismiss()
        }
    } catch (e : java.lang.Exception) {
        e.printStackTrace()
    }
}

class JobSelectCourseRunnable(var activity: GroupCreateActivity, var routemap:RelativeLayout, var bounds:LatLngBounds) : Runnable {
    override fun run() {
        // The map is fitted to the container's size with 60 px of padding on each side, and
        // without animation.
        val width = routemap.width
        val height = routemap.height

        activity.mapCourse!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 60))
    }
}
