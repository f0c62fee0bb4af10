// Stand-in for Realm's RealmList (io.realm): the list type of model fields; a managed one can't be read once its Realm is closed.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;

public class RealmList<E> extends ArrayList<E> {
    /** The instance that read the object holding this list; null while unmanaged. */
    transient Realm realm;

    public RealmList() {
    }

    void checkValid() {
        if (realm != null && realm.closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    @Override public E get(int index) { checkValid(); return super.get(index); }

    @Override public int size() { checkValid(); return super.size(); }

    @Override public boolean isEmpty() { checkValid(); return super.isEmpty(); }

    @Override public Iterator<E> iterator() { checkValid(); return super.iterator(); }
}
