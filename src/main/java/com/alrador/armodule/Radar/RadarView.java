/*
 * Draws over its image each RadarPointPlugin as a dot placed from the centre by its -1 to 1
 * coordinates, then the user's dot on top. Points are replaced whole by setPoints, which the radar
 * plugin calls, and each change redraws the view.
 */
package com.alrador.armodule.Radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The radar: its image, a dot for each object in range and, in the centre, the user in the view's
 * colour.
 */
public class RadarView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<RadarPointPlugin> mPoints = new ArrayList<>();
    private int mColor;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    void setPoints(List<RadarPointPlugin> points) {
        mPoints = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Dots are a fifteenth of the radius, e.g. 10 px on a 300 px wide radar.
        float dot = radius / 15;
        for (RadarPointPlugin point : mPoints) {
            mPaint.setColor(point.mColor);
            // The reach is radius minus dot so a point at 1 stays inside: with radius 150 and dot
            // 10, x of 1 lands 140 px right of centre.
            canvas.drawCircle(getWidth() / 2f + point.mX * (radius - dot), getHeight() / 2f + point.mY * (radius - dot), dot, mPaint);
        }
        mPaint.setColor(mColor);
        // Drawn last so the user's dot lies above any object at the centre.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dot, mPaint);
    }
}
