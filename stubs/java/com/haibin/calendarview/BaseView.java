// Stand-in for CalendarView's day-grid base (com.haibin.calendarview), written for this app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of day cells, seven to a row, drawn through the subclass hooks. A tap selects the day
 * under it; a horizontal swipe asks the CalendarView for the next or previous page.
 */
public abstract class BaseView extends View {
    /**
     * The colours are fixed in this stub. The library reads them from the view's layout
     * attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935);
    protected Paint mSelectedPaint = fillPaint(0xFF2196F3);
    protected Paint mSchemePaint = fillPaint(0xFF2196F3);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView calendarView;
    final List<Calendar> cells = new ArrayList<>();
    private float downX;
    private float downY;

    BaseView(Context context) {
        super(context);
        // The cell height is fixed here. The CalendarView library takes it from the
        // calendar_height layout attribute.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    void setCells(List<Calendar> days) {
        cells.clear();
        cells.addAll(days);
        requestLayout();
        invalidate();
    }

    int rows() {
        return (cells.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < cells.size(); i++) {
            Calendar calendar = cells.get(i);
            Calendar scheme = calendarView.schemeOf(calendar);
            if (scheme != null) {
                calendar.setScheme(scheme.getScheme());
                calendar.setSchemeColor(scheme.getSchemeColor());
            } else {
                calendar.setScheme(null);
            }
            drawCell(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight,
                    calendar.hasScheme(), calendar.equals(calendarView.selected));
        }
    }

    /** Draws one cell: the selection (which may veto the scheme mark), the scheme mark, then the text. */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The view itself detects swipes here. In the CalendarView library, a ViewPager
                // holds the month and week pages and turns them.
                if (Math.abs(dx) > getWidth() / 4f) {
                    calendarView.showPage(dx < 0 ? 1 : -1);
                } else if (mItemWidth > 0) {
                    int index = (int) (downY / mItemHeight) * 7 + (int) (downX / mItemWidth);
                    if (index >= 0 && index < cells.size()) calendarView.select(cells.get(index), true);
                }
                return true;
            default:
                return true;
        }
    }
}
