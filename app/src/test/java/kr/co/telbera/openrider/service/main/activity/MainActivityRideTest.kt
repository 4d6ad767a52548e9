/*
 * End-to-end ride tests on MainActivity, with a real GpsService bound in-process, stub server
 * answers written as files, and GPS fixes fed through the shadow LocationManager. Before each
 * test, location and storage permissions are granted, auto pause is turned off, and the service is
 * created and its binder registered for bindService; only then is the activity built, and After
 * destroys the service. Child activities (course map, offline map list, map download) are built by
 * hand from the intents main started. Their results are passed back with receiveResult, since
 * separately built activities do not deliver results to each other.
 */
package kr.co.telbera.openrider.service.main.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.helper.DBHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.GpsService
import kr.co.telbera.openrider.service.course.activity.CourseMapActivity
import kr.co.telbera.openrider.service.speedometer.activity.SpeedometerOfflineMapActivity
import kr.co.telbera.openrider.service.speedometer.activity.SpeedometerOfflineMapListActivity
import kr.co.telbera.openrider.service.speedometer.fragment.SpeedometerBaseFragment
import kr.co.telbera.openrider.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Rides from the main screen: a picked course, the indoor ride, offline maps on the ride map, the speed face after a save. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRideTest {

    @get:Rule
    val server = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var gps: ServiceController<GpsService>
    private lateinit var main: MainActivity<*>
    /**
     * Starts at the wall clock and moves 5 s forward on each fix, so successive fixes carry
     * strictly increasing times.
     */
    private var fixTime = System.currentTimeMillis()

    @Before
    fun startMainWithGpsService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // "0" keeps auto pause off, so the sparse fixes below never pause the ride; the speed face
        // test relies on it to find the auto pause icon gone.
        PreferenceUtilSetting(app).autoPause = "0"
        gps = Robolectric.buildService(GpsService::class.java).create()
        // Registering this binder makes any bindService call for GpsService receive this instance,
        // so the activity and the test share one service. It is done before the activity is built,
        // so a bind made during setup already finds it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GpsService::class.java),
            gps.get().onBind(Intent(app, GpsService::class.java)))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stopGpsService() {
        gps.destroy()
    }

    /**
     * Feeds one GPS fix at lat and longitude 127.0 moving at 5 m/s, then idles the main looper so
     * GpsService and the screen handle it before the caller asserts. Elapsed realtime gets fixTime
     * added in nanoseconds, so it rises together with the fix time.
     */
    private fun fix(lat: Double) {
        fixTime += 5000
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 127.0; speed = 5f; time = fixTime
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + fixTime * 1_000_000
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Writes json as the stub server's answer for path under its root, creating the parent folders
     * first.
     */
    private fun answer(path: String, json: String) = File(server.root, path).apply { parentFile!!.mkdirs() }.writeText(json)

    @Test
    fun aCourseStartedFromTheCourseTabIsRiddenOutdoorsWithItsRouteAndWaypointsInGpsService() {
        answer("api/course/popular", """{"result":true,"lastPageYn":"Y","list":[{"COURSE_SEQ":"21","COURSE_NAME":"Han river"}]}""")
        // The course line runs from 37.5 to 37.51 along longitude 127.0, with one waypoint at
        // 37.505; commentCnt "3" later serves as the sign that the course map has loaded this
        // answer.
        answer("api/course/content", """{"result":true,"courseList":[{"courseName":"Han river","distance":"1000","duration":"600",
            "likeCnt":"0","commentCnt":"3","rideCnt":"0","line":[[{"lat":37.5,"lon":127.0},{"lat":37.51,"lon":127.0}]],
            "wp":[{"lat":37.505,"lon":127.0,"turn":"s"}]}]}""")
        main.selectBottomNavigation(1)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<ListView>(R.id.course_best_dlv_best)
        // The list is filled from the stub answer asynchronously, so the test polls until an
        // adapter is set.
        waitFor { list.adapter != null }
        list.performItemClick(null, 0, 0)
        val picked = shadowOf(main).nextStartedActivityForResult
        val courseMap = Robolectric.buildActivity(CourseMapActivity::class.java, picked.intent).setup().get()
        waitFor { courseMap.findViewById<TextView>(R.id.course_map_tv_count_comment).text.toString() == "3" }
        courseMap.findViewById<View>(R.id.course_map_bt_start_riding).performClick()
        waitFor { courseMap.isFinishing }

        // Hands CourseMapActivity's own result code and intent to main as the answer to the picked
        // intent, which is how main learns that the course was started.
        shadowOf(main).receiveResult(picked.intent, shadowOf(courseMap).resultCode, shadowOf(courseMap).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val speedometer = PreferenceUtilSpeedometer(app)
        // Right after the result and before any fix, the test expects riding type 2, the
        // speedometer fragment in the main container and speedometer state 1.
        assertEquals(2, speedometer.ridingType)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_flayout_fragment) is SpeedometerBaseFragment)
        assertEquals(1, speedometer.speedoMeterState)
        // The fixes walk the route: the start at 37.5; then the waypoint at 37.505, which must
        // raise the passed-waypoint count to 1; then the line's end at 37.51, which must mark
        // navigation as ended.
        fix(37.5)
        fix(37.505)
        assertEquals(1, speedometer.raceCourseWayPointCount)
        fix(37.51)
        assertTrue(speedometer.isEndNavigation)
    }

    @Test
    fun theIndoorRideTimeRunsWithoutGps() {
        main.changeMainFromFragment(3)
        shadowOf(Looper.getMainLooper()).idle()
        val duration = main.findViewById<TextView>(R.id.speedometer_speed_tv_duration)
        // The duration is fixed-width HH:MM:SS text, so a string compare works: "00:00:02" and any
        // later time compare greater or equal, while "00:00:01" compares less.
        waitFor { duration.text.toString() >= "00:00:02" }

        // CYCLING_DATA rows for the current HISTORY_SEQ show that the indoor ride is recorded as
        // well as timed; the assert wants at least two of them.
        DBHelper(app).readableDatabase.use { db ->
            db.rawQuery("SELECT COUNT(*) FROM CYCLING_DATA WHERE HISTORY_SEQ = ?", arrayOf(PreferenceUtilSpeedometer(app).historySeq.toString())).use {
                it.moveToFirst()
                assertTrue(it.getInt(0) >= 2)
            }
        }
    }

    @Test
    fun anOfflineMapDownloadedFromTheRideMapIsSetOnIt() {
        PreferenceUtilProfile(app).mania = "Y"
        main.changeMainFromFragment(2)
        // Two seconds of looper time let delayed work posted when the ride face opens run before
        // the map button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.speedometer_speed_ib_map).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.speedometer_map_ib_map_type).performClick()
        // Choosing the street tile type in the map type dialog starts the offline map list for a
        // result, which is captured next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_offline_map_type_rlayout_bt_osm_street).performClick()

        val listStart = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(SpeedometerOfflineMapListActivity::class.java, listStart.intent).setup().get()
        list.findViewById<View>(R.id.speedometer_offline_map_list_bt_map).performClick()
        val downloadStart = shadowOf(list).nextStartedActivityForResult
        val download = Robolectric.buildActivity(SpeedometerOfflineMapActivity::class.java, downloadStart.intent).setup().get()
        download.findViewById<View>(R.id.speedometer_offline_map_ib_my_location).performClick()
        download.findViewById<View>(R.id.speedometer_offline_info_bt_map_save).performClick()
        // Saving asks for confirmation in a dialog; its second button confirms, and the download
        // activity finishes once it is done.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_answer_two_bt_button_two).performClick()
        waitFor { download.isFinishing }
        // Each log line is tab-separated with the request path in field 1, and at least one path
        // must be a zoom 16 PNG tile with numeric x and y.
        assertTrue(File(server.root, StubServer.LOG_NAME).readLines().any { it.split("\t")[1].matches(Regex("/16/\\d+/\\d+\\.png")) })

        // The list learns of the saved map only through this result; after it reloads, it must
        // show exactly one map.
        shadowOf(list).receiveResult(downloadStart.intent, Activity.RESULT_OK, null)
        val maps = list.findViewById<ListView>(R.id.speedometer_offline_map_list_dlv_map)
        waitFor { maps.adapter != null && maps.adapter.count == 1 }
        maps.performItemClick(null, 0, 0)
        // Tapping the map sets the list's result intent, which is passed to main as the answer to
        // the list's start.
        shadowOf(main).receiveResult(listStart.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The OFFLINE_MAP_SEQ inside the list's offlineMapInfo JSON extra must become the stored
        // offline map seq, with map type "O_G" and tile type "OFF".
        val seq = JSONObject(shadowOf(list).resultIntent.getStringExtra("offlineMapInfo")!!).getInt("OFFLINE_MAP_SEQ")
        assertEquals(seq, PreferenceUtilMap(app).offlineMapSeq)
        assertEquals("O_G", PreferenceUtilMap(app).mapType)
        assertEquals("OFF", PreferenceUtilMap(app).mapTileType)
    }

    @Test
    fun theSpeedFaceHidesAutoPauseAndClearsTheDistanceAfterASave() {
        main.changeMainFromFragment(2)
        shadowOf(Looper.getMainLooper()).idle()
        // The icon is gone because the setup stored auto pause "0".
        assertEquals(View.GONE, main.findViewById<View>(R.id.speedometer_speed_iv_auto_pause).visibility)
        // Three fixes 0.001° of latitude apart, about 111 m each, span roughly 222 m, so the
        // distance text moves off "0.00".
        for (i in 0..2) fix(37.5 + i * 0.001)
        val distance = main.findViewById<TextView>(R.id.speedometer_speed_tv_distance)
        assertTrue(distance.text.toString() != "0.00")

        // The activity's state and the stored preference are both set to 3 before the dialog data
        // is requested, so the save dialog finds the same state in either place.
        main.speedoMeterState(3)
        PreferenceUtilSpeedometer(app).speedoMeterState = 3
        main.getSpeedoMeterDialogData(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        val save = ShadowDialog.getLatestDialog()
        save.findViewById<EditText>(R.id.dialog_history_save_et_history_title).setText("Morning")
        // Once a title is entered, button two saves the ride, and the face's distance must then
        // return to "0.00".
        save.findViewById<View>(R.id.dialog_history_save_bt_button_two).performClick()
        waitFor { distance.text.toString() == "0.00" }
    }
}
