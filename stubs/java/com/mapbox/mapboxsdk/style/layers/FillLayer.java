// Plain stand-in for the Mapbox Maps SDK's FillLayer (com.mapbox.mapboxsdk.style.layers): filled areas of a source, kept and drawn nowhere.
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {
    public FillLayer(String id, String sourceId) {
        super(id);
    }

    public FillLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public PropertyValue<?> getFillColor() {
        return getProperty("fill-color");
    }
}
