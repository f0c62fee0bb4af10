// Plain stand-in for the Mapbox Maps SDK's LatLngBounds (com.mapbox.mapboxsdk.geometry): an area as data.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final LatLng northEast;
    private final LatLng southWest;

    public LatLngBounds(LatLng northEast, LatLng southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }
}
