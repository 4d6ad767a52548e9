// Replacement for Realm (io.realm.kotlin extensions): createObject with the model class taken from the type argument.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject

inline fun <reified T : RealmObject> Realm.createObject(primaryKeyValue: Any?): T {
    return this.createObject(T::class.java, primaryKeyValue)
}
