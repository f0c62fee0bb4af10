// Plain stand-in for BeyondAR's BeyondarLocationManager (com.beyondar.android.util.location): the AR engine is not rebuilt; this hands the device's location on.
package com.beyondar.android.util.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;

import java.util.ArrayList;
import java.util.List;

/**
 * While enabled, listens to the GPS and network providers and hands each fix on to the registered
 * listeners, to the worlds (as the user's location) and to the geo objects (as their position).
 */
public class BeyondarLocationManager {
    private static final long MIN_TIME_MS = 1000;
    private static LocationManager locationManager;
    private static final List<LocationListener> listeners = new ArrayList<>();
    private static final List<World> worlds = new ArrayList<>();
    private static final List<GeoObject> geoObjects = new ArrayList<>();
    private static boolean enabled;

    private static final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (World world : new ArrayList<>(worlds)) world.setLocation(location);
            for (GeoObject object : new ArrayList<>(geoObjects)) {
                object.setGeoPosition(location.getLatitude(), location.getLongitude(), location.getAltitude());
            }
            for (LocationListener listener : new ArrayList<>(listeners)) listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            for (LocationListener listener : new ArrayList<>(listeners)) listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (LocationListener listener : new ArrayList<>(listeners)) listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (LocationListener listener : new ArrayList<>(listeners)) listener.onProviderDisabled(provider);
        }
    };

    public static void setLocationManager(LocationManager manager) {
        boolean wasEnabled = enabled;
        disable();
        locationManager = manager;
        if (wasEnabled) enable();
    }

    public static void addLocationListener(LocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void addWorldLocationUpdate(World world) {
        if (!worlds.contains(world)) worlds.add(world);
    }

    public static void addGeoObjectLocationUpdate(GeoObject geoObject) {
        if (!geoObjects.contains(geoObject)) geoObjects.add(geoObject);
    }

    /** Starts listening; without the location permission this throws SecurityException. */
    @SuppressLint("MissingPermission")
    public static void enable() {
        if (locationManager == null || enabled) return;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, relay, Looper.getMainLooper());
            }
        }
        enabled = true;
    }

    public static void disable() {
        if (locationManager != null && enabled) locationManager.removeUpdates(relay);
        enabled = false;
    }

    public static void removeAllLocationListener() {
        listeners.clear();
    }

    public static void removeAllWorldsUpdates() {
        worlds.clear();
    }

    public static void removeAllGeoObjectsUpdates() {
        geoObjects.clear();
    }
}
