/*
 * Supplies map places, fetching them from a remote service and reading and writing cached
 * PostModel records in the default Realm. Every local query is limited to records whose type is
 * "ait-item". Each read opens a Realm with use, so the instance is closed on return. Results are
 * therefore detached with copyFromRealm first, so they stay readable afterwards. The observe
 * methods run their query at once on the calling thread and wrap the finished value in
 * Observable.just, passing only its delivery through SchedulerUtils.toMain().
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Case
import io.realm.Realm

public class MapDao : BaseDao<PostModel>() {

    fun requestMapPlaces(url: String, body: MapBodyRequest): Observable<List<PostModel>> {
        return RetrofitClient.getInstance("https://api.example/wp-json/je/v1/", null)
            .service
            .getMapPlaces(url, body)
            .map{
                // Unwraps the response so subscribers receive just its items list.
                it.items
            }
            .compose(SchedulerUtils.toMain())

    }

    override fun observeSingle(id: String): Observable<PostModel>? {
        // When no matching place is stored, this returns null instead of an empty stream, so
        // callers must check for null.
        return fetchSingle(id)?.let {
            Observable.just(it)
                .compose(SchedulerUtils.toMain())
        }
    }

    override fun observeList(): Observable<List<PostModel>>? {
        return fetchList()?.let {
            Observable.just(it)
                .compose(SchedulerUtils.toMain())
        }
    }

    public fun observeFilterList(list: List<String>): Observable<List<PostModel>> {
        return Observable.just(fetchFilterList(list))
            .compose(SchedulerUtils.toMain())
    }

    override fun insertOrUpdate(item: PostModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(item)
            }
        }

    }

    // Map places are not stored as a list.
    override fun insertOrUpdateList(dataList: List<PostModel>) {
    }

    override fun fetchSingle(id: String?): PostModel? {
        return Realm.getDefaultInstance().use { realm: Realm ->
        realm.where(PostModel::class.java)
            .equalTo("id", id)
            .and()
            .equalTo("type", "ait-item")
            .findFirst()?.let {
                // The detached copy stays usable after use closes the Realm instance.
                realm.copyFromRealm(it)
            }
        }
    }

    override fun fetchList(): List<PostModel>? {
        return Realm.getDefaultInstance().use { realm: Realm ->
            val results = realm.where(
                PostModel::class.java)
                .equalTo("type", "ait-item")
                .findAll()
            // An empty result becomes null rather than an empty list, which makes observeList
            // return null too.
            if (!results.isNullOrEmpty()) {
                realm.copyFromRealm(results)
            } else {
                null
            }
        }
    }

    /**
     * Unlike fetchList, this returns an empty list when nothing is stored.
     */
    private fun fetchFilterList(list: List<String>): List<PostModel> {
        return Realm.getDefaultInstance().use { realm: Realm ->
            val results = realm.where(
                PostModel::class.java)
                .equalTo("type", "ait-item")
                .findAll()
            val places = if (!results.isNullOrEmpty()) {
                realm.copyFromRealm(results)
            } else {
                null
            }

            places?.filter {
                // A place is kept only if its categoryFromList is non-null and appears in the
                // list. For example, with ["food"] a "food" place is kept, while a "bar" place and
                // a null category are dropped. An empty list keeps nothing.
                it.categoryFromList?.let { category -> list.contains(category) } == true
            } ?: ArrayList()
        }
    }

    override fun hasData(): Boolean {
        return Realm.getDefaultInstance().use { realm: Realm ->
            val result = realm.where(
                PostModel::class.java)
                .equalTo("type", "ait-item")
                .findAll()
            !result.isNullOrEmpty()
        }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use { realm: Realm ->
            realm.executeTransaction {
                it.delete(PostModel::class.java)
            }
        }
    }

    /**
     * The group keeps the OR inside the brackets, so the type filter applies to both the title
     * match and the description match.
     */
    private fun searchList(input: String): List<PostModel> {
        return Realm.getDefaultInstance().use { realm ->

            val results = realm.where(PostModel::class.java)
                .equalTo("type", "ait-item")

                .and()

                .beginGroup()
                .contains("title", input, Case.INSENSITIVE)

                .or()
                .contains("description", input, Case.INSENSITIVE)
                .endGroup()


                .findAll()

            if (results.isNullOrEmpty())
                ArrayList()
            else
                realm.copyFromRealm(results)
        }
    }

    fun observeSearchedList(input: String): Observable<List<PostModel>> {
        // searchList runs when this method is called, not when the Observable is subscribed.
        return Observable.just(searchList(input)).compose(SchedulerUtils.toMain())
    }
}
