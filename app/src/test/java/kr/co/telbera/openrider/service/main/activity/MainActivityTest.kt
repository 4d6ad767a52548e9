/*
 * Tests the main screen: a ride that runs through a real GpsService and ends in the save dialog,
 * the campaign tab filled from the stub server, and the store tab's APK download. The ride test
 * builds GpsService itself and routes the activity's bind to it. It swaps in RideFragment to
 * record which keys the activity forwards, then feeds fixes through the shadow LocationManager.
 * After each step it drains the main looper so posted work runs before the next one. The tab tests
 * pick a tab by index and read the fragment placed in main_flayout_fragment.
 */
package kr.co.telbera.openrider.service.main.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import android.widget.ListView
import androidx.core.content.FileProvider
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.service.history.dialog.DialogHistorySave
import kr.co.telbera.openrider.service.main.fragment.MainCampaignFragment
import kr.co.telbera.openrider.service.main.fragment.MainStoreFragment
import kr.co.telbera.openrider.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The main screen: the ride through GpsService, and a bottom tab with the server's list. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val server = StubServerRule()

    /** Stands for the ride screen shown: keeps what MainActivity hands on. */
    class RideFragment : BaseFragment() {
        // Keys are kept in arrival order with duplicates, and the test checks only that three of
        // them appear.
        val received = ArrayList<String>()
        override fun title() = "ride"
        override fun loadDataFragment() {}
        override fun sendDataFromActivity(strKey: String, objData: Any) {
            received.add(strKey)
        }
    }

    @Test
    fun aRideStartedOnTheMainScreenRunsInGpsServiceAndEndsInTheSaveDialog() {
        val app = RuntimeEnvironment.getApplication()
        // Fine and coarse location are granted before the service or the activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferenceUtilSetting(app).autoPause = "0"
        // The service is only created, not started. Its binder is registered with the shadow
        // application so that a bindService for GpsService connects to this instance.
        val gps = Robolectric.buildService(GpsService::class.java).create()
        val gpsIntent = Intent(app, GpsService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gpsIntent, ComponentName(app, GpsService::class.java), gps.get().onBind(gpsIntent))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ride = RideFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_flayout_fragment, ride).commitNow()

        // Changes the speedometer state before any fix arrives, and idling the looper runs the
        // work that change posts.
        activity.speedoMeterState(1)
        shadowOf(Looper.getMainLooper()).idle()
        // Each fix is 5000 ms after the last and 0.001 degrees of latitude further north at 5 m/s,
        // giving latitudes 37.500, 37.501 and 37.502.
        var time = System.currentTimeMillis()
        for (i in 0..2) {
            time += 5000
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 37.5 + i * 0.001; longitude = 127.0; speed = 5f; this.time = time
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + time * 1_000_000
            }
            // simulateLocation hands the fix to registered listeners, and the idle that follows
            // runs whatever they post.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // containsAll passes whatever the order or the repeat count of each key.
        assertTrue(ride.received.containsAll(listOf("location", "speedometer", "time")))

        // The end state is set on the activity and in the stored preference before the dialog data
        // is requested, and the dialog exists only after the looper idles.
        activity.speedoMeterState(3)
        PreferenceUtilSpeedometer(app).speedoMeterState = 3
        activity.getSpeedoMeterDialogData(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is DialogHistorySave)
        // Destroys the service built above so it does not outlive the test.
        gps.destroy()
    }

    @Test
    fun theCampaignTabListsTheServersCampaigns() {
        File(server.root, "api").mkdirs()
        // The campaign answer is a file directly under api, so only that folder is created.
        File(server.root, "api/campaign").writeText("""{"result":true,"list":[{"CAMPAIGN_SEQ":"7","TITLE":"Spring ride"}]}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Index 2 is expected to show the campaign tab, which the type check below asserts.
        activity.selectBottomNavigation(2)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.findFragmentById(R.id.main_flayout_fragment)
        assertTrue(tab is MainCampaignFragment)
        val list = tab!!.requireView().findViewById<ListView>(R.id.campaign_dlv_campaign)
        waitFor { list.adapter != null }
        // The adapter's items are the JSONObjects from the answer's list.
        assertEquals("Spring ride", (list.adapter.getItem(0) as JSONObject).getString("TITLE"))
    }

    @Test
    fun anApkLinkInTheStoreTabOffersTheDownloadedPackageForInstall() {
        File(server.root, "v3mobile.apk").writeText("package")
        // FileProvider keeps the folders it serves for the whole run; each test has a new data folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Index 7 is expected to show the store tab, asserted by the type check below.
        activity.selectBottomNavigation(7)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.findFragmentById(R.id.main_flayout_fragment)
        assertTrue(tab is MainStoreFragment)
        val webView = tab!!.requireView().findViewById<WebView>(R.id.main_store_webview_openmall)
        // The store WebView's client gets the APK link on the stub server's port, as it would on a
        // tap in the page.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:${server.port}/v3mobile.apk")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val install = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("content", install.scheme)
        // The content read through the resolver must equal the text written to v3mobile.apk.
        assertEquals("package", activity.contentResolver.openInputStream(install)!!.reader().readText())
    }
}
