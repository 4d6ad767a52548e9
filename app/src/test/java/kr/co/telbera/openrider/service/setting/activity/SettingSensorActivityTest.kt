/*
 * Seeds a stored CSC sensor pairing and opens the sensor settings with Bluetooth on. It checks
 * that the row shows the stored name and is checked, then that one tap forgets the pairing.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.bluetooth.BluetoothAdapter
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingSensorActivityTest {

    @Test
    fun aStoredSensorIsShownAndForgottenOnTap() {
        // The adapter is enabled before setup() so that the screen starts with Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val preference = PreferenceUtilSetting(RuntimeEnvironment.getApplication())
        preference.bleCscAddress = "AA:BB:CC:DD:EE:FF"
        preference.bleCscName = "CSC-1"
        preference.isStartBleCsc = true
        val activity = Robolectric.buildActivity(SettingSensorActivity::class.java).setup().get()
        val box = activity.findViewById<CheckBox>(R.id.setting_sensor_cb_csc)
        assertTrue(box.isChecked)
        assertEquals("CSC-1", activity.findViewById<TextView>(R.id.setting_sensor_tv_csc_value).text.toString())

        // a MaterialRippleLayout hands its click listener to its child
        activity.findViewById<ViewGroup>(R.id.setting_sensor_mrlayout_csc).getChildAt(0).performClick()

        // Forgetting leaves the address as an empty string and isStartBleCsc false; bleCscName is
        // not checked.
        assertEquals("", preference.bleCscAddress)
        assertFalse(preference.isStartBleCsc)
        assertFalse(box.isChecked)
    }
}
