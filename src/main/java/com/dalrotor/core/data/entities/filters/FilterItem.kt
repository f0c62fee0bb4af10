/*
 * Holds one filter stored in Realm: raw type and param strings and its selectable FilterValue
 * entries.
 */
package com.dalrotor.core.data.entities.filters

import io.realm.RealmList
import io.realm.RealmObject
import java.util.Locale

open class FilterItem : RealmObject() {
    var title : String? = ""
    var param : String? = ""
    var type : String? = ""
    var description : String? = ""
    var items : RealmList<FilterValue>? = null

    /**
     * Compares type with the lower-cased enum name, so only "singleselect" gives SingleSelect; any
     * other value, null or "SingleSelect" included, gives MultiSelect.
     */
    val typeValue: FilterType get() {
        return when (type) {
            FilterType.SingleSelect.name.toLowerCase(Locale.getDefault()) -> FilterType.SingleSelect
            FilterType.MultiSelect.name.toLowerCase(Locale.getDefault()) -> FilterType.MultiSelect
            else -> FilterType.MultiSelect
        }
    }

    /**
     * Same pattern: only "advanced" gives Advanced, all else Other.
     */
    fun getParamValue() : ParamType {
        return when (param) {
            ParamType.Advanced.name.toLowerCase(Locale.getDefault()) -> ParamType.Advanced
            ParamType.Other.name.toLowerCase(Locale.getDefault()) -> ParamType.Other
            else -> ParamType.Other
        }
    }

    /**
     * Copies this item's param onto each value; does nothing when items is null.
     */
    fun updateValues() {
        items?.let {
            for (value in it) {
                value.param = param
            }
        }
    }

    enum class FilterType {
        SingleSelect, MultiSelect
    }

    enum class ParamType {
        Other, Advanced
    }
}
