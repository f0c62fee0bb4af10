/*
 * Reads and writes dates with SimpleDateFormat in the default locale, giving null instead of
 * throwing when a date is missing or unreadable.
 */
package com.dalrotor.core.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CoreDateUtils {

    /**
     * The form the server writes dates in.
     */
    private const val SERVER_DATE = "yyyy-MM-dd HH:mm:ss"

    fun parseServerDate(date: String?): Date? = date?.let { parse(it, SERVER_DATE) }

    fun parseDate(date: String, format: DateFormat): Date? = parse(date, format.pattern)

    /**
     * Null when the server date can't be read.
     */
    fun convertDate(date: String?, format: DateFormat): String? = convertDate(parseServerDate(date), format)

    fun convertDate(date: Date?, format: DateFormat): String? =
        date?.let { SimpleDateFormat(format.pattern, Locale.getDefault()).format(it) }

    /**
     * Compares year and day of year in the default time zone, so 23:59 and 00:01 of the next day
     * differ; a null date is never the same day.
     */
    fun isSameDay(date: Date?, day: Date): Boolean {
        if (date == null) return false
        val first = Calendar.getInstance().apply { time = date }
        val second = Calendar.getInstance().apply { time = day }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * A new formatter is made on each call, and a ParseException becomes null.
     */
    private fun parse(date: String, pattern: String): Date? = try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(date)
    } catch (e: ParseException) {
        null
    }
}
