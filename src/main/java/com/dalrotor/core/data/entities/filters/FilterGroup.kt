/*
 * Stores a filter group, keyed by id, with its FilterItem entries in Realm.
 */
package com.dalrotor.core.data.entities.filters

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FilterGroup : RealmObject() {
    @PrimaryKey
    var id : String? = ""
    var items : RealmList<FilterItem>? = RealmList()

    companion object {
        // items starts as an empty RealmList, so addAll appends to it; the returned group is not
        // yet stored in Realm.
        fun init(id: String, items: List<FilterItem>): FilterGroup {
            return FilterGroup().apply {
                this.id = id
                this.items?.addAll(items)
            }
        }
    }
}
