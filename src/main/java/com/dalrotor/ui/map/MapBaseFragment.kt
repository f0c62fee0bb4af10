/*
 * Hosts a Mapbox map in a fragment and connects it to a MapPresenter, a search field and a bottom
 * filter sheet. Mapbox is set up in onCreate, the map view gets its saved state in onViewCreated,
 * and each later lifecycle callback is passed on to the CustomMap view. Map work runs only after
 * onMapReady stores the MapboxMap, and until then calls that need it do nothing. setupUserLocation
 * shows loading and, after a short delay, asks the presenter for places at endpoint, which this
 * class never assigns. setupSearch and setupBottomSheet are not called here, so the field and the
 * sheet stay unwired until a subclass calls them.
 */
package com.dalrotor.ui.map

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.dalrotor.R
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.ui.base.hasPermission
import com.dalrotor.map.components.CustomMap
import com.dalrotor.map.data.Place

abstract class MapBaseFragment : BaseFragment(), MapContract.View, OnMapReadyCallback, MapboxMap.OnMarkerClickListener,
    MapboxMap.OnMoveListener {

    /**
     * Created on first access, then kept for the fragment's lifetime.
     */
    val mPresenter: MapPresenter by lazy {
        MapPresenter()
    }
    /**
     * Null until onMapReady, and every use goes through a null check, so those calls are skipped
     * before the map is ready.
     */
    protected var mapbox: MapboxMap? = null
    /**
     * Null until setupBottomSheet runs, so showBottomSheet and hideBottomSheet change no sheet
     * state before that.
     */
    var mSheetBehavior: BottomSheetBehavior<View>? = null
    protected var endpoint: String? = null

    /**
     * Reads the visible region through the projection, and gives null while no map is ready.
     */
    override fun getMapBounds(): LatLngBounds? = mapbox?.projection?.visibleRegion?.latLngBounds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mapbox needs this before any map view is created, and onCreate runs before the view
        // exists; a fragment with no context throws here.
        Mapbox.getInstance(
            context ?: throw NullPointerException(),
            "YOUR_MAPBOX_ACCESS_TOKEN"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map view exists only from here on, so its saved state is handed over now.
        savedInstanceState?.let { bundle ->
            view.findViewById<CustomMap>(R.id.mapView)?.onCreate(bundle)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        mapbox = mapboxMap
        mapboxMap.uiSettings.isLogoEnabled = false
        mapboxMap.uiSettings.isAttributionEnabled = false
        mapboxMap.uiSettings.isCompassEnabled = false
        mapboxMap.uiSettings.isTiltGesturesEnabled = false
        mapboxMap.setStyle("mapbox://styles/mapbox/light-v10")
        // Lets the subclass's onMoveEnd run after each pan of the map.
        mapboxMap.addOnMoveListener(this)
        // Only the zoom is set, so the camera keeps its current target.
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().zoom(10.0).build()))
        // With fine location already granted the user's location is shown at once, otherwise the
        // presenter asks for it.
        if (hasPermissions()) {
            setupUserLocation()
        } else {
            mPresenter.requestPermissions(mapboxMap, this)
        }

        // A tap on the map hides the place list and the sheet, and returning false leaves the
        // click unconsumed.
        mapboxMap.addOnMapClickListener {
            requireView().findViewById<RecyclerView>(R.id.placeListView)?.visibility = View.GONE
            hideBottomSheet()
            false
        }
        // onMarkerClick is left to subclasses, since this abstract class does not implement it.
        mapboxMap.setOnMarkerClickListener(this)
    }

    override fun setupUserLocation() {
        mapbox?.let {
            requireView().findViewById<CustomMap>(R.id.mapView).setupUserLocation(it)
        }
        showLoading()
        // Places load 500 ms later, and endpoint is read when that delay ends, not when it is
        // posted, so with a null endpoint nothing is requested.
        Handler().postDelayed({
            endpoint?.let {
                mPresenter.requestPlaces(it)
            }
        }, 500)
    }

    override fun moveToPlace(place: Place?) {
        // Does nothing when the place or the map is null.
        place?.let {
            mapbox?.let {
                requireView().findViewById<CustomMap>(R.id.mapView).moveCamera(it, place.location)
            }
        }
    }

    fun setupSearch() {
        // The search action, the done action or an Enter key sends the field's text to the
        // presenter, and returning true consumes the event.
        requireView().findViewById<AppCompatEditText>(R.id.searchView).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                val searchView = requireView().findViewById<AppCompatEditText>(R.id.searchView)
                mPresenter.searchPlaces("${searchView.text}")
                true
            } else {
                false
            }
        }
    }

    fun setupBottomSheet() {
        val filterSheet = requireView().findViewById<ConstraintLayout>(R.id.filterSheet)
        mSheetBehavior = BottomSheetBehavior.from(filterSheet)
        val displaymetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        // The sheet is screen-high, and its peek is 30 percent of that, so a 2000 px screen gives
        // a 600 px peek.
        filterSheet.layoutParams.height = displaymetrics.heightPixels
        // Starts hidden, and only showBottomSheet brings it back to the peek height.
        mSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        mSheetBehavior?.peekHeight = (displaymetrics.heightPixels * 0.3).toInt()
        mSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging shows the line and the rounded background, expanding sets a white
                // background and hides the line, and other states keep the current look.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        requireView().findViewById<View>(R.id.lineView).visibility = View.VISIBLE
                        context?.let {
                            requireView().findViewById<ConstraintLayout>(R.id.filterSheet).background =
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.shape_round_shadowless
                                )
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        context?.let {
                            requireView().findViewById<ConstraintLayout>(R.id.filterSheet).background =
                                ContextCompat.getDrawable(
                                    it,
                                    android.R.color.white
                                )
                        }

                        requireView().findViewById<View>(R.id.lineView).visibility = View.INVISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })
    }

    fun showBottomSheet() {
        // Collapsed shows the sheet at its peek height, with the place list hidden.
        mSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        requireView().findViewById<RecyclerView>(R.id.placeListView).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.filterSheet).visibility = View.VISIBLE
    }

    fun hideBottomSheet() {
        mSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Finds the list index of the place a marker stands for, and an empty or null list gives 0.
     */
    fun getMarkerPosition(placeList: List<Place>?, marker: Marker): Int {
        if (placeList.isNullOrEmpty()) {
            return 0
        }
        // A place must match the marker's snippet by id and its title, and the first such place
        // wins.
        val result = placeList.filter { it.id == marker.snippet }.find { it.title == marker.title }
        // With no match the lookup is null and the index is -1, e.g. a marker whose snippet
        // matches no id.
        return placeList.indexOf(result)
    }

    override fun onMove(detector: MoveGestureDetector) {
    }

    /**
     * Abstract, so each subclass must say what happens when a pan ends.
     */
    abstract override fun onMoveEnd(detector: MoveGestureDetector)

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    /**
     * The map view needs each lifecycle stage passed on by hand, and this and the callbacks below
     * do so.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onStart()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<CustomMap>(R.id.mapView)?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment on the back stack is saved without its view, and so without a map view.
        view?.findViewById<CustomMap>(R.id.mapView)?.onSaveInstanceState(outState)
    }

    /**
     * Casts the host to AppCompatActivity, so any other host, or none at all, throws.
     */
    private fun hasPermissions() = (activity as AppCompatActivity).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun reselectMarkers(marker: Marker, poiModel: PostModel) {}
}
