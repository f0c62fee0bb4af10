// Plain stand-in for BeyondAR's LowPassFilter (com.beyondar.android.opengl.util): the OpenGL AR engine is not rebuilt; this is its sensor smoothing.
package com.beyondar.android.opengl.util;

/** Smooths sensor readings: each output moves ALPHA of the way towards the new input. */
public class LowPassFilter {
    /** Shared by every user in the process; smaller is smoother and slower. */
    public static float ALPHA = 0.5f;

    public static float[] filter(float[] input, float[] output) {
        if (output == null) return input.clone();
        for (int i = 0; i < input.length; i++) output[i] = output[i] + ALPHA * (input[i] - output[i]);
        return output;
    }
}
