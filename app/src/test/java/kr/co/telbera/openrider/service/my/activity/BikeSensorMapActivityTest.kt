/*
 * Checks that the sensor report list, fetched for the sensor named in the launch intent, fills the
 * map screen's report panel with the first report. The test writes the answer file and starts the
 * activity with the "name" extra. It waits until the address view shows the first entry, then
 * checks the panel and the one logged request.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Intent
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class BikeSensorMapActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theSensorsReportsArePlacedOnTheMap() {
        // mkdirs is needed because writeText does not create parent folders, and the answer file
        // sits at the request's path.
        File(folder.root, "api/bike/report").mkdirs()
        File(folder.root, "api/bike/report/list").writeText("""{"result":true,"list":[
            {"LAT":37.51,"LON":127.02,"ADDRESS":"Gangnam-daero 1","INS_DT":"2026-05-02 08:10"},
            {"LAT":37.55,"LON":126.97,"ADDRESS":"Sejong-daero 9","INS_DT":"2026-05-03 18:40"}]}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), BikeSensorMapActivity::class.java).putExtra("name", "CSC-0042")
        val activity = Robolectric.buildActivity(BikeSensorMapActivity::class.java, intent).setup().get()
        val tvAddress = activity.findViewById<TextView>(R.id.bike_sensor_map_tv_report_address)
        waitFor { tvAddress.text == "Gangnam-daero 1" }

        // The panel shows the first of the two reports, numbered "1", with its own date.
        assertEquals("1", activity.findViewById<TextView>(R.id.bike_sensor_map_tv_report_number).text)
        assertEquals("2026-05-02 08:10", activity.findViewById<TextView>(R.id.bike_sensor_map_tv_report_date).text)
        // single() fails unless exactly one request was logged; in the tab-split line, field 1 is
        // the path and field 2 the JSON body, where the intent's name arrives as sensorName.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/bike/report/list", request[1])
        assertEquals("CSC-0042", JSONObject(request[2]).getString("sensorName"))
    }
}
