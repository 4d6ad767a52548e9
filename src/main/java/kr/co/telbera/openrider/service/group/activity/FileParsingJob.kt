/*
 * Parses a chosen course file in the background behind a progress dialog, then draws the result on
 * the activity's course map. The parser reports failure through a shared boolean box. The box is
 * set to true first, so only an explicit clear counts as failure. On success, the parsed
 * courseJSON line is drawn as a polyline with start and end markers, and a camera fit is posted to
 * the course layout. On failure, an error dialog is shown instead. After parsing, run touches
 * views and shows dialogs in the caller's own coroutine context.
 */
package kr.co.telbera.openrider.service.group.activity

import android.widget.RelativeLayout

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

/**
 * This class are for execute FileParsing Job
 * @param activity
 * @param type File type
 * @param xml File data
 */
internal class FileParsingJob(private val activity: GroupCreateActivity, private val type: String, private val xml: String) {
    suspend fun run() {
        // Mutable box handed to parseCourse so the background work can report back whether the
        // file was readable.
        val isSuccess = Ref.BooleanRef()
        val dialogProgress = DialogProgress(activity)

        dialogProgress.show()

        // the parsing work clears this flag when the file cannot be read
        isSuccess.element = true
        // Parsing runs on the Default dispatcher; run suspends here and resumes in its own context
        // before touching the dialog or map.
        withContext(Dispatchers.Default) {
            activity.parseCourse(type, xml, isSuccess)
        }

        try {
            if (dialogProgress.isShowing) dialogProgress.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if(isSuccess.element) {
            try {
                // When editing an existing group, this flags the course as changed, so
                // ModifyGroupWork sends courseFileUriFlag true and attaches the file.
                if (!activity.isCreate) {
                    activity.isUpdateCourse = true
                }
                activity.tvCourse.text = activity.gpxFileName
                activity.mapCourse?.clear()

                val jCenter = activity.courseJSON
                if ( jCenter != null && OpenriderUtil.isHasJSONData(jCenter, "line")) {
                    // Empty lines are skipped because index 0 and length - 1 are read below, and
                    // building LatLngBounds with no included points throws.
                    if ( jCenter.getJSONArray("line").length() > 0 ) {
                        val coordinate = jCenter.getJSONArray("line")
                        val builder = LatLngBounds.Builder()

                        val polyLineOptions = PolylineOptions().width( DeviceUtil.dpToPx(activity.resources, 5.0f) ).color(-11890462)
                        for (i in 0 until coordinate.length()) {
                            polyLineOptions.add(LatLng(coordinate.getJSONObject(i).getDouble("lat"),coordinate.getJSONObject(i).getDouble("lon")))
                            builder.include(LatLng(coordinate.getJSONObject(i).getDouble("lat"),coordinate.getJSONObject(i).getDouble("lon")))
                        }

                        val madeMarkStart = MarkerOptions().position(LatLng(coordinate.getJSONObject(0).getDouble("lat"), coordinate.getJSONObject(0).getDouble("lon"))).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_check))
                        // With a one-point line, the start and end markers sit on the same spot.
                        val madeMarkEnd = MarkerOptions().position(LatLng(coordinate.getJSONObject(coordinate.length() - 1).getDouble("lat"), coordinate.getJSONObject(coordinate.length() - 1).getDouble("lon"))).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_check))
                        for (marker in arrayListOf(madeMarkStart, madeMarkEnd)) {
                            activity.mapCourse?.addMarker(marker)
                        }

                        activity.mapCourse?.addPolyline(polyLineOptions)
                        val rlMapLayoutParams = activity.findViewById<RelativeLayout>(R.id.group_create_rlayout_course)
                        // Fitting the camera is posted to the layout's message queue instead of
                        // being run immediately.
                        rlMapLayoutParams.post(CourseBoundsRunnable(activity, rlMapLayoutParams, builder.build()))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else { DialogUtil.showDialogAnswerOne(activity, activity.getString(R.string.popup_file_parse_title), activity.getString(R.string.popup_file_parse_content), activity.getString(R.string.common_btn_ok), FileParsingErrorAnswer ) }
    }
}
