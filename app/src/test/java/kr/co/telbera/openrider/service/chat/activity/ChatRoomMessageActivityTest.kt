/*
 * Drives the chat room screen for room 7. The @Before method sets the profile seq and writes the
 * select answer. The activity then loads the two messages and stores them, and typing text and
 * tapping send posts it to the send path. Requests are read back from the log on each call, so
 * every check sees all calls made so far.
 */
package kr.co.telbera.openrider.service.chat.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.content.Intent
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.realm.ChatMessage
import kr.co.telbera.openrider.common.utils.AesssUtil

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatRoomMessageActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        // Seq "1" matches MEMBER_SEQ of the second message. The first message is from member 2 and
        // carries a NICK_NAME encrypted with AesssUtil.
        PreferenceUtilProfile(RuntimeEnvironment.getApplication()).seq = "1"
        File(folder.root, "api/chat/message").mkdirs()
        File(folder.root, "api/chat/message/select").writeText(
            """{"result":true,"list":[
               {"MESSAGE_SEQ":1,"MEMBER_SEQ":2,"NICK_NAME":"${AesssUtil.encrypt("Mina")}","CONTENT":"Ride at 7?","INS_DT":"2026-12-13T09:00:00"},
               {"MESSAGE_SEQ":2,"MEMBER_SEQ":1,"CONTENT":"Yes","INS_DT":"2026-12-13T09:01:00"}]}""")
    }

    /**
     * Each log line is split on tabs: index 1 is the path and index 2 the JSON body.
     */
    private fun requests() = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }

    @Test
    fun roomMessagesShowAndASentMessageIsPosted() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomMessageActivity::class.java).putExtra("idRoom", 7L)
        val activity = Robolectric.buildActivity(ChatRoomMessageActivity::class.java, intent).setup().get()
        val rvChat = activity.findViewById<RecyclerView>(R.id.chat_room_message_rv_chat)
        // Loading is asynchronous, so the test waits until both rows are in the adapter before it
        // reads the log.
        waitFor { (rvChat.adapter?.itemCount ?: 0) == 2 }
        assertEquals("/api/chat/message/select", requests().first()[1])
        assertEquals(7L, JSONObject(requests().first()[2]).getLong("roomSeq"))
        // Both contents must also be stored in Realm under idRoom 7.
        assertEquals(listOf("Ride at 7?", "Yes"),
            Realm.getDefaultInstance().where(ChatMessage::class.java).equalTo("idRoom", 7L).findAll().map { it.content })

        val etInput = activity.findViewById<EditText>(R.id.chat_room_message_et_input)
        etInput.setText("On my way")
        activity.findViewById<ImageButton>(R.id.chat_room_message_ib_send).performClick()
        // An emptied input field is taken as the sign that sending finished. single() then fails
        // if the send path was logged zero times or more than once.
        waitFor { etInput.text.isEmpty() }

        val send = requests().single { it[1] == "/api/chat/message/send" }
        assertEquals("On my way", JSONObject(send[2]).getString("content"))
        assertEquals(7L, JSONObject(send[2]).getLong("roomSeq"))
    }
}
