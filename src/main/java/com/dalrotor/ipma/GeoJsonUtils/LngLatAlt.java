/*
 * geojson-jackson's LngLatAlt under this package's name, with nothing added.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class LngLatAlt extends org.geojson.LngLatAlt {
}
