/*
 * Tests bookmarking a place from the recent-keyword list of the route bookmark screen.
 * writeAnswers runs before each test and answers insert with one saved place and delete with none.
 * Each test first puts a recent keyword in the local RouteDAO store so the list has a row to star.
 * It then watches both the local bookmark list and the server log.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.view.View
import android.widget.ListView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.route.dao.RouteDAO

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class RouteAddBookmarkActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        File(folder.root, "api/place/bookmark").mkdirs()
        // The insert answer's data list is what the local bookmark list is expected to hold
        // afterwards.
        File(folder.root, "api/place/bookmark/insert").writeText("""{"result":true,"data":[{"POI_BOOKMARK_NAME":"Han River Park",
            "LATITUDE":"37.52","LONGITUDE":"126.93","POI_PLACE_ID":"p1","TYPE":"N"}]}""")
        File(folder.root, "api/place/bookmark/delete").writeText("""{"result":true,"data":[]}""")
    }

    /** The star of the first recent-keyword row, bound by the screen's own adapter. */
    private fun clickStar(list: ListView) {
        // getView with no convertView builds a fresh row bound by the adapter, so the star is
        // clicked on a view the list is not showing.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.list_item_route_keyword_ib_bookmark).performClick()
    }

    @Test
    fun aBookmarkIsAddedThenDeleted() {
        val dao = RouteDAO(RuntimeEnvironment.getApplication())
        dao.insertSearchKeyword("Han River Park", "37.52", "126.93", "p1")
        val activity = Robolectric.buildActivity(RouteAddBookmarkActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.route_search_result_list_dlv_search_keyword)
        waitFor { list.adapter != null }

        clickStar(list)
        // One local bookmark after the first star. The row is then expected to carry
        // POI_BOOKMARK_NAME before the second star is tapped.
        waitFor { dao.selectBookmarkList().getJSONArray("list").length() == 1 }
        waitFor { (list.adapter.getItem(0) as JSONObject).has("POI_BOOKMARK_NAME") }

        clickStar(list)
        waitFor { dao.selectBookmarkList().getJSONArray("list").length() == 0 }

        val requests = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }
        assertEquals(listOf("/api/place/bookmark/insert", "/api/place/bookmark/delete"), requests.map { it[1] })
        // The delete request names the place by poiName.
        assertEquals("Han River Park", JSONObject(requests[1][2]).getString("poiName"))
    }

    @Test
    fun aBookmarkTheServerRefusesLeavesTheSavedPlaces() {
        // Overwrites the insert answer from writeAnswers with a refusal.
        File(folder.root, "api/place/bookmark/insert").writeText("""{"result":false,"message":"try again later"}""")
        val dao = RouteDAO(RuntimeEnvironment.getApplication())
        dao.insertSearchKeyword("Bike Shop", "37.52", "126.93", "p1")
        // A home place already stored, which must stay the only saved place after the refused
        // insert.
        dao.insertBookmark("Home Street 1", "37.55", "127.12", "h1", "H")
        val activity = Robolectric.buildActivity(RouteAddBookmarkActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.route_search_result_list_dlv_search_keyword)
        waitFor { list.adapter != null }

        clickStar(list)
        val log = File(folder.root, StubServer.LOG_NAME)
        // exists() is checked first, since the log file appears only with the first request.
        waitFor { log.exists() && log.readText().contains("/api/place/bookmark/insert") }
        val shown = list.adapter
        // A new adapter object marks the list's reload after the reply, and only then is the store
        // checked.
        waitFor { list.adapter !== shown }

        // Still 1: the refused insert added nothing and the home place was kept.
        assertEquals(1, dao.selectBookmarkList().getJSONArray("list").length())
    }
}
