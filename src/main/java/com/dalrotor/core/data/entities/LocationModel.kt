/*
 * Realm-stored latitude and longitude pair, both zero unless set.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject

open class LocationModel (
        var lat: Double? = 0.0,
        var lng: Double? = 0.0
): RealmObject()
