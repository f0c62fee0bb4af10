/*
 * Realm-stored menu entry keyed by id, with a factory for a fixed QR code entry.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MenuModel (

        @PrimaryKey
        var id: Int = 0,

		var title: String? = "",

        var link: String? = "",

        var type: String? = "",

        var icon: String = "",

        var isSelected: Boolean = false

): RealmObject() {

    companion object {
        /**
         * Returns a new entry each call, with id 999 and both type and icon set to "qrcode".
         */
        fun getQrMenu(): MenuModel {
            return MenuModel(999, "QR Code", "", "qrcode", "qrcode", false)
        }
    }
}
