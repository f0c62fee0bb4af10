/*
 * Once the style loads, stores it on the MapActivity, sets up layer 0 with today's risk URL, then
 * enables location with that style.
 */
package com.dalrotor.ipma.ui

import com.mapbox.mapboxsdk.maps.Style

class StyleLoadedCallback(private val mapReadyCallback: MapReadyCallback) :
    Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val activity = mapReadyCallback.activity
        activity.mapStyle = style
        activity.setupMapLayer(0, MapActivity.RiskUrls.TODAY.value)
        activity.enableLocationComponent(activity.mapStyle)
    }

}
