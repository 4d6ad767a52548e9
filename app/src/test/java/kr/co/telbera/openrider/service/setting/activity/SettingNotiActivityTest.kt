/*
 * Checks the basic-notice row of the notification settings. A tap sends /api/noti with the notice
 * type and the new Y/N state, and a refused change leaves both the box and the stored flag off.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.view.ViewGroup
import android.widget.CheckBox

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingNotiActivityTest {

    @get:Rule
    val folder = StubServerRule()

    /**
     * Returns an empty list while the log file does not exist yet, so waitFor can poll it before
     * the first request.
     */
    private fun requests() = File(folder.root, StubServer.LOG_NAME).let { if (it.exists()) it.readLines() else emptyList() }

    @Test
    fun turningTheBasicNoticeOffIsSentAndStored() {
        val activity = Robolectric.buildActivity(SettingNotiActivity::class.java).setup().get()
        // a MaterialRippleLayout hands its click listener to its child, the row's check box
        activity.findViewById<ViewGroup>(R.id.setting_noti_mrlayout_noti_basic).getChildAt(0).performClick()
        waitFor { requests().isNotEmpty() }

        val request = requests().single().split("\t")
        assertEquals("/api/noti", request[1])
        assertEquals("BS", JSONObject(request[2]).getString("notiType"))
        assertEquals("N", JSONObject(request[2]).getString("notiYn"))
        // The stored flag ends false, which matches the "N" sent in notiYn.
        assertFalse(PreferenceUtilSetting(activity).notification)
    }

    @Test
    fun aRefusedChangeIsRolledBack() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/noti").writeText("""{"result":false}""")
        // Stored as off so that the tap asks to turn the notice on, which the stub then refuses.
        PreferenceUtilSetting(RuntimeEnvironment.getApplication()).notification = false
        val activity = Robolectric.buildActivity(SettingNotiActivity::class.java).setup().get()
        val box = activity.findViewById<CheckBox>(R.id.setting_noti_cb_noti_basic)
        activity.findViewById<ViewGroup>(R.id.setting_noti_mrlayout_noti_basic).getChildAt(0).performClick()

        // Waiting for the box to become unchecked again shows the rollback, not only that the
        // request was sent.
        waitFor { requests().isNotEmpty() && !box.isChecked }
        assertFalse(PreferenceUtilSetting(activity).notification)
    }
}
