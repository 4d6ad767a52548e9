// Replacement for Realm (io.realm.RealmList): a list of model objects held by a model field or by the caller.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
