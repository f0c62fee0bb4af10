/*
 * Stores a tab in Realm, keyed by id, with its sections and a lastLoad number that starts at zero.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TabModel(@PrimaryKey var id: String? = "",
                    var lastLoad: Long = 0L,
                    var sections: RealmList<SectionModel>? = null) : RealmObject()
