// Stand-in for Realm's logger interface (Realm itself can't load here: it is native code).
package io.realm.log;

public interface RealmLogger {

    /** Logs the message at WARN. */
    void w(String message);
}
