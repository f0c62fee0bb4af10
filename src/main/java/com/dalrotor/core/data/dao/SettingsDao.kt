/*
 * Keeps settings as SettingsModel in the default Realm and requests them through RetrofitClient's
 * BASE_WP client. Reads open a Realm, copy the first stored record out with copyFromRealm and
 * close it. observeSingle wraps that copy in an Observable. The list operations do nothing:
 * fetchList and observeList return null, and insertOrUpdateList writes nothing.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.settings.SettingsModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class SettingsDao : BaseDao<SettingsModel>() {
    public fun requestSettings(url: String): Observable<SettingsModel> {
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, null).service.getSettings(url)
                .compose(SchedulerUtils.toMain())
    }
    /**
     * Returns null instead of an empty Observable when no settings are stored. The read happens
     * when this is called, not on subscription.
     */
    public override fun observeSingle(id: String): Observable<SettingsModel>? {
        val settings = fetchSingle(id)
        settings?.let { return Observable.just(it).compose(SchedulerUtils.toMain()) }
        return null
    }
    public override fun insertOrUpdate(item: SettingsModel) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { transactionRealm ->
                transactionRealm.insertOrUpdate(item)
            }
        }
    }
    /**
     * The id is ignored. The query has no filter and returns the first stored settings record, or
     * null when the table is empty.
     */
    public override fun fetchSingle(id: String?): SettingsModel? {
        var settings: SettingsModel? = null
        Realm.getDefaultInstance().use {
            val storedSettings = it.where(SettingsModel::class.java).findFirst()
            storedSettings?.let { result -> settings = it.copyFromRealm(result) }
        }
        return settings
    }
    override fun hasData(): Boolean {
        var hasData = false
        Realm.getDefaultInstance().use {
            // True once any settings record is stored, for example after insertOrUpdate.
            val result = it.where(SettingsModel::class.java).findAll()
            hasData = result.isNotEmpty()
        }
        return hasData
    }
    override fun fetchList(): List<SettingsModel>? {
        return null
    }
    override fun insertOrUpdateList(dataList: List<SettingsModel>) {
        return
    }
    override fun observeList(): Observable<List<SettingsModel>>? {
        return null
    }
    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction { transactionRealm ->
                transactionRealm.delete(SettingsModel::class.java)
            }
        }
    }
}
