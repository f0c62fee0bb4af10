/*
 * Stores one price period in Realm: minimum and maximum price strings plus private raw date
 * strings, which are exposed only after CoreDateUtils.parseServerDate parses them.
 */
package com.dalrotor.core.data.entities

import com.dalrotor.core.utils.date.CoreDateUtils
import io.realm.RealmObject

open class PriceModel(var priceMin: String? = null,
                      var priceMax: String? = null,
                      private var dateFrom: String? = null,
                      private var dateTo: String? = null) : RealmObject() {

    fun getFrom() = CoreDateUtils.parseServerDate(dateFrom)

    fun getTo() = CoreDateUtils.parseServerDate(dateTo)
}
