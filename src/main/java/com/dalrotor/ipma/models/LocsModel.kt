/*
 * Gson-mapped place entry with four numeric ids, a string area id, a local name and coordinates;
 * locs nests further entries of this same type.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class LocsModel {


    @Expose
    var idRegiao: Int? = 0

    @Expose
    var globalIdLocal: Int? = 0

    @Expose
    var idConcelho: Int? = 0

    @Expose
    var idDistrito: Int? = 0

    @Expose
    var idAreaAviso: String? = ""

    /**
     * Coordinates are strings here, while ConcelhoModel and PropertiesModel keep them as Double.
     */
    @Expose
    var latitude: String? = ""

    @Expose
    var local: String? = ""

    @Expose
    var longitude: String? = ""

    @Expose
    var locs: List<LocsModel>? = null
}
