// Stand-in for Realm's RealmList (io.realm): the list type of model fields.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
