// Replacement for Realm (io.realm.RealmResults): the objects a query found, taken when the query ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;
    /**
     * A fixed list taken when the query ran: later writes are not seen, unlike Realm, whose
     * results update themselves.
     */
    private final List<E> items;

    RealmResults(Class<E> clazz, List<E> items) {
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** The same objects ordered on one field (nulls first when ascending); equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(clazz, fieldName);
        Comparator<E> comparator = (a, b) -> {
            Object va = RealmQuery.read(field, a);
            Object vb = RealmQuery.read(field, b);
            if (va == null || vb == null) {
                return va == null ? (vb == null ? 0 : -1) : 1;
            }
            if (va instanceof Number && vb instanceof Number) {
                return RealmQuery.compareNumbers((Number) va, (Number) vb);
            }
            return ((Comparable) va).compareTo(vb);
        };
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        return new RealmResults<>(clazz, sorted);
    }
}
