// Stand-in for Realm (Realm itself can't load here: it is native code). Keeps the objects of each
// class in a list, reads them from the configured file when an instance opens, and writes them
// back to it when a transaction commits.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Realm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final HashMap<String, ArrayList<RealmObject>> store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = load(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        // Each call opens a new instance that rereads the file, whereas Realm returns a cached
        // instance per thread.
        return new Realm(defaultConfiguration);
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, ArrayList<RealmObject>> load(RealmConfiguration configuration) {
        File file = configuration.file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                if (in.readLong() == configuration.schemaVersion) {
                    return (HashMap<String, ArrayList<RealmObject>>) in.readObject();
                }
                throw new IOException("Schema version changed");
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                if (!configuration.deleteIfMigrationNeeded) {
                    throw new IllegalStateException("Migration is required: " + file, e);
                }
                file.delete();
            }
        }
        return new HashMap<>();
    }

    ArrayList<RealmObject> objects(Class<?> clazz) {
        ArrayList<RealmObject> objects = store.get(clazz.getName());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz.getName(), objects);
        }
        return objects;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // A nested begin is accepted here; Realm throws IllegalStateException for it.
        inTransaction = true;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        // The given object itself is stored and returned, unlike Realm, which returns a managed
        // copy.
        objects(object.getClass()).add(object);
        return object;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configuration.file))) {
            out.writeLong(configuration.schemaVersion);
            out.writeObject(store);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + configuration.file, e);
        }
    }
}
