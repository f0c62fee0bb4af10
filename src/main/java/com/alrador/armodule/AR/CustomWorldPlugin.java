package com.alrador.armodule.AR;

import com.beyondar.android.plugin.Plugin;
import com.beyondar.android.world.BeyondarObject;

/**
 * Callbacks a plugin receives once attached to a CustomWorld through setup, covering content,
 * position, image and lifecycle changes.
 */
public interface CustomWorldPlugin extends Plugin {

    void setup(CustomWorld world);

    /**
     * Indicates when the plugin is attached to the world or not
     *
     * @return true when the plugin is attached to the world, false otherwise.
     */
    boolean isAttached();

    void onDetached();

    void onWorldCleaned();

    void onBeyondarObjectAdded(BeyondarObject beyondarObject);

    void onBeyondarObjectRemoved(BeyondarObject beyondarObject);

    void onGeoPositionChanged(double latitude, double longitude, double altitude);

    void onDefaultImageChanged(String url);

    void onPause();

    void onResume();

}
