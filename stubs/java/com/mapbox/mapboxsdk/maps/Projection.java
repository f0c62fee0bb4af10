// Plain stand-in for the Mapbox Maps SDK's Projection (com.mapbox.mapboxsdk.maps): screen to map positions by Web Mercator arithmetic, no renderer.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Places positions on the view: the camera target at the view's centre, and a world 512 dp wide at
 * zoom 0 that doubles with each zoom level (tilt and bearing left out).
 */
public class Projection {
    private static final double TILE_SIZE_DP = 512;
    private static final double MAX_LATITUDE = 85.05112878;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northEast = fromScreenLocation(new PointF(map.width, 0));
        LatLng southWest = fromScreenLocation(new PointF(0, map.height));
        return new VisibleRegion(new LatLngBounds(northEast, southWest));
    }

    public PointF toScreenLocation(LatLng position) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera) * map.density;
        double[] center = world(camera.target);
        double[] point = world(position);
        return new PointF((float) ((point[0] - center[0]) * scale + map.width / 2.0),
                (float) ((point[1] - center[1]) * scale + map.height / 2.0));
    }

    LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera) * map.density;
        double[] center = world(camera.target);
        double x = center[0] + (point.x - map.width / 2.0) / scale;
        double y = center[1] + (point.y - map.height / 2.0) / scale;
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, wrap(longitude));
    }

    private static double worldSize(CameraPosition camera) {
        return TILE_SIZE_DP * Math.pow(2, camera.zoom);
    }

    /** The position as fractions (0 to 1) of the world's width and height. */
    private static double[] world(LatLng position) {
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, position.getLatitude()));
        double sin = Math.sin(Math.toRadians(latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[] {(position.getLongitude() + 180) / 360, y};
    }

    private static double wrap(double longitude) {
        double wrapped = ((longitude + 180) % 360 + 360) % 360 - 180;
        return wrapped == -180 && longitude > 0 ? 180 : wrapped;
    }
}
