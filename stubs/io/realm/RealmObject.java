// Stand-in for Realm's base class of stored objects (Realm itself can't load here: it is native
// code). Stored objects are kept by serialization.
package io.realm;

import java.io.Serializable;

/**
 * Serializable here, unlike Realm's RealmObject.
 */
public abstract class RealmObject implements Serializable {
}
