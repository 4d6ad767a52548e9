/*
 * Tests writing a report: posting a new one with a photo and a position, and sending an edited
 * one. The new report's photo is a real JPEG made with ImageIO and fed back as the result of the
 * picker intent. The write button then asks for the position screen, which the test builds from
 * that intent; its button posts the report. The edit test starts the screen with the extras of an
 * existing report and checks the type sent with the update.
 */
package kr.co.telbera.openrider.service.report.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.esafirm.imagepicker.model.Image

import kr.co.telbera.openrider.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ReportWriteActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aReportIsPostedWithItsPhoto() {
        val photo = File(folder.root, "bridge.jpg")
        // Writes a 40 by 30 RGB image as a JPEG file, so the picked file is a decodable image.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo)

        val write = Robolectric.buildActivity(ReportWriteActivity::class.java).setup().get()
        // The photo comes from the system picker that the image picker asks.
        write.findViewById<LinearLayout>(R.id.report_write_llayout_camera).performClick()
        // Item 0 of the choice dialog leads to the picker, which must be an ACTION_GET_CONTENT
        // activity started for a result.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        val picker = shadowOf(write).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The file URI comes back as RESULT_OK data on the picker's own intent, as a picker would
        // return it.
        shadowOf(write).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        write.findViewById<EditText>(R.id.report_write_et_content).setText("Pothole on the bridge")
        write.findViewById<Button>(R.id.report_write_bt_write).performClick()
        val next = shadowOf(write).nextStartedActivityForResult
        // The write button does not post yet; it asks for the position screen with request code
        // 154.
        assertEquals(154, next.requestCode)

        // Robolectric does not start the next activity by itself, so the position screen is built
        // from the intent the write screen passed on.
        val position = Robolectric.buildActivity(ReportCurrentPositionActivity::class.java, next.intent).setup().get()
        position.findViewById<Button>(R.id.report_map_current_position_bt_write).performClick()
        waitFor { position.isFinishing }

        val insert = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/report/insert" }
        assertEquals("Pothole on the bridge", JSONObject(insert[2]).getString("content"))
        assertEquals("RT01", JSONObject(insert[2]).getString("reportType"))
        // The fourth log field holds the photo part, and its name before '=' must be media0.
        assertEquals("media0", insert[3].substringBefore("="))
    }

    @Test
    fun anEditedReportIsSentWithTheTypeTapped() {
        val photo = File(folder.root, "bridge.jpg")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        // Report 7 opened for editing, as its detail screen does
        val intent = Intent().putExtra("seq", "7").putExtra("type", "RT01").putExtra("content", "Pothole on the bridge")
            .putExtra("lat", "37.5").putExtra("lon", "127.0").putParcelableArrayListExtra("images", arrayListOf(Image(0, "0", photo.path)))
        val write = Robolectric.buildActivity(ReportWriteActivity::class.java, intent).setup().get()
        // Waits until the thumbnail row has two children after loading the passed image, before
        // any edit is made.
        waitFor { write.findViewById<LinearLayout>(R.id.report_write_llayout_thumbnail).childCount == 2 }

        // Tapping type 02 replaces RT01 from the extras, so the update must send RT02.
        write.findViewById<TextView>(R.id.report_write_tv_type_02).performClick()
        write.findViewById<Button>(R.id.report_write_bt_write).performClick()
        waitFor { write.isFinishing }

        val update = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/report/update" }
        assertEquals("RT02", JSONObject(update[2]).getString("reportType"))
    }
}
