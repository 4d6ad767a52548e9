/*
 * Stores one offline map through SpeedometerDAO, opens the offline map list, waits for one row and
 * taps it. It then checks that the activity returns RESULT_OK with the map's row as JSON in the
 * offlineMapInfo extra.
 */
package kr.co.telbera.openrider.service.speedometer.activity

import android.app.Activity
import android.widget.ListView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import kr.co.telbera.openrider.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedometerOfflineMapListActivityTest {

    @Test
    fun savedOfflineMapIsListedAndPickingItReturnsIt() {
        // Every field is stored as a string, and the picked JSON is read back with getString.
        SpeedometerDAO(RuntimeEnvironment.getApplication()).insertOfflineMap(JSONObject()
            .put("OFFLINE_MAP_NAME", "Han river").put("OFFLINE_MAP_SIZE", "2048").put("OFFLINE_MAP_TYPE", "O_G")
            .put("OFFLINE_MAP_LEVEL_MIN", "12").put("OFFLINE_MAP_LEVEL_MAX", "16").put("OFFLINE_MAP_DT", "2026-12-14 01:00:00"))

        val activity = Robolectric.buildActivity(SpeedometerOfflineMapListActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.speedometer_offline_map_list_dlv_map)
        // The adapter may still be null when setup() returns, so both are polled. A count of
        // exactly 1 also shows that no other stored map is listed.
        waitFor { list.adapter != null && list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = JSONObject(shadowOf(activity).resultIntent.getStringExtra("offlineMapInfo")!!)
        assertEquals("Han river", picked.getString("OFFLINE_MAP_NAME"))
        assertEquals("O_G", picked.getString("OFFLINE_MAP_TYPE"))
    }
}
