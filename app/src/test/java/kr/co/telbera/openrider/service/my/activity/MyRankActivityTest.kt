/*
 * Checks that the daily distance rank from the rank answer appears in the daily rank view,
 * formatted with the unit_rank string resource, and that exactly one request went to
 * /api/profile/myRank.
 */
package kr.co.telbera.openrider.service.my.activity

import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyRankActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun myDailyDistanceRankIsShown() {
        File(folder.root, "api/profile").mkdirs()
        File(folder.root, "api/profile/myRank").writeText("""{"result":true,"rankDayList":[{"VALUE":"12000","RANK":"4"}]}""")

        val activity = Robolectric.buildActivity(MyRankActivity::class.java).setup().get()
        val tvRank = activity.findViewById<TextView>(R.id.my_rank_tv_distance_rank_daily)
        // The expected text is built from the same resource with RANK "4", so the check does not
        // depend on the resource's wording.
        waitFor { tvRank.text == activity.getString(R.string.unit_rank, "4") }
        assertEquals("/api/profile/myRank", File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")[1])
    }
}
