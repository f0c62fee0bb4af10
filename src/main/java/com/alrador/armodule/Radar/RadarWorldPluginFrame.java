package com.alrador.armodule.Radar;

import android.content.Context;

/**
 * Turns the compass letters around the radar with the user's heading.
 */
public class RadarWorldPluginFrame extends RadarWorldPlugin {

    public RadarWorldPluginFrame(Context context) {
        super(context);
    }

    public void setRadarView(RadarViewFrame radarView) {
        setTurningView(radarView);
    }
}
