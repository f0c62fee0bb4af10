// Plain stand-in for BeyondAR's GeoObject (com.beyondar.android.world): the AR engine is not rebuilt; an object placed at a geo position.
package com.beyondar.android.world;

import android.location.Location;

/** A world object at a latitude and longitude; its distance and angle follow the world's location. */
public class GeoObject extends BeyondarObject {
    private double latitude;
    private double longitude;

    public GeoObject(long id) {
        super(id);
    }

    public void setGeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Metres and bearing from the user's location to this object. */
    void locate(Location user) {
        float[] result = new float[2];
        Location.distanceBetween(user.getLatitude(), user.getLongitude(), latitude, longitude, result);
        setDistanceFromUser(result[0]);
        float bearing = (result[1] + 360) % 360;
        getAngle().z = (360 - bearing) % 360;
    }
}
