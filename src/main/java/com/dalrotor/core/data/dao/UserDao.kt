/*
 * Keeps user records in the default Realm and fetches or registers users through RetrofitClient.
 * Each local read opens a Realm with use, which closes it on return, so results are copied out
 * with copyFromRealm before the close. The observe methods wrap those copies in Observable.just,
 * so they emit one snapshot and do not track later changes. Writes and deletes each run in their
 * own transaction. The two network methods return observables composed with SchedulerUtils.toMain,
 * and nothing they return is written to Realm in this class.
 */
package com.dalrotor.core.data.dao

import com.alrador.authentication.utils.AuthenticationUtils
import com.dalrotor.core.data.entities.UserModel
import com.dalrotor.core.request.AuthInterceptor
import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import io.reactivex.Observable
import io.realm.Realm

/**
 * Dao class for user Model.
 *
 */
class UserDao : BaseDao<UserModel>() {

    override fun fetchList(): List<UserModel> {
        return listOf()
    }

    /**
     * Returns the first stored user as an unmanaged copy, or null when none is stored; the copy
     * stays readable after the Realm closes.
     */
    override fun fetchSingle(id: String?): UserModel? {
        return Realm.getDefaultInstance().use { realm ->
            realm.where(UserModel::class.java).findFirst()?.run {
                realm.copyFromRealm(this)
            }
        }
    }

    override fun observeList(): Observable<List<UserModel>>? {
        // The stored users, as one snapshot.
        return Realm.getDefaultInstance()
                .use { it.copyFromRealm(it.where(UserModel::class.java).findAll()) }
                .run { Observable.just(this).compose(SchedulerUtils.toMain()) }
    }

    /**
     * Returns null rather than an Observable when no user is stored, so callers must check for
     * null before subscribing.
     */
    override fun observeSingle(id: String): Observable<UserModel>? {
        return fetchSingle(id)?.run {
            Observable.just(this)
                    .compose(SchedulerUtils.toMain())
        }
    }

    /**
     * Inserts the user or overwrites the stored one with the same primary key, inside a single
     * transaction.
     */
    override fun insertOrUpdate(item: UserModel) {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> realm.insertOrUpdate(item) } }
    }

    override fun insertOrUpdateList(dataList: List<UserModel>) {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> realm.insertOrUpdate(dataList) } }
    }

    /**
     * Only checks whether any user exists, so nothing is copied out of Realm.
     */
    override fun hasData(): Boolean {
        return Realm.getDefaultInstance()
                .use { it.where(UserModel::class.java).findFirst() != null }
    }

    override fun clearFromRealm() {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> realm.delete(UserModel::class.java) } }
    }

    fun authenticateUser(username: String, password: String): Observable<UserModel> {
        // The credentials reach the request through AuthInterceptor rather than as call arguments,
        // because getUser takes none.
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE_WP, AuthInterceptor(username, password))
                .service
                .getUser()
                .compose(SchedulerUtils.toMain())
    }

    fun registerUser(email: String, username: String, password: String): Observable<UserModel> {
        // No interceptor: the credentials travel in the post parameters.
        return RetrofitClient.getInstance(RetrofitClient.RequestType.BASE, null)
                .service
                .register(AuthenticationUtils().createPostParams(email, username, password))
                .compose(SchedulerUtils.toMain())
    }
}
