/*
 * Shows places on a map and in a horizontal snapping list, with a bottom-sheet filter panel and a
 * search field, and routes user actions to the presenter. The endpoint passed to newInstance is
 * stored under "MAP_URL" and read back in initializeView, so it must be set before any place
 * request; while it is null, place requests are skipped. The places list mirrors the adapter's
 * single section, so a snapped list index also indexes places. Search and filter changes reach the
 * presenter only after delays, and the pending search timer is dropped on pause and view
 * destruction.
 */
package com.dalrotor.ui.map

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearSnapHelper

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.annotations.Marker
import com.dalrotor.attachSnapHelperWithListener
import com.dalrotor.R
import com.dalrotor.binders.MapBinder
import com.dalrotor.components.FilterLayout
import com.dalrotor.core.data.entities.filters.FilterGroup
import com.dalrotor.core.data.entities.filters.FilterValue
import com.dalrotor.core.utils.KeyboardUtils
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.schedulers.SchedulerUtils
import com.dalrotor.core.utils.snap.OnSnapPositionChangeListener
import com.dalrotor.core.utils.snap.SnapOnScrollListener
import com.dalrotor.map.data.Place
import com.dalrotor.ui.ar.ARMapActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_map.*

import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class MapFragment : MapBaseFragment(), OnSnapPositionChangeListener, FilterLayout.FilterLayoutListener {

    /**
     * Holds the pending debounced search; replaced on each keystroke so that only the latest one
     * can fire.
     */
    private var searchDisposable: Disposable? = null
    private val horizontalListAdapter = MultiViewAdapter()
    override fun getLayoutId() = R.layout.fragment_map
    /**
     * Kept in the same order as the adapter section so that a snap position or marker lookup maps
     * to the same Place.
     */
    private val places = mutableListOf<Place>()

    companion object {
        fun newInstance(endpoint: String?): MapFragment {
            return MapFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString("MAP_URL", endpoint)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops the pending search so its callback does not touch views that are gone.
        searchDisposable?.let { it.dispose() }
        super.onDestroyView()
    }

    override fun onPause() {
        searchDisposable?.let { it.dispose() }
        super.onPause()
    }

    /**
     * The presenter is attached first and endpoint is read before any setup step that can trigger
     * a request.
     */
    override fun initializeView() {
        mPresenter.attachView(this)
        endpoint = arguments?.getString("MAP_URL", null)

        mapView.getMapAsync(this)
        filterView.listener = this

        setupHorizontalList()
        setupListeners()

        setupBottomSheet()

        setupSearch()
        setupPriceDatesButton()
        setupSearchHereButton()
    }

    private fun setupSearchHereButton() {
        // Shown again by onMoveEnd after each map drag, so the button offers one reload per move.
        searchHereButton?.setOnClickListener {
            searchHereButton?.visibility = View.GONE
            showLoading()

            endpoint?.let { endpoint -> mPresenter.requestPlaces(endpoint) }
        }
    }

    private fun setupHorizontalList() {
        placeListView?.adapter = horizontalListAdapter
        placeListView?.attachSnapHelperWithListener(
                LinearSnapHelper(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                this)

        // The non-null assertion on context throws if this runs while the fragment is detached.
        placeListView?.layoutManager = CenterZoomLinearLayoutManager(context!!)
        horizontalListAdapter.registerItemBinders(MapBinder(context!!))
    }

    private fun setupPriceDatesButton() {
        priceDatesButton?.setOnClickListener { mPresenter.openDatesPicker(it.context) }
    }

    /**
     * Passes endpoint as is, even when null, unlike the place requests, which skip a null
     * endpoint.
     */
    override fun lazyLoad() {
        mPresenter.requestServerMapFilters(endpoint)
    }

    private fun setupListeners() {
        filterButton.setOnClickListener {
            // Only a hidden sheet is shown; any other state, including a missing behavior (null
            // compared to STATE_HIDDEN), hides it.
            if (mSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN)
                showBottomSheet()
            else
                hideBottomSheet()
        }

        userLocationButton.setOnClickListener { mapbox?.let { mapView.centerUserLocation(it) } }

        augRealityButton.setOnClickListener {
            hideBottomSheet()
            Navigator.activity(context, ARMapActivity::class.java)
        }

        // Waits for typing to settle before reloading the places
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Disposing the previous timer restarts the wait, so typing "ab" then "abc" 500 ms
            // later fires once, 1500 ms after "abc", and the request follows 1000 ms after that.
            // The emitted text is not read by the subscriber; the request uses only endpoint.
            override fun afterTextChanged(s: Editable?) {
                searchDisposable?.let { it.dispose() }
                searchDisposable = Observable.just(s.toString())
                        .compose(SchedulerUtils.toMain())
                        .delay(1500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            context?.let { context -> KeyboardUtils.hideKeyboard(context, searchView) }
                            activity?.runOnUiThread {
                                showLoading()
                                Handler().postDelayed({
                                    endpoint?.let { endpoint -> mPresenter.requestPlaces(endpoint) } },
                                        1000
                                )
                            }
                        }
            }
        })
    }

    private fun requestMapPlaces() {
        endpoint?.let { endpoint -> mPresenter.requestPlaces(endpoint) }
    }

    override fun updatePlaces(list: List<Place>) {
        // The list is copied, so later changes to the caller's list do not touch the snap lookup.
        places.clear()
        places.addAll(list)
        // Selections are cleared before sections are removed; an empty list leaves both the
        // adapter and places empty.
        horizontalListAdapter.clearAllSelections()
        horizontalListAdapter.removeAllSections()
        horizontalListAdapter.addSection(ListSection<Place>().also { section ->
            section.addAll(list.toMutableList())
        })

        horizontalListAdapter.notifyDataSetChanged()

        mapbox?.let { mapbox ->
            mapView?.populatePlaces(mapbox, list, R.drawable.shape_place_background)
        }
    }

    override fun populateFilters(filter: FilterGroup) {
        filterView?.setFilter(filter)
    }

    override fun onSnapPositionChange(position: Int) {
        // Indexes places directly, so position must come from the adapter that updatePlaces filled
        // in the same order.
        moveToPlace(places[position])
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        hideBottomSheet()
        placeListView?.visibility = View.VISIBLE
        val position = getMarkerPosition(places, marker)
        placeListView?.scrollToPosition(position)
        // Returning true reports the click as consumed, so the map does not run its own marker
        // handling.
        return true
    }

    override fun showLoading() {
        loadProgressBar?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        loadProgressBar?.visibility = View.GONE
    }

    override fun onError() {
        Toast.makeText(context, getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
    }

    override fun onSaveFilter() {
        hideBottomSheet()
        showLoading()

        // Waits one second after the sheet hides before requesting places with the saved filters.
        Handler().postDelayed({ requestMapPlaces() }, 1000)
    }

    /**
     * Both getters return null once the fragment is detached, so callers get no value instead of
     * reading views that are gone.
     */
    override fun filterList(): List<FilterValue>? = if (isAdded) { filterView?.getFilters() } else null
    override fun searchText(): String? = if (isAdded) { searchView?.text?.toString() } else null

    override fun onMoveEnd(detector: MoveGestureDetector) {
        searchHereButton?.visibility = View.VISIBLE
    }
}
