/*
 * Binds a created GpsService into MainActivity and stores a group ride. It then opens the
 * speedometer, taps the group SOS button, and reads the stub log for the control-event request to
 * check its body.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SpeedometerSpeedFragmentTest {

    @get:Rule
    val folder = StubServerRule()

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The emergency button on the ride screen of a group ride sends the control-centre event with the group's seq. */
    @Test
    fun emergencyButtonSendsTheControlEventOfTheGroupRide() {
        File(folder.root, "api/cc").mkdirs()
        File(folder.root, "api/cc/eventmsg").writeText("""{"result":true}""")
        // Only GROUP_SEQ is stored, and the expected campaignSeq of "77" comes from this value.
        PreferenceUtilGroup(context).groupRideInfo = """{"GROUP_SEQ":"77"}"""
        val gps = Robolectric.buildService(GpsService::class.java).create()
        // Registering the binder lets MainActivity's bind to GpsService reach this created
        // instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, GpsService::class.java), gps.get().onBind(Intent(context, GpsService::class.java)))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.changeMainFromFragment(2)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<ImageButton>(R.id.speedometer_speed_ib_group_sos).performClick()

        val log = File(folder.root, StubServer.LOG_NAME)
        // Other requests may be logged as well, so both the wait and the read pick the first line
        // whose path is /api/cc/eventmsg.
        waitFor { log.exists() && log.readLines().any { it.split("\t")[1] == "/api/cc/eventmsg" } }
        val body = JSONObject(log.readLines().first { it.split("\t")[1] == "/api/cc/eventmsg" }.split("\t")[2])
        assertEquals("77", body.getString("campaignSeq"))
        assertEquals("1", body.getString("typeCode"))
        // The service is destroyed at the end so that its work does not outlive the test.
        gps.destroy()
    }
}
