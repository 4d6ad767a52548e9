/*
 * Persists one chat message in Realm and links its sender through a nullable ChatMember.
 */
package kr.co.telbera.openrider.common.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm keeps at most one stored message for each id, since id is the primary key.
 */
open class ChatMessage (

    @PrimaryKey
    var id : Long = 0L,
    var idRoom : Long = 0L,
    var chatMember : ChatMember? = null,
    var idRoomMessage : Long = 0L,
    var content : String = "",
    var uri : String = "",
    var type : String = "",
    var useYn : String = "",
    var dateInsert : String =""

) : RealmObject()
