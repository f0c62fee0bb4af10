/*
 * Realm-stored settings section, pairing an icon and title with its ordered list of items.
 */
package com.dalrotor.core.data.entities.settings

import io.realm.RealmList
import io.realm.RealmObject

open class SettingsSectionModel : RealmObject() {
    var icon: String? = null
    var title: String? = null
    var items: RealmList<SettingsItemModel>? = null
}
