/*
 * Tests the route tab inside MainActivity. The first test loads saved places from the stub
 * server's bookmark select answer into the local RouteDAO store, shows the home place by name and
 * opens the route map from the list. Along the way it records drawer state changes to check that
 * the menu button starts opening the drawer. The second test runs the refused-bookmark case from
 * the main screen and ends with the saved places unchanged.
 */
package kr.co.telbera.openrider.service.route.fragment

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.route.activity.RouteSearchMapActivity
import kr.co.telbera.openrider.service.route.dao.RouteDAO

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
class RouteFragmentTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theRouteTabLoadsSavedPlacesAndPicksOneForTheRouteMap() {
        File(folder.root, "api/place/bookmark").mkdirs()
        // Two places, one of TYPE H and one of TYPE N, and the home text is expected to show the H
        // entry's name.
        File(folder.root, "api/place/bookmark/select").writeText("""{"result":true,"list":[
            {"POI_BOOKMARK_NAME":"Home Street 1","LATITUDE":"37.55","LONGITUDE":"127.12","POI_PLACE_ID":"h1","TYPE":"H"},
            {"POI_BOOKMARK_NAME":"Bike Shop","LATITUDE":"37.52","LONGITUDE":"126.93","POI_PLACE_ID":"p1","TYPE":"N"}]}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.route_dlv_search_keyword)

        // The menu button opens the drawer (it starts settling open; Robolectric draws no frames to finish it).
        val drawerStates = mutableListOf<Int>()
        // The listener only records states, so the list holds every change in the order it
        // happened.
        activity.findViewById<DrawerLayout>(R.id.main_drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { drawerStates.add(newState) }
        })
        activity.findViewById<View>(R.id.actionbar_fragment_ib_menu_route).performClick()
        // Exactly one change, to SETTLING; any further state would mean the drawer went on moving
        // or closed again.
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), drawerStates)

        // The bookmark tab brings in the select answer, whose two places must land in the local
        // store.
        activity.findViewById<View>(R.id.route_rlayout_tab_bookmark).performClick()
        waitFor { RouteDAO(activity).selectBookmarkList().getJSONArray("list").length() == 2 }
        waitFor { activity.findViewById<TextView>(R.id.route_tv_bookmark_home).text == "Home Street 1" }

        // count > 0 waits for rows, not just for an adapter to be set.
        waitFor { list.adapter != null && list.adapter.count > 0 }
        // A null view hands position 0 straight to the list's item listener.
        list.performItemClick(null, 0, 0)
        // The route map is started for a result, so it is read from the for-result queue.
        assertEquals(RouteSearchMapActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aBookmarkTheServerRefusesLeavesTheSavedPlaces() {
        File(folder.root, "api/place/bookmark").mkdirs()
        File(folder.root, "api/place/bookmark/insert").writeText("""{"result":false,"message":"try again later"}""")
        val dao = RouteDAO(RuntimeEnvironment.getApplication())
        // One recent keyword, so the list waits for a count of 1.
        dao.insertSearchKeyword("Bike Shop", "37.52", "126.93", "p1")
        dao.insertBookmark("Home Street 1", "37.55", "127.12", "h1", "H")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.route_dlv_search_keyword)
        // The list reaches count 1 from the keyword alone, before any star is tapped.
        waitFor { list.adapter != null && list.adapter.count == 1 }

        // The star of the recent keyword; the list reloads once the reply is handled.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.list_item_route_keyword_ib_bookmark).performClick()
        val log = File(folder.root, StubServer.LOG_NAME)
        waitFor { log.exists() && log.readText().contains("/api/place/bookmark/insert") }
        val shown = list.adapter
        // Identity is compared, not equality, so only a new adapter object ends the wait.
        waitFor { list.adapter !== shown }

        // One bookmark: the home place stays and nothing is added.
        assertEquals(1, dao.selectBookmarkList().getJSONArray("list").length())
    }
}
