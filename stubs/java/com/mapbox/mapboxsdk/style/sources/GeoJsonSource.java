// Plain stand-in for the Mapbox Maps SDK's GeoJsonSource (com.mapbox.mapboxsdk.style.sources): GeoJSON data from a URI or a string, kept as given.
package com.mapbox.mapboxsdk.style.sources;

import java.net.URI;

public class GeoJsonSource extends Source {
    private String uri;
    private String geoJson;

    public GeoJsonSource(String id, URI uri) {
        super(id);
        this.uri = uri.toString();
    }

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        this.geoJson = geoJson;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
        geoJson = null;
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
        uri = null;
    }
}
