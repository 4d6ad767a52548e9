/*
 * Tests the chat room list screen against the stub server. writeAnswers runs before each test: it
 * sets the signed-in member's seq to 1 and writes a one-room answer for api/chat/room/select,
 * whose nicknames go through AesssUtil.encrypt. The first test follows the room list from the
 * request to the tap that opens the room's messages. The second reads back what was stored in
 * Realm for one participant.
 */
package kr.co.telbera.openrider.service.chat.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import androidx.recyclerview.widget.RecyclerView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.utils.AesssUtil

import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatRoomActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Before
    fun writeAnswers() {
        // The request's memberSeq is checked against this value, and MEMBER_SEQ 1 in the answer is
        // this rider.
        PreferenceUtilProfile(RuntimeEnvironment.getApplication()).seq = "1"
        File(folder.root, "api/chat/room").mkdirs()
        File(folder.root, "api/chat/room/select").writeText(
            """{"result":true,"list":[{"ROOM_SEQ":7,"MEMBER_SEQ":1,"MESSAGE_SEQ":3,"CONTENT":"See you at the river",
               "INS_DT":"2026-12-13T09:00:00","PARTICIPANT":[{"MEMBER_SEQ":1,"NICK_NAME":"${AesssUtil.encrypt("Me")}"},
               {"MEMBER_SEQ":2,"NICK_NAME":"${AesssUtil.encrypt("Mina")}","SPONSOR":"Y","MANIA":"N"}]}]}""")
    }

    @Test
    fun roomListFromTheServerOpensTheRoomsMessages() {
        val activity = Robolectric.buildActivity(ChatRoomActivity::class.java).setup().get()
        val rvRooms = activity.findViewById<RecyclerView>(R.id.community_chat_room_rv_chat_room)
        // itemCount reaches 1 only once the answer's single room has been bound.
        waitFor { (rvRooms.adapter?.itemCount ?: 0) == 1 }
        // first() treats the room select as the earliest request in the log.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().first().split("\t")
        assertEquals("/api/chat/room/select", request[1])
        assertEquals("1", JSONObject(request[2]).getString("memberSeq"))

        // RecyclerView creates no view holders until it is measured and laid out, so the lookup
        // below would return null without these two calls.
        rvRooms.measure(0, 0)
        rvRooms.layout(0, 0, 1080, 1920)
        rvRooms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatRoomMessageActivity::class.java.name, started.component!!.className)
        // idRoom is read as a Long, while ROOM_SEQ 7 arrives as a JSON number in the answer.
        assertEquals(7L, started.getLongExtra("idRoom", 0))
    }

    @Test
    fun aParticipantsSponsorAndManiaAreStoredEachInItsOwnField() {
        val activity = Robolectric.buildActivity(ChatRoomActivity::class.java).setup().get()
        val rvRooms = activity.findViewById<RecyclerView>(R.id.community_chat_room_rv_chat_room)
        waitFor { (rvRooms.adapter?.itemCount ?: 0) == 1 }

        // Member 2 has SPONSOR Y and MANIA N, two different values, so swapped fields would fail
        // one of the asserts.
        val mina = Realm.getDefaultInstance().where(ChatMember::class.java).equalTo("idMember", 2L).findFirst()!!
        assertEquals("Y", mina.sponsor)
        assertEquals("N", mina.mania)
    }
}
