/*
 * geojson-jackson's GeometryCollection under this package's name, with nothing added.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class GeometryCollection extends org.geojson.GeometryCollection {
}
