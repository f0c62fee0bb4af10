// Plain stand-in for BeyondAR's BeyondarObject (com.beyondar.android.world): the OpenGL AR engine is not rebuilt; an object's data, drawn nowhere.
package com.beyondar.android.world;

import com.beyondar.android.opengl.renderable.Renderable;
import com.beyondar.android.util.math.geom.Point3;

/**
 * An object of the AR world: id, name, image, its angle and its distance from the
 * user. Its screen position is where a renderer would have drawn it; nothing draws here, so it
 * stays at the origin.
 */
public class BeyondarObject {
    private final long id;
    private String name;
    private String imageUri;
    private final Point3 screenPositionCenter = new Point3();
    private final Point3 angle = new Point3();
    private double distanceFromUser;

    public BeyondarObject(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String uri) {
        imageUri = uri;
    }

    /** Shows a drawable resource, as the image URI "res://" and its id. */
    public void setImageResource(int resId) {
        imageUri = "res://" + resId;
    }

    public void setRenderable(Renderable renderable) {
    }

    public Point3 getScreenPositionCenter() {
        return screenPositionCenter;
    }

    /** The object's rotation; z is 360 less its compass bearing from the user. */
    public Point3 getAngle() {
        return angle;
    }

    /** Metres from the user, as of the world's last location. */
    public double getDistanceFromUser() {
        return distanceFromUser;
    }

    void setDistanceFromUser(double distance) {
        distanceFromUser = distance;
    }
}
