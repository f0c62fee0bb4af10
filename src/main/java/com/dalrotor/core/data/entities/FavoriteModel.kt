/*
 * Realm-stored favorite entry keyed by id, holding an image, text fields, two links and a premium
 * flag that defaults to false.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FavoriteModel(
        @PrimaryKey
        var id: String? = "",
        var image: ImageModel? = null,
        var title: String? = "",
        var description: String? = "",
        var excerpt: String? = "",
        var date: String? = "",
        var link: String? = "",
        var detailsLink: String? = "",
        var premium: Boolean = false
) : RealmObject()
