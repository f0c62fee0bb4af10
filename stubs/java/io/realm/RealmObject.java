// Stand-in for Realm's RealmObject (io.realm): base of the model classes; an object read from a Realm is managed by it.
package io.realm;

public abstract class RealmObject {
    /** The instance that read this object; null while it is unmanaged (made by the app or copied out). */
    transient Realm realm;

    /** Deletes this object's row; only inside a write transaction. */
    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
