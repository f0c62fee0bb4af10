// Plain stand-in for the Mapbox Maps SDK's MapView (com.mapbox.mapboxsdk.maps): its renderer is native and can't load here; the view draws no map but keeps its MapboxMap and passes taps and drags to it.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import android.graphics.PointF;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Hands its MapboxMap to getMapAsync callers on the next main-loop turn, keeps the camera across
 * onSaveInstanceState and onCreate, and turns taps and drags (through Mapbox's gesture detectors)
 * into marker clicks, map clicks and camera moves.
 */
public class MapView extends FrameLayout {
    private static final String CAMERA = "com.mapbox.mapboxsdk.maps.camera";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap map;
    private final AndroidGesturesManager gestures;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new MapboxMap(handler, getResources().getDisplayMetrics().density);
        gestures = new AndroidGesturesManager(context);
        gestures.setStandardGestureListener(new StandardGestureDetector.SimpleStandardOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                map.onTap(new PointF(event.getX(), event.getY()));
                return true;
            }
        });
        gestures.setMoveGestureListener(new MoveGestureDetector.OnMoveGestureListener() {
            @Override
            public boolean onMoveBegin(MoveGestureDetector detector) {
                map.onMoveBegin(detector);
                return true;
            }

            @Override
            public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
                map.onMove(detector, distanceX, distanceY);
                return true;
            }

            @Override
            public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
                map.onMoveEnd(detector);
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
        if (camera != null) {
            map.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(CAMERA, new double[] {
                camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom, camera.tilt, camera.bearing});
    }

    /** Rendering lifecycle: with nothing rendered there is nothing to start. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        map.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.width = w;
        map.height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }
}
