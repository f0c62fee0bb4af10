/*
 * A geometry whose elements are whole coordinate lists. The one-list constructor passes that list
 * to add, and accept sends visitors to the multi-line-string overload.
 */
package com.dalrotor.ipma.GeoJsonUtils;

import java.util.List;

public class MultiLineString extends Geometry<List<LngLatAlt>> {
    public MultiLineString() {
    }

    public MultiLineString(List<LngLatAlt> points) {
        add(points);
    }

    public <T> T accept(GeoJsonObjectVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String toString() {
        return "MultiLineString{} " + super.toString();
    }
}
