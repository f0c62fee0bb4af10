/*
 * Holds one selectable filter value stored in Realm.
 */
package com.dalrotor.core.data.entities.filters

import io.realm.RealmObject

open class FilterValue : RealmObject() {
    var id : String? = ""
    var name : String? = ""
    var taxonomy: String? = ""
    var param : String? = ""
    var slug : String? = ""
}
