/*
 * Gson-mapped set of nullable values: tMin/tMax and hrMin/hrMax as min/max pairs, ids as ints and
 * ff_dir_id as text, each starting at zero or "".
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.Expose

class DataModel {

    @Expose
    var rr_id: Int? = 0

    @Expose
    var tMax: Double? = 0.0

    @Expose
    var tMin: Double? = 0.0

    @Expose
    var ff_int_id: Int? = 0

    @Expose
    var ff_dir_id: String? = ""

    @Expose
    var rcm: Int? = 0

    @Expose
    var hrMin: Double? = 0.0

    @Expose
    var hrMax: Double? = 0.0
}
