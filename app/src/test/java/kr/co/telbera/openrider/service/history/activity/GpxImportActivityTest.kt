/*
 * Walks a GPX import from the picked file to the saved record. The activity starts the document
 * picker at once. The test registers a provider for the display name and an input stream for the
 * file, returns the uri as the picker's result, and confirms the save dialog. It then waits for
 * the detail screen to start with isImport, and reads the new record back through HistoryDAO to
 * check the name, time, point count and the two geocode calls.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.ByteArrayInputStream
import java.io.File

/** GPX import: a picked GPX file is named from the geocoded start and end, saved to my records and opened. */
@RunWith(RobolectricTestRunner::class)
class GpxImportActivityTest {

    @get:Rule
    val folder = StubServerRule()

    /** The document picker's answer: the display name of the picked file. */
    class GpxProvider : ContentProvider() {
        // Every query, whatever its arguments, answers with one row holding the name morning.gpx;
        // the other methods change nothing.
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("morning.gpx")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aPickedGpxRideIsSavedToMyRecordsAndOpened() {
        File(folder.root, "api").mkdirs()
        // The start point and the end point both get this same answer, so the name comes out as
        // the same dong twice.
        File(folder.root, "api/geocode").writeText("""{"result":true,"address":{"legalDong":"Yeouido-dong","adminDong":"","gu_gun":"Yeongdeungpo-gu","city_do":"Seoul"}}""")
        // Three points five minutes apart: 09:00:00 to 09:10:00 gives the 600 seconds checked
        // below.
        val gpx = """<?xml version="1.0"?><gpx><trk><trkseg>
                <trkpt lat="37.5200" lon="126.9300"><ele>10</ele><time>2026-12-01T09:00:00Z</time></trkpt>
                <trkpt lat="37.5250" lon="126.9350"><ele>12</ele><time>2026-12-01T09:05:00Z</time></trkpt>
                <trkpt lat="37.5300" lon="126.9400"><ele>11</ele><time>2026-12-01T09:10:00Z</time></trkpt>
                </trkseg></trk></gpx>"""
        val uri = Uri.parse("content://test.gpx/morning.gpx")
        // The provider must be registered under the uri's authority, test.gpx, before the result
        // is delivered.
        Robolectric.setupContentProvider(GpxProvider::class.java, "test.gpx")
        val import = Robolectric.buildActivity(GpxImportActivity::class.java).setup().get()
        // The stream is registered on the activity's own resolver, after the activity is built and
        // before the picker result arrives.
        shadowOf(import.contentResolver).registerInputStream(uri, ByteArrayInputStream(gpx.toByteArray()))
        val picker = shadowOf(import).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

        shadowOf(import).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Geocoding runs asynchronously, so the test waits until the save dialog shows its second
        // button.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_history_save_bt_button_two) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_save_bt_button_two).performClick()

        var detail: Intent? = null
        waitFor {
            // nextStartedActivity removes each intent it returns, so the detail intent is kept in
            // a local once found and other started activities are passed over.
            detail != null || shadowOf(import).nextStartedActivity?.takeIf { it.component?.className == HistoryDetailMapMyHistoryActivity::class.java.name }?.also { detail = it } != null
        }
        assertTrue(detail!!.getBooleanExtra("isImport", false))

        val dao = HistoryDAO(import)
        // The newest record has the highest seq, which is the imported ride.
        val seq = dao.selectMyHistoryMaxSeq()
        val ride = dao.selectMyHistory(seq).getJSONArray("list").getJSONObject(0)
        assertEquals("Yeouido-dong > Yeouido-dong", ride.getString("HISTORY_NAME"))
        assertEquals("600", ride.getString("TIME"))
        assertEquals(3, dao.selectMyHistoryDetailCourseCyclingData(seq).getJSONArray("list").length())
        assertEquals(listOf("/api/geocode", "/api/geocode"), File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t")[1] })
    }
}
