// Stand-in for Realm's RealmObject (io.realm): base of the model classes; an object read from a Realm is managed by it.
package io.realm;

public abstract class RealmObject {
    /** The instance that read this object; null while it is unmanaged (made by the app or copied out). */
    transient Realm realm;

    /** Unmanaged objects are always valid; managed ones while their Realm is open and their row is there. */
    public final boolean isValid() {
        return realm == null || (!realm.closed && realm.holds(this));
    }

    /** Deletes this object's row; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!isValid()) throw new IllegalStateException("Object is no longer valid to operate on.");
        realm.remove(this);
    }
}
