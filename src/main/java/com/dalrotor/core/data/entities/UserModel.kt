/*
 * Stores a user in Realm, keyed by id, with a name, an email and an avatar read from the JSON key
 * "avatar_urls".
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserModel(@PrimaryKey var id: String = "",
                     var name: String = "",
                     var email: String = "",
                     @SerializedName("avatar_urls") var userAvatar: AvatarModel? = null) : RealmObject() {

    /**
     * Returns an empty string when the avatar is absent, its url is null, or the url is blank,
     * including whitespace only.
     */
    fun getAvatarUrl(): String {
        userAvatar?.url.orEmpty().also {
            if (it.isBlank()) return ""
            userAvatar?.url?.let {
                return it
            }
        }
        return ""
    }
}
