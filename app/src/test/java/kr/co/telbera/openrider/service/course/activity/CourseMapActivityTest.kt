/*
 * Exercises the course map and its comment screen, then the theme course screen. The first test
 * writes the content and comment answers and waits for the comment count and a drawn polyline. It
 * then follows the comment click by building the comment activity from the captured intent, and
 * checks that the insert request carries the course seq and the typed text.
 */
package kr.co.telbera.openrider.service.course.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class CourseMapActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aCourseMapShowsItsCommentsAndTakesOne() {
        File(folder.root, "api/course").mkdirs()
        // Distance, duration and the counts are strings. line is a list of segments, each a list
        // of lat/lon points; here there is one segment of two points.
        File(folder.root, "api/course/content").writeText("""{"result":true,"courseList":[{"courseName":"Han river","distance":"12000",
            "duration":"3600","likeCnt":"3","commentCnt":"1","rideCnt":"5","line":[[{"lat":37.50,"lon":127.00},{"lat":37.51,"lon":127.01}]]}]}""")
        File(folder.root, "api/course/comment").writeText("""{"result":true,"lastPageYn":"Y","list":[{"COMMENT_SEQ":"1","TARGET_SEQ":"9",
            "COMMENT":"Nice view","INS_DT":"2026-12-13"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseMapActivity::class.java)
            .putExtra("courseSeq", "21").putExtra("courseName", "Han river")
        val map = Robolectric.buildActivity(CourseMapActivity::class.java, intent).setup().get()
        // Waits until the comment count reads "1", which matches both commentCnt and the single
        // listed comment.
        waitFor { map.findViewById<TextView>(R.id.course_map_tv_count_comment).text.toString() == "1" }
        // getMapAsync hands the map over through a callback, so it is kept in a local and the test
        // waits until it is set and has a polyline.
        var googleMap: GoogleMap? = null
        (map.supportFragmentManager.findFragmentById(R.id.course_map_fragment_map) as SupportMapFragment).getMapAsync { googleMap = it }
        waitFor { googleMap != null && googleMap!!.polylines.isNotEmpty() }

        map.findViewById<View>(R.id.course_map_rlayout_comment).performClick()
        // The click only records the started intent. The comment activity is built from that
        // intent, so extras such as courseSeq arrive as the map screen set them.
        val next = shadowOf(map).nextStartedActivityForResult
        val comments = Robolectric.buildActivity(CourseMapCommentActivity::class.java, next.intent).setup().get()
        val list = comments.findViewById<ListView>(R.id.course_map_comment_dlv_comment)
        waitFor { list.adapter != null && list.adapter.count == 1 }

        comments.findViewById<EditText>(R.id.course_map_comment_et_comment).setText("Great ride")
        comments.findViewById<View>(R.id.course_map_comment_ib_input).performClick()
        // The insert is posted asynchronously, so the log is polled until its path appears;
        // single() then demands exactly one such request.
        waitFor { File(folder.root, StubServer.LOG_NAME).readText().contains("/api/course/comment/insert") }
        val insert = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/course/comment/insert" }
        assertEquals("21", JSONObject(insert[2]).getString("courseSeq"))
        assertEquals("Great ride", JSONObject(insert[2]).getString("comment"))
    }

    @Test
    fun aThemeOpensWithItsNameInTheActionBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeCourseActivity::class.java)
            .putExtra("themeSeq", "3").putExtra("themeName", "River paths")
        val activity = Robolectric.buildActivity(ThemeCourseActivity::class.java, intent).setup().get()
        // Only the themeName extra is checked, as the action bar title.
        assertEquals("River paths", activity.supportActionBar!!.title)
    }
}
