package kr.co.telbera.openrider.service.speedometer.presentation

import android.app.Activity
import android.view.Display
import android.hardware.display.DisplayManager

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.waitFor

import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArSpeedmeterPresentationG1Test {

    @get:Rule
    val folder = StubServerRule()

    /** A "GS" packet from the glasses whose accelerometer reads zInG g straight down. */
    private fun gs(zInG: Float): ByteArray =
        ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN).put("GS".toByteArray()).putFloat(2 + 24, zInG * 9.80665f).array()

    /** Standing still raises no accident alert; a hard knock raises one, sent to the server, and a second knock right after no other. */
    @Test
    fun onlyAKnockRaisesTheAccidentAlertAndOnlyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val display = activity.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
        val presentation = ArSpeedmeterPresentationG1(activity, display)

        presentation.OnReceive(gs(1f))
        assertEquals(0, ShadowToast.shownToastCount())

        presentation.OnReceive(gs(4f))
        presentation.OnReceive(gs(4f))
        assertEquals(1, ShadowToast.shownToastCount())
        val log = File(folder.root, StubServer.LOG_NAME)
        waitFor { log.exists() && log.readText().contains(URL(OpenriderConstants.AppUrl.Race.eventMessage()).path) }
    }
}
