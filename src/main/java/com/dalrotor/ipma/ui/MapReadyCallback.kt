/*
 * When the Mapbox map is ready, stores it on the MapActivity, turns off rotate gestures, centres
 * the camera on a fixed point at zoom 5.7 and starts loading the light style, which hands control
 * to StyleLoadedCallback.
 */
package com.dalrotor.ipma.ui

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyCallback(val activity: MapActivity) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Assigned first, because the steps below read the map back through activity.mapBox.
        this.activity.mapBox = mapboxMap
        val settings = this.activity.mapBox.getUiSettings()
        settings.setRotateGesturesEnabled(false)
        this.activity.mapBox.setCameraPosition(
            CameraPosition.Builder().target(
                LatLng(
                    39.594825,
                    -8.0291
                )
            ).zoom(5.7).build()
        )
        // The style loads asynchronously; layer setup continues in StyleLoadedCallback only
        // after it is ready.
        mapboxMap.setStyle("mapbox://styles/mapbox/light-v10", StyleLoadedCallback(this))
    }

}
