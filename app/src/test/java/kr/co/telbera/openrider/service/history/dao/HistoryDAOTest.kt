/*
 * Inserts four rides and checks the week and month totals for both modes in one loop. ride builds
 * the record JSON, varying only the date, distance, top speed and insert type.
 */
package kr.co.telbera.openrider.service.history.dao

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date

/** My records: the week and month totals count this period's rides, leave out INSERT_TYPE 3 and take the top speed as a number. */
@RunWith(RobolectricTestRunner::class)
class HistoryDAOTest {

    private fun ride(day: Date, distance: String, maxSpeed: String, insertType: String) = JSONObject()
        .put("HISTORY_NAME", "ride").put("START_PLACE", "Seoul")
        .put("HISTORY_DT", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day)).put("TIME", "600")
        .put("MAX_SPEED", maxSpeed).put("AVG_SPEED", "8.0").put("DISTANCE", distance).put("KCAL", "50")
        .put("AUTO_TYPE", "handle").put("SERVER_SEND", "N").put("INSERT_TYPE", insertType).put("INSERT_DT", "0")

    @Test
    fun weekAndMonthTotalsCountOnlyThisPeriodsRides() {
        val dao = HistoryDAO(RuntimeEnvironment.getApplication())
        val now = Date()
        dao.insertMyHistoryFromGpx(ride(now, "10.5", "9.5", "1"), ArrayList())
        dao.insertMyHistoryFromGpx(ride(now, "20.25", "12.0", "2"), ArrayList())
        // INSERT_TYPE 3 must not count, even though it has the largest distance and speed.
        dao.insertMyHistoryFromGpx(ride(now, "100", "50.0", "3"), ArrayList())
        // Forty days back lies outside both this week and this month, so its 60.0 top speed must
        // not win.
        dao.insertMyHistoryFromGpx(ride(Date(now.time - 40L * 24 * 3600 * 1000), "7", "60.0", "1"), ArrayList())

        for (mode in listOf("W", "M")) {
            val totals = dao.selectHistoryMy(mode).getJSONArray("list").getJSONObject(0)
            // Expected totals: 10.5 + 20.25 = 30.75 distance and 600 + 600 = 1200 time. Top speed
            // is 12.0, which beats 9.5 only when the values are compared as numbers.
            assertEquals(30.75, totals.getString("TOTAL_DISTANCE").toDouble(), 0.001)
            assertEquals(1200L, totals.getString("TOTAL_TIME").toLong())
            assertEquals(12.0, totals.getString("TOTAL_MAX_SPEED").toDouble(), 0.001)
        }
    }
}
