package kr.co.telbera.openrider.common.fcm

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.chat.activity.ChatRoomActivity
import kr.co.telbera.openrider.service.intro.activity.IntroActivity
import kr.co.telbera.openrider.waitFor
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

    private fun roomLoads() = File(folder.root, StubServer.LOG_NAME).takeIf { it.exists() }?.readLines()
        ?.count { it.split("\t")[1] == "/api/chat/room/select" } ?: 0

    @Test
    fun aTypedPushFollowsItsSettingOpensIntroWithItsTypeAndReloadsAnOpenChat() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceUtilProfile(app).seq = "1"
        Robolectric.buildActivity(ChatRoomActivity::class.java).setup()
        waitFor { roomLoads() == 1 }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val push = RemoteMessage.Builder("openrider@fcm.googleapis.com").addData("notiType", "PL").addData("message", "Mina liked your ride").build()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        PreferenceUtil.setNotiLike(app, false)
        service.onMessageReceived(push)
        assertEquals(0, notifications.allNotifications.size)
        waitFor { roomLoads() == 2 }

        PreferenceUtil.setNotiLike(app, true)
        service.onMessageReceived(push)
        val posted = shadowOf(notifications.allNotifications.single())
        assertEquals("Mina liked your ride", posted.contentText)
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(IntroActivity::class.java.name, tap.component!!.className)
        assertEquals("PL", tap.getStringExtra("notiType"))
    }
}
