package kr.co.telbera.openrider.service.intro.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.GooglePlayServicesUtil
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.time.Duration

/** The older launcher, opened as a push's tap opens it: version check, login, then MainActivity with the notiType. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [IntroActivityTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class IntroActivityTest {

    /** A device with Google Play services. */
    @Implements(GooglePlayServicesUtil::class)
    class PlayServicesPresent {
        companion object {
            @JvmStatic
            @Implementation
            fun isGooglePlayServicesAvailable(context: Context): Int = 0
        }
    }

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun introLogsInAndHandsTheNotiTypeToMain() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/version").writeText("""{"httpStatusCode":200,"result":true,"versionType":"N"}""")
        File(folder.root, "api/login").writeText("""{"httpStatusCode":200,"result":true,"seq":"1","loginToken":"intro-token"}""")
        val app = RuntimeEnvironment.getApplication()
        PreferenceUtil.setEncUuid(app, "stand-in-uuid")
        PreferenceUtil.setFcmToken(app, "stand-in-fcm")

        val intro = Robolectric.buildActivity(IntroActivity::class.java,
            Intent(app, IntroActivity::class.java).putExtra("notiType", "PL")).setup().get()
        var next = shadowOf(intro).nextStartedActivity
        val end = System.currentTimeMillis() + 15000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            next = shadowOf(intro).nextStartedActivity
        }

        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("PL", next.getStringExtra("notiType"))
        assertEquals("intro-token", PreferenceUtil.getLoginToken(app))
        assertEquals(listOf("/api/version", "/api/login"), File(folder.root, StubServer.LOG_NAME).readLines().take(2).map { it.split("\t")[1] })
    }
}
