// Stand-in for Realm's RealmResults (io.realm): the managed objects a query found.
package io.realm;

public class RealmResults<E> extends RealmList<E> {
    RealmResults() {
    }
}
