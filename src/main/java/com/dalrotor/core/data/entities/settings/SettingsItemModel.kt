/*
 * Realm-stored settings entry whose raw type string is mapped onto a three-value enum, while name,
 * link and text stay as nullable strings.
 */
package com.dalrotor.core.data.entities.settings

import io.realm.RealmObject

import java.util.Locale

open class SettingsItemModel : RealmObject() {
    var name: String? = null
    var link: String? = null
    var type: String? = null
    var text: String? = null

    val typeValue: Type get() {
        // Both sides are lowercased with the default locale, so "LINK" and "link" both give Link;
        // a null type or any unmatched string falls back to Text.
        return when (type?.toLowerCase(Locale.getDefault())) {
            Type.AppVersion.name.toLowerCase(Locale.getDefault()) -> Type.AppVersion
            Type.Link.name.toLowerCase(Locale.getDefault()) -> Type.Link
            else -> Type.Text
        }
    }

    enum class Type {
        AppVersion, Link, Text
    }
}
