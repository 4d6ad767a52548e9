/*
 * Tests leaving the account. leave() writes the stub's answer for api/leave, stores a uuid, opens
 * the exit screen, taps exit and confirms the dialog. It returns only once the request log exists.
 * One test answers true and expects the uuid cleared and a splash restart. The other answers false
 * and expects nothing to change.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.splash.activity.SplashActivity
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
import org.robolectric.shadows.ShadowDialog

import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingExitActivityTest {

    @get:Rule
    val folder = StubServerRule()

    private fun leave(answer: String): SettingExitActivity {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/leave").writeText(answer)
        PreferenceUtilProfile(RuntimeEnvironment.getApplication()).uuid = "enc-uuid"
        val activity = Robolectric.buildActivity(SettingExitActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.setting_exit_bt_exit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()
        // The log file only proves the request arrived, so each caller waits again for the effect
        // of the answer.
        waitFor { File(folder.root, StubServer.LOG_NAME).exists() }
        return activity
    }

    @Test
    fun leavingDeletesTheAccountThenRestartsAtSplash() {
        val activity = leave("""{"result":true}""")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/leave", request[1])
        // The body carries the stored uuid unchanged, which is why leave() seeds it before the
        // activity is built.
        assertEquals("enc-uuid", JSONObject(request[2]).getString("uuid"))
        assertEquals("", PreferenceUtilProfile(activity).uuid)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aRefusedLeaveKeepsTheAccount() {
        val activity = leave("""{"result":false}""")
        // the progress dialog closes once the answer is handled
        waitFor { !ShadowDialog.getLatestDialog().isShowing }

        assertEquals("enc-uuid", PreferenceUtilProfile(activity).uuid)
        // nextStartedActivity is null when nothing was started, so a refused leave must not open
        // any screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
