/*
 * Puts one saved ride in the database and adds the fragment alone to a plain FragmentActivity. The
 * test reads the day header and the ride row from the adapter's views. A tap on the row must start
 * the detail activity for a result, with that ride's seq and request code 62.
 */
package kr.co.telbera.openrider.service.history.fragment

import android.widget.ExpandableListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapMyHistoryActivity
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My ride history: the rides saved on the phone are listed by day, and a tap opens that ride's detail. */
@RunWith(RobolectricTestRunner::class)
class HistoryMyHistoryFragmentTest {

    @Test
    fun mySavedRideIsListedAndOpensItsDetail() {
        val dao = HistoryDAO(RuntimeEnvironment.getApplication())
        dao.insertMyHistoryFromGpx(JSONObject()
            .put("HISTORY_NAME", "Han River loop").put("START_PLACE", "Seoul Yeongdeungpo-gu")
            .put("HISTORY_DT", "2026-12-01 09:00:00").put("TIME", "3600")
            .put("MAX_SPEED", "30.0").put("AVG_SPEED", "20.0").put("DISTANCE", "20000").put("KCAL", "400")
            .put("AUTO_TYPE", "0").put("SERVER_SEND", "N").put("INSERT_TYPE", "1").put("INSERT_DT", "0"), ArrayList())
        // The seq of the row just inserted, which the tap must pass on as a string.
        val seq = dao.selectMyHistoryMaxSeq()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its views can be found on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HistoryMyHistoryFragment.newInstance()).commitNow()
        val list = activity.findViewById<ExpandableListView>(R.id.history_my_history_eplv_history)
        waitFor { list.expandableListAdapter != null }

        val adapter = list.expandableListAdapter
        // HISTORY_DT 2026-12-01 09:00:00 gives the day header "2026.12.01".
        assertEquals("2026.12.01", (adapter.getGroupView(0, true, null, list).findViewById<TextView>(R.id.list_item_history_my_history_header_tv_history)).text)
        val row = adapter.getChildView(0, 0, true, null, list)
        assertEquals("Han River loop", row.findViewById<TextView>(R.id.list_item_history_my_history_tv_history_name).text)
        // TIME 3600 seconds shows as "01:00:00".
        assertEquals("01:00:00", row.findViewById<TextView>(R.id.list_item_history_my_history_tv_duration).text)

        // Flat position 1 comes right after the group header at 0.
        list.performItemClick(row, 1, 0)
        val detail = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HistoryDetailMapMyHistoryActivity::class.java.name, detail.intent.component!!.className)
        assertEquals(seq.toString(), detail.intent.getStringExtra("seq"))
        assertEquals(62, detail.requestCode)
    }
}
