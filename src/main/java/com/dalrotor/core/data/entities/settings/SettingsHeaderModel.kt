/*
 * Realm-persisted header block for the settings data, holding five nullable display strings.
 */
package com.dalrotor.core.data.entities.settings

import io.realm.RealmObject

open class SettingsHeaderModel : RealmObject() {
    var title: String? = null
    var logo: String? = null
    var companyName: String? = null
    var socialDesignation: String? = null
    var copyright: String? = null
}
