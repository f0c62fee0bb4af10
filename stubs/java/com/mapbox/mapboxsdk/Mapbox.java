// Plain stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its renderer is native and can't load here; maps are kept as plain objects and drawn nowhere.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** The SDK's process-wide entry point, holding the access token. */
public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null || (accessToken != null && !accessToken.equals(instance.accessToken))) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}
