/*
 * Tests MyFirebaseMessagingService against StubServerRule, whose log file records one
 * tab-separated line per request: path at index 1, then the body. A typed push creates a
 * notification only when its setting is on, and tapping it opens SplashActivity with the type. A
 * chat push makes the open chat room request its room list again. A new token is sent in the body
 * of the next login request.
 */
package kr.co.telbera.openrider.common.fcm

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.service.chat.activity.ChatRoomActivity
import kr.co.telbera.openrider.service.splash.activity.SplashActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @get:Rule
    val folder = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * lazy delays creating the service until first use in a test, which comes after the rule has
     * started the server and set the server property.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }

    /**
     * Returns an empty list until the log file exists, so waitFor can poll before any request has
     * arrived.
     */
    private fun requests(path: String) = File(folder.root, StubServer.LOG_NAME).takeIf { it.exists() }?.readLines()
        ?.map { it.split("\t") }?.filter { it[1] == path } ?: emptyList()

    private fun push(notiType: String, message: String) =
        RemoteMessage.Builder("openrider@fcm.googleapis.com").addData("notiType", notiType).addData("message", message).build()

    @Test
    fun aTypedPushFollowsItsSettingAndItsTapOpensSplashWithItsType() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        PreferenceUtilSetting(app).notificationLike = false
        service.onMessageReceived(push("PL", "Mina liked your ride"))
        // With the like setting off, the PL push leaves no notification.
        assertEquals(0, notifications.allNotifications.size)

        PreferenceUtilSetting(app).notificationLike = true
        service.onMessageReceived(push("PL", "Mina liked your ride"))
        // single() also proves that the earlier suppressed push posted nothing.
        assertEquals("Mina liked your ride", shadowOf(notifications.allNotifications.single()).contentText)
        // The PendingIntent's saved intent is what the notification tap would launch.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("PL", tap.getStringExtra("notiType"))
    }

    @Test
    fun aChatMessagePushReloadsTheOpenChatRoom() {
        PreferenceUtilProfile(app).seq = "1"
        Robolectric.buildActivity(ChatRoomActivity::class.java).setup()
        // Opening the room sends the first room-list request. Waiting for it fixes the baseline at
        // 1 before the push arrives.
        waitFor { requests("/api/chat/room/select").size == 1 }

        service.onMessageReceived(push("CM", "Mina: hi"))
        // The CM push alone causes the second request.
        waitFor { requests("/api/chat/room/select").size == 2 }
    }

    @Test
    fun aNewTokenGoesWithTheNextLogin() {
        // A uuid is stored before the splash screen opens, and the test expects a login request
        // from it.
        PreferenceUtilProfile(app).uuid = "stand-in-uuid"
        service.onNewToken("device-token")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { requests("/api/login").isNotEmpty() }
        // Field 2 of the log line is the JSON body, and its mobileToken must be the token passed
        // to onNewToken.
        assertEquals("device-token", JSONObject(requests("/api/login").single()[2]).getString("mobileToken"))
    }
}
