/*
 * Makes a horizontal SeekBar stand upright by swapping width and height in measuring and sizing,
 * and rotating the canvas by -90 degrees before the base class draws. Touches are handled here,
 * mapping a touch's height on the bar to progress.
 */
package com.alrador.armodule.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the least at the bottom, the most at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped sizes make the base class lay its track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measures as if horizontal, with the specs swapped, and the result is
        // swapped back.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn the drawing lies above the view; shifting by the height brings
        // it back in.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or not yet laid out bar ignores touches; the height check also keeps the
        // division below from dividing by zero.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The touch y is clamped to 0..height and inverted: on a 200 px bar a touch at y
                // 50 gives 0.75, so progress 75 of a max of 100.
                float fromBottom = 1 - Math.max(0, Math.min(event.getY(), getHeight())) / getHeight();
                setProgress(Math.round(getMax() * fromBottom));
                // Runs sizing again with the current size so the base class lays the thumb out for
                // the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
