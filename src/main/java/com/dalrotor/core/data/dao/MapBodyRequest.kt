/*
 * Builds the JSON body for a map query from an optional north-east and south-west corner, a search
 * text, and filter ids split into two kinds. The Builder collects each part and leaves it null
 * when its input is missing, and build passes all four parts to the constructor. Each class
 * serializes itself with Gson in toString, using Gson's default settings, so null parts are left
 * out of the JSON.
 */
package com.dalrotor.core.data.dao

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.dalrotor.core.data.entities.filters.FilterItem
import com.dalrotor.core.data.entities.filters.FilterValue
import java.util.Locale

class MapBodyRequest(
        @Expose private var ne: PointBean?,
        @Expose private var sw: PointBean?,
        @Expose private var search: String?,
        @Expose private var filters: Filters?
) {

    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }

    class Builder {
        private var ne: PointBean? = null
        private var sw: PointBean? = null
        private var search: String? = null
        private var filters: Filters? = null

        fun ne(lat: Double? = null, lng: Double? = null): Builder {
            // A corner is set only when both coordinates are given; for example, ne(52.5, null)
            // leaves ne unchanged.
            if (lat != null && lng != null) {
                this.ne = PointBean(lat, lng)
            }
            return this
        }

        fun sw(lat: Double? = null, lng: Double? = null): Builder {
            if (lat != null && lng != null) {
                this.sw = PointBean(lat, lng)
            }
            return this
        }

        fun search(search: String?): Builder {
            this.search = search
            return this
        }

        fun filters(filters: List<FilterValue>?): Builder {
            // A null or empty list keeps any filters set earlier instead of clearing them.
            if (!filters.isNullOrEmpty()) {
                // Values are sorted by comparing param with the lowercased enum name, so a value
                // whose param is "advanced" goes to advanced, and values with any other param are
                // dropped.
                val advancedIds = filters.filter { it.param == FilterItem.ParamType.Advanced.name.toLowerCase(Locale.getDefault()) }.map { it.id.toString() }.toList()
                val otherIds = filters.filter { it.param == FilterItem.ParamType.Other.name.toLowerCase(Locale.getDefault()) }.map { it.id.toString() }.toList()
                this.filters = Filters(advancedIds, otherIds)
            }
            return this
        }

        fun build() = MapBodyRequest(this.ne, this.sw, this.search, this.filters)
    }

    class PointBean(
            @Expose var lat: Double,
            @Expose var lng: Double) {
        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

    class Filters(
            @Expose var advanced: List<String> = mutableListOf(),
            @Expose var other: List<String> = mutableListOf()) {
        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

}
