// Stand-in for CalendarView's day model (com.haibin.calendarview.Calendar), written for this app's callers.
package com.haibin.calendarview;

import java.util.Locale;

/** A day (month 1 to 12) with an optional scheme mark; toString gives the key used by setSchemeDate. */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private boolean currentDay;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** True for today's date. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** True when the day belongs to the month on show (not a lead-in or trailing day of the grid). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    static Calendar of(java.util.Calendar date, int shownMonth) {
        Calendar calendar = new Calendar();
        calendar.year = date.get(java.util.Calendar.YEAR);
        calendar.month = date.get(java.util.Calendar.MONTH) + 1;
        calendar.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.currentDay = calendar.year == today.get(java.util.Calendar.YEAR)
                && calendar.month == today.get(java.util.Calendar.MONTH) + 1
                && calendar.day == today.get(java.util.Calendar.DAY_OF_MONTH);
        calendar.currentMonth = calendar.month == shownMonth;
        return calendar;
    }

    java.util.Calendar toDate() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date;
    }

    /** Day of the week, 1 for Sunday to 7 for Saturday. */
    int getWeek() {
        return toDate().get(java.util.Calendar.DAY_OF_WEEK);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Calendar)) return false;
        Calendar that = (Calendar) other;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
