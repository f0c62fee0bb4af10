/*
 * Stores and reads NotificationModel records in the default Realm. Every method opens its own
 * instance inside a use block, so the instance closes when the method returns. Reads therefore
 * hand back detached copies made with copyFromRealm, and writes run inside executeTransaction. The
 * observe methods run the matching fetch at once and wrap its result in Observable.just before
 * applying SchedulerUtils.toMain().
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class NotificationDao : BaseDao<NotificationModel>() {
    override fun observeSingle(id: String): Observable<NotificationModel>? {
        // The query runs on the calling thread as soon as this is called, not when the Observable
        // is subscribed. Null when nothing is stored.
        return fetchSingle(id)?.let { Observable.just(it) }
            ?.compose(SchedulerUtils.toMain())
    }

    /**
     * Storage with no notifications gives an Observable that emits an empty list, unlike
     * observeSingle, which gives null.
     */
    override fun observeList(): Observable<List<NotificationModel>> {
        return Observable.just(fetchList())
            .compose(SchedulerUtils.toMain())
    }

    /**
     * copyFromRealm detaches the first match so it stays readable after the use block closes the
     * instance.
     */
    override fun fetchSingle(id: String?): NotificationModel? {
        Realm.getDefaultInstance().use { realm ->
            return realm
                .where(NotificationModel::class.java)
                .equalTo("id", id)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * An empty result returns emptyList() and skips the copy.
     */
    override fun fetchList(): List<NotificationModel> {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(NotificationModel::class.java)
                .findAll()
                .run { if (isEmpty()) emptyList() else realm.copyFromRealm(this) }

        }
    }

    /**
     * A stored record with the same primary key is replaced.
     */
    override fun insertOrUpdate(item: NotificationModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.insertOrUpdate(item)
            }
        }
    }

    /**
     * The whole list is written in one transaction, so an exception rolls back every item.
     */
    override fun insertOrUpdateList(dataList: List<NotificationModel>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.insertOrUpdate(dataList)
            }
        }
    }

    override fun hasData(): Boolean {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(NotificationModel::class.java).findAll().isNotEmpty()
        }
    }

    /**
     * Removes every stored notification in one transaction.
     */
    override fun clearFromRealm() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.delete(NotificationModel::class.java)
            }
        }
    }
}
