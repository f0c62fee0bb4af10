/*
 * Realm-stored content item keyed by id, holding links, size values and a favorite flag that
 * defaults to false.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ContentModel : RealmObject() {
    @PrimaryKey
    var id: String? = ""
    var url: String? = ""
    var title: String? = ""
    var urls: LinksModel? = null
    var width: Int? = null
    var height: Int? = null
    var realHeight: Int? = null
    var favorite: Boolean? = false
}
