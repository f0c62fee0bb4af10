// Plain stand-in for the Mapbox Maps SDK's RenderMode (com.mapbox.mapboxsdk.location.modes).
package com.mapbox.mapboxsdk.location.modes;

/** How the user's location would be drawn. */
public final class RenderMode {
    public static final int NORMAL = 0;
    /** With the heading shown as a compass arrow. */
    public static final int COMPASS = 1;

    private RenderMode() {
    }
}
