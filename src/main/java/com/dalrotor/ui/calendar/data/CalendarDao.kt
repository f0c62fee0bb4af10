/*
 * Fetches calendar days and load-more events through the shared Retrofit client, and reads and
 * writes DayModel rows in the default Realm. Realm reads open an instance per call, close it
 * through use, and hand back detached copies via copyFromRealm so results stay valid after
 * closing. observeSingle and observeList wrap fetchSingle and fetchList, so they give null, not an
 * empty Observable, when nothing is stored.
 */
package com.dalrotor.ui.calendar.data

import com.dalrotor.core.data.dao.BaseDao
import com.dalrotor.core.data.entities.DayModel
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm
import kotlin.io.use

class CalendarDao : BaseDao<DayModel>() {

    /**
     * The returned days are only passed on to the caller; nothing here stores them in Realm.
     */
    fun requestCalendar(url: String, year: Int): Observable<List<DayModel>> =
        RetrofitClient.getInstance("https://cms.example/app/wp-json/je/v1/", null)
            .service.calendar(url, year).compose(SchedulerUtils.toMain())

    fun loadmore(
        url: String, currentDay: String, action: String, page: String,
        itemPerPage: String
    ): Observable<List<CalendarModel>> {
        return RetrofitClient.getInstance("https://cms.example/app/wp-json/je/v1/", null)
            .service.calendarLoadMore(url, currentDay, action, page, itemPerPage)
            .compose(SchedulerUtils.toMain())
    }

    /**
     * The Realm read runs when this is called, not on subscription, so the Observable emits a
     * snapshot from call time.
     */
    override fun observeSingle(id: String): Observable<DayModel>? {
      return fetchSingle(id)?.let { day ->
            Observable.just(day).compose(SchedulerUtils.toMain())
        }
    }

    override fun observeList(): Observable<List<DayModel>>? {
        // fetchList gives null for an empty table, so callers get null here instead of an
        // Observable of an empty list.
        return fetchList()?.let {
            Observable.just(it).compose(SchedulerUtils.toMain())
        }
    }

    override fun insertOrUpdate(item: DayModel) {
        // use closes the Realm instance after the transaction, even if it throws.
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                realm.insertOrUpdate(item)
            }
        }
    }

    override fun fetchSingle(id: String?): DayModel? {
        Realm.getDefaultInstance().use {
            // findFirst returns a managed object tied to this instance, which becomes invalid once
            // use closes it.
            val model = it.where(DayModel::class.java).equalTo("id", id).findFirst()
            return if (model != null) {
                // copyFromRealm makes an unmanaged copy that outlives the closed instance.
                it.copyFromRealm(model)
            } else null
        }
    }

    override fun fetchList(): List<DayModel>? {
        Realm.getDefaultInstance().use {
            val list = it.where(DayModel::class.java).findAll()
            // An empty result maps to null, not an empty list.
            return if (list.isNotEmpty()) it.copyFromRealm(list) else null
        }
    }

    override fun insertOrUpdateList(dataList:  List<DayModel>) {

    }

    override fun hasData(): Boolean {
       Realm.getDefaultInstance().use {
           val list = it.where(DayModel::class.java).findAll()
           return list.isNotEmpty()
       }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            // Deletes every DayModel row in one transaction; other model types are left alone.
            it.executeTransaction { r -> r.delete(DayModel::class.java) }
        }
    }


    private fun fetchFavorites(): List<DayModel> {
        val favorites = Realm.getDefaultInstance().where(DayModel::class.java).findAll()
        return favorites
    }

    /**
     * Same lookup as fetchSingle, so the result is a detached copy or null.
     */
    fun getFavorite(id: String): DayModel? = fetchSingle(id)

    private fun fetchFavorite(id: String): PostModel? {
        Realm.getDefaultInstance().use {
            // Queries PostModel, not DayModel, so this looks in a different table from
            // getFavorite.
            val model = it.where(PostModel::class.java).equalTo("id", id).findFirst()
            return if (model != null) {
                it.copyFromRealm(model)
            } else null
        }
    }

    //return if the object can be found or not
    fun fetchSingleFavorite(id: String) = Realm.getDefaultInstance().use {
        val item = it.where(DayModel::class.java).equalTo("id", id).findFirst()
        // Only existence is returned, so no copy is needed before the instance closes.
        item != null
    }


    /**
     * fetchFavorite runs right away on the calling thread, before anyone subscribes. Only the
     * emission is moved by toMain(); with no such row nothing is emitted.
     */
    fun requestSingleFavorite(id: String): Observable<PostModel?> = (fetchFavorite(id)?.let { Observable.just<PostModel?>(it) } ?: Observable.empty()).compose(SchedulerUtils.toMain())
}
