/*
 * Gson-mapped feature properties: numeric fields are non-null and start at 0, text fields are
 * nullable, and properties nests another instance of this same type.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class PropertiesModel {

    @Expose
    var rcm: Int = 0

    @Expose
    var tMin: Double = 0.0

    @Expose
    var tMax: Double = 0.0

    @Expose
    var ff_int_id: Int = 0

    @Expose
    var ff_dir_id: String? = null

    @Expose
    var latitude: Double = 0.0

    @Expose
    var longitude: Double = 0.0

    /**
     * rr_id is a Double here but an Int? in DataModel, so a fractional value fits this field.
     */
    @Expose
    var rr_id: Double = 0.0

    @Expose
    var hrMin: Double = 0.0

    @Expose
    var hrMax: Double = 0.0

    /**
     * The capitalised field names are the JSON keys Gson matches, since it maps by field name
     * unless a naming policy is set.
     */
    @Expose
    var DICO: String? = null

    @Expose
    var Concelho: String? = null

    @Expose
    var Distrito: String? = null

    @Expose
    var properties: PropertiesModel? = null

    @Expose
    var type: String? = null
}
