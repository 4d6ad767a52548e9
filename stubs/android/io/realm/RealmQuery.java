// Replacement for Realm (io.realm.RealmQuery): filters the stored objects of one model class on their field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Only a Long value can be given, unlike Realm, which offers equalTo for each field type.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditionFields.add(Realm.field(clazz, fieldName));
        conditionValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches());
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The highest value of a numeric field among the matching objects, or null when none match. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) read(field, object);
            if (value != null && (max == null || compareNumbers(value, max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    @SuppressWarnings("unchecked")
    private List<E> matches() {
        List<E> result = new ArrayList<>();
        for (Object object : store.snapshot(clazz)) {
            boolean match = true;
            for (int i = 0; i < conditionFields.size() && match; i++) {
                match = same(read(conditionFields.get(i), object), conditionValues.get(i));
            }
            if (match) {
                result.add((E) object);
            }
        }
        return result;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality of stored and given values; numbers compare by value whatever their boxed type. */
    static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return compareNumbers((Number) stored, (Number) value) == 0;
        }
        return stored == null ? value == null : stored.equals(value);
    }

    static int compareNumbers(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }
}
