/*
 * Tests three things about DBHelper. First, opening it fresh creates openrider.db at version 16
 * with the listed tables. Second, a version-1 file built by hand is converted when DBHelper opens
 * it. Third, two DAOs loading at once on the first open both get their results.
 */
package kr.co.telbera.openrider.common.helper

import android.database.sqlite.SQLiteDatabase
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import org.json.JSONObject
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
        // Asking for readableDatabase is what creates the file and runs onCreate.
        val db = DBHelper(RuntimeEnvironment.getApplication()).readableDatabase
        val tables = mutableSetOf<String>()
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            while (c.moveToNext()) tables.add(c.getString(0))
        }
        assertEquals(16, db.version)
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("openrider.db").path, db.path)
        // containsAll allows extra tables in sqlite_master, such as SQLite's or Android's own
        // metadata tables.
        assertTrue(tables.containsAll(listOf("HISTORY", "LOCATION", "LOCATIONSERVICE", "SPEED", "SPEED_SERVICE",
            "CADENCE", "CADENCE_SERVICE", "HRS", "HRS_SERVICE", "CYCLING_DATA", "OFFLINE_MAP", "DESTINATION",
            "POI_BOOKMARK", "POI_POINT", "SENSOR_REPORT")))
        db.close()
    }

    @Test
    fun aVersion1RideIsConvertedOnUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        // Deleting the database makes the hand-built file below the one that DBHelper opens.
        app.deleteDatabase("openrider.db")
        val path = app.getDatabasePath("openrider.db")
        SQLiteDatabase.openOrCreateDatabase(path, null).use { old ->
            old.execSQL("CREATE TABLE POINT(POINT_SEQ INTEGER PRIMARY KEY AUTOINCREMENT, POINT_NAME TEXT)")
            old.execSQL("CREATE TABLE LOCATION(LOCATION_SEQ INTEGER PRIMARY KEY AUTOINCREMENT, HISTORY_SEQ INTEGER)")
            old.execSQL("CREATE TABLE HISTORY(HISTORY_SEQ INTEGER PRIMARY KEY AUTOINCREMENT, HISTORY_DT TEXT, TIME TEXT, MAX_SPEED TEXT, AVG_SPEED TEXT, DISTANCE TEXT)")
            old.execSQL("INSERT INTO HISTORY(HISTORY_DT, TIME, MAX_SPEED, AVG_SPEED, DISTANCE) VALUES (?, ?, ?, ?, ?)",
                arrayOf<Any>("2015-06-01", "01:02:03", "30", "20", "1,5"))
            // With the stored version at 1, the DBHelper open below runs the upgrade path, not
            // onCreate.
            old.version = 1
        }
        DBHelper(app).readableDatabase.use { db ->
            db.rawQuery("SELECT HISTORY_DT, TIME, DISTANCE FROM HISTORY", null).use {
                assertTrue(it.moveToFirst())
                // The date gains a " 00:00:00" time. TIME becomes seconds: 1×3600 + 2×60 + 3 =
                // 3723. The comma-decimal DISTANCE "1,5" is expected back as 1500.0.
                assertEquals(listOf("2015-06-01 00:00:00", "3723", "1500.0"), listOf(it.getString(0), it.getString(1), it.getString(2)))
            }
        }
    }

    /** At first start (the application started; no screen opened the database yet) two DAOs load at once. */
    @Test
    fun twoDaosLoadingAtFirstStartBothGetTheirLists() {
        val app = RuntimeEnvironment.getApplication()
        val results = arrayOfNulls<JSONObject>(2)
        // Each thread builds its own DAO, so both open the database for the first time
        // concurrently.
        val loads = listOf(Thread { results[0] = HistoryDAO(app).selectMyHistoryList("T") },
            Thread { results[1] = RouteDAO(app).selectSearchKeywordList() })
        loads.forEach { it.start() }
        loads.forEach { it.join() }
        // If a load throws, its slot stays null and it!! fails the test. Each load must report
        // result true with an empty list.
        assertEquals(listOf(true, true), results.map { it!!.getBoolean("result") && it.getJSONArray("list").length() == 0 })
    }
}
