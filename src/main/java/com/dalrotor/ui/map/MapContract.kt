/*
 * Sets out the map screen's view-presenter contract: the presenter loads places, filters and
 * search results and hands them back through View callbacks, while the view supplies filters,
 * search text and map bounds on request.
 */
package com.dalrotor.ui.map

import android.content.Context
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.dalrotor.core.data.entities.filters.FilterGroup
import com.dalrotor.core.data.entities.filters.FilterValue
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter
import com.dalrotor.map.data.Place

interface MapContract {
    interface View : BaseView {
        /**
         * updatePlaces, onError and populateFilters have empty default bodies, so a view overrides
         * only those it uses.
         */
        fun updatePlaces(list: List<Place>) {

        }

        fun moveToPlace(place: Place?)

        fun setupUserLocation()

        fun onError() {}

        fun populateFilters(filter: FilterGroup){

        }

        /**
         * Each of these three may give null.
         */
        fun filterList(): List<FilterValue>?

        fun searchText(): String?

        fun getMapBounds(): LatLngBounds?
    }

    interface Presenter : IPresenter<View> {
        fun requestPermissions(map: MapboxMap, fragment: BaseFragment)

        /**
         * Callers make no request while no URL is set.
         */
        fun requestPlaces(url: String)

        fun openDatesPicker(context: Context)

        fun searchPlaces(input: String)

        /**
         * Unlike requestPlaces, this accepts a null endpoint.
         */
        fun requestServerMapFilters(endpoint: String?)

        fun requestLocalMapFilters()
    }
}
