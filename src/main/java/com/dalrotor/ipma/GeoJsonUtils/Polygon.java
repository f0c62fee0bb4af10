/*
 * geojson-jackson's Polygon under this package's name, with nothing added.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class Polygon extends org.geojson.Polygon {
}
