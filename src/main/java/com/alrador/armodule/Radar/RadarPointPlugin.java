package com.alrador.armodule.Radar;

import android.graphics.Color;

/**
 * One object's dot on the radar: where it lies, from -1 to 1 across the radar with north up, and
 * its colour.
 */
public class RadarPointPlugin {
    /**
     * The colour new dots take; shared by every radar in the process.
     */
    public static int COLOR = Color.WHITE;

    final float mX;
    final float mY;
    final int mColor = COLOR;

    RadarPointPlugin(float x, float y) {
        mX = x;
        mY = y;
    }
}
