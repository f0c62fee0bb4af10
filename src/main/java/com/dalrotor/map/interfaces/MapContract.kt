/*
 * Declares the callbacks a map screen implements to show places and the user's location.
 */
package com.dalrotor.map.interfaces

import com.dalrotor.map.data.Place

interface MapContract {
    fun populatePlaces(placeList: List<out Place>)

    fun setupUserLocation()
}
