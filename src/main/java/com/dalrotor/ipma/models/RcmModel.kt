/*
 * Gson-mapped pairing of one LocalModel with its dataPrev, dataRun and fileDate strings.
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class RcmModel {

    @Expose
    var local: LocalModel? = null

    @Expose
    var dataPrev: String? = null

    @Expose
    var dataRun: String? = null

    @Expose
    var fileDate: String? = null
}
