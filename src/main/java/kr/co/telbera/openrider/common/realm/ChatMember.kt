/*
 * Persists a chat member's profile in Realm so that messages and rooms can link to it.
 */
package kr.co.telbera.openrider.common.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open, with a default on every field, so Realm can subclass it and build it without arguments.
 */
open class ChatMember(

    @PrimaryKey
    var id :Long = 0,
    var idMember :Long = 0,
    var nickName : String ="",
    var email : String ="",
    var profileUrl : String ="",
    var level : Long = 0,
    var sponsor : String ="" ,
    var mania : String =""


) : RealmObject()
