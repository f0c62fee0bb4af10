// Plain stand-in for the Mapbox Maps SDK's CameraMode (com.mapbox.mapboxsdk.location.modes).
package com.mapbox.mapboxsdk.location.modes;

/** How the camera follows the user's location. */
public final class CameraMode {
    public static final int NONE = 0;
    /** The camera follows the user's location. */
    public static final int TRACKING = 1;

    private CameraMode() {
    }
}
