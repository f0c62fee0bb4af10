// Stand-in for CalendarView (com.haibin.calendarview), written for this app's callers: a month grid with selection and scheme marks.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A week bar over a month grid (or, while shrunk by its CalendarLayout, a one-week row). The grid
 * and row classes come from the layout attributes app:month_view and app:week_view (class names);
 * the bar from setWeekBar. Today is selected at start; a tap or scrollToCalendar selects a day and
 * a swipe turns the page, each reported to the listeners.
 */
public class CalendarView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /**
     * Weeks always start on Sunday here. The library lets the layout choose the start day through
     * its week_start_with attribute.
     */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, because it keeps no date range. The library calls it for a
         * day outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private final WeekView weekView;
    private WeekBar weekBar;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private boolean selectDefault;
    private boolean weekMode;
    private int shownYear;
    private int shownMonth;
    Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the two view class names are read from the layout here. The library also reads its
        // colours, sizes, range and modes from attributes.
        monthView = (MonthView) create(attrs.getAttributeValue(APP_NS, "month_view"));
        weekView = (WeekView) create(attrs.getAttributeValue(APP_NS, "week_view"));
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(monthView);
        addView(weekView);
        weekView.setVisibility(GONE);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = Calendar.of(today, today.get(java.util.Calendar.MONTH) + 1);
        show(selected.getYear(), selected.getMonth());
    }

    private Object create(String className) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Turning the page also selects a day: the first of the month, or today in today's month. */
    public void setSelectDefaultMode() {
        selectDefault = true;
    }

    public void setWeekBar(Class<?> weekBarClass) {
        if (weekBar != null) removeView(weekBar);
        weekBar = (WeekBar) create(weekBarClass.getName());
        addView(weekBar, 0);
        weekBar.onWeekStartChange(WEEK_START);
        weekBar.onDateSelected(selected, WEEK_START, false);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Marks the days whose toString key is in the map with that entry's scheme. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        monthView.invalidate();
        weekView.invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        select(Calendar.of(calendar.toDate(), month), false);
    }

    Calendar schemeOf(Calendar day) {
        return schemes.get(day.toString());
    }

    void select(Calendar day, boolean isClick) {
        selected = Calendar.of(day.toDate(), day.getMonth());
        show(selected.getYear(), selected.getMonth());
        if (weekBar != null) weekBar.onDateSelected(selected, WEEK_START, isClick);
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    /** Shows the next (1) or previous (-1) month, or week while shrunk. */
    void showPage(int direction) {
        java.util.Calendar date = selected.toDate();
        if (weekMode) {
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        } else {
            date.set(shownYear, shownMonth - 1, 1);
            date.add(java.util.Calendar.MONTH, direction);
            java.util.Calendar today = java.util.Calendar.getInstance();
            if (date.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && date.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)) {
                date = today;
            }
        }
        Calendar day = Calendar.of(date, date.get(java.util.Calendar.MONTH) + 1);
        if (selectDefault) {
            select(day, false);
        } else {
            show(day.getYear(), day.getMonth());
        }
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
        show(selected.getYear(), selected.getMonth());
    }

    private void show(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7;
        first.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int days = lead + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        List<Calendar> monthCells = new ArrayList<>();
        for (int i = 0; i < (days + 6) / 7 * 7; i++) {
            monthCells.add(Calendar.of(first, month));
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setCells(monthCells);
        int row = monthCells.indexOf(selected) / 7;
        weekView.setCells(monthCells.subList(Math.max(row, 0) * 7, Math.max(row, 0) * 7 + 7));
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }
}
