/*
 * Names the two kinds a coordinate reference system may take: name or link.
 */
package com.dalrotor.ipma.GeoJsonUtils.jackson;

public enum CrsType {
    name, link;
}
