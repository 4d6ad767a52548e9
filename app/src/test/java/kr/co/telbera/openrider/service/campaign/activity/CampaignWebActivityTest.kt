/*
 * Checks what the campaign web screen does when its WebView client is given an APK link on the
 * stub server. It should download the file and start an activity whose data is a content URI that
 * reads back the downloaded bytes.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.webkit.WebView
import androidx.core.content.FileProvider

import kr.co.telbera.openrider.R

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class CampaignWebActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun anApkLinkOffersTheDownloadedPackageForInstall() {
        File(folder.root, "v3mobile.apk").writeText("package")
        // FileProvider keeps the folders it serves for the whole run; each test has a new data folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = Robolectric.buildActivity(CampaignWebActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.campaign_webview_campaign)

        // Calls the client the activity installed directly, as a real WebView would on a link tap.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:${folder.port}/v3mobile.apk")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // The content read through the resolver must equal the text written to v3mobile.apk, so it
        // is the served file that is offered.
        val install = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("content", install.scheme)
        assertEquals("package", activity.contentResolver.openInputStream(install)!!.reader().readText())
    }
}
