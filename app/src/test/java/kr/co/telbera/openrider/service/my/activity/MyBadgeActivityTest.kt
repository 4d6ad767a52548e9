/*
 * Checks that the badge grid holds twelve cells even though only two badges are earned, that the
 * no-data view is hidden, and that earned badges fill the cells in answer order. One view holder
 * is created and bound by hand so a cell's name can be read without laying out the RecyclerView.
 */
package kr.co.telbera.openrider.service.my.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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
class MyBadgeActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun earnedBadgesFillTheGridUpToTwelve() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/badge").writeText("""{"result":true,"list":[
            {"NAME":"First ride","INS_DT":"2026-03-01"},{"NAME":"100 km","INS_DT":"2026-04-12"}]}""")

        val activity = Robolectric.buildActivity(MyBadgeActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.my_badge_rv_badge)
        waitFor { grid.adapter != null }

        val adapter = grid.adapter!!
        // Two badges in the answer still give 12 items, so the grid is padded up to twelve cells.
        assertEquals(12, adapter.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.my_badge_llayout_nodata).visibility)
        val holder = adapter.createViewHolder(FrameLayout(activity), 0)
        // Position 1 is the second badge in the answer, "100 km".
        adapter.bindViewHolder(holder, 1)
        assertEquals("100 km", holder.itemView.findViewById<TextView>(R.id.grid_item_badge_tv_name).text)
        assertEquals("/api/badge", File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")[1])
    }
}
