// Plain stand-in for BeyondAR's BeyondarLocationManager (com.beyondar.android.util.location): the AR engine is not rebuilt; this hands the device's location on.
package com.beyondar.android.util.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * While enabled, listens to the GPS and network providers and hands each fix on to the registered
 * listeners.
 */
public class BeyondarLocationManager {
    private static final long MIN_TIME_MS = 1000;
    private static LocationManager locationManager;
    private static final List<LocationListener> listeners = new ArrayList<>();
    private static boolean enabled;

    private static final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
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

    /**
     * This method and removeAllGeoObjectsUpdates below are empty in this stub, which keeps no
     * worlds or geo objects; in the library they stop location updates to the worlds and geo
     * objects registered with it.
     */
    public static void removeAllWorldsUpdates() {
    }

    public static void removeAllGeoObjectsUpdates() {
    }
}
