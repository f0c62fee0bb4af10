/*
 * Realm-stored avatar whose url Gson fills from the JSON key "96".
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AvatarModel(
        @SerializedName("96")
        var url: String? = ""
) : RealmObject()
