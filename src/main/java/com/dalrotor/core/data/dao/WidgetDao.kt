/*
 * Reads and writes WidgetModel records in the default Realm and also looks up the widget list held
 * by a SectionModel. Every read opens a Realm with use and copies results out with copyFromRealm,
 * so they outlive the close and are detached from later changes. When nothing is found, reads
 * return null rather than an empty list. The observe methods then pass that null on instead of
 * building an Observable; otherwise they emit the copy once on the scheduler from
 * SchedulerUtils.toMain.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.data.entities.WidgetModel
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

/**
 * Dao class for widget Model.
 *
 */
class WidgetDao : BaseDao<WidgetModel>() {


    override fun fetchList(): List<WidgetModel>? {
        return Realm.getDefaultInstance().use {
            val result = it.where(WidgetModel::class.java).findAll()
            // Gives null for an empty table, so observeList returns null instead of emitting an
            // empty list.
            if (null == result || result.isEmpty()) {
                null
            } else {
                it.copyFromRealm(result)
            }
        }
    }

    override fun fetchSingle(id: String?): WidgetModel? {
        return Realm.getDefaultInstance().use {
            // Matches the widget whose id field equals the argument and copies it, so it is still
            // usable after the Realm closes.
            var result = it.where(WidgetModel::class.java).equalTo("id", id).findFirst()
            if (result != null)
                it.copyFromRealm(result)
            else
                null
        }
    }

    override fun observeList(): Observable<List<WidgetModel>>? {
        return fetchList()?.let {
            Observable.just(it)
                    .compose(SchedulerUtils.toMain())
        }
    }

    override fun observeSingle(id: String): Observable<WidgetModel>? {
        return fetchSingle(id)?.let {
            Observable.just(it)
                    .compose(SchedulerUtils.toMain())
        }
    }

    override fun insertOrUpdate(item: WidgetModel) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> realm.insertOrUpdate(item) }
        }
    }

    override fun insertOrUpdateList(dataList: List<WidgetModel>) {
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use {
            val results = it.where(WidgetModel::class.java)
                    .findAll()
            // True only when at least one widget is stored.
            if (null != results && !results.isEmpty()) true else false
        }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> realm.delete(WidgetModel::class.java) }
        }
    }

    /**
     * This overload is keyed by a section link rather than a widget id. It returns null when no
     * section has that link or its widget list is null.
     */
    fun observeList(link: String): Observable<List<WidgetModel>>? {

        return fetchWidgetList(link)?.let {
            Observable.just(it)
                    .compose(SchedulerUtils.toMain())
        }
    }

    private fun fetchWidgetList(link: String): List<WidgetModel>? {
        return Realm.getDefaultInstance().use {
            val result = it.where<SectionModel>(SectionModel::class.java).equalTo("link", link).findFirst()
            if (result == null) {
                // Because use is inline, this return exits fetchWidgetList itself, and use still
                // closes the Realm on the way out.
                return null
            }
            // Copying the whole section also copies its widgets, so the returned list is
            // unmanaged.
            it.copyFromRealm(result).widgets
        }
    }
}
