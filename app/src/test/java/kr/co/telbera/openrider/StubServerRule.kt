package kr.co.telbera.openrider

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in serving a temporary answers folder (root) for one test, with the app's
 * openrider.server setting pointed at it.
 */
class StubServerRule : TemporaryFolder() {

    var port = 0

    override fun before() {
        super.before()
        // Port 0 lets the server choose a free port, which is read back here.
        port = StubServer.start(root.path, 0)
        System.setProperty("openrider.server", "http://127.0.0.1:$port")
    }

    override fun after() {
        // The property is process-wide, so it is cleared for later tests. The server stops before
        // the folder is deleted.
        StubServer.stop()
        System.clearProperty("openrider.server")
        super.after()
    }
}

/** Runs the main looper until the condition holds (the jobs hop to Dispatchers.Default and back). */
fun waitFor(condition: () -> Boolean) {
    // Gives up after 10 s, and the final assert then fails.
    val end = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}
