/*
 * Realm-stored set of image size links; Gson reads thumbnail from the "thumb" JSON key.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class LinksModel: RealmObject() {

    @SerializedName("thumb")
    var thumbnail: String? = ""
    var small: String? = ""
    var regular: String? = ""

}
