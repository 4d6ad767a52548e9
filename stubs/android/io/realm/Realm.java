// Replacement for Realm (io.realm.Realm): an in-process object store. Each configuration (files dir + name) has one
// store for the life of the process, holding the model objects per model class; queries read their fields by reflection.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /**
     * The stores live only in memory, one per path for the life of the process, and nothing is
     * written to that path, unlike Realm, which keeps its objects in a file there.
     */
    private static final Map<String, Store> stores = new HashMap<>();

    /** The objects of one configuration, per model class, in insertion order. */
    static final class Store {
        final Map<Class<?>, List<Object>> objects = new HashMap<>();
        final IdentityHashMap<Object, Boolean> managed = new IdentityHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        synchronized List<Object> snapshot(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized void add(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            list.add(object);
            managed.put(object, Boolean.TRUE);
        }

        synchronized void remove(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list != null) {
                list.remove(object);
            }
            managed.remove(object);
        }

        synchronized boolean isManaged(Object object) {
            return managed.containsKey(object);
        }
    }

    private final Store store;
    private boolean inTransaction = false;
    private boolean closed = false;
    /** Objects stored by the open transaction, taken out again by cancelTransaction. */
    private final List<Object> addedInTransaction = new ArrayList<>();

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Only the context is kept; unlike Realm.init, which also sets a default configuration,
     * getDefaultInstance here throws until setDefaultConfiguration has been called.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        String path = defaultConfiguration.getPath();
        Store store = stores.get(path);
        if (store == null) {
            store = new Store();
            stores.put(path, store);
        }
        // No thread check is made, unlike Realm, whose instances throw when used from a thread
        // other than the one that opened them.
        return new Realm(store);
    }

    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        // Only the flag is set; queries and writes still work on the store afterwards, unlike
        // Realm, which throws once an instance is closed.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed without a write transaction");
        }
        endTransaction();
    }

    /** Ends the transaction and takes out the objects it stored; changed fields of objects stored before stay. */
    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        for (Object object : addedInTransaction) {
            store.remove(object);
        }
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        addedInTransaction.clear();
        store.writeLock.unlock();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /** A new object of clazz stored under primaryKeyValue; a value already stored is refused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        }
        E object = newInstance(clazz);
        try {
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        checkKeyFree(clazz, key, primaryKeyValue);
        // The plain object itself is stored, as in copyToRealm, so its setters change the store
        // with no transaction check, unlike Realm, whose managed objects throw when written
        // outside a write transaction.
        store.add(object);
        addedInTransaction.add(object);
        return object;
    }

    /** Stores a copy of an object (its linked objects too) and returns the copy; a stored object is returned as is. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (store.isManaged(object)) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = newInstance(clazz);
        try {
            for (Field field : fields(clazz)) {
                Object value = field.get(object);
                if (value instanceof RealmObject) {
                    value = copyToRealm((RealmObject) value);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? copyToRealm((RealmObject) item) : item);
                    }
                    value = list;
                }
                field.set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Field key = primaryKey(clazz);
        if (key != null) {
            try {
                checkKeyFree(clazz, key, key.get(copy));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        store.add(copy);
        addedInTransaction.add(copy);
        return copy;
    }

    /** A detached copy of a stored object and of the objects it links to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (!store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) detach(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private Object detach(Object object, IdentityHashMap<Object, Object> done) {
        Object copied = done.get(object);
        if (copied != null) {
            return copied;
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                if (value instanceof RealmObject) {
                    value = detach(value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<Object>) value) {
                        list.add(item instanceof RealmObject ? detach(item, done) : item);
                    }
                    value = list;
                }
                field.set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkKeyFree(Class<?> clazz, Field key, Object value) {
        try {
            for (Object stored : store.snapshot(clazz)) {
                if (RealmQuery.same(key.get(stored), value)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value + " in "
                            + clazz.getSimpleName());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    /** The stored fields of a model class: its own and its model superclasses', not static or transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
