/*
 * Keeps the app configuration as a single Realm row: requestConfiguration fetches it over the
 * network and insertOrUpdate stores it. The read methods open the default Realm, query the first
 * ConfigurationModel and close the instance through use, returning detached copies so results stay
 * valid after close; observeSingle wraps one such snapshot in an Observable.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class ConfigurationDao : BaseDao<ConfigurationModel>() {

    /////////////////////////////////
    //REQUEST
    /////////////////////////////////

    fun requestConfiguration(url: String): Observable<ConfigurationModel> {
        // Nothing here stores the response; saving it takes a separate insertOrUpdate call.
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, null).service.getConfiguration(url)
                .compose<ConfigurationModel>(SchedulerUtils.toMain<ConfigurationModel>())
    }

    override fun observeSingle(id: String): Observable<ConfigurationModel>? {
        val configurationModel = fetchSingle(id)
        // Emits the snapshot once, so later writes are not seen; gives null when no configuration
        // is stored.
        return configurationModel?.let { Observable.just(it).compose(SchedulerUtils.toMain()) }
    }

    /////////////////////////////////
    //SAVE FETCH DELETE
    /////////////////////////////////

    override fun insertOrUpdate(item: ConfigurationModel) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                realm.insertOrUpdate(item)
            }
        }
    }

    override fun insertOrUpdateList(dataList: List<ConfigurationModel>) {
        //nothing
    }

    /**
     * The id is not used in the query: the first stored configuration is returned whatever id is
     * passed.
     */
    override fun fetchSingle(id: String?): ConfigurationModel? {
        return Realm.getDefaultInstance().use {
            val config = it.where(ConfigurationModel::class.java).findFirst()
            if (null != config) it.copyFromRealm(config) else null
        }
    }

    override fun fetchList(): List<ConfigurationModel>? = null

    fun fetchBaseURL(): String {
        return Realm.getDefaultInstance().use {
            // return@use leaves only the lambda, so the instance is still closed; an empty string
            // comes back when nothing is stored.
            val config = it.where(ConfigurationModel::class.java).findFirst() ?: return@use ""
            val copy = it.copyFromRealm(config)
            copy.mainLink
        }
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use {
            val config = it.where(ConfigurationModel::class.java).findAll()
            config.isNotEmpty()
        }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                realm.delete(ConfigurationModel::class.java)
            }
        }
    }

    /////////////////////////////////
    //OBSERVE
    /////////////////////////////////

    override fun observeList(): Observable<List<ConfigurationModel>>? = null
}
