/*
 * Writes a report detail answer into the rule's folder under api/report/detail, then opens
 * ReportDetailActivity with seq "7". It waits until the content text is filled, then checks that
 * the two MEDIA_URI paths became two ViewPager pages and that the map container holds a
 * SupportMapFragment.
 */
package kr.co.telbera.openrider.service.report.activity

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportDetailActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aReportShowsEachOfItsPhotosAndItsPlaceOnTheScreensMap() {
        File(folder.root, "api/report").mkdirs()
        // MEDIA_URI is a JSON array encoded inside a string, holding two paths, so two pages are
        // expected.
        File(folder.root, "api/report/detail").writeText(
            """{"result":true,"report":{"CONTENT":"Pothole on the bridge","MEDIA_URI":"[\"/a.jpg\",\"/b.jpg\"]","LOCATION":{"x":127.0,"y":37.5}}}""")

        val detail = Robolectric.buildActivity(ReportDetailActivity::class.java, Intent().putExtra("seq", "7")).setup().get()
        // The content text is filled only after the answer is handled, so the checks below run
        // once the screen has used it.
        waitFor { detail.findViewById<TextView>(R.id.report_detail_tv_content).text.isNotEmpty() }

        assertEquals(2, detail.findViewById<ViewPager>(R.id.report_detail_vp_image).childCount)
        assertTrue(detail.supportFragmentManager.findFragmentById(R.id.report_detail_fragment_map) is SupportMapFragment)
    }
}
