/*
 * Checks the place search screen in two cases. A keyword typed into the toolbar and submitted
 * lists the server's places, and picking one saves it as the course destination and finishes with
 * RESULT_OK. searchFor runs the search the way the keyboard's search key does and waits for the
 * result list. Both tests use the answer that writeAnswers writes before each one.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class RouteSearchResultListActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/place").writeText(
            """{"result":true,"poiList":[{"name":"Han River Park","lat":"37.52","lon":"126.93","id":"p1"}]}""")
    }

    private fun searchFor(activity: RouteSearchResultListActivity, keyword: String): ListView {
        val etKeyword = activity.findViewById<EditText>(R.id.toolbar_et_keyword)
        etKeyword.setText(keyword)
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<ListView>(R.id.route_search_result_list_lv_search_result)
        // The wait ends once the list has an adapter, which the tests take to mean the search has
        // been answered.
        waitFor { list.adapter != null }
        return list
    }

    @Test
    fun keywordSearchListsWhatTheServerAnswered() {
        val activity = Robolectric.buildActivity(RouteSearchResultListActivity::class.java).setup().get()

        val list = searchFor(activity, "park")

        assertEquals(1, list.adapter.count)
        assertEquals("Han River Park", (list.adapter.getItem(0) as JSONObject).getString("name"))
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/place", request[1])
        // The keyword travels in the JSON body, not in the path.
        assertEquals("park", JSONObject(request[2]).getString("keyword"))
    }

    @Test
    fun pickingAResultStoresTheDestinationAndReturnsOk() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RouteSearchResultListActivity::class.java)
            .putExtra("etIndex", 3)
        val controller = Robolectric.buildActivity(RouteSearchResultListActivity::class.java, intent).setup()
        val activity = controller.get()
        val list = searchFor(activity, "park")

        // getChildAt(0) is the first laid-out row, passed as the clicked view for position 0.
        list.performItemClick(list.getChildAt(0), 0, 0)
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // courseInfoTempTo holds the picked place as a JSON string, with its name and its lat as
        // text.
        val to = JSONObject(PreferenceUtilSpeedometer(activity).courseInfoTempTo)
        assertEquals("Han River Park", to.getString("name"))
        assertEquals("37.52", to.getString("lat"))
    }
}
