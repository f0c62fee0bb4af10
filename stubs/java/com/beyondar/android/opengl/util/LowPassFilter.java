// Plain stand-in for BeyondAR's LowPassFilter (com.beyondar.android.opengl.util): the OpenGL AR engine is not rebuilt; this is its sensor smoothing.
package com.beyondar.android.opengl.util;

/** The sensor smoothing's factor, ALPHA: each output would move ALPHA of the way towards the new input; nothing here filters. */
public class LowPassFilter {
    /** Shared by every user in the process; smaller is smoother and slower. */
    public static float ALPHA = 0.5f;
}
