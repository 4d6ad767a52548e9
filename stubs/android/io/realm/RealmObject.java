// Replacement for Realm (io.realm.RealmObject): base class of the model classes; the in-process store keeps the objects themselves.
package io.realm;

public abstract class RealmObject {
}
