package com.dalrotor.ipma.GeoJsonUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A GeoJSON FeatureCollection as Jackson reads it; each feature is read by geojson-jackson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureCollection implements Iterable<Feature> {
    private List<Feature> features = new ArrayList<>();

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    @Override
    public Iterator<Feature> iterator() {
        return features.iterator();
    }
}
