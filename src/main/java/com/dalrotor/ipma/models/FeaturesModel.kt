/*
 * One GeoJSON feature as Gson reads it: a PropertiesModel, a GeoJsonObject geometry and a type
 * string.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose
import com.dalrotor.ipma.GeoJsonUtils.GeoJsonObject

class FeaturesModel {

    @Expose
    var properties: PropertiesModel? = null

    @Expose
    var geometry: GeoJsonObject? = null

    @Expose
    var type: String? = null
}
