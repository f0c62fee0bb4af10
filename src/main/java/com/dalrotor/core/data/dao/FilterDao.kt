/*
 * Gets filter data from two places: a network call that loads filter items, and the default Realm,
 * where FilterGroup records are written, read, checked and deleted. Each Realm method opens its
 * own instance and closes it through use, so any results it reads are detached with copyFromRealm
 * first. The observe methods wrap the synchronous fetch results in a one-item Observable, or
 * return null when the fetch returns null.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.filters.FilterGroup
import com.dalrotor.core.data.entities.filters.FilterItem
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class FilterDao : BaseDao<FilterGroup>() {

    fun requestMapFilters(url: String): Observable<List<FilterItem>>? {
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, null).service
                .getFilters(url)?.compose(SchedulerUtils.toMain())
                ?.map {
                    // Each item has updateValues run on it in place, and the same list is passed
                    // on, so subscribers only get items that have already been updated.
                    it.forEach {
                        it.updateValues()
                    }
                    it
                }
    }

    override fun observeSingle(id: String): Observable<FilterGroup>? {
        // If no group matches the id, this returns null rather than an empty Observable.
        return fetchSingle(id)?.let { Observable.just(it).compose(SchedulerUtils.toMain()) }
    }

    override fun observeList(): Observable<List<FilterGroup>>? {
        return fetchList()?.let { Observable.just(it).compose(SchedulerUtils.toMain()) }
    }

    override fun insertOrUpdateList(dataList: List<FilterGroup>) {
    }

    override fun insertOrUpdate(item: FilterGroup) {
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.insertOrUpdate(item)
            }
        }
    }

    override fun fetchSingle(id: String?): FilterGroup? {
        return Realm.getDefaultInstance().use { realm ->
            val data = realm.where(FilterGroup::class.java)
                    .equalTo("id", id).findFirst()
            data?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    override fun fetchList(): List<FilterGroup>? {
        return Realm.getDefaultInstance().use {
            val data = it.where(FilterGroup::class.java).findAll()
            // An empty table gives null rather than an empty list, so observeList also returns
            // null in that case.
            if (data.isNotEmpty()) it.copyFromRealm(data)
            else null
        }
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use {
            val data = it.where(FilterGroup::class.java)
                    .findAll()
            data != null && data.isNotEmpty()
        }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.delete(FilterGroup::class.java)
            }
        }
    }
}
