// Plain stand-in for BeyondAR's Logger (com.beyondar.android.util): the AR engine is not rebuilt; its log goes to android.util.Log.
package com.beyondar.android.util;

import android.util.Log;

public class Logger {

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
