/*
 * Stores one section in Realm, keyed by id. It holds a title, link, type and optional widgets, and
 * reads nextPage from the JSON key "next".
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SectionModel(@PrimaryKey var id: String? = "",
                        var title: String? = "",
                        var link: String? = "",
                        @SerializedName("next") var nextPage: String? = "",
                        var widgets: RealmList<WidgetModel>? = null,
                        var type: String = "") : RealmObject()
