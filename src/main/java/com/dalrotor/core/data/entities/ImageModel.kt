/*
 * Realm-stored image record keyed by its link, which Gson fills from the "source_url" JSON field.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ImageModel (

        @SerializedName("source_url")
        @PrimaryKey
        var imageLink: String? = "",

        var width: Int = 0,

        var height: Int = 0
): RealmObject()
