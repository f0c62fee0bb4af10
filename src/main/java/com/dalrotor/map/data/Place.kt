/*
 * Holds a mutable map point and its display fields, and fromPost builds one from a PostModel. The
 * coordinates are private and are read only through location, which getDistance-style callers turn
 * into text.
 */
package com.dalrotor.map.data

import com.mapbox.mapboxsdk.geometry.LatLng
import com.dalrotor.core.data.entities.PostModel
import java.util.Date
import java.util.Locale

open class Place(
    var id: String? = "",
    var title: String? = null,
    var description: String? = null,
    var image: String = "",
    var icon: Type? = null,
    var type: String? = null,
    var iconType: String = "",
    var category: String = "",
    var city: String? = null,
    var date: String? = null,
    var detailLink: String? = null,
    var price: String? = null,
    var featured: Boolean = false,
    var address: String? = null,
    private var longitude: Double = 0.0,
    private var latitude: Double = 0.0
) {

    companion object {
        /**
         * Copies fields from the post. The address fills both description and address, the price
         * comes from getPriceValue over the from/to dates, and iconType and category keep their
         * empty defaults.
         */
        fun fromPost(model: PostModel, from: Date?, to: Date?): Place {

            return Place(
                id = model.id,
                image = model.coverImage,
                title = model.title,
                description = model.address,
                detailLink = model.detailsLink,
                date = model.date,
                price = model.getPriceValue(from, to),
                featured = model.featured,
                type = model.categoryFromList.toString(),
                latitude = model.latitude,
                longitude = model.longitude,
                address = model.address,
                icon = Type(0, model.title, "")
            )
        }

    }

    /**
     * A new LatLng is built from the private coordinates on each read, so any change to them shows
     * at once.
     */
    val location get() = LatLng(latitude, longitude)

    fun getDistance(
        poiLocation: LatLng,
        userLocation: LatLng,
    ): String {
        // A position of (0.0, 0.0) counts as an unknown user position and returns an empty string;
        // this matches the "0.0" default that CustomMap falls back to before any fix is stored.
        if (userLocation.latitude == 0.0 && userLocation.longitude == 0.0) return ""
        // Mapbox distanceTo returns the distance in meters.
        val distance = poiLocation.distanceTo(userLocation)
        val sb: StringBuilder = StringBuilder()
        // For example, 1534.2 m gives "1.53 km" and 850 m gives "850.00 m"; Locale.US keeps the
        // dot as the decimal separator.
        if (distance >= 1000) {
            sb.append(String.format(Locale.US, "%.2f", distance / 1000))
            sb.append(" km")
        } else {
            sb.append(String.format(Locale.US, "%.2f", distance))
            sb.append(" m")
        }
        return sb.toString()

    }

}
