/*
 * Wipes local Realm data in one transaction per call, either sparing favorites, notifications and
 * the posts behind favorites, or removing every model class.
 */
package com.dalrotor.core.data.dao

import com.dalrotor.core.data.entities.FavoriteModel
import com.dalrotor.core.data.entities.NotificationModel
import io.realm.Realm

class DatabaseDao {

    /////////////////////////////////
    //SAVE FETCH DELETE
    /////////////////////////////////

    fun clearFromRealm() {
        Realm.getDefaultInstance().use { defaultRealm ->
            val configuration = defaultRealm.configuration
            // The favorites list shows the favorites' posts, so those posts are put back after the clear.
            val favoritePosts = FavoriteDao().fetchList().orEmpty().mapNotNull { PostDao().fetchSingle(it.id) }
            defaultRealm.executeTransaction { realm ->
                configuration.realmObjectClasses.forEach {
                    if (!(it == FavoriteModel::class.java || it == NotificationModel::class.java)) {
                        realm.delete(it)
                    }
                }
                realm.insertOrUpdate(favoritePosts)
            }
        }
    }

    fun clearAllFromRealm() {
        Realm.getDefaultInstance().use { defaultRealm ->
            val configuration = defaultRealm.configuration
            defaultRealm.executeTransaction { realm ->
                configuration.realmObjectClasses.forEach {
                    // Favorites and notifications are deleted too.
                    realm.delete(it)
                }
            }
        }
    }

}
