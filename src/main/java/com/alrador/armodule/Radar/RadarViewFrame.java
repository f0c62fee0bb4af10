/*
 * Draws N, E, S and W around the view's largest centred square: each letter goes at the top, then
 * the canvas turns a quarter turn clockwise about the centre before the next.
 */
package com.alrador.armodule.Radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The compass letters around the radar, north at the top.
 */
public class RadarViewFrame extends View {
    private static final String[] LETTERS = {"N", "E", "S", "W"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarViewFrame(Context context) {
        this(context, null);
    }

    public RadarViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Letters are an eighth of the square's side, e.g. 40 px in a 320 px square, and each
        // baseline sits one text size below the square's top edge.
        mPaint.setTextSize(size / 8);
        for (String letter : LETTERS) {
            canvas.drawText(letter, getWidth() / 2f, (getHeight() - size) / 2 + mPaint.getTextSize(), mPaint);
            // The four turns add up to 360 degrees, so the canvas ends as it began.
            canvas.rotate(90, getWidth() / 2f, getHeight() / 2f);
        }
    }
}
