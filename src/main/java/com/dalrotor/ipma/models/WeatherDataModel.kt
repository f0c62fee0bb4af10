/*
 * Gson-mapped forecast row for one place, with int tMin/tMax, class and type codes, and
 * coordinates and precipitaProb held as strings.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class WeatherDataModel {

    @Expose
    var local: String? = ""

    @Expose
    var longitude: String? = ""

    @Expose
    var tMin: Int? = 0

    @Expose
    var idWeatherType: Int? = 0

    @Expose
    var globalIdLocal: Int? = 0

    @Expose
    var precipitaProb: String? = ""

    @Expose
    var classWindSpeed: Int? = 0

    @Expose
    var tMax: Int? = 0

    /**
     * Unlike the other int fields it starts at -1, so an unset value differs from class 0.
     */
    @Expose
    var classPrecInt: Int? = -1

    @Expose
    var predWindDir: String? = ""

    @Expose
    var latitude: String? = ""
}
