package com.dalrotor.ipma.GeoJsonUtils;

/**
 * A GeoJSON feature: its geometry and properties, read and written by geojson-jackson.
 */
public class Feature extends org.geojson.Feature {
}
