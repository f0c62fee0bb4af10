package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

/**
 * A GeoJSON FeatureCollection of the municipalities with their risk data.
 */
class GeoJsonModel {

    @Expose
    var type: String? = null

    @Expose
    var features: List<FeaturesModel>? = null
}
