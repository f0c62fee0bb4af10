/*
 * Realm-stored configuration record with an embedded interstitial model; id defaults to 1, so
 * configurations saved without an id share one primary key.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ConfigurationModel(
    @PrimaryKey
    var id: Int = 1,
    var menuLink: String = "",
    var mainLink: String = "",
    var detailType: Int? = 1,
    var menuType: String? = "",
    var version: String? = "",
    var interstitial: InterstitialModel? = null,
    var favoritesEnabled: Boolean? = false,
    var topic: String? = null
) : RealmObject()
