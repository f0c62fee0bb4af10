/*
 * geojson-jackson's Point under this package's name, with nothing added.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class Point extends org.geojson.Point {
}
