/*
 * Root Realm object for settings, tying one header to an ordered list of sections.
 */
package com.dalrotor.core.data.entities.settings

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SettingsModel : RealmObject() {
    /**
     * Every new instance defaults to the same key, so stored copies that keep it share one primary
     * key.
     */
    @PrimaryKey
    var id: String? = "SettingsModel"
    var header: SettingsHeaderModel? = null
    var settingsSections: RealmList<SettingsSectionModel>? = null
}
