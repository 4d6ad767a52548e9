/*
 * Runs the app from its launcher under Robolectric and follows it to the first screen it opens.
 * startFromTheLauncher copies the repository's server answers into the rule's folder and stores a
 * uuid, or none. It then builds the launcher activity and idles the main looper until that
 * activity starts another, which it builds as the first screen. The first test checks that screen,
 * the saved login token and the order of requests in the server's log. The second reaches each
 * entry point through touch, which scrolls the view into sight, draws frames with idle, asserts
 * the view's size and bounds and delivers a tap before the screen change is checked.
 */
package kr.co.telbera.openrider

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.signup.activity.SignupEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The phone app's start: the stand-in server with the answers the repository ships (stubs/server/answers), then the
 * launcher (SplashActivity) for a user who signed up before (a uuid stored), followed to the first screen it opens,
 * which is printed.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {

    /**
     * JUnit cannot read a rule from a Kotlin property's private field, so the annotation is placed
     * on the getter. The rule's root folder is where startFromTheLauncher copies the answers and
     * where the request log is read.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theLauncherChecksTheVersionLogsInAndOpensTheMainScreen() {
        // splash is the launcher activity, and first is the activity it started, already built and
        // idled for a second.
        val (splash, first) = startFromTheLauncher()

        val shown = StringBuilder()
        // Only visible TextViews with text are gathered. The result is printed and never asserted.
        collectText(first.window.decorView, shown)
        println(splash.javaClass.name + " opened " + first.javaClass.name + ", which shows:" + shown)
        assertEquals(MainActivity::class.java, first.javaClass)
        // The login must have stored its token in the profile preferences of the application that
        // Robolectric created for this test.
        assertEquals("stand-in-token", PreferenceUtilProfile(RuntimeEnvironment.getApplication()).loginToken)
        // Each log line is split on tabs, and its second field is the request path. Only the first
        // two lines are compared, so the version check must come before the login, and any later
        // requests are ignored.
        assertEquals(listOf("/api/version", "/api/login"), File(server.root, StubServer.LOG_NAME).readLines().take(2).map { it.split("\t")[1] })
    }

    /**
     * On a phone of 360 by 740 dp, each way in is touched where it shows: for a new user, the sign-in screen's e-mail
     * sign-up through its terms sheet; then, from the first screen, its search and place buttons, each drawer row from
     * the menu button of the section shown, and each bottom tab. Each must have a size, lie on the screen and take the
     * touch, which opens its screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    fun eachWayInFromTheStartIsReachedByTouchOnASmallPhone() {
        // a new user: the sign-in screen's e-mail sign-up, the terms sheet it shows first, then the e-mail screen
        val signup = startFromTheLauncher(null).second as FragmentActivity
        // Touching the e-mail sign-up must add the terms sheet under the tag "signupTerms";
        // otherwise the !! on the next line fails the test.
        touch("the e-mail sign-up", signup.findViewById(R.id.signup_tv_email_signup))
        val terms = signup.supportFragmentManager.findFragmentByTag("signupTerms")!!.requireView()
        touch("the all-terms box", terms.findViewById(R.id.signup_bottom_cb_all))
        touch("the terms' confirm button", terms.findViewById(R.id.signup_bottom_bt_confirm))
        // nextStartedActivity removes the intent it returns from the shadow's record, so this
        // checks the start made by the confirm button.
        assertEquals(SignupEmailActivity::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)

        // The default uuid is used here, so this launch takes the signed-up path and ends on
        // MainActivity, which is generic and is cast with a star.
        val main = startFromTheLauncher().second as MainActivity<*>
        // the first screen's search box, map tab and place buttons
        for (id in listOf(R.id.route_rlayout_keyword, R.id.route_rlayout_tab_map, R.id.route_llayout_poi_brand, R.id.route_llayout_poi_public_bike,
                R.id.route_llayout_poi_facility, R.id.route_llayout_poi_certification)) {
            // The resource entry name labels each touch, so a failed assertion names the view.
            val name = main.resources.getResourceEntryName(id)
            touch(name, main.findViewById(id))
            // Each call takes the next recorded intent, so every pass checks only the start caused
            // by its own touch.
            assertNotNull("$name opens its screen", shadowOf(main).nextStartedActivity)
        }
        val drawer = main.findViewById<DrawerLayout>(R.id.main_drawer_layout)
        val rows = main.findViewById<ListView>(R.id.navigationview_lv_menu)
        // the friend row (11) shows the friend tab, which has no menu button: last
        for (row in (0 until rows.count).sortedBy { it == 11 }) {
            // The section is read again on each pass, because the previous row replaced the
            // fragment in the container.
            val section = shownFragment(main)!!.requireView()
            // The first id from MENU_BUTTONS that exists in the shown section is touched; first()
            // throws if the section has none of them.
            touch("the menu button of " + shownFragment(main)!!.javaClass.simpleName, MENU_BUTTONS.mapNotNull { section.findViewById<View>(it) }.first())
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            rows.setSelection(row)
            // setSelection scrolls the list, and the drawn frames let the drawer finish sliding
            // and lay out the row as a child.
            idle(main.window.decorView)
            val before = shownFragment(main)
            // A ListView holds only its visible rows as children, so the index is relative to the
            // first visible row; for example, row 9 with row 3 first visible is child 6.
            touch("drawer row $row", rows.getChildAt(row - rows.firstVisiblePosition))
            // assertNotSame compares references, so the row must place a different fragment
            // instance in the main container.
            assertNotSame("drawer row $row opens its section", before, shownFragment(main))
        }
        val tabs = main.findViewById<TabLayout>(R.id.main_tab_layout)
        for (i in 0 until tabs.tabCount) {
            val before = shownFragment(main)
            touch("tab $i", tabs.getTabAt(i)!!.view)
            assertNotSame("tab $i opens its screen", before, shownFragment(main))
        }
    }

    /** The launcher for a user who signed up before (a uuid stored), or for a new one (null), to the screen it opens. */
    private fun startFromTheLauncher(uuid: String? = "stand-in-uuid"): Pair<Activity, Activity> {
        // The relative path is resolved against the test's working directory. Existing files are
        // overwritten, so test-written answers placed before this call are replaced.
        File("../stubs/server/answers").copyRecursively(server.root, true)
        val app = RuntimeEnvironment.getApplication()
        // With null, nothing is written, so the launcher sees whatever uuid the preferences
        // already hold.
        if (uuid != null) PreferenceUtilProfile(app).uuid = uuid

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() drives the activity through create, start, post-create, resume and visible.
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        // The wait allows up to 15 s of wall time. Each pass advances the looper clock by 200 ms,
        // and the real 20 ms sleep gives worker threads time to post their results to the looper.
        val end = System.currentTimeMillis() + 15000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            next = shadowOf(splash).nextStartedActivity
        }
        // next!! fails the test if nothing started within the wait. The same intent is passed on,
        // so its extras reach the first screen.
        val first = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        // One more second of looper time lets work posted by the first screen run before the
        // activities are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return Pair(splash, first)
    }

    /**
     * The fragment currently in the main container, or null if the container is empty.
     */
    private fun shownFragment(main: MainActivity<*>): Fragment? = main.supportFragmentManager.findFragmentById(R.id.main_flayout_fragment)

    /** A second of the screen's frames: the looper runs and the window is drawn (the drawer slides as it is drawn). */
    private fun idle(window: View) {
        // The bitmap matches the window's size, so the window must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
        // 60 frames of 16 ms advance the looper clock by 960 ms, and each frame is drawn so
        // animations progress.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            window.draw(frame)
        }
    }

    /** A finger's touch at the middle of the view, sent to its window as the screen would. */
    private fun touch(name: String, view: View) {
        val root = view.rootView
        // Asks the parents to scroll the view's whole rectangle into sight at once rather than
        // animating.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle(root)
        val at = IntArray(2)
        // These are window coordinates, the same space in which root.dispatchTouchEvent places the
        // event.
        view.getLocationInWindow(at)
        assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
        // The whole rectangle must fit inside the root: left and top at or above 0, and right and
        // bottom at or below the root's width and height.
        assertTrue("$name is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
        var reached = false
        // The listener returns false, so the view still handles the touch itself; it only records
        // that the event arrived. It replaces any touch listener the view already had.
        view.setOnTouchListener { _, _ -> reached = true; false }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event has the start time and the up
            // event comes 50 ms later: a tap aimed at the view's centre.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + action * 50, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // The frames after the tap let click handlers and the screen changes they post run before
        // the checks.
        idle(root)
        assertTrue("$name is not reached by a touch", reached)
    }

    private fun collectText(view: View, shown: StringBuilder) {
        // A view that is not VISIBLE ends the walk, so its whole subtree is skipped.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) shown.append(" [").append(view.text).append(']')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), shown)
    }

    /**
     * MENU_BUTTONS order decides which button is touched when a section holds more than one of
     * these ids, because the first one found wins.
     */
    companion object {
        /** The sections' menu buttons (each opens the drawer). */
        private val MENU_BUTTONS = listOf(R.id.actionbar_fragment_ib_menu, R.id.actionbar_fragment_ib_menu_route, R.id.actionbar_fragment_ib_menu_history,
            R.id.actionbar_fragment_ib_menu_profile, R.id.actionbar_fragment_ib_menu_rank, R.id.actionbar_fragment_ib_menu_mania, R.id.main_ib_menu)
    }
}
