/*
 * Realm-stored nullable width and height for a media item, both defaulting to zero.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject

open class MediaSizeModel : RealmObject() {

    var width: Int? = 0
    var height: Int? = 0

}
