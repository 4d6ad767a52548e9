package kr.co.telbera.openrider.service.setting.activity

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType
import kr.co.telbera.openrider.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingAntDeviceListActivityTest {

    /** A sensor found by the ANT+ search gets a row of its own (the list hands no row to reuse at first). */
    @Test
    fun aFoundSensorIsListed() {
        val activity = Robolectric.buildActivity(SettingAntDeviceListActivity::class.java).setup().get()
        // mSearch is only set once the activity is set up. A device with number 321 is reported as
        // found.
        activity.mSearch!!.reportDeviceFound(DeviceType.BIKE_CADENCE, 321, false)
        // The list update is posted to the main looper, so it runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<ListView>(R.id.setting_ant_device_lv)
        val row = list.adapter.getView(0, null, list)
        // The row's name shows the device type on both sides of the slash.
        assertEquals("BIKE_CADENCE / BIKE_CADENCE", row.findViewById<TextView>(R.id.txt_name).text.toString())
    }
}
