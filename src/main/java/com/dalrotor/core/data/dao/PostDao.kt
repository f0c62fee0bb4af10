/*
 * Gets posts from two places: remote requests through RetrofitClient with RequestType.BASE_WP, and
 * the default Realm. Each local read opens and closes its own instance and returns detached
 * copies. The observe methods run their fetch when they are called and wrap the result in
 * Observable.just. Favorites come from matching FavoriteDao's list against stored posts by id, so
 * they need both tables to be filled.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Case
import io.realm.Realm

class PostDao : BaseDao<PostModel>() {

    /**
     * fetchDetail emits a list, and only its first post is kept. An empty list makes it[0] throw
     * inside map, so subscribers get an error.
     */
    fun requestDetail(endpoint: String): Observable<PostModel> {
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, null)
            .service
            .fetchDetail(endpoint)
            .map { it[0] }
            .compose(SchedulerUtils.toMain())
    }

    /**
     * This endpoint's response is used as one post, with no list to unwrap.
     */
    fun requestSingleDetail(endpoint: String): Observable<PostModel> {
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, null)
            .service
            .fetchSingleDetail(endpoint)
            .compose(SchedulerUtils.toMain())
    }

    /**
     * The return inside run exits observeSingle itself. With no stored post for the id, the result
     * is null rather than an Observable.
     */
    override fun observeSingle(id: String): Observable<PostModel>? {
        return fetchSingle(id)
            ?.run {
                return Observable.just(this)
                    .compose(SchedulerUtils.toMain())
            }
    }

    /**
     * This is null when fetchList finds no posts other than "shout_poi" ones.
     */
    override fun observeList(): Observable<List<PostModel>>? {
        return fetchList()
            ?.run {
                return Observable.just(this)
                    .compose(SchedulerUtils.toMain())
            }
    }

    /**
     * The matching post is copied out because the instance closes when use returns.
     */
    override fun fetchSingle(id: String?): PostModel? {
        Realm.getDefaultInstance().use { realm ->
            return realm
                .where(PostModel::class.java)
                .equalTo("id", id)
                .findFirst()
                ?.let {
                    realm.copyFromRealm(it)
                }
        }
    }

    // Posts of type "shout_poi" are left out; null when nothing is stored.
    override fun fetchList(): List<PostModel>? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(PostModel::class.java)
                .notEqualTo("type", "shout_poi")
                .findAll()
                .run { if (isNotEmpty()) realm.copyFromRealm(this) else null }
        }
    }

    override fun insertOrUpdate(item: PostModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.insertOrUpdate(item)
            }
        }
    }

    /**
     * One transaction for the whole list, so an exception leaves none of it stored.
     */
    override fun insertOrUpdateList(dataList: List<PostModel>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.insertOrUpdate(dataList)
            }
        }
    }

    /**
     * The search runs now, on the calling thread, and the Observable emits its single result.
     */
    fun observeSearch(term: String): Observable<MutableList<PostModel>> {
        return Observable.just(fetchFromSearch(term))
            .compose(SchedulerUtils.toMain())
    }

    /**
     * A post matches when the title, excerpt or description contains the term, ignoring case. A
     * post that matches on several fields still appears once.
     */
    private fun fetchFromSearch(term: String): MutableList<PostModel> {
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(
                realm
                    .where(PostModel::class.java)
                    .contains("title", term, Case.INSENSITIVE)
                    .or()
                    .contains("excerpt", term, Case.INSENSITIVE)
                    .or()
                    .contains("description", term, Case.INSENSITIVE)
                    .findAll()
            )
        }
    }

    fun observeFavorites(): Observable<MutableList<PostModel>?> {
        return Observable.just(fetchFavorites())
            .compose(SchedulerUtils.toMain())
    }

    /**
     * The result is never null, because the list is always created here.
     */
    private fun fetchFavorites(): MutableList<PostModel>? {

        val listFavorites = mutableListOf<PostModel>()
        Realm.getDefaultInstance().use { realm ->

            FavoriteDao().fetchList()!!.map {
                realm
                    .where(PostModel::class.java)
                    .equalTo("id", it.id)
                    .findFirst()
                    ?.let {
                        listFavorites.add(realm.copyFromRealm(it))
                    }
            }
        }

        return listFavorites
    }

    override fun hasData(): Boolean {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(PostModel::class.java).findAll().isNotEmpty()
        }
    }

    /**
     * Removes every stored post in one transaction, "shout_poi" ones included.
     */
    override fun clearFromRealm() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                realmTransaction.delete(PostModel::class.java)
            }
        }
    }
}
