/*
 * Caches menu entries. requestMenu loads them from a remote endpoint, and the other methods store
 * and read MenuModel records in the default Realm. Each operation opens its own Realm instance and
 * closes it through use. Reads return copies detached with copyFromRealm, so they outlive that
 * instance. The observe methods query at once and wrap the result in Observable.just, passing
 * delivery through SchedulerUtils.toMain().
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

public class MenuDao : BaseDao<MenuModel>() {
    fun requestMenu(endpoint: String): Observable<List<MenuModel>> {
        // The same endpoint string serves as the client's base address and as the argument to
        // getMenu.
        return RetrofitClient.getInstance(endpoint, null)
            .service
            .getMenu(endpoint)
            .compose(SchedulerUtils.toMain())
    }

    override fun observeSingle(id: String): Observable<MenuModel>? {
        // Returns null rather than an empty stream when no menu with this id is stored.
        return fetchSingle(id)?.let {
            Observable.just(it)
                .compose(SchedulerUtils.toMain())
        }
    }

    override fun observeList(): Observable<List<MenuModel>>? {
        return fetchList()?.let {
            Observable.just(it)
                .compose(SchedulerUtils.toMain())
        }
    }

    override fun fetchSingle(id: String?): MenuModel? {
        return Realm.getDefaultInstance().use { realm: Realm ->
            realm.where(MenuModel::class.java)
                .equalTo("id", id?.toInt())
                .findFirst()?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    override fun fetchList(): List<MenuModel>? {
        return Realm.getDefaultInstance().use { realm: Realm ->
            val results = realm.where(MenuModel::class.java)
                .findAll()
            // An empty table gives null, so observeList then returns null as well.
            if (!results.isNullOrEmpty()) {
                realm.copyFromRealm(results)
            } else {
                null
            }
        }
    }

    override fun insertOrUpdate(item: MenuModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(item)
            }
        }
    }

    override fun insertOrUpdateList(dataList: List<MenuModel>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The whole list is written in one transaction, so a failure partway through
                // leaves none of it committed.
                it.insertOrUpdate(dataList)
            }
        }
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use { realm ->
            val result = realm.where(MenuModel::class.java).findAll()
            !result.isNullOrEmpty()
        }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use { realm: Realm ->
            realm.executeTransaction {
                // Removes every stored MenuModel, after which hasData returns false.
                it.delete(MenuModel::class.java)
            }
        }
    }
}
