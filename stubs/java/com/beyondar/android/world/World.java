// Plain stand-in for BeyondAR's World (com.beyondar.android.world): the OpenGL AR engine is not rebuilt; the world's objects, plugins and the user's location.
package com.beyondar.android.world;

import android.content.Context;
import android.location.Location;

import com.beyondar.android.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

/** The objects around the user and the plugins attached to them; a new location re-measures every geo object. */
public class World {
    private final List<BeyondarObject> objects = new ArrayList<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private Location location;

    public World(Context context) {
    }

    public void addPlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) plugins.add(plugin);
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public void addBeyondarObject(BeyondarObject object) {
        addBeyondarObject(objects.size(), object);
    }

    public void addBeyondarObject(int index, BeyondarObject object) {
        objects.add(index, object);
        if (location != null && object instanceof GeoObject) ((GeoObject) object).locate(location);
    }

    /** The world's own list, not a copy. */
    public List<BeyondarObject> getBeyondarObjectList() {
        return objects;
    }

    public void clearWorld() {
        objects.clear();
    }

    public void setLocation(Location location) {
        this.location = location;
        if (location == null) return;
        for (BeyondarObject object : objects) {
            if (object instanceof GeoObject) ((GeoObject) object).locate(location);
        }
    }
}
