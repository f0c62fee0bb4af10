/*
 * A line geometry that keeps its coordinates through its point-list parent but overrides accept so
 * visitors reach the line-string overload.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class LineString extends MultiPoint {
    public LineString() {
    }

    public LineString(LngLatAlt... coordinates) {
        super(coordinates);
    }

    public <T> T accept(GeoJsonObjectVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String toString() {
        return "LineString{} " + super.toString();
    }
}
