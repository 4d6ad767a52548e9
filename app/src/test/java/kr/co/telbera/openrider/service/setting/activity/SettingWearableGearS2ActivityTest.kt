/*
 * Registers the binder of a created GearAccessoryProvider with the shadow application, so a bind
 * to that component reaches it. It then drives the gear settings activity through its lifecycle
 * and counts the bound connections.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.ComponentName
import android.content.Intent

import kr.co.telbera.openrider.common.service.GearAccessoryProvider

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingWearableGearS2ActivityTest {

    /** The gear settings screen binds the accessory service while open and lets it go when closed. */
    @Test
    fun closingTheScreenReleasesTheGearService() {
        val context = RuntimeEnvironment.getApplication()
        val gear = Robolectric.buildService(GearAccessoryProvider::class.java).create()
        val application = shadowOf(context)
        application.setComponentNameAndServiceForBindService(
            ComponentName(context, GearAccessoryProvider::class.java), gear.get().onBind(Intent(context, GearAccessoryProvider::class.java)))
        val controller = Robolectric.buildActivity(SettingWearableGearS2Activity::class.java).setup()
        // Checked right after setup(), so the bind must happen during create, start or resume.
        assertTrue(application.boundServiceConnections.isNotEmpty())

        // The whole pause, stop and destroy chain runs, so the test passes whichever of those
        // steps unbinds.
        controller.pause().stop().destroy()

        assertTrue(application.boundServiceConnections.isEmpty())
    }
}
