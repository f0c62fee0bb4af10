package com.dalrotor.ipma.GeoJsonUtils

/**
 * Any GeoJSON object: geojson-jackson's, which reads and writes each kind by its "type".
 */
typealias GeoJsonObject = org.geojson.GeoJsonObject
