/*
 * Realm-stored author record, keyed by id, linking to one image object.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AuthorModel(
        @PrimaryKey
        var id: String? = "",
        var name: String? = "",
        var image: ImageModel? = null
) : RealmObject()
