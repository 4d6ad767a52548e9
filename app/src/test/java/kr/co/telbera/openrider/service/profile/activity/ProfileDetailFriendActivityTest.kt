/*
 * Checks that another rider's profile screen, opened with a "seq" extra, shows the nickname and
 * email from the answer and then asks for that rider's rides. The answer's nickName is encrypted
 * with AesssUtil and is expected on screen in plain text. level is a JSON array encoded inside a
 * string.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.content.Intent
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileDetailFriendActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun anotherRidersProfileIsShownThenTheirRides() {
        File(folder.root, "api/customer/select").mkdirs()
        // nickName is built with AesssUtil.encrypt, so the screen must decrypt it to show
        // "Climber".
        File(folder.root, "api/customer/select/v3").writeText("""{"result":true,"nickName":"${AesssUtil.encrypt("Climber")}",
            "email":"climber@example.com","level":"[{\"level\":\"9\"}]","FOLLOW_STATUS":"N"}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileDetailFriendActivity::class.java).putExtra("seq", "502")
        val activity = Robolectric.buildActivity(ProfileDetailFriendActivity::class.java, intent).setup().get()
        val tvNickName = activity.findViewById<TextView>(R.id.friend_detail_profile_tv_nick_name)
        waitFor { tvNickName.text == "Climber" }
        assertEquals("climber@example.com", activity.findViewById<TextView>(R.id.friend_detail_profile_tv_email).text)

        // The rider's rides are asked for next, by the same seq.
        waitFor { File(folder.root, StubServer.LOG_NAME).readLines().size == 2 }
        // The first logged request is the profile lookup sent with seq; the second carries the
        // same value as targetSeq.
        val requests = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }
        assertEquals("/api/customer/select/v3", requests[0][1])
        assertEquals("502", JSONObject(requests[0][2]).getString("seq"))
        assertEquals("502", JSONObject(requests[1][2]).getString("targetSeq"))
    }
}
