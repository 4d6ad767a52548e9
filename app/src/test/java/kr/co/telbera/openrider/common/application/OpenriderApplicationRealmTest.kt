/*
 * Writes three chat rooms in one transaction, giving each room a linked member and a key of max id
 * + 1, then reads them back through a new default instance. The empty-table case of the max query
 * gives the first key, 0. The reads check the sort order, the keys, a member link and a missing
 * room. The first assertion also checks that Robolectric started the app's own Application class.
 */
package kr.co.telbera.openrider.common.application

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start sets the default Realm (openrider.realm); rooms merged the way the chat screens merge them
 * (one transaction, max id + 1 keys, members linked) come back from another instance newest first and by idRoom.
 */
@RunWith(RobolectricTestRunner::class)
class OpenriderApplicationRealmTest {

    @Test
    fun chatRoomsMergedUnderTheAppConfigComeBackNewestFirst() {
        assertTrue(RuntimeEnvironment.getApplication() is OpenriderApplication)

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        for ((idRoom, date) in listOf(11L to "2026-12-01T10:00:00.000Z", 12L to "2026-12-03T09:00:00.000Z", 13L to "")) {
            val members = RealmList<ChatMember>()
            // max("id") is null on an empty table, so the first key is 0. Rooms 11, 12 and 13 get
            // keys 0, 1 and 2 in loop order.
            val member = realm.createObject(ChatMember::class.java, realm.where(ChatMember::class.java).max("id")?.let { it.toLong() + 1 } ?: 0L)
            // Each member id is ten times its room's idRoom, so room 11's member is 110.
            member.idMember = idRoom * 10
            members.add(realm.copyToRealm(member))
            val room = realm.createObject(ChatRoom::class.java, realm.where(ChatRoom::class.java).max("id")?.let { it.toLong() + 1 } ?: 0L)
            room.idRoom = idRoom
            room.lastMessageDateInsert = date
            room.chatMembers = members
        }
        realm.commitTransaction()
        // Closing first means the reads below come from another instance, which can only see
        // committed data.
        realm.close()

        val other = Realm.getDefaultInstance()
        // The dates sort as text, and the empty string sorts lowest, so room 13 comes last when
        // sorting descending.
        val rooms = other.where(ChatRoom::class.java).findAll().sort("lastMessageDateInsert", Sort.DESCENDING)
        assertEquals(listOf(12L, 11L, 13L), rooms.map { it.idRoom })
        // Keys follow insertion order (11→0, 12→1, 13→2), listed here in sorted order.
        assertEquals(listOf(1L, 0L, 2L), rooms.map { it.id })
        assertEquals(110L, other.where(ChatRoom::class.java).equalTo("idRoom", 11L).findFirst()!!.chatMembers[0].idMember)
        // idRoom 14 was never written, so findFirst returns null.
        assertNull(other.where(ChatRoom::class.java).equalTo("idRoom", 14L).findFirst())
    }
}
