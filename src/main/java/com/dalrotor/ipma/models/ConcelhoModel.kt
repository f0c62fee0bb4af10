/*
 * Gson-mapped holder tying a dico code to its LocalModel list, Double coordinates, one DataModel
 * and three date strings kept as raw text.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class ConcelhoModel {

    @Expose
    var dico: String? = ""

    @Expose
    var local: List<LocalModel>? = null

    @Expose
    var latitude: Double = 0.0

    @Expose
    var longitude: Double = 0.0

    @Expose
    var data: DataModel? = null

    @Expose
    var dataRun: String? = null

    @Expose
    var fileDate: String? = null

    @Expose
    var dataPrev: String? = null

}
