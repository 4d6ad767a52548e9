/*
 * Checks that tapping a news row opens the detail web-view screen with the row's title, its date
 * and a page URL built from its SEQ. The list answer comes from the stub server. The intent the
 * tap started is captured and then used to build the detail activity, so the second screen sees
 * exactly the extras the first one sent.
 */
package kr.co.telbera.openrider.service.my.activity

import android.widget.ListView
import android.widget.TextView
import android.webkit.WebView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class CenterNewsActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aNewsItemOpensItsPageInTheDetailScreen() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/news").writeText("""{"result":true,"lastPageYn":"Y","list":[
            {"SEQ":"15","TITLE":"Spring rally","START_DT":"2026-04-01"}]}""")

        val activity = Robolectric.buildActivity(CenterNewsActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.center_news_dlv_news)
        // The list is filled only after the request returns, so the test waits for an adapter that
        // has rows.
        waitFor { list.adapter != null && list.adapter.count > 0 }
        // The row to tap is found as the first JSONObject item, so the test does not assume
        // position 0 holds the news entry.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) is org.json.JSONObject }
        list.performItemClick(null, position, 0)

        // nextStartedActivity is the intent the click launched, as Robolectric recorded it, in
        // place of a real launch.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CenterDetailWebviewActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(CenterDetailWebviewActivity::class.java, opened).setup().get()
        assertEquals("Spring rally", detail.findViewById<TextView>(R.id.center_detail_tv_title).text)
        assertEquals("2026-04-01", detail.findViewById<TextView>(R.id.center_detail_tv_date).text)
        // The expected URL is the stub server's loopback address and port plus api/news/15/B, so
        // SEQ 15 from the answer must end up in the path.
        assertEquals("http://127.0.0.1:${folder.port}/api/news/15/B",
            shadowOf(detail.findViewById<WebView>(R.id.center_detail_wv_content)).lastLoadedUrl)
    }
}
