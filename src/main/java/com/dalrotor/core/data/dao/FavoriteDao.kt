/*
 * Stores bookmarked posts as FavoriteModel rows holding a post's id and title, and answers
 * favorite queries. Writes run inside executeTransaction on the default Realm, closed through use;
 * reads return copyFromRealm copies so they outlive the instance. The observe methods wrap one
 * read as a one-shot Observable, and requestSingleFavorite reads the full PostModel for a favorite
 * id.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.FavoriteModel
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

class FavoriteDao : BaseDao<FavoriteModel>() {

    /////////////////////////////////
    //OBSERVE
    /////////////////////////////////

    override fun observeSingle(id: String): Observable<FavoriteModel>? {
        val favoriteModel = fetchSingle(id)
        return favoriteModel?.let { Observable.just(it).compose(SchedulerUtils.toMain()) }
    }

    override fun observeList(): Observable<List<FavoriteModel>>? {
        // fetchList gives null when there are no favorites, so this gives null rather than an
        // Observable of an empty list.
        val favoriteList = fetchList()
        return favoriteList?.let { Observable.just(it).compose(SchedulerUtils.toMain()) }
    }

    /////////////////////////////////
    //SAVE FETCH DELETE
    /////////////////////////////////

    override fun insertOrUpdate(item: FavoriteModel) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> realm.insertOrUpdate(item) }
        }
    }

    fun insertOrUpdate(postModel: PostModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Mirrors the post's bookmark flag: when unbookmarked, the row with the same id is
                // removed if present; when bookmarked, the row is inserted or overwritten.
                if (!postModel.isBookmarked) {
                    val model = realm.where(FavoriteModel::class.java).equalTo("id", postModel.id).findFirst()
                    // deleteFromRealm needs an open write transaction, which is why the lookup
                    // happens inside it.
                    model?.deleteFromRealm()
                } else {
                    val model = FavoriteModel()
                    model.id = postModel.id
                    model.title = postModel.title
                    it.insertOrUpdate(model)
                }
            }
        }
    }

    override fun insertOrUpdateList(dataList: List<FavoriteModel>) {
        //nothing
    }

    override fun fetchSingle(id: String?): FavoriteModel? {
        return Realm.getDefaultInstance().use {
            val favorite = it.where(FavoriteModel::class.java).equalTo("id", id).findFirst()
            if (null != favorite) it.copyFromRealm(favorite) else null
        }
    }

    override fun fetchList(): List<FavoriteModel>? {
        return Realm.getDefaultInstance().use {
            val favoriteList = it.where(FavoriteModel::class.java).findAll()
            // An empty result gives null instead of an empty list; callers such as observeList
            // pass that null on.
            if (favoriteList.isNotEmpty()) it.copyFromRealm(favoriteList) else null
        }
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use {
            val favorites = it.where(FavoriteModel::class.java).findAll()
            favorites.isNotEmpty()
        }
    }

    /**
     * Deletes the FavoriteModel rows; the posts stay in place.
     */
    override fun clearFromRealm() {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                realm.delete(FavoriteModel::class.java)
            }
        }
    }

    private fun fetchFavorites(): List<FavoriteModel> {
        return Realm.getDefaultInstance().where(FavoriteModel::class.java).findAll()
    }

    // A detached copy, as fetchSingle gives, keeps the result usable after the instance closes.
    fun getFavorite(id: String): FavoriteModel? = fetchSingle(id)

    private fun fetchFavorite(id: String): PostModel? {
        return Realm.getDefaultInstance().use {
            // Looks in the PostModel table, not FavoriteModel, so a favorite id yields the full
            // post if that post is stored.
            val post = it.where(PostModel::class.java).equalTo("id", id).findFirst()
            if (null != post) it.copyFromRealm(post) else null
        }
    }

    fun fetchSingleFavorite(id: String): Boolean {
        return Realm.getDefaultInstance().use {
            // Only presence is checked, so the live result needs no copy before the instance
            // closes.
            val favorite = it.where(FavoriteModel::class.java).equalTo("id", id).findFirst()
            null != favorite
        }
    }

    /**
     * fetchFavorite runs on subscription; a post that isn't stored ends the Observable with an
     * error instead of a result.
     */
    fun requestSingleFavorite(id: String): Observable<PostModel> =
            Observable.fromCallable { fetchFavorite(id)!! }
                    .compose<PostModel>(SchedulerUtils.toMain())
}
