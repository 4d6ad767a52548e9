/*
 * Checks that a GPX file chosen through the document picker is parsed and drawn as one polyline
 * with a start and an end marker. GpxProvider answers the name query for the picked URI, while the
 * shadow content resolver serves the file's bytes. The follow screen then starts the map screen,
 * which is built from the captured intent. idleUntil drives the main looper because the steps run
 * as posted work and no stub server is involved.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class RouteGpxFollowActivityTest {

    /** The document picker's answer: the display name of the picked file. */
    class GpxProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("ride.gpx")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Loops for up to 10 seconds, idling the main looper and sleeping 20 ms between checks; on
     * timeout it returns quietly, so the asserts that follow report the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aGpxRouteFileLoadsOntoTheMap() {
        val gpx = """<?xml version="1.0"?><gpx><trk><trkseg>
                <trkpt lat="37.5100" lon="127.0600"></trkpt>
                <trkpt lat="37.5200" lon="127.0700"></trkpt>
                <trkpt lat="37.5300" lon="127.0800"></trkpt>
                </trkseg></trk></gpx>"""
        val uri = Uri.parse("content://test.gpx/ride.gpx")
        // Registering the provider under the authority test.gpx makes queries on the content URI
        // reach GpxProvider.
        Robolectric.setupContentProvider(GpxProvider::class.java, "test.gpx")
        val follow = Robolectric.buildActivity(RouteGpxFollowActivity::class.java).setup().get()
        // The bytes are registered before the result is delivered, because the screen reads the
        // file only after receiveResult.
        shadowOf(follow.contentResolver).registerInputStream(uri, ByteArrayInputStream(gpx.toByteArray()))
        val picker = shadowOf(follow).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

        shadowOf(follow).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        var mapIntent: Intent? = null
        idleUntil {
            // nextStartedActivity removes each intent it returns, so the loop keeps polling until
            // one targets RouteGpxMapActivity and keeps that one.
            shadowOf(follow).nextStartedActivity?.takeIf { it.component?.className == RouteGpxMapActivity::class.java.name }?.also { mapIntent = it } != null
        }
        assertNotNull(mapIntent)

        val mapActivity = Robolectric.buildActivity(RouteGpxMapActivity::class.java, mapIntent).setup().get()
        var map: GoogleMap? = null
        (mapActivity.supportFragmentManager.findFragmentById(R.id.gpx_map_fragment_map) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync hands over the GoogleMap; polling then waits until the route has been drawn
        // on it.
        idleUntil { map != null && map!!.polylines.isNotEmpty() }

        val line = map!!.polylines.single().points
        // Three trkpt elements give three points, and point 2 is the last one, at 37.53.
        assertEquals(3, line.size)
        assertEquals(37.53, line[2].latitude, 1e-9)
        // Markers sit only at the first and last points, 37.51 and 37.53, not at the middle one.
        assertEquals(listOf(37.51, 37.53), map!!.markers.map { it.position.latitude })
    }
}
