/*
 * Tests logout from the settings screen. It seeds a login token and two setting flags, taps the
 * logout row and confirms the two-button dialog. It then checks which stored values logout resets
 * and which it keeps. Last, it checks that the splash screen is started in a fresh task.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.service.splash.activity.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun logoutClearsTheAccountAndRestartsAtSplash() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceUtilProfile(context).loginToken = "token-1"
        // Seeded as "0" so that the later "1" shows logout changed it.
        PreferenceUtilSetting(context).autoPause = "0"
        PreferenceUtilSetting(context).isMainGuide = true
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.setting_rlayout_logout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()

        assertEquals("", PreferenceUtilProfile(context).loginToken)
        assertEquals("1", PreferenceUtilSetting(context).autoPause)
        // "don't show again" choices survive the logout
        assertTrue(PreferenceUtilSetting(context).isMainGuide)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // The equality is exact, so any extra flag on the intent fails the test. NEW_TASK with
        // CLEAR_TASK drops the old task, so going back cannot return to the settings screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }
}
