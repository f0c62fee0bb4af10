// Plain stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its renderer is native and can't load here; maps are kept as plain objects and drawn nowhere.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** The SDK's process-wide entry point. */
public final class Mapbox {
    private static Mapbox instance;

    private Mapbox() {
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
