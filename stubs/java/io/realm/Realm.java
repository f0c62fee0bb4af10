// Stand-in for Realm (io.realm): an instance of a store of model objects kept in a file under the configuration's name.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Like Realm, one instance per configuration and thread, counted: getInstance on a thread that has one open returns it,
 * and only the last close closes it. Objects read through it (findFirst, findAll) are managed copies of the rows taken
 * at read time. copyFromRealm gives unmanaged copies of the current rows. Writes happen only inside executeTransaction.
 */
public class Realm implements Closeable {
    private static volatile File directory;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<File, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private final Map<File, Realm> threadInstances;
    private int references;
    boolean closed;
    /** The tables being written, while a transaction runs. */
    private Map<Class<?>, Map<Object, RealmObject>> transaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Map<File, Realm> threadInstances) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration.file);
        this.threadInstances = threadInstances;
    }

    public static void init(Context context) {
        directory = context.getFilesDir();
    }

    static File directory() {
        if (directory == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return directory;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<File, Realm> instances = OPEN.get();
        Realm realm = instances.get(configuration.file);
        if (realm == null) {
            realm = new Realm(configuration, instances);
            instances.put(configuration.file, realm);
        }
        realm.references++;
        return realm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Runs the transaction with this store's writes locked to it; its changes are kept (and written to the file) only if it ends normally. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        store.lock.lock();
        try {
            this.transaction = RealmStore.copy(store.tables);
            transaction.execute(this);
            store.commit(this.transaction);
        } finally {
            this.transaction = null;
            store.lock.unlock();
        }
    }

    /** Writes the object and, each in its own table, the objects with a primary key it holds; a row with the same key is replaced. */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        Object row = RealmStore.toRow(transaction, object, new IdentityHashMap<>());
        // An object without a primary key gets a new row
        if (RealmStore.primaryKey(object.getClass()) == null) RealmStore.table(transaction, object.getClass()).put(new Object(), (RealmObject) row);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) insertOrUpdate(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return (E) RealmStore.fromRow(tables(), object, null, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyFromRealm(object));
        return copies;
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        RealmStore.table(transaction, type).clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    @Override
    public void close() {
        if (closed || --references > 0) return;
        closed = true;
        threadInstances.remove(configuration.file);
        RealmStore.release(store);
    }

    Map<Class<?>, Map<Object, RealmObject>> tables() {
        return transaction != null ? transaction : store.tables;
    }

    void remove(RealmObject object) {
        checkInTransaction();
        RealmStore.table(transaction, object.getClass()).remove(RealmStore.keyOf(object));
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkInTransaction() {
        checkOpen();
        if (transaction == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }
}
