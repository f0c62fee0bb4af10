/*
 * Keeps the radar's dots in step with the world: each world event it hears (setup, an object added
 * or removed, a clear, a new position) and each range or view change rebuilds the whole point list
 * from the world's objects. Points are built only once both the world and the radar view are set,
 * in either order. While resumed the plugin is registered with CustomBeyondarSensorManager and
 * turns a view by the heading; that view is the radar itself unless a subclass sets another.
 */
package com.alrador.armodule.Radar;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;

import com.alrador.armodule.AR.CustomBeyondarSensorManager;
import com.alrador.armodule.AR.CustomWorld;
import com.alrador.armodule.AR.CustomWorldPlugin;
import com.alrador.armodule.SensorProvider.MasterSensorListener;
import com.alrador.armodule.SensorProvider.MatrixF4x4;
import com.alrador.armodule.SensorProvider.Quaternion;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the world's objects that lie within the distance range on a radar, the farthest at its
 * edge, and turns the radar with the user's heading while the world runs.
 */
public class RadarWorldPlugin implements CustomWorldPlugin, MasterSensorListener {
    /**
     * Null until setup and again after onDetached, as isAttached reports.
     */
    private CustomWorld mWorld;
    private RadarView mRadarView;
    private View mTurningView;
    private double mMinDistance;
    private double mMaxDistance;
    /**
     * Reused buffers, so a sensor update allocates no arrays.
     */
    private final float[] mRemapped = new float[16];
    private final float[] mOrientation = new float[3];

    public RadarWorldPlugin(Context context) {
    }

    public void setRadarView(RadarView radarView) {
        mRadarView = radarView;
        // Also makes the radar the view that turns, replacing any view set earlier by
        // setTurningView.
        mTurningView = radarView;
        updatePoints();
    }

    void setTurningView(View view) {
        mTurningView = view;
    }

    public void setMinMaxDistance(double min, double max) {
        mMinDistance = min;
        mMaxDistance = max;
        updatePoints();
    }

    private void updatePoints() {
        if (mWorld == null || mRadarView == null) {
            return;
        }
        List<RadarPointPlugin> points = new ArrayList<>();
        for (BeyondarObject object : mWorld.getBeyondarObjectList()) {
            double distance = object.getDistanceFromUser();
            // A max of zero or less shows nothing, and only GeoObjects count; the range is
            // inclusive, so with 0 to 500 an object at exactly 500 m is kept.
            if (object instanceof GeoObject && distance >= mMinDistance && distance <= mMaxDistance && mMaxDistance > 0) {
                // 360 minus angle z, in radians, gives x = sin and y = -cos, so a bearing of 0
                // points up; z of 270 gives 90 degrees, placing the dot right of centre.
                double bearing = Math.toRadians(360 - object.getAngle().z);
                // Scaled by the max distance so the farthest allowed object reaches the edge: 250
                // m of 500 m gives 0.5.
                float scale = (float) (distance / mMaxDistance);
                points.add(new RadarPointPlugin((float) Math.sin(bearing) * scale, (float) -Math.cos(bearing) * scale));
            }
        }
        mRadarView.setPoints(points);
    }

    @Override
    public void setup(CustomWorld world) {
        mWorld = world;
        updatePoints();
        // Starts listening at once, since attaching to a world counts as resumed.
        onResume();
    }

    @Override
    public boolean isAttached() {
        return mWorld != null;
    }

    @Override
    public void onDetached() {
        // Stops listening before dropping the world.
        onPause();
        mWorld = null;
    }

    @Override
    public void onWorldCleaned() {
        updatePoints();
    }

    @Override
    public void onBeyondarObjectAdded(BeyondarObject beyondarObject) {
        updatePoints();
    }

    @Override
    public void onBeyondarObjectRemoved(BeyondarObject beyondarObject) {
        updatePoints();
    }

    @Override
    public void onGeoPositionChanged(double latitude, double longitude, double altitude) {
        updatePoints();
    }

    @Override
    public void onDefaultImageChanged(String url) {
    }

    @Override
    public void onPause() {
        CustomBeyondarSensorManager.unregisterSensorListener(this);
    }

    @Override
    public void onResume() {
        // Unregisters first so a repeated resume, such as setup followed by the AR view's start,
        // does not register the plugin twice.
        CustomBeyondarSensorManager.unregisterSensorListener(this);
        CustomBeyondarSensorManager.registerSensorListener(this);
    }

    /**
     * Turns the radar so that where the back camera points is up.
     */
    @Override
    public void onDataUpdate(Quaternion quaternion, MatrixF4x4 matrix) {
        if (mTurningView == null) {
            return;
        }
        // Remapping X and Z treats the device as held upright, so the heading follows where the
        // back camera points rather than the top of the screen.
        SensorManager.remapCoordinateSystem(matrix.getMatrix(), SensorManager.AXIS_X, SensorManager.AXIS_Z, mRemapped);
        SensorManager.getOrientation(mRemapped, mOrientation);
        // The azimuth is negated: facing east, at 90 degrees, turns the view 90 degrees
        // anticlockwise, which brings east to the top.
        mTurningView.setRotation((float) -Math.toDegrees(mOrientation[0]));
    }
}
