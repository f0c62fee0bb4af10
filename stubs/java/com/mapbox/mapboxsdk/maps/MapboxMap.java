// Plain stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.mapboxsdk.maps): its renderer is native and can't load here; the map's camera, style, markers and listeners are kept as plain objects.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a MapView: camera moves take effect at once (animations included), a style
 * loads on the next main-loop turn, and taps and drags on the view reach the marker, click and
 * move listeners.
 */
public final class MapboxMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private final Handler handler;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleCallbacks = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;
    private Style loadingStyle;
    private boolean destroyed;
    final float density;
    int width;
    int height;

    MapboxMap(Handler handler, float density) {
        this.handler = handler;
        this.density = density;
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    public void setCameraPosition(CameraPosition position) {
        moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition(camera);
    }

    /** Nothing is drawn, so the move is made at once; the duration has no effect. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style next = new Style();
        style = null;
        loadingStyle = next;
        if (callback != null) styleCallbacks.add(0, callback);
        handler.post(() -> {
            if (destroyed || loadingStyle != next) return;
            style = next;
            loadingStyle = null;
            List<Style.OnStyleLoaded> callbacks = new ArrayList<>(styleCallbacks);
            styleCallbacks.clear();
            for (Style.OnStyleLoaded loaded : callbacks) loaded.onStyleLoaded(next);
        });
    }

    /** Hands over the style now if it has loaded, else once it does. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) {
            callback.onStyleLoaded(style);
        } else {
            styleCallbacks.add(callback);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void destroy() {
        destroyed = true;
        styleCallbacks.clear();
    }

    /** A tap on the view: the top-most marker whose icon (anchored bottom centre) is under it, else the map. */
    void onTap(PointF point) {
        float minSize = 24 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF anchor = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float w = Math.max(minSize, bitmap == null ? 0 : bitmap.getWidth());
            float h = Math.max(minSize, bitmap == null ? 0 : bitmap.getHeight());
            if (Math.abs(point.x - anchor.x) <= w / 2 && point.y <= anchor.y && point.y >= anchor.y - h) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
                break;
            }
        }
        LatLng position = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(position)) return;
        }
    }

    void onMoveBegin(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMoveBegin(detector);
    }

    /** A drag by (dx, dy) pixels, previous less current finger position, moves the camera with it. */
    void onMove(MoveGestureDetector detector, float dx, float dy) {
        LatLng target = projection.fromScreenLocation(new PointF(width / 2f + dx, height / 2f + dy));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMove(detector);
    }

    void onMoveEnd(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) listener.onMoveEnd(detector);
    }
}
