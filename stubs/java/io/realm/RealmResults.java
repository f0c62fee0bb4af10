// Stand-in for Realm's RealmResults (io.realm): the managed objects a query found, readable while their Realm is open.
package io.realm;

public class RealmResults<E> extends RealmList<E> {
    RealmResults(Realm realm) {
        this.realm = realm;
    }
}
