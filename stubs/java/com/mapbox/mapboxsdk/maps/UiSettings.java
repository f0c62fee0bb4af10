// Plain stand-in for the Mapbox Maps SDK's UiSettings (com.mapbox.mapboxsdk.maps): the map's controls and gestures, kept as flags.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private boolean compassEnabled = true;
    private boolean tiltGesturesEnabled = true;

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    /**
     * The flag is dropped in this stub, unlike Mapbox, which stores it and switches rotate
     * gestures on or off.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
