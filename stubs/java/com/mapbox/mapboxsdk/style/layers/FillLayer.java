// Plain stand-in for the Mapbox Maps SDK's FillLayer (com.mapbox.mapboxsdk.style.layers): filled areas of a source, kept and drawn nowhere.
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {
    private final String sourceId;

    public FillLayer(String id, String sourceId) {
        super(id);
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public FillLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public PropertyValue<?> getFillColor() {
        return getProperty("fill-color");
    }
}
