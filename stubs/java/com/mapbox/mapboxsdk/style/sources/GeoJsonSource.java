// Plain stand-in for the Mapbox Maps SDK's GeoJsonSource (com.mapbox.mapboxsdk.style.sources): GeoJSON data from a URI, kept as given.
package com.mapbox.mapboxsdk.style.sources;

import java.net.URI;

public class GeoJsonSource extends Source {
    private final String uri;

    public GeoJsonSource(String id, URI uri) {
        super(id);
        this.uri = uri.toString();
    }

    public String getUri() {
        return uri;
    }
}
