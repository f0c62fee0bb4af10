/*
 * Stores and serves SectionModel records in the default Realm, and fetches sections over the
 * network through RetrofitClient. Network methods return Observables composed with
 * SchedulerUtils.toMain(). Local reads open a Realm, copy results out with copyFromRealm and close
 * it, so callers get detached objects. The observe methods wrap a cached read in Observable.just
 * and return null when nothing is stored. addWidgets merges a further page of widgets into the
 * stored section.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.data.entities.TabModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class SectionDao: BaseDao<SectionModel>() {

    public fun sectionListRequest(url: String): Observable<List<SectionModel>> {
        // All three request methods build the client from the same fixed base path and a null
        // second argument. They differ only in which service call receives the caller's url.
        return RetrofitClient.getInstance("https://api.example/app/wp-json/je/v1/", null).service.getSectionList(url)
                .compose(SchedulerUtils.toMain())
    }

    public fun sectionSingleRequest(url: String): Observable<SectionModel> {
        return RetrofitClient.getInstance("https://api.example/app/wp-json/je/v1/", null).service.getSection(url)
                .compose(SchedulerUtils.toMain())
    }

    public fun loadMoreRequest(url: String): Observable<SectionModel> {
        return RetrofitClient.getInstance("https://api.example/app/wp-json/je/v1/", null).service.loadMoreSection(url)
                .compose(SchedulerUtils.toMain())
    }

    /**
     * The read runs synchronously when this is called, not on subscription. Returns null rather
     * than an empty Observable when no section has that id, so callers must null-check.
     */
    override fun observeSingle(id: String): Observable<SectionModel>? {
        val section = fetchSingle(id)
        section?.let { return Observable.just(it).compose(SchedulerUtils.toMain()) }
        return null
    }

    override fun observeList(): Observable<List<SectionModel>>? {
        val list = fetchList()
        list?.let { return Observable.just(it).compose(SchedulerUtils.toMain()) }
        return null
    }

    override fun insertOrUpdate(item: SectionModel) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { transactionRealm ->
                transactionRealm.insertOrUpdate(item)
            }
        }
    }

    override fun insertOrUpdateList(dataList: List<SectionModel>) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { transactionRealm ->
                transactionRealm.insertOrUpdate(dataList)
            }
        }
    }

    override fun fetchSingle(id: String?): SectionModel? {
        var section: SectionModel? = null
        Realm.getDefaultInstance().use {
            val sectionResult = it.where(SectionModel::class.java).equalTo("id", id).findFirst()
            // copyFromRealm detaches the result so it stays readable after use closes the Realm.
            sectionResult?.let { result -> section = it.copyFromRealm(result) }
        }
        return section
    }

    override fun fetchList(): List<SectionModel>? {
        var list: List<SectionModel>? = null
        Realm.getDefaultInstance().use {
            val result = it.where(SectionModel::class.java).findAll()
            // An empty table yields null, not an empty list, which makes observeList return null
            // too.
            if (result.isNotEmpty()) list = it.copyFromRealm(result)
        }
        return list
    }

    override fun hasData(): Boolean {
        var hasData = false
        Realm.getDefaultInstance().use {
            val result = it.where(SectionModel::class.java).findAll()
            hasData = result.isNotEmpty()
        }
        return hasData
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction { transactionRealm ->
                transactionRealm.delete(SectionModel::class.java)
            }
        }
    }

    // Appends the given section's widgets to the stored section and updates its next page
    fun addWidgets(section: SectionModel) {
        Realm.getDefaultInstance().use {
            val currentSection = it.where(SectionModel::class.java).equalTo("id", section.id).findFirst()
            // Nothing is written, and nextPage stays unchanged, when no stored section matches the
            // id or the incoming widgets are null or empty.
            currentSection?.let { storedSection ->
                section.widgets?.let { widgets ->
                    if (widgets.isNotEmpty()) {
                        // The managed object is copied so widgets can be appended outside a
                        // transaction, and the whole copy is then written back. For example, 10
                        // stored widgets plus 4 incoming gives 14, with nextPage taken from the
                        // incoming section.
                        val currentSectionCopy = it.copyFromRealm(storedSection)
                        currentSectionCopy.widgets?.addAll(section.widgets!!)
                        currentSectionCopy.nextPage = section.nextPage
                        it.executeTransaction { transactionRealm ->
                            transactionRealm.insertOrUpdate(currentSectionCopy)
                        }
                    }
                }
            }
        }
    }

    public fun observeTab(url: String): Observable<TabModel>? {
        val tab = fetchTab(url)
        tab?.let { return Observable.just(it).compose(SchedulerUtils.toMain()) }
        return null
    }

    private fun fetchTab(url: String): TabModel? {
        var tab: TabModel? = null
        Realm.getDefaultInstance().use {
            // Tabs are matched on an id equal to the requested url.
            val result = it.where(TabModel::class.java).equalTo("id", url).findFirst()
            result?.let { tabResult -> tab = it.copyFromRealm(tabResult) }
        }
        return tab
    }
}
