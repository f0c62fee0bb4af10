package com.dalrotor.ui.calendar.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date Utils to perform for example conversions from [Date] to [String]
 */

class DateUtils {

    /**
     * Index 0 is blank so positions 1 to 7 line up with Calendar.DAY_OF_WEEK, where 1 is Sunday
     * and 7 is Saturday.
     */
    companion object {
        /** Subdivision number representing the Year **/
        private const val SUB_YEAR = 1
        /** Subdivision number representing the Month **/
        private const val SUB_MONTH = 2
        /** Subdivision number representing the Day **/
        private const val SUB_DAY = 5
        /** Subdivision number representing the Hour **/
        private const val SUB_HOUR = 10
        /** Subdivision number representing the Minute **/
        private const val SUB_MINUTE = 12
        /** Subdivision number representing the second **/
        private const val SUB_SECOND = 13
        /** Format representing the pattern yyyy-MM-dd  **/
        private const val LONG_DATE_FORMAT = "yyyy-MM-dd"
        /** Format representing the pattern MM-dd  **/
        private const val SHORT_DATE_FORMAT = "MM-dd"
        /** Format representing the pattern HH:mm:ss **/
        private const val LONG_TIME_SECONDS_FORMAT = "HH:mm:ss"
        /** Format representing the pattern yyyyMMdd-HHmmss **/
        private const val CUSTOM_FORMAT = "yyyyMMdd-HHmmss"
        /** Format representing the pattern yyyy-MM-dd HH:mm **/
        private const val WITHOUT_SECONDS_FORMAT = "yyyy-MM-dd HH:mm"
        /** Format representing the pattern yyyy-MM-dd HH:mm:ss **/
        private const val WITH_SECONDS_FORMAT = "yyyy-MM-dd HH:mm:ss"
        /** Format representing the pattern yyyy-MM-dd HH:mm:ssZ with timezone **/
        const val WITH_SECONDS_FORMAT_WITH_TIMEZONE = "yyyy-MM-dd HH:mm:ssZ"
        /** Format representing the pattern HH:mm **/
        private const val LONG_TIME_FORMAT = "HH:mm"
        /** Format representing the pattern yyyy-MM **/
        private const val YEAR_MONTH_FORMAT = "yyyy-MM"
        private val dayNames = arrayOf("", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    }

    /**
     * Get day from date
     */
    fun getDay(date: Date): Int {
        // Uses the device's default time zone, so the same Date can give a different day in
        // another zone.
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.DAY_OF_MONTH]
    }

    /**
     * Get year from date
     */
    fun getYear(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.YEAR]
    }

    /**
     * Get month from date
     */
    fun getMonth(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.MONTH is zero-based; adding 1 returns 1 for January through 12 for December.
        return cal[Calendar.MONTH] + 1
    }

    /**
     * Get week day from date
     */
    fun getDayOfWeek(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Returns 1 for Sunday through 7 for Saturday, not the Monday-first order getDayText
        // expects.
        return cal[Calendar.DAY_OF_WEEK]
    }

    /**
     * Try to parse the input string to a date
     *
     * Returns a [Date] when it was possible to parse the string [dateString], null otherwise
     */
    fun calendarFormatter(dateString: String, calendar: Calendar): Date? {
        val sdf = SimpleDateFormat("yyyy-MM-d hh:mm:ss", Locale.getDefault())

        // An empty string returns null without trying either pattern.
        if (dateString.isEmpty()) {
            return null
        } else {

            try {
                // The plain pattern must take the whole string, so one ending in a zone offset
                // goes to the zone-suffixed pattern. The caller's calendar is set by either.
                calendar.time = sdf.parseWhole(dateString)
                return sdf.parse(dateString)
            } catch (e: ParseException) {

                try {
                    // Second attempt, for strings ending in a zone offset such as +0100; if this
                    // also fails the result is null.
                    val sdfWithTimezone = SimpleDateFormat("yyyy-MM-d HH:mm:ssZ", Locale.getDefault())
                    return sdfWithTimezone.parse(dateString).also { calendar.time = it }
                } catch (e: ParseException) {
                    return null
                }
            }

        }
    }

    /**
     * Convert date to a yyyy-MM-dd string
     */
    fun convertDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(date)
    }

}
