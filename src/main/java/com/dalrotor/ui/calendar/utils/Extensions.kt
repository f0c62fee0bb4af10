/*
 * Helpers for the calendar screens: they flatten CalendarModel lists into parallel id and link
 * lists, reformat date-time strings for display, build day keys and scheme-marked days for the
 * calendar view, look up localized day and month names, and convert dp to pixels. Both string
 * converters parse the same way: parseWhole with the plain pattern, then the zone-suffixed
 * pattern, and an empty string when both fail. Each function is stateless and builds its own
 * SimpleDateFormat.
 */
package com.dalrotor.ui.calendar.utils

import android.content.Context
import com.haibin.calendarview.Calendar
import com.dalrotor.ui.calendar.R
import com.dalrotor.ui.calendar.data.CalendarModel
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps each non-null, non-empty id in input order, duplicates included; an empty input gives an
 * empty list.
 */
fun convertCalendarList(itemList: ArrayList<CalendarModel>) : ArrayList<String> {
    var idList = arrayListOf<String>()

    for (eachCalendar in itemList) {

        if (eachCalendar.id != null && eachCalendar.id!!.isNotEmpty()) {
            idList.add(eachCalendar.id!!)
        }
    }

    return idList
}

/**
 * Chooses entries by the same id test as convertCalendarList and adds their detailsLink, so for
 * one input the two results line up index by index.
 */
fun convertEndpointList(itemList: ArrayList<CalendarModel>) : ArrayList<String> {
    var endpointList = arrayListOf<String>()

    for (eachCalendar in itemList) {

        if (eachCalendar.id != null && eachCalendar.id!!.isNotEmpty()) {
            endpointList.add(eachCalendar.detailsLink!!)
        }
    }

    return endpointList
}

/**
 * Tries the plain pattern on the whole string, then the zone-suffixed one. Returns an empty
 * string when neither matches, otherwise weekday, month and day in the default locale, such as
 * "Monday, Jan 5".
 */
fun convertToCalendarFormat(dateString: String): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    var date: Date? = null

    try {
        // The plain pattern uses hh, the 1-12 hour field, and must consume the whole string;
        // anything left over, such as a zone offset, throws and moves on to the fallback.
        date = sdf.parseWhole(dateString)
    } catch (e: ParseException) {

        try {
            // The fallback reads a 24-hour time followed by an RFC 822 offset like +0100.
            val sdfWithTimezone = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault())
            date = sdfWithTimezone.parse(dateString)
        } catch (e: ParseException) {
            return ""
        }
    }


    if (date == null) {
        return ""
    } else {

        val text = SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
        return text.format(date)
    }
}

/**
 * Same two-step parse as convertToCalendarFormat, but the output is a two-digit day and the short
 * month name, so day 5 of month 1 gives "05 Jan" in an English locale.
 */
fun convertToCalendar(dateString: String): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    var date: Date? = null

    try {
        date = sdf.parseWhole(dateString)
    } catch (e: ParseException) {

        try {
            val sdfWithTimezone = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault())
            date = sdfWithTimezone.parse(dateString)
        } catch (e: ParseException) {
            return ""
        }
    }


    if (date == null) {
        return ""
    } else {

        val text = SimpleDateFormat("dd MMM", Locale.getDefault())
        return text.format(date)
    }
}

/**
 * Parses the whole text: a zone offset left over after the pattern fails it like any other text.
 */
fun SimpleDateFormat.parseWhole(text: String): Date {
    val position = ParsePosition(0)
    val date = parse(text, position)
    // A 19-character date-time followed by "+0100" stops at index 19 of 24, so the leftover is
    // rejected and 19 becomes the exception's offset.
    if (date == null || position.index < text.length) throw ParseException(text, position.index)
    return date
}

fun getDayId(calendar: Calendar) : String {
    // Parts are joined with "-": day 5 and month 3 give "5-3-" followed by the year digits, so
    // day 1 of month 12 and day 11 of month 2 differ.
    return calendar.day.toString() + "-" + calendar.month.toString() + "-" + calendar.year.toString()
}

/**
 * dayOfWeek starts at Monday: 1 gives monday, 7 gives sunday, and values outside 1..7 throw
 * IndexOutOfBoundsException.
 */
fun getDayText(context: Context, dayOfWeek: Int): String {
    val realDayNameList = arrayListOf<String>()

    realDayNameList.add(context.getString(R.string.monday))
    realDayNameList.add(context.getString(R.string.tuesday))
    realDayNameList.add(context.getString(R.string.wednesday))
    realDayNameList.add(context.getString(R.string.thursday))
    realDayNameList.add(context.getString(R.string.friday))
    realDayNameList.add(context.getString(R.string.saturday))
    realDayNameList.add(context.getString(R.string.sunday))

    return realDayNameList[dayOfWeek -1]
}

/**
 * month is 1-based: 1 gives jan, 12 gives dec, and 0 or 13 throw.
 */
fun getMonthText(context: Context, month: Int): String {
    val realMonthNameList = arrayListOf<String>()

    realMonthNameList.add(context.getString(R.string.jan))
    realMonthNameList.add(context.getString(R.string.feb))
    realMonthNameList.add(context.getString(R.string.mar))
    realMonthNameList.add(context.getString(R.string.apr))
    realMonthNameList.add(context.getString(R.string.may))
    realMonthNameList.add(context.getString(R.string.jun))
    realMonthNameList.add(context.getString(R.string.jul))
    realMonthNameList.add(context.getString(R.string.aug))
    realMonthNameList.add(context.getString(R.string.sep))
    realMonthNameList.add(context.getString(R.string.oct))
    realMonthNameList.add(context.getString(R.string.nov))
    realMonthNameList.add(context.getString(R.string.dec))


    return realMonthNameList[month -1]
}

/**
 * Dp to px, 0 when there is no context
 */
fun Context?.dp2px(dips: Float): Int {
    // Adding 0.5 before truncating rounds the result: 10 dp at density 2.625 is 26.25, plus 0.5 is
    // 26.75, so 26 px.
    return (dips * (this?.resources?.displayMetrics?.density ?: 0.toFloat()) + 0.5f).toInt()
}

/**
 * 获取带颜色的日期
 */
fun getSchemeCalendar(year: Int, month: Int, day: Int, text: String): Calendar {
    val calendar = Calendar()
    calendar.year = year
    calendar.month = month
    calendar.day = day
    calendar.schemeColor = 0//如果单独标记颜色、则会使用这个颜色
    calendar.scheme = text
    return calendar
}
