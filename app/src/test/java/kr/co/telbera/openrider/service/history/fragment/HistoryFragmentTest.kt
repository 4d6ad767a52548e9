/*
 * Runs MainActivity's history section, index 5 of changeMainFromFragment. The first test binds a
 * handler-backed Messenger for GpsService to catch the screen's reply Messenger. It then writes a
 * ride, announces the save, and renames and deletes the ride through the detail activity, passing
 * each result back and checking the list and the update and delete requests. The second test
 * answers the following list with a page that is not the last, and checks that scrolling to the
 * end asks for page 2 and adds its rows.
 */
package kr.co.telbera.openrider.service.history.fragment

import android.app.Activity
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapMyHistoryActivity
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

import java.io.File

/** The drawer's history section: my rides keep in step with the ride's save and the detail; other riders' rides page on. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    @get:Rule
    val server = StubServerRule()

    /**
     * Each log line is split on tabs: index 1 is the path and index 2 the JSON body.
     */
    private fun requests() = File(server.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }

    @Test
    fun aSavedRenamedAndDeletedRideShowsInTheListAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // GpsService's end of the Messenger: keeps the screen's replyTo
        var replyTo: Messenger? = null
        // A registration message carries the screen's reply Messenger; every message is reported
        // as handled.
        val gps = Messenger(Handler(Looper.getMainLooper()) { msg -> if (msg.what == GpsService.MESSAGE_TYPE_REGISTRATION) replyTo = msg.replyTo; true })
        // Binding to GpsService now returns this Messenger's binder, so this must be set before
        // the activity is built.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GpsService::class.java), gps.binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.changeMainFromFragment(5)
        // Runs the fragment change and any posted work before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ExpandableListView>(R.id.history_my_history_eplv_history)
        // Name of the first ride of the first day, or null while the list has no adapter.
        fun firstName() = (list.expandableListAdapter?.getChild(0, 0) as JSONObject?)?.getString("HISTORY_NAME")

        // the ride is written (as GpsService writes it) and GpsService says so
        HistoryDAO(app).insertMyHistoryFromGpx(JSONObject()
            .put("HISTORY_NAME", "Han River loop").put("START_PLACE", "Seoul").put("HISTORY_DT", "2026-12-01 09:00:00").put("TIME", "3600")
            .put("MAX_SPEED", "30.0").put("AVG_SPEED", "20.0").put("DISTANCE", "20000").put("KCAL", "400").put("AUTO_TYPE", "0")
            .put("SERVER_SEND", "Y").put("INSERT_TYPE", "1").put("INSERT_DT", "1795000000000"), ArrayList())
        // replyTo is set only once the screen has registered; this message reports the save, and
        // the list must then show the ride.
        replyTo!!.send(Message.obtain(null, GpsService.MessageOut.MESSAGE_HISTORY_SAVE))
        waitFor { firstName() == "Han River loop" }

        // Clicking the first child row starts the detail for a result; the detail is then built
        // from that recorded intent.
        list.performItemClick(list.expandableListAdapter.getChildView(0, 0, true, null, list), 1, 0)
        val started = shadowOf(activity).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(HistoryDetailMapMyHistoryActivity::class.java, started.intent).setup().get()
        // INSERT_DT is the value that the rename and delete requests later send as recordTm.
        waitFor { detail.historyJSON.has("INSERT_DT") }
        detail.findViewById<View>(R.id.history_detail_map_my_history_ib_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_more_llayout_rename).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_history_rename_et_history_title).setText("Evening loop")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_rename_bt_button_two).performClick()
        waitFor { detail.findViewById<TextView>(R.id.toolbar_title).text == "Evening loop" }
        // The detail's result code is handed back to the main activity through receiveResult, so
        // the list can pick up the new name.
        shadowOf(activity).receiveResult(started.intent, shadowOf(detail).resultCode, null)
        waitFor { firstName() == "Evening loop" }

        detail.findViewById<View>(R.id.history_detail_map_my_history_ib_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_history_more_llayout_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()
        waitFor { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // With its only ride deleted, the list shows the no-data layout.
        waitFor { activity.findViewById<View>(R.id.history_my_history_llayout_nodata).visibility == View.VISIBLE }

        val update = JSONObject(requests().single { it[1] == "/api/record/update" }[2])
        // The rename sends INSERT_DT as recordTm along with the new title, and the delete sends
        // the same recordTm.
        assertEquals(listOf("1795000000000", "Evening loop"), listOf(update.getString("recordTm"), update.getString("title")))
        assertEquals("1795000000000", JSONObject(requests().single { it[1] == "/api/record/delete" }[2]).getString("recordTm"))
    }

    @Test
    fun otherRidersRidesAddPageTwoToPageOne() {
        File(server.root, "api/history").mkdirs()
        // lastPageYn N lets the list ask for more. The same file answers every page, so page two
        // adds the same two rows again.
        File(server.root, "api/history/following").writeText("""{"result":true,"lastPageYn":"N","list":[
            {"RECORD_TM":"1","TARGET_SEQ":"2","TITLE":"Morning"},{"RECORD_TM":"2","TARGET_SEQ":"3","TITLE":"Night"}]}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.changeMainFromFragment(5)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.history_following_history_dlv_history)
        waitFor { list.adapter?.count == 2 }
        activity.findViewById<View>(R.id.history_rlayout_tab_following_riding).performClick()

        // scrolled to the last row, the list comes to rest
        val scroll = ReflectionHelpers.getField<AbsListView.OnScrollListener>(list, "mOnScrollListener")
        // The list's own scroll listener is taken from its private field and called directly.
        // First visible 0, two visible and two in total puts the last row in view, and the idle
        // state then triggers the next page.
        scroll.onScroll(list, 0, 2, 2)
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        waitFor { list.adapter.count == 4 }
        // Exactly two following requests, for currentPage 1 and then 2.
        assertEquals(listOf(1, 2), requests().filter { it[1] == "/api/history/following" }.map { JSONObject(it[2]).getInt("currentPage") })
    }
}
