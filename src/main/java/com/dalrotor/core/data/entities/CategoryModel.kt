/*
 * Realm-stored category keyed by id, holding a name and one icon string.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CategoryModel(
        @PrimaryKey
        var id: String? = "",
        var name: String? = "",
        var icon3x: String? = ""
) : RealmObject()
