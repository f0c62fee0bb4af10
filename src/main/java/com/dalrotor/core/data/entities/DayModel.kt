/*
 * Realm-stored day whose primary key id Gson fills from the JSON "date" field.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DayModel(
    @PrimaryKey
    @SerializedName("date")
    var id: String = ""
) : RealmObject()
