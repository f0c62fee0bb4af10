/*
 * A post entity stored by Realm and filled by Gson from JSON, where the "image" and "widgets" keys
 * map to imageList and relatedContent. Its computed properties turn nullable stored fields into
 * non-null display values, falling back to an empty string or zero. getPriceValue turns the bounds
 * from prices for a date pair into one price label.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName
import com.dalrotor.core.R
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor Realm needs, and
 * the class stays open for Realm's generated subclasses.
 */
open class PostModel(
        @PrimaryKey var id: String? = "",
        var title: String? = "",
        @SerializedName("image")
        var imageList: RealmList<String>? = null,
        var description: String? = "",
        var address: String? = "",
        var excerpt: String? = null,
        var date: String? = "",
        var favorite: Boolean = false,
        var isBookmarked: Boolean = false,
        var type: String = "",
        var widget: String? = "",
        var content: TitleModel? = null,
        var name: String? = "",
        var categories: RealmList<CategoryModel>? = null,
        var link: String? = "",
        var detailsLink: String? = "",
        var attachment: String? = "",
        var premium: Boolean = false,
        var url: String? = "",
        var price: String? = "",
        var location: LocationModel? = null,
        var postType: String? = "",
        var usertag: String? = "",
        var gallery: RealmList<String>? = null,
        var cities: RealmList<CategoryModel>? = null,
        var prices: PriceResponseModel? = null,
        var featured: Boolean = false,
        var openWebLink: Boolean? = null,
        var featuredHeaders: RealmList<MediaModel>? = null,
        @SerializedName("widgets")
        var relatedContent: RealmList<WidgetModel>? = null
) : RealmObject() {

    /**
     * Any type other than "shout_video", including an empty string, maps to Normal.
     */
    val typeValue get() = if(this.type == Type.Video.value) Type.Video else Type.Normal

    /**
     * Only the first category is read, and its name must be non-null or the !! throws.
     */
    val categoryFromList: String
        get() = if (this.categories.isNullOrEmpty()) ""
        else this.categories?.get(0)?.let { it.name!! } ?: ""

    val citiesFromList: String
        get() = if (this.cities.isNullOrEmpty()) ""
        else this.cities?.get(0)?.let { it.name!! } ?: ""

    val POIType: String
        get() = if (this.postType.isNullOrEmpty()) ""
        else this.postType ?: ""

    /**
     * Only the first image is checked, so ["", "a.jpg"] yields "" rather than "a.jpg".
     */
    val coverImage: String
        get() = if (this.imageList.isNullOrEmpty() || this.imageList?.get(0).isNullOrEmpty()) ""
        else this.imageList?.get(0) ?: ""

    val icon: String
        get() = if (this.categories.isNullOrEmpty() || this.categories?.get(0)!!.icon3x.isNullOrEmpty()) ""
        else this.categories?.get(0)!!.icon3x!!

    /**
     * A null lat passes the zero check and then throws at the !!.
     */
    val latitude: Double get() =
        if (this.location != null && this.location!!.lat != 0.0) this.location!!.lat!! else 0.0

    // A zero latitude is treated as a missing location for both coordinates
    val longitude: Double get() =
        if (this.location != null && this.location!!.lat != 0.0) this.location!!.lng!! else 0.0

    val socialDetails: String
        get() {
            // Stays empty when date is null or empty; otherwise it holds only the day and month.
            var description = ""
            if (!date.isNullOrEmpty())
                description += CoreDateUtils.convertDate(date!!, DateFormat.DAY_MONTH)
            return description
        }

    val socialIcon: Int
        get() {
            // Each postType value yields R.drawable.ic_close.
            return when (this.postType) {
                "google" -> R.drawable.ic_close
                else -> R.drawable.ic_close
            }
        }

    enum class Type(val value:String) {
        Video("shout_video"),
        Normal("post")
    }

    /**
     * Returns null unless both dates are given, and returns "-" when prices is null. With min 10
     * and max 25.5 the result is "10.00€ - 25.50€". String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    fun getPriceValue(from: Date?, to: Date?): String? {
        if (from != null && to != null) {
            val minPrice = prices?.minPrice(from, to)
            val maxPrice = prices?.maxPrice(from, to)

            return when {
                minPrice != null && maxPrice != null -> {
                    String.format("%.2f€ - %.2f€", minPrice, maxPrice)
                }
                // With only a minimum of 10, the result is "> 10.00€".
                minPrice != null && maxPrice == null -> {
                    String.format("> %.2f€", minPrice)
                }
                minPrice == null && maxPrice != null -> {
                    String.format("< %.2f€", maxPrice)
                }
                else -> {
                    "-"
                }
            }
        }

        return null
    }

}
