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
        return "${getDayText(context, weekDay).toUpperCase()} $day ${getMonthText(context, month)} $year"
    }

    /**
     * The "d" and "M" fields are unpadded and M is 1-based, so day 7 and month 3 give "73" before
     * the four-digit year.
     */
    fun getId(calendar: Calendar): String {
        val day = DateFormat.format("d", calendar.time)
        val monthNumber = DateFormat.format("M", calendar.time)
        val year = DateFormat.format("yyyy", calendar.time)
        return day.toString() + monthNumber.toString() + year.toString()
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
        // On a null id, Kotlin's nullable hashCode() gives 0 instead of throwing.
        var result = id.hashCode()
        result = 31 * result + day
        result = 31 * result + month
        result = 31 * result + year
        result = 31 * result + weekDay
        result = 31 * result + calendar.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }
}
