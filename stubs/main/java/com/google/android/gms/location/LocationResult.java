package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play services' LocationResult: a() is the latest location.
 */
public class LocationResult {
    /**
     * Only one location is held; LocationResult keeps a list.
     */
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location a() {
        return location;
    }
}
