/*
 * Gson wrapper for a list of WeatherDataModel rows plus owner, country and two date strings.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class WeatherModel {

    @Expose
    var data: List<WeatherDataModel>? = null

    @Expose
    var owner: String? = ""

    @Expose
    var country: String? = ""

    @Expose
    var forecastDate: String? = ""

    @Expose
    var dateUpdate: String? = ""
}
