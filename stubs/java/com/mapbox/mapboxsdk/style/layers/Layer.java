// Plain stand-in for the Mapbox Maps SDK's Layer (com.mapbox.mapboxsdk.style.layers): a style layer's properties, kept and drawn nowhere.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps properties in an in-memory map that starts with visibility set to visible; unlike Mapbox,
 * nothing reaches a rendered map.
 */
public abstract class Layer {
    private final String id;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id) {
        this.id = id;
        properties.put("visibility", PropertyFactory.visibility(Property.VISIBLE));
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) properties.put(value.name, value);
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        return (PropertyValue<String>) properties.get("visibility");
    }

    protected PropertyValue<?> getProperty(String name) {
        return properties.get(name);
    }
}
