package com.dalrotor.ui.map

import android.Manifest
import android.content.Context
import android.text.TextUtils

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.dalrotor.components.dialog.DateActionListener
import com.dalrotor.components.dialog.DatesPickerDialog
import com.dalrotor.core.data.dao.FilterDao
import com.dalrotor.core.data.dao.MapBodyRequest
import com.dalrotor.core.data.dao.MapDao
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.filters.FilterGroup
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.map.data.Place
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

import java.util.Date

import timber.log.Timber

private const val FILTER_PATH = "/filters"
private const val FILTER_ID = "MAP_FILTERS"

/**
 * Acts as the map screen's presenter and as the date picker's listener, so picking dates
 * re-renders the places already loaded without refetching them.
 */
class MapPresenter : BasePresenter<MapContract.View>(), MapContract.Presenter, DateActionListener {

    private val mFilterDao by lazy { FilterDao() }
    private val mMapDao by lazy { MapDao() }

    private var mDisposable: Disposable? = null

    private val view: MapContract.View? get() = mRootView

    /**
     * The setter re-renders on every assignment, so any code that replaces the list also updates
     * the view.
     */
    private var itemsList: List<PostModel> = arrayListOf()
            set(value) {
                field = value
                updateView()
            }

    private var dateFrom: Date? = null
    private var dateTo: Date? = null

    /**
     * Rebuilt from the view each time it is read, so a request always uses the current bounds,
     * search text and filters; with no view or bounds, the coordinates pass to the builder as
     * null.
     */
    private val requestBody: MapBodyRequest
        get() {
            val sw = bounds?.southWest
            val ne = bounds?.northEast

            return MapBodyRequest.Builder()
                    .sw(sw?.latitude, sw?.longitude)
                    .ne(ne?.latitude, ne?.longitude)
                    .search(view?.searchText())
                    .filters(view?.filterList())
                    .build()
        }
    private val bounds: LatLngBounds? get() = view?.getMapBounds()

    /**
     * The grant result decides between enabling user location and reporting an error; the
     * subscription is kept with the presenter's others.
     */
    override fun requestPermissions(map: MapboxMap, fragment: BaseFragment) {
        checkViewAttached()

        val rxPermissions = RxPermissions(fragment)

        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { granted ->
                    if (granted) {
                        view?.setupUserLocation()
                    } else {
                        view?.onError()
                    }
                }
                ?.let {
                    addSubscription(it)
                }
    }

    /**
     * Each fetched post is written to the local store one by one before the list is collected, so
     * the data searched later by searchPlaces matches what is displayed.
     */
    override fun requestPlaces(url: String) {
        checkViewAttached()
        mMapDao
                .requestMapPlaces(url, requestBody)
                .flatMapIterable { it }
                .map {  mMapDao.insertOrUpdate(it); it }
                .toList()
                .subscribe({
                    itemsList = it
                    view?.dismissLoading()
                }, {
                    view?.dismissLoading()
                    Timber.d(it)
                })
                .let { addSubscription(it) }
    }

    override fun searchPlaces(input: String) {
        checkViewAttached()

        // With nothing stored locally there is nothing to search, so the call returns without
        // touching the view.
        if (!mMapDao.hasData()) {
            return
        }

        // An empty input shows the full stored list instead of a filtered one.
        val query = if (!TextUtils.isEmpty(input)) {
            mMapDao.observeSearchedList(input)!!
        } else {
            mMapDao.observeList()!!
        }

        // Kept in mDisposable and also registered with the presenter's subscriptions.
        mDisposable = query
                .flatMapIterable { it }
                .map { mMapDao.insertOrUpdate(it); it }
                .toList()
                .subscribe({
                    itemsList = it
                    view?.dismissLoading()
                }, {
                    view?.dismissLoading()
                    Timber.d(it)
                })
        mDisposable?.let { addSubscription(it) }
    }

    /**
     * Only the date range changes here; the loaded items are reused.
     */
    override fun onActionClicked(dateFrom: Date?, dateTo: Date?) {
        this.dateFrom = dateFrom
        this.dateTo = dateTo

        updateView()
    }

    private fun updateView() {
        // A missing date becomes the current time at each rebuild, so with no dates picked both
        // ends equal now.
        val places = itemsList.map { Place.fromPost(it, dateFrom ?: Date(), dateTo ?: Date()) }.toList()

        updateItems(places)
    }

    private fun updateItems(places: List<Place>) {
        view?.updatePlaces(places)
    }

    override fun openDatesPicker(context: Context) = DatesPickerDialog.show(context, dateFrom, dateTo, this)

    /**
     * Any error from the server request falls back to the filters stored locally, which keeps the
     * screen populated offline.
     */
    override fun requestServerMapFilters(endpoint: String?) {
        if (endpoint.isNullOrEmpty()) {
            return
        }

        // For an endpoint "a" the request goes to "a/filters"; the result is stored under
        // FILTER_ID so requestLocalMapFilters can read it back.
        mFilterDao.requestMapFilters("$endpoint$FILTER_PATH")?.subscribe({
            val group = FilterGroup.init(FILTER_ID, it)
            mFilterDao.insertOrUpdate(group)
            mRootView?.populateFilters(group)
            mRootView?.dismissLoading()
        }, {
            requestLocalMapFilters()
        })?.let { addSubscription(it) }
    }

    /**
     * Loading is dismissed on both success and error.
     */
    override fun requestLocalMapFilters() {
        checkViewAttached()
        mFilterDao.observeSingle(FILTER_ID)?.subscribe({
            mRootView?.populateFilters(it)
            mRootView?.dismissLoading()
        }, {
            mRootView?.dismissLoading()
        })?.let { addSubscription(it) }
    }
}
