package com.google.android.gms.location;

import android.location.LocationManager;

/**
 * Stand-in for Play services' LocationRequest: how often and how precisely to locate.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;
    private int priority;

    /** The interval between updates, in milliseconds. */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** The shortest interval at which updates are taken. */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** The platform provider that serves this priority. */
    String provider() {
        // Only one platform provider is used; the fused provider mixes sources for any priority.
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
    }
}
