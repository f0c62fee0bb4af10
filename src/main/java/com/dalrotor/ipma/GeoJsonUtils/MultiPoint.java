/*
 * A geometry whose elements are single coordinates handed straight to the parent constructor.
 * Accept sends visitors to the multipoint overload, and toString prefixes the parent's text.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public class MultiPoint extends Geometry<LngLatAlt> {
    public MultiPoint() {
    }

    public MultiPoint(LngLatAlt... coordinates) {
        super(coordinates);
    }

    public <T> T accept(GeoJsonObjectVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String toString() {
        return "MultiPoint{} " + super.toString();
    }
}
