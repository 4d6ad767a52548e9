package kr.co.telbera.openrider.common.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    @Test
    fun firstOpenCreatesTheVersion16Schema() {
        val db = DBHelper(RuntimeEnvironment.getApplication()).readableDatabase
        val tables = mutableSetOf<String>()
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            while (c.moveToNext()) tables.add(c.getString(0))
        }
        assertEquals(16, db.version)
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("openrider.db").path, db.path)
        assertTrue(tables.containsAll(listOf("HISTORY", "LOCATION", "LOCATIONSERVICE", "SPEED", "SPEED_SERVICE",
            "CADENCE", "CADENCE_SERVICE", "HRS", "HRS_SERVICE", "CYCLING_DATA", "OFFLINE_MAP", "DESTINATION",
            "POI_BOOKMARK", "POI_POINT", "SENSOR_REPORT")))
        db.close()
    }
}
