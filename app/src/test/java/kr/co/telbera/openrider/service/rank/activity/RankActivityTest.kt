/*
 * Tests the ranking screen against the stub server. The first test answers all three boards with
 * the same two riders and a myRank entry at rank 7. It waits for the distance tab to show rank 7,
 * checks that exactly the three board paths were requested, then opens rider 502's profile from
 * the list. The second test checks that the average-speed board shows my SPEED_AVG followed by its
 * unit.
 */
package kr.co.telbera.openrider.service.rank.activity

import android.widget.ListView
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class RankActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theRankTabsListTheirBoardsAndARiderOpensTheirProfile() {
        // One encrypted nickname serves every row, so the rows differ only in SEQ, RANK, LEVEL and
        // DISTANCE.
        val nick = AesssUtil.encrypt("Climber")
        File(folder.root, "api/rank").mkdirs()
        for (board in listOf("distance", "duration", "speedavg")) {
            File(folder.root, "api/rank/$board").writeText("""{"result":true,
                "list":[{"SEQ":"501","RANK":"1","NICK_NAME":"$nick","LEVEL":"9","DISTANCE":"120000"},
                        {"SEQ":"502","RANK":"2","NICK_NAME":"$nick","LEVEL":"4","DISTANCE":"90000"}],
                "myRank":[{"RANK":"7","NICK_NAME":"$nick","LEVEL":"3","DISTANCE":"15000"}]}""")
        }

        val activity = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        val tvMyRank = activity.findViewById<TextView>(R.id.rank_distance_tv_rank)
        waitFor { tvMyRank.text == "7" }
        // The three board requests may land in the log in any order, so the test waits for three
        // lines and sorts the paths before comparing.
        waitFor { File(folder.root, StubServer.LOG_NAME).readLines().size == 3 }
        val paths = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t")[1] }.sorted()
        assertEquals(listOf("/api/rank/distance", "/api/rank/duration", "/api/rank/speedavg"), paths)

        val list = activity.findViewById<ListView>(R.id.rank_distance_dlv_distance)
        // The row is found by SEQ 502 rather than assumed at position 1, and as? skips any item
        // that is not a JSONObject.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? JSONObject)?.optString("SEQ") == "502" }
        list.performItemClick(null, position, 0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileDetailFriendActivity::class.java.name, opened.component!!.className)
        // The profile screen receives the rider's SEQ as the seq extra.
        assertEquals("502", opened.getStringExtra("seq"))
    }

    @Test
    fun theAverageSpeedBoardShowsMyAverageSpeed() {
        File(folder.root, "api/rank").mkdirs()
        // An empty list with only myRank, whose SPEED_AVG 24.5 must appear as 24.5km/h.
        File(folder.root, "api/rank/speedavg").writeText("""{"result":true,"list":[],
            "myRank":[{"RANK":"7","NICK_NAME":"${AesssUtil.encrypt("Climber")}","LEVEL":"3","DISTANCE":"15000","SPEED_AVG":"24.5"}]}""")

        val activity = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        val tvMyRank = activity.findViewById<TextView>(R.id.rank_speed_avg_tv_rank)
        waitFor { tvMyRank.text == "7" }
        assertEquals("24.5km/h", activity.findViewById<TextView>(R.id.rank_speed_avg_tv_value).text.toString())
    }
}
