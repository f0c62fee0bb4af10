/*
 * Stores a title's text in Realm, read from the JSON key "rendered".
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class TitleModel(@SerializedName("rendered") var text: String? = "") : RealmObject()
