/*
 * Gson wrapper whose only field is the top-level locs list of LocsModel entries.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class WeatherLocsModel {

    @Expose
    var locs: List<LocsModel>? = null
}
