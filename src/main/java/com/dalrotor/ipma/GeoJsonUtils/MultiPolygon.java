/*
 * geojson-jackson's MultiPolygon under this package's name, with nothing added.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class MultiPolygon extends org.geojson.MultiPolygon {
}
