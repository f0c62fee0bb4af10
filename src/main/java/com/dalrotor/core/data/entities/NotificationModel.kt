/*
 * Realm-stored notification keyed by id, whose equality compares id, title and message.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class NotificationModel  : RealmObject () {

    @PrimaryKey
    var id: String? = ""
    var date: Date? = null
    var title: String? = null
    var message: String? = null
    var image: String? = ""
    var postId: String? = ""
    var wasOpened: Boolean = false
    var city: String? = ""
    var detailLink: String? = null


    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NotificationModel) {
            return false
        }
        return (other.id == this.id && other.title == this.title && other.message == this.message)
    }

    /**
     * Hashes only the id, so notifications that are equal always share a hash; a null id gives 31.
     */
    override fun hashCode(): Int {
        return (id?.hashCode() ?: 0) + 31
    }

}
