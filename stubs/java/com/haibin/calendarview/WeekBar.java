// Stand-in for CalendarView's WeekBar (com.haibin.calendarview), written for this app's callers: the row of day names.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/** The day-name row above the grid; subclasses inflate one child per day and follow the selection. */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called when a day is selected, by a tap (isClick) or otherwise. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called with the first day of the week, 1 for Sunday, 2 for Monday, 7 for Saturday. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The index of the calendar's day among the bar's children, counted from weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - weekStart + 7) % 7;
    }
}
