/*
 * Shows a Mapbox map that displays the device location, moves the camera to it, and draws place
 * markers. setupUserLocation must run first: once the style loads, it turns on the location
 * component, keeps the map and starts the location engine. The engine's results all arrive at
 * onSuccess or onFailure on the main thread. Each fix is kept in a field, in
 * LocationUtils.lastLocation, and as strings in the "location" preferences, which moveCamera(map)
 * reads back later. The view is its own engine callback, so onDestroy removes the updates before
 * the view goes away.
 */
package com.dalrotor.map.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.location.Location
import android.os.Looper
import android.util.AttributeSet
import android.widget.Toast
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.alrador.imageloadingsdk.BitmapUtils
import com.alrador.imageloadingsdk.OnBitmapCallback
import com.dalrotor.core.utils.LocationUtils
import com.dalrotor.map.R
import com.dalrotor.map.data.Place

class CustomMap : MapView, LocationEngineCallback<LocationEngineResult> {

    /**
     * Latest fix from the engine; it stays null until an onSuccess carries a location, so
     * centerUserLocation does nothing before then.
     */
    private var mUserLastLocation: Location? = null
    private var locationEngine: LocationEngine? = null
    /**
     * Set inside the style callback of setupUserLocation; onSuccess and onFailure read it, so they
     * rely on that callback having run first.
     */
    private lateinit var mapboxMap: MapboxMap
    /**
     * False until the first fix has moved the camera, then true, so later fixes update the stored
     * values without centering the camera again.
     */
    private var firstTime: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    fun setupUserLocation(map: MapboxMap) {
        // The work waits for the style to load because the activation options are built from a
        // loaded Style.
        map.getStyle(object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {

                // Activate the MapboxMap LocationComponent to show user location
                // Adding in LocationComponentOptions is also an optional parameter
                val locationComponentActivationOptions = LocationComponentActivationOptions
                    .builder(context, style)
                    .build()

                // Get an instance of the LocationComponent and then adjust its settings
                map.locationComponent.apply {

                    // Activate the LocationComponent with options
                    activateLocationComponent(locationComponentActivationOptions)

                    // Enable to make the LocationComponent visible
                    isLocationComponentEnabled = true

                    // Set the LocationComponent's camera mode
                    cameraMode = CameraMode.TRACKING

                    // Set the LocationComponent's render mode
                    renderMode = RenderMode.COMPASS

                }
                // The map is stored before the engine starts because the engine's callbacks read
                // this field.
                mapboxMap = map
                initLocationEngine()
            }
        })
    }

    fun centerUserLocation(map: MapboxMap) {
        mUserLastLocation?.let {
            moveCamera(map, LatLng(it.latitude, it.longitude))
        }
    }

    fun populatePlaces(map: MapboxMap, placeList: List<Place>?, placeSelected: Int) {
        // Removes every existing marker first, so a null or empty list leaves the map with no
        // markers.
        map.clear()
        if (placeList.isNullOrEmpty()) {
            return
        }
        // For each place, the icon named by iconType is loaded with ic_marker_placeholder as the
        // fallback, and the marker is added from inside the load callback.
        placeList.forEachIndexed { _, place ->
            BitmapUtils.loadBitmap(
                context,
                place.iconType,
                R.drawable.ic_marker_placeholder,
                object : OnBitmapCallback<Bitmap> {
                    override fun onSuccess(bitmap: Bitmap) {
                        // On success, the loaded bitmap is wrapped in the view_marker layout
                        // before the icon is made.
                        val markerBitmap = BitmapUtils.createBitmapFromView(
                            context,
                            R.layout.view_marker,
                            bitmap
                        )
                        // create an icon factory object which will be used to create the
                        // icon by using a bitmap.
                        val iconFactory =
                            IconFactory.getInstance(context)

                        // create an icon object which needed to assign to marker.
                        val icon: Icon =
                            iconFactory.fromBitmap(markerBitmap!!)
                        // The place id travels in the marker snippet and the place title in the
                        // marker title.
                        val markerOptions = MarkerOptions()
                            .position(place.location)
                            .snippet(place.id)
                            .setIcon(icon)
                            .title(place.title)
                        map.addMarker(markerOptions)
                    }

                    // On failure, the bitmap passed to this method becomes the icon as it is,
                    // without the view_marker layout.
                    override fun onFailed(bitmap: Bitmap) {
                        // create an icon factory object which will be used to create the
                        // icon by using a bitmap.
                        val iconFactory =
                            IconFactory.getInstance(context)

                        // create an icon object which needed to assign to marker.
                        val icon: Icon = iconFactory.fromBitmap(bitmap)
                        val markerOptions = MarkerOptions()
                            .position(place.location)
                            .snippet(place.id)
                            .setIcon(icon)
                            .title(place.title)
                        map.addMarker(markerOptions)
                    }
                })
        }
    }

    /**
     * Set up the LocationEngine and the parameters for querying the device's location
     */
    @SuppressLint("MissingPermission")
    private fun initLocationEngine() {
        locationEngine =
            LocationEngineProvider.getBestLocationEngine(context)
        // Asks for a high-accuracy fix about every 1000 ms and lets the engine hold updates for up
        // to 5000 ms before delivering them.
        val request =
            LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME).build()
        // Updates go to this view on the main looper, so onSuccess can change the camera directly.
        locationEngine?.requestLocationUpdates(
            request,
            this,
            Looper.getMainLooper()
        )
        // Also asks for the cached fix, which reaches the same onSuccess and can center the camera
        // before the first periodic update arrives.
        locationEngine?.getLastLocation(this)
    }

    /**
     * Keeps the current zoom; it sets only the target and a 12-degree tilt, animated over 1500 ms.
     */
    fun moveCamera(map: MapboxMap, location: LatLng) {
        map.animateCamera(
            CameraUpdateFactory
                .newCameraPosition(
                    CameraPosition.Builder()
                        .target(
                            location
                        )
                        .tilt(12.0)
                        .build()
                ), 1500
        )
    }

    /**
     * Same 1500 ms, 12-degree tilt animation as moveCamera, but it also sets the zoom level.
     */
    fun moveCameraWithZoom(map: MapboxMap, location: LatLng, zoom: Double) {
        map.animateCamera(
            CameraUpdateFactory
                .newCameraPosition(
                    CameraPosition.Builder()
                        .target(
                            location
                        )
                        .zoom(zoom)
                        .tilt(12.0)
                        .build()
                ), 1500
        )
    }

    /**
     * Restores the last position saved by onSuccess at zoom 13. If no fix has been stored yet,
     * both keys fall back to "0.0" and the camera goes to LatLng(0.0, 0.0).
     */
    fun moveCamera(map: MapboxMap) {
        val sharedPreferences = context.getSharedPreferences("location", MODE_PRIVATE)
        val lat: Double = sharedPreferences.getString("latitude", "0.0")!!.toDouble()
        val long: Double = sharedPreferences.getString("longitude", "0.0")!!.toDouble()
        moveCameraWithZoom(map, LatLng(lat, long), 13.0)
    }

    override fun onSuccess(result: LocationEngineResult?) {
        // A last-location request succeeds with no location when the device has none cached yet;
        // the periodic updates bring the first fix then.
        if (result?.lastLocation == null) return
        mUserLastLocation = result.lastLocation
        // Also published through LocationUtils.lastLocation for code outside this view.
        LocationUtils.lastLocation = mUserLastLocation
        val sharedPreferences = context.getSharedPreferences("location", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("latitude", result.lastLocation!!.latitude.toString())
        editor.putString("longitude", result.lastLocation!!.longitude.toString())
        editor.apply()
        // Only the first fix that carries a location centers the camera, at zoom 10. For example,
        // a cached fix followed by periodic updates moves the camera once.
        if (!firstTime) {
            moveCameraWithZoom(mapboxMap, LatLng(mUserLastLocation!!.latitude, mUserLastLocation!!.longitude), 10.00)
            firstTime = true
        }
    }

    // The engine holds this view as its callback, so its updates end with the view.
    override fun onDestroy() {
        locationEngine?.removeLocationUpdates(this)
        super.onDestroy()
    }

    override fun onFailure(exception: java.lang.Exception) {
        Toast.makeText(context, R.string.location_error, Toast.LENGTH_SHORT).show()
        // After the error toast, the camera falls back to a fixed coordinate at zoom 10.
        moveCameraWithZoom(mapboxMap, LatLng(37.093773, -12.337860), 10.00)
    }
}

/**
 * Requested interval between location updates, in milliseconds.
 */
const val DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L
/**
 * Longest time, in milliseconds, the engine may hold updates before delivering them.
 */
const val DEFAULT_MAX_WAIT_TIME = 5000L
