// Plain stand-in for the Mapbox Maps SDK's PropertyFactory (com.mapbox.mapboxsdk.style.layers).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/**
 * Builds plain PropertyValue pairs, where Mapbox returns its layout and paint property subclasses.
 */
public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<Expression> fillColor(Expression expression) {
        return new PropertyValue<>("fill-color", expression);
    }

    public static PropertyValue<Float> fillOpacity(Float opacity) {
        return new PropertyValue<>("fill-opacity", opacity);
    }
}
