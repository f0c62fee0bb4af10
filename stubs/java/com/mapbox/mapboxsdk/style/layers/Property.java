// Plain stand-in for the Mapbox Maps SDK's Property values (com.mapbox.mapboxsdk.style.layers).
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
    public static final String VISIBLE = "visible";
    public static final String NONE = "none";

    private Property() {
    }
}
