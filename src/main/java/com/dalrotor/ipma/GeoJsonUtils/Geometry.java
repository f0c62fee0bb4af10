/*
 * Keeps a geometry's coordinates as an ordered list. The list starts empty or with the given
 * elements, grows with add, and prints for debugging.
 */
package com.dalrotor.ipma.GeoJsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A geometry as its list of coordinates.
 */
public abstract class Geometry<T> {
    protected List<T> coordinates = new ArrayList<>();

    public Geometry() {
    }

    @SafeVarargs
    public Geometry(T... elements) {
        coordinates.addAll(Arrays.asList(elements));
    }

    /**
     * Returns this, so calls to add can be chained.
     */
    public Geometry<T> add(T element) {
        coordinates.add(element);
        return this;
    }

    @Override
    public String toString() {
        return "Geometry{coordinates=" + coordinates + "}";
    }
}
