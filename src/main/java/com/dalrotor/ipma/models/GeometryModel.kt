/*
 * Geometry held as three nested lists of Doubles plus a type string, with no @Expose fields.
 */
package com.dalrotor.ipma.models

class GeometryModel {

    var coordinates: List<List<List<Double>>>? = null

    var type: String? = null

}
