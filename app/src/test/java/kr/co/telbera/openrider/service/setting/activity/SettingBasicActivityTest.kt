/*
 * Checks that the auto-pause check box mirrors the stored autoPause string, where "1" shows as
 * checked. One tap flips both the box and the stored value to "0".
 */
package kr.co.telbera.openrider.service.setting.activity

import android.view.ViewGroup
import android.widget.CheckBox

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingBasicActivityTest {

    @Test
    fun theAutoPauseRowStoresTheBoxState() {
        val activity = Robolectric.buildActivity(SettingBasicActivity::class.java).setup().get()
        val box = activity.findViewById<CheckBox>(R.id.setting_basic_cb_auto_pause)
        // an unset flag starts as on
        assertTrue(box.isChecked)
        // The flag already reads "1" before any tap, so the later "0" can only come from the tap.
        assertEquals("1", PreferenceUtilSetting(activity).autoPause)

        // a MaterialRippleLayout hands its click listener to its child, the row's check box
        activity.findViewById<ViewGroup>(R.id.setting_basic_mrlayout_auto_pause).getChildAt(0).performClick()

        assertEquals("0", PreferenceUtilSetting(activity).autoPause)
        assertFalse(box.isChecked)
    }
}
