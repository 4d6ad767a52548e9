/*
 * Checks the friend screen. On start it asks /api/followList/v3 with type "A" and lists the two
 * riders in the answer. A keyword search then asks /api/friends/v3, and the list is replaced by
 * its one result. Nicknames in the answers are encrypted with AesssUtil, and the sent keyword is
 * checked after decrypting it.
 */
package kr.co.telbera.openrider.service.friend.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.utils.AesssUtil

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class FriendActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        File(folder.root, "api/friends").mkdirs()
        // Both folders must exist before the v3 files can be written into them.
        File(folder.root, "api/followList").mkdirs()
        File(folder.root, "api/followList/v3").writeText(
            """{"result":true,"lastPageYn":"Y","list":[{"TARGET_SEQ":"2","NICK_NAME":"${AesssUtil.encrypt("Mina")}"},
               {"TARGET_SEQ":"3","NICK_NAME":"${AesssUtil.encrypt("Joon")}"}]}""")
        File(folder.root, "api/friends/v3").writeText(
            """{"result":true,"lastPageYn":"Y","list":[{"TARGET_SEQ":"9","NICK_NAME":"${AesssUtil.encrypt("Hana")}"}]}""")
    }

    private fun requests() = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }

    @Test
    fun friendListAndAKeywordSearchShowWhatTheServerAnswered() {
        val activity = Robolectric.buildActivity(FriendActivity::class.java).setup().get()
        val dlvFriend = activity.findViewById<ListView>(R.id.friend_list_dlv_friend)
        // The safe call makes this false while no adapter is set.
        waitFor { dlvFriend.adapter?.count == 2 }
        assertEquals("A", JSONObject(requests().single { it[1] == "/api/followList/v3" }[2]).getString("type"))

        activity.findViewById<EditText>(R.id.friend_list_et_keyword).setText("Hana")
        activity.findViewById<ImageButton>(R.id.friend_list_ib_search).performClick()
        // A count of 1 shows that the search answer replaced the two rows rather than being added
        // to them.
        waitFor { dlvFriend.adapter?.count == 1 }

        val search = requests().single { it[1] == "/api/friends/v3" }
        // The keyword is sent encrypted, so it is decrypted before comparing.
        assertEquals("Hana", AesssUtil.decrypt(JSONObject(search[2]).getString("keyword")))
        assertEquals("9", (dlvFriend.adapter.getItem(0) as JSONObject).getString("TARGET_SEQ"))
    }
}
