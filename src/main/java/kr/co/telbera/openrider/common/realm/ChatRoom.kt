package kr.co.telbera.openrider.common.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm 적용을 위해 만든 DTO
 */
open class ChatRoom(

    @PrimaryKey
    var id : Long = 0,
    var idRoom : Long = 0,
    var idMember : Long = 0,
    var idLastMessage : Long = 0,
    var idServerLastMessage : Long  = 0,
    var name : String ="",
    var useYn : String ="",
    var dateInsert : String ="",
    var lastMessageDateInsert : String = "",
    var lastMessageContent : String ="",
    var chatMembers : RealmList<ChatMember> = RealmList()

) : RealmObject()
