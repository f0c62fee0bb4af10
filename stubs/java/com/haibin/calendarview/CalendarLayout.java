// Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview), written for this app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A vertical container whose CalendarView shows the whole month when expanded and one week when shrunk. */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void shrink() {
        setExpand(false);
    }

    public void expand() {
        setExpand(true);
    }

    /**
     * Switches at once, with no animation or drag. The library's CalendarLayout animates between
     * month and week and follows vertical drags.
     */
    private void setExpand(boolean expand) {
        this.expand = expand;
        CalendarView calendarView = find(this);
        if (calendarView != null) calendarView.setWeekMode(!expand);
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup) {
                CalendarView found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
