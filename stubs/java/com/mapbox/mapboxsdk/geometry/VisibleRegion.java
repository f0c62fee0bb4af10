// Plain stand-in for the Mapbox Maps SDK's VisibleRegion (com.mapbox.mapboxsdk.geometry): the area on screen as data.
package com.mapbox.mapboxsdk.geometry;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
