/*
 * Holds one calendar event's text fields, date range, address and image list; coverImage yields
 * the first image, or an empty string.
 */
package com.dalrotor.ui.calendar.data

open class CalendarModel(
    var id: String? = "",
    var title: String? = "",
    var description: String? = "",
    var image: List<String>? = null,
    var date: String? = "",
    var detailsLink: String? = "",
    var fromDate: String? = "",
    var toDate: String? = "",
    var address: String? = ""
) {

    val coverImage: String get() = if (!image.isNullOrEmpty() && image!![0].isNotEmpty()) image!![0] else ""

}
