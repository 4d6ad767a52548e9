/*
 * Checks that AlarmService's alarm list call reaches the path under the API base and returns the
 * JSON answer from the rule's folder. The test writes the answer file, calls the service, then
 * reads back the one logged request.
 */
package kr.co.telbera.openrider.service.alarm.bean

import kr.co.telbera.openrider.StubServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** An old Java bean's relative "/api/..." path goes to the API base (the stand-in here). */
@RunWith(RobolectricTestRunner::class)
class AlarmServiceTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun alarmListIsAskedOfTheApiBase() {
        File(folder.root, "api").mkdirs()
        // The file at api/alarm under the rule's root is what a request for /api/alarm gets back.
        File(folder.root, "api/alarm").writeText("""{"result":true,"list":[{"SEQ":"3"}]}""")

        val answer = AlarmService(RuntimeEnvironment.getApplication()).selectAlarmList(JSONObject().put("uuid", "u1"))

        assertEquals("3", answer.getJSONArray("list").getJSONObject(0).getString("SEQ"))
        // single() fails unless exactly one request was logged. Each log line is tab-separated:
        // index 1 is the path and index 2 the JSON body.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/alarm", request[1])
        assertEquals("u1", JSONObject(request[2]).getString("uuid"))
    }
}
