/*
 * Tests the cycling-computer settings screen against a stub server and a hand-built FIT file. The
 * first test places a version answer in the rule's folder, opens the screen and waits until
 * cyclingComputerJSON holds lastVersion. The second builds a one-ride file in memory and passes it
 * to fitFileParsing. It then polls HistoryDAO until the stored ride appears, since nothing the
 * test can use is returned.
 */
package kr.co.telbera.openrider.service.setting.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingCyclingComputerActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theFirmwareVersionIsCheckedOnOpening() {
        File(folder.root, "api/cyclingcomputer").mkdirs()
        File(folder.root, "api/cyclingcomputer/version").writeText(
            """{"result":true,"sensors":[{"firmwareName":"ORC2LE_V13.zip","lastVersion":"1.3"}]}""")

        val activity = Robolectric.buildActivity(SettingCyclingComputerActivity::class.java).setup().get()
        waitFor { activity.cyclingComputerJSON.has("lastVersion") }

        assertEquals("1.3", activity.cyclingComputerJSON.getString("lastVersion"))
        // Each log line is tab-separated with the request path in its second field, so this checks
        // that the version request is the first one logged.
        assertEquals("/api/cyclingcomputer/version", File(folder.root, StubServer.LOG_NAME).readLines().first().split("\t")[1])
    }

    @Test
    fun aFitRideFromTheComputerIsStoredAsAHistory() {
        val activity = Robolectric.buildActivity(SettingCyclingComputerActivity::class.java).setup().get()
        val file = File(folder.root, "ride.fit")
        file.writeBytes(fitRide())

        activity.fitFileParsing(file)

        val dao = HistoryDAO(activity)
        // The poll waits for the session's 1500 m; optJSONObject gives null rather than throwing
        // while the list is still empty.
        waitFor { dao.selectMyHistory(1).getJSONArray("list").optJSONObject(0)?.optString("DISTANCE") == "1500" }
        val history = dao.selectMyHistory(1).getJSONArray("list").getJSONObject(0)
        assertEquals("600", history.getString("TIME"))
        // The session holds 660 s elapsed and 600 s moving, so the expected 60 is their
        // difference.
        assertEquals("60", history.getString("BREAK_TIME"))
        // The two records carry 140 and then 150 in the same one-byte field, and the larger of the
        // two is the expected value.
        assertEquals("150", history.getString("MAX_BPM"))
    }

    /** A FIT activity file: file_id, two records, a session (1500 m, 600 s moving of 660 s) and the activity. */
    private fun fitRide(): ByteArray {
        val out = ByteArrayOutputStream()
        fun u8(v: Int) = out.write(v and 0xFF)
        // Values are written low byte first. For example, u16(0x1234) writes 0x34 and then 0x12,
        // and u32 writes its low half before its high half.
        fun u16(v: Int) { u8(v); u8(v shr 8) }
        fun u32(v: Long) { u16((v and 0xFFFF).toInt()); u16(((v shr 16) and 0xFFFF).toInt()) }
        // Writes a header byte made from 0x40 and the local number, then the global number as two
        // bytes and a field count of fields.size / 3. Each given number then follows as one byte,
        // so fields must come in triples.
        fun define(local: Int, global: Int, vararg fields: Int) {
            u8(0x40 or local); u8(0); u8(0); u16(global); u8(fields.size / 3)
            fields.forEach { u8(it) }
        }
        val start = 1000000000L
        define(0, 0, 4, 4, 0x86, 0, 1, 0x00)
        u8(0); u32(start); u8(4)
        // Twenty-four numbers make 8 fields, which matches the 4+4+4+2+1+1+4+2 bytes each record
        // writes below after its local-number byte.
        define(1, 20, 253, 4, 0x86, 0, 4, 0x85, 1, 4, 0x85, 2, 2, 0x84, 3, 1, 0x02, 4, 1, 0x02, 5, 4, 0x86, 6, 2, 0x84)
        for (i in 0..1) {
            u8(1); u32(start + i * 10)
            u32((37.5 * 2147483648.0 / 180).toLong()); u32((127.0 * 2147483648.0 / 180).toLong())
            u16((50 + 500) * 5); u8(140 + i * 10); u8(80); u32(i * 100000L); u16(5000)
        }
        define(2, 18, 253, 4, 0x86, 7, 4, 0x86, 59, 4, 0x86, 9, 4, 0x86, 5, 1, 0x00, 6, 1, 0x00)
        u8(2); u32(start + 660); u32(660000); u32(600000); u32(150000); u8(2); u8(0)
        define(3, 34, 253, 4, 0x86)
        u8(3); u32(start + 660)
        val data = out.toByteArray()
        val file = ByteArrayOutputStream()
        file.write(byteArrayOf(14, 0x10, 0x2D, 0x08))
        // The data length is written as three little-endian bytes and a zero, so the data must
        // stay below 2^24 bytes.
        file.write(byteArrayOf(data.size.toByte(), (data.size shr 8).toByte(), (data.size shr 16).toByte(), 0))
        file.write(".FIT".toByteArray())
        file.write(byteArrayOf(0, 0))
        file.write(data)
        file.write(byteArrayOf(0, 0))
        return file.toByteArray()
    }
}
