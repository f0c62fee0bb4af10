package com.dalrotor.ui.calendar.data

import android.content.Context
import android.text.format.DateFormat
import com.dalrotor.ui.calendar.utils.convertToCalendarFormat
import com.dalrotor.ui.calendar.utils.getDayText
import com.dalrotor.ui.calendar.utils.getMonthText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class CalendarDayModel {

    var id: String? = null
    var day: Int = 0
    var month: Int = 0
    var year: Int = 0
    var weekDay: Int = 0
    // Stored raw, read back in calendar format
    var dateString: String? = null
        get() = convertToCalendarFormat(field!!)
    var calendar: String? = null
    var events: ArrayList<CalendarModel> = ArrayList()

    fun getString(context: Context): String {
        // weekDay counts from Sunday (1) as DateUtils.getDayOfWeek gives it; getDayText from Monday.
        return "${getDayText(context, (weekDay + 5) % 7 + 1).toUpperCase()} $day ${getMonthText(context, month)} $year"
    }

    /**
     * The "d" and "M" fields are unpadded and M is 1-based, so day 7 and month 3 give "7-3-" before
     * the four-digit year, as getDayId does for the calendar's day.
     */
    fun getId(calendar: Calendar): String {
        val day = DateFormat.format("d", calendar.time)
        val monthNumber = DateFormat.format("M", calendar.time)
        val year = DateFormat.format("yyyy", calendar.time)
        return day.toString() + "-" + monthNumber.toString() + "-" + year.toString()
    }

    // Recomputed from day, month and year; keeps the last value if parsing fails
    var timeMillis: Long = 0
        get() {
            // month must be 1-based to match "MM", and single digits parse, e.g. "3-4-2023".
            // SimpleDateFormat is lenient by default, so month 13 rolls into the next year instead
            // of failing. The result is midnight in the default time zone.
            val date = "$day-$month-$year"
            val sdf = SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH)
            try {
               field = sdf.parse(date).time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return field
        }

    /**
     * Two days are equal when day, month and year match. id, weekDay and events are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CalendarDayModel) {
            return day == other.day && month == other.month && year == other.year
        }
        return false
    }

    override fun hashCode(): Int {
        // Only the fields equals compares, so equal days hash alike.
        var result = day
        result = 31 * result + month
        result = 31 * result + year
        return result
    }
}
