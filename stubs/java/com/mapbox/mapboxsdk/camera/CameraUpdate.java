// Plain stand-in for the Mapbox Maps SDK's CameraUpdate (com.mapbox.mapboxsdk.camera): a camera change as data.
package com.mapbox.mapboxsdk.camera;

/** A change of camera: the fields the new position sets replace those of the camera in place. */
public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    public CameraPosition getCameraPosition(CameraPosition current) {
        return new CameraPosition(
                position.target != null ? position.target : current.target,
                position.zoom >= 0 ? position.zoom : current.zoom,
                position.tilt >= 0 ? position.tilt : current.tilt,
                position.bearing >= 0 ? position.bearing : current.bearing);
    }
}
