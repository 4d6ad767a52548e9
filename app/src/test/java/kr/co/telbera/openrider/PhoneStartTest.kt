package kr.co.telbera.openrider

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The phone app's start: the stand-in server with the answers the repository ships (stubs/server/answers), then the
 * launcher (SplashActivity) for a user who signed up before (a uuid stored), followed to the first screen it opens,
 * which is printed.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun theLauncherChecksTheVersionLogsInAndOpensTheMainScreen() {
        // The stub server serves this folder, so the repository's answers must be copied in before
        // the launcher starts. The relative path resolves against the test's working directory.
        File("../stubs/server/answers").copyRecursively(server.root)
        val app = RuntimeEnvironment.getApplication()
        // A stored uuid puts the launcher on the path for a user who signed up before.
        PreferenceUtilProfile(app).uuid = "stand-in-uuid"

        // The launcher is read from the manifest, so the test follows whichever activity is
        // declared there.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        val end = System.currentTimeMillis() + 15000
        // The launcher's calls finish off the main thread. The loop advances the looper in 200 ms
        // steps and sleeps so they can land, and gives up after 15 s.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            next = shadowOf(splash).nextStartedActivity
        }
        val first = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        // Gives the first screen one second of posted work before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val shown = StringBuilder()
        collectText(first.window.decorView, shown)
        println(splash.javaClass.name + " opened " + first.javaClass.name + ", which shows:" + shown)
        assertEquals(MainActivity::class.java, first.javaClass)
        assertEquals("stand-in-token", PreferenceUtilProfile(app).loginToken)
        // The second tab-separated field of a log line is the path. Version must come before
        // login.
        assertEquals(listOf("/api/version", "/api/login"), File(server.root, StubServer.LOG_NAME).readLines().take(2).map { it.split("\t")[1] })
    }

    /**
     * Collects the text of visible TextViews depth-first. A hidden group skips its whole subtree.
     */
    private fun collectText(view: View, shown: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) shown.append(" [").append(view.text).append(']')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), shown)
    }
}
