// Plain stand-in for the Mapbox Maps SDK's MarkerOptions (com.mapbox.mapboxsdk.annotations): a marker to add, as data.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Builds the marker with no position check in this stub, unlike Mapbox, which throws
 * InvalidMarkerPositionException when none was set.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    Icon icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public Marker getMarker() {
        return new Marker(position, title, snippet, icon);
    }
}
