package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R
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

/** My ride detail: the ride saved on the phone is drawn on the map with its summary, and deleting it removes it. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailMapMyHistoryActivityTest {

    @Test
    fun mySavedRideIsDrawnOnTheMapAndCanBeDeleted() {
        val dao = HistoryDAO(RuntimeEnvironment.getApplication())
        val points = arrayListOf<Map<String, String>>(
            mapOf("LATITUDE" to "37.5100", "LONGITUDE" to "126.9600"),
            mapOf("LATITUDE" to "37.5200", "LONGITUDE" to "126.9700"),
            mapOf("LATITUDE" to "37.5300", "LONGITUDE" to "126.9800"))
        dao.insertMyHistoryFromGpx(JSONObject()
            .put("HISTORY_NAME", "Han River loop").put("START_PLACE", "Seoul Yeongdeungpo-gu")
            .put("HISTORY_DT", "2026-12-01 09:00:00").put("TIME", "3600")
            .put("MAX_SPEED", "30.0").put("AVG_SPEED", "20.0").put("DISTANCE", "20000").put("KCAL", "400")
            .put("AUTO_TYPE", "0").put("SERVER_SEND", "N").put("INSERT_TYPE", "1").put("INSERT_DT", "0"), points)
        val seq = dao.selectMyHistoryMaxSeq()

        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryDetailMapMyHistoryActivity::class.java)
            .putExtra("seq", seq.toString()).putExtra("ridingMode", "OC").putExtra("dbVersion", "16")
        val activity = Robolectric.buildActivity(HistoryDetailMapMyHistoryActivity::class.java, intent).setup().get()
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.history_detail_map_my_history_fragment_map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map != null && map!!.polylines.isNotEmpty() }

        assertEquals(listOf(37.51, 37.52, 37.53), map!!.polylines.single().points.map { it.latitude })
        assertEquals(listOf(37.51, 37.53), map!!.markers.map { it.position.latitude })
        assertEquals("Han River loop", activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals("20.00", activity.findViewById<TextView>(R.id.view_history_detail_info_tv_distance).text)
        assertEquals("01:00:00", activity.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_ride).text)

        activity.findViewById<View>(R.id.history_detail_map_my_history_ib_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_more_llayout_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(dao.selectMyHistory(seq).getJSONArray("list").length() == 0)
    }
}
