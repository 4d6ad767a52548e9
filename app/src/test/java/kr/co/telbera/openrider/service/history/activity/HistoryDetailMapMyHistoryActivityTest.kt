/*
 * Covers the detail screen of a ride stored on the phone. openSavedRide inserts a ride with three
 * points through HistoryDAO and opens the activity with the newest seq. One test checks the map,
 * the summary and deletion. The other saves the ride as GPX and parses the file named in the
 * answer dialog. Both tests share the dao field and the points list, which also serves as the
 * expected parse result.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogAnswerOne
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.File

/** My ride detail: the ride saved on the phone is drawn on the map with its summary, saved as GPX, and deleting it removes it. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailMapMyHistoryActivityTest {

    /**
     * Built on the application context, so the test reads the same records the activity changes.
     */
    private val dao = HistoryDAO(RuntimeEnvironment.getApplication())
    /**
     * These keys match those OpenriderUtil.parsingGPX returns, so a parsed file can be compared
     * with this list after filtering to them.
     */
    private val points = arrayListOf<Map<String, String>>(
        mapOf("LATITUDE" to "37.5100", "LONGITUDE" to "126.9600", "CYCLING_DATA_DT" to "2026-12-01 09:00:00"),
        mapOf("LATITUDE" to "37.5200", "LONGITUDE" to "126.9700", "CYCLING_DATA_DT" to "2026-12-01 09:30:00"),
        mapOf("LATITUDE" to "37.5300", "LONGITUDE" to "126.9800", "CYCLING_DATA_DT" to "2026-12-01 10:00:00"))

    private fun openSavedRide(): HistoryDetailMapMyHistoryActivity {
        dao.insertMyHistoryFromGpx(JSONObject()
            .put("HISTORY_NAME", "Han River loop").put("START_PLACE", "Seoul Yeongdeungpo-gu")
            .put("HISTORY_DT", "2026-12-01 09:00:00").put("TIME", "3600")
            .put("MAX_SPEED", "30.0").put("AVG_SPEED", "20.0").put("DISTANCE", "20000").put("KCAL", "400")
            .put("AUTO_TYPE", "0").put("SERVER_SEND", "N").put("INSERT_TYPE", "1").put("INSERT_DT", "0"), points)
        // selectMyHistoryMaxSeq gives the seq of the row just inserted, which is passed as a
        // string extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryDetailMapMyHistoryActivity::class.java)
            .putExtra("seq", dao.selectMyHistoryMaxSeq().toString()).putExtra("ridingMode", "OC").putExtra("dbVersion", "16")
        return Robolectric.buildActivity(HistoryDetailMapMyHistoryActivity::class.java, intent).setup().get()
    }

    @Test
    fun mySavedRideIsDrawnOnTheMapAndCanBeDeleted() {
        val activity = openSavedRide()
        val seq = dao.selectMyHistoryMaxSeq()
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.history_detail_map_my_history_fragment_map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map != null && map!!.polylines.isNotEmpty() }

        assertEquals(listOf(37.51, 37.52, 37.53), map!!.polylines.single().points.map { it.latitude })
        // Markers sit only at the first and last points, 37.51 and 37.53; the middle point gets
        // none.
        assertEquals(listOf(37.51, 37.53), map!!.markers.map { it.position.latitude })
        assertEquals("Han River loop", activity.findViewById<TextView>(R.id.toolbar_title).text)
        // DISTANCE 20000 shows as "20.00", and TIME 3600 seconds shows as "01:00:00".
        assertEquals("20.00", activity.findViewById<TextView>(R.id.view_history_detail_info_tv_distance).text)
        assertEquals("01:00:00", activity.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_ride).text)

        activity.findViewById<View>(R.id.history_detail_map_my_history_ib_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_more_llayout_delete).performClick()
        // Opens the more dialog, picks delete, then confirms with the second button of the
        // two-button dialog; each step reads the newest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // After the activity finishes with RESULT_OK, the row must be gone from the database.
        assertTrue(dao.selectMyHistory(seq).getJSONArray("list").length() == 0)
    }

    @Test
    fun gpxSaveWritesTheRidesPointsAndSaysWhere() {
        val activity = openSavedRide()
        // Waits for all three points to load before asking for the save, so the saved course is
        // not partly loaded.
        waitFor { activity.courseJSONArray.length() == 3 }
        activity.findViewById<View>(R.id.history_detail_map_my_history_ib_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_more_llayout_gpx_save).performClick()
        waitFor { ShadowDialog.getLatestDialog() is DialogAnswerOne }

        // The one-button answer dialog's text is the path of the written file.
        val file = File(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_answer_one_tv_content).text.toString())
        assertEquals(File(OpenriderConstants.LocalPathName.openriderFilePathGpx(activity)), file.parentFile)
        // parsingGPX may return more keys than these three, so each parsed point is cut down to
        // the keys of points[0] before comparing.
        assertEquals(points, OpenriderUtil.parsingGPX(file.readText()).map { it.filterKeys { key -> key in points[0] } })
    }
}
