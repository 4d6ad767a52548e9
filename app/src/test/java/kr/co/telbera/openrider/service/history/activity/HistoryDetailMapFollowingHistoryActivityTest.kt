/*
 * Opens another rider's ride from the recordTm, targetSeq and ridingMode extras, with the content
 * answer written first. The test gets the map through getMapAsync, then checks the polyline and
 * the counts. It then taps like and checks the new count, the selected state and the request log
 * in order.
 */
package kr.co.telbera.openrider.service.history.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

/** Another rider's ride: the server's record is drawn on the map with its counts, and a like adds one. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailMapFollowingHistoryActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aFriendsRideIsDrawnAndLiked() {
        File(folder.root, "api/history/following").mkdirs()
        // Coordinates are given as strings here; the latitude check below shows them read as
        // doubles.
        File(folder.root, "api/history/following/content").writeText("""{"result":true,"list":[{"likeCnt":"3","commentCnt":"1","myLike":0,
            "DISTANCE":"15000","DURATION_RIDE":"1800","line":[[{"lat":"37.51","lon":"126.96"},{"lat":"37.52","lon":"126.97"},{"lat":"37.53","lon":"126.98"}]]}]}""")
        File(folder.root, "api/history/content").mkdirs()
        // With likeCnt 3 and this answer's count "1", the label is expected to read "4" after the
        // tap.
        File(folder.root, "api/history/content/like").writeText("""{"result":true,"count":"1"}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryDetailMapFollowingHistoryActivity::class.java)
            .putExtra("recordTm", "1764550800000").putExtra("targetSeq", "42").putExtra("ridingMode", "OC")
        val activity = Robolectric.buildActivity(HistoryDetailMapFollowingHistoryActivity::class.java, intent).setup().get()
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.history_detail_map_following_history_fragment_map) as SupportMapFragment).getMapAsync { map = it }
        // The map arrives through a callback, so the test waits until it is set and has a
        // polyline.
        waitFor { map != null && map!!.polylines.isNotEmpty() }

        assertEquals(listOf(37.51, 37.52, 37.53), map!!.polylines.single().points.map { it.latitude })
        val likes = activity.findViewById<TextView>(R.id.history_detail_map_following_history_tv_count_like_top)
        assertEquals("3", likes.text)
        // DISTANCE 15000 is shown as "15.00", that is, divided by 1000 with two decimals.
        assertEquals("15.00", activity.findViewById<TextView>(R.id.view_history_detail_info_tv_distance).text)

        activity.findViewById<ImageView>(R.id.history_detail_map_following_history_iv_like_top).performClick()
        waitFor { likes.text == "4" }
        // The like image must be selected after the tap, even though the answer had myLike 0.
        assertTrue(activity.findViewById<ImageView>(R.id.history_detail_map_following_history_iv_like_top).isSelected)
        val requests = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }
        // Exactly these two requests, in this order. The like is the second line, so its body is
        // requests[1][2].
        assertEquals(listOf("/api/history/following/content", "/api/history/content/like"), requests.map { it[1] })
        assertEquals("42", JSONObject(requests[1][2]).getString("targetSeq"))
    }
}
