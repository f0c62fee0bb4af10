/*
 * Realm-stored media item holding a URL, a type string, an optional size and an embedded value.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject

open class MediaModel : RealmObject() {

    var url: String? = null
    var type : String? = null
    var size : MediaSizeModel? = null
    var embedded : String? = null

    enum class Type(val value: String) {
        Video("video"),
        Image("image");
    }
}
