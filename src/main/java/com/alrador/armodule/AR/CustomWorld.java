/*
 * Extends the library's World so that each plugin implementing CustomWorldPlugin hears of a change
 * after the base class has applied it. Each notifying method calls the super implementation first,
 * then walks a freshly filtered list of plugins. A plugin's setup runs when it is first added, and
 * pause and resume are package-private, called from the AR view's start and stop rendering.
 */
package com.alrador.armodule.AR;

import android.content.Context;
import android.location.Location;

import com.beyondar.android.plugin.Plugin;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.World;

import java.util.ArrayList;
import java.util.List;

/**
 * The AR world, telling its CustomWorldPlugins of each change: attachment, added objects, a
 * cleared world, the user's new position, and pause and resume.
 */
public class CustomWorld extends World {

    public CustomWorld(Context context) {
        super(context);
    }

    /**
     * Builds a new list on each call, so changes to the plugin list while callbacks run do not
     * disturb a loop over this copy.
     */
    private List<CustomWorldPlugin> customPlugins() {
        List<CustomWorldPlugin> plugins = new ArrayList<>();
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof CustomWorldPlugin) {
                plugins.add((CustomWorldPlugin) plugin);
            }
        }
        return plugins;
    }

    @Override
    public void addPlugin(Plugin plugin) {
        // Read before super.addPlugin so that a plugin already present is not set up a second
        // time.
        boolean added = !getPlugins().contains(plugin);
        super.addPlugin(plugin);
        if (added && plugin instanceof CustomWorldPlugin) {
            ((CustomWorldPlugin) plugin).setup(this);
        }
    }

    @Override
    public void addBeyondarObject(int index, BeyondarObject object) {
        super.addBeyondarObject(index, object);
        for (CustomWorldPlugin plugin : customPlugins()) {
            plugin.onBeyondarObjectAdded(object);
        }
    }

    @Override
    public void clearWorld() {
        super.clearWorld();
        for (CustomWorldPlugin plugin : customPlugins()) {
            plugin.onWorldCleaned();
        }
    }

    @Override
    public void setLocation(Location location) {
        super.setLocation(location);
        // A null location still reaches the base class but not the plugins, which are given its
        // coordinates.
        if (location != null) {
            for (CustomWorldPlugin plugin : customPlugins()) {
                plugin.onGeoPositionChanged(location.getLatitude(), location.getLongitude(), location.getAltitude());
            }
        }
    }

    void onPause() {
        for (CustomWorldPlugin plugin : customPlugins()) {
            plugin.onPause();
        }
    }

    void onResume() {
        for (CustomWorldPlugin plugin : customPlugins()) {
            plugin.onResume();
        }
    }
}
