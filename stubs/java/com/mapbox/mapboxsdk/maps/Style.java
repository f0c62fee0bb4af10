// Plain stand-in for the Mapbox Maps SDK's Style (com.mapbox.mapboxsdk.maps): a map style's sources and layers, kept as plain objects.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A loaded style: the sources and layers (in drawing order) added to it. */
public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();

    Style() {
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) throw new IllegalArgumentException("Source " + source.getId() + " already exists");
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addLayer(Layer layer) {
        if (getLayer(layer.getId()) != null) throw new IllegalArgumentException("Layer " + layer.getId() + " already exists");
        layers.add(layer);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) return layer;
        }
        return null;
    }
}
