/*
 * Declares the Realm-backed storage contract each entity DAO implements: save, read, presence
 * check, clear, and Observable-returning reads for one item or the whole list.
 */
package com.dalrotor.core.data.dao

import io.reactivex.Observable
import io.realm.RealmObject

abstract class BaseDao<T : RealmObject> {

    /////////////////////////////////
    //SAVE FETCH DELETE
    /////////////////////////////////

    abstract fun insertOrUpdate(item: T)

    abstract fun insertOrUpdateList(dataList: List<T>)

    /**
     * Nullable id and result let implementations report absence.
     */
    abstract fun fetchSingle(id: String?): T?

    abstract fun fetchList(): List<T>?

    abstract fun hasData(): Boolean

    abstract fun clearFromRealm()

    /////////////////////////////////
    //OBSERVE
    /////////////////////////////////

    abstract fun observeSingle(id: String): Observable<T>?

    abstract fun observeList(): Observable<List<T>>?

}
