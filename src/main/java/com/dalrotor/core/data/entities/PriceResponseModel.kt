/*
 * Holds price periods for three accommodation kinds, read from JSON keys and stored in Realm, and
 * answers the lowest or highest price for a date range. Both queries merge the three lists,
 * skipping any that are null, and filter them the same way. They then parse the matching periods'
 * price strings as doubles and take the extreme value. A null result means that no period covered
 * the range or that no covering period had a price.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class PriceResponseModel(@SerializedName("campismo") private var camping: RealmList<PriceModel>? = RealmList(),
                              @SerializedName("caravanismo") private var caravans: RealmList<PriceModel>? = RealmList(),
                              @SerializedName("alojamento") private var hosting: RealmList<PriceModel>? = RealmList()) : RealmObject() {

    fun minPrice(from: Date, to: Date): Double? {
        val all = ArrayList<PriceModel>()
        camping?.let {
            all.addAll(it)
        }
        caravans?.let {
            all.addAll(it)
        }
        hosting?.let {
            all.addAll(it)
        }

        // Keep only the periods that start before and end after the requested range
        val filtered = ArrayList<PriceModel>()
        all.forEach {
            val f = it.getFrom()
            val t = it.getTo()
            // The comparisons are strict, so a period starting on from or ending on to is dropped.
            // For example, a period from 1 to 10 June fails for a range from 1 to 5 June. Periods
            // whose dates are missing or do not parse are also dropped.
            if (f != null && f.before(from) && t != null && t.after(to)) {
                filtered.add(it)
            }
        }

        val minPrices = ArrayList<Double>()
        filtered.forEach {
            it.priceMin?.toDouble()?.let { minPrices.add(it) }
        }

        // Periods with minimums "30" and "25.5" give 25.5.
        return minPrices.minOrNull()
    }

    /**
     * Works the same way as minPrice but reads priceMax and keeps the largest value.
     */
    fun maxPrice(from: Date, to: Date): Double? {
        val all = ArrayList<PriceModel>()
        camping?.let {
            all.addAll(it)
        }
        caravans?.let {
            all.addAll(it)
        }
        hosting?.let {
            all.addAll(it)
        }

        // Keep only the periods that start before and end after the requested range
        val filtered = ArrayList<PriceModel>()
        all.forEach {
            val f = it.getFrom()
            val t = it.getTo()
            if (f != null && f.before(from) && t != null && t.after(to)) {
                filtered.add(it)
            }
        }

        val maxPrices = ArrayList<Double>()
        filtered.forEach {
            it.priceMax?.toDouble()?.let { maxPrices.add(it) }
        }

        return maxPrices.maxOrNull()
    }
}
