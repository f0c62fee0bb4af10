// Stand-in for CalendarView's WeekView (com.haibin.calendarview), written for this app's callers: the one-week row.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** The week of the selected day, shown while the CalendarLayout is shrunk. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected void onLoopStart(int x) {
    }

    /** Draws the selection; returning false skips onDrawScheme for this cell. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onLoopStart(x);
        boolean drawScheme = true;
        if (isSelected) drawScheme = onDrawSelected(canvas, calendar, x, hasScheme);
        if (hasScheme && drawScheme) onDrawScheme(canvas, calendar, x);
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }
}
