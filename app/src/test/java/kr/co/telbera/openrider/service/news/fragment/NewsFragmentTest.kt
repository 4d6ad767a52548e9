/*
 * Checks that the news fragment, hosted in a bare BaseAppCompatActivity, requests the first page
 * and shows one group per news item. writeAnswers writes the answer before each test. commitNow
 * attaches the fragment synchronously, so its views exist when the test looks them up.
 */
package kr.co.telbera.openrider.service.news.fragment

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.view.AnimatedExpandableListView

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/news").writeText(
            """{"result":true,"lastPageYn":"Y","list":[{"SEQ":"31","TITLE":"Winter riding tips","START_DT":"2026-12-01","TYPE":"N"},
               {"SEQ":"32","TITLE":"Version 3.2","START_DT":"2026-12-05","TYPE":"U"}]}""")
    }

    @Test
    fun newsListShowsWhatTheServerAnswered() {
        val activity = Robolectric.buildActivity(BaseAppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NewsFragment.newInstance()).commitNow()

        val aelvNews = activity.findViewById<AnimatedExpandableListView>(R.id.news_aelv_news)
        // Two items in the answer, one of TYPE N and one of TYPE U, must give two groups.
        waitFor { aelvNews.expandableListAdapter?.groupCount == 2 }
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/news", request[1])
        // The fragment's first and only request asks for currentPage 1.
        assertEquals(1, JSONObject(request[2]).getInt("currentPage"))
    }
}
