package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.c.f;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' FusedLocationProviderClient, over the platform's LocationManager
 * (the device's position is not rebuilt).
 */
public class b {
    private final LocationManager manager;
    private final Map<d, LocationListener> listeners = new HashMap<>();

    b(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last known location, or null, as a task. */
    public f<Location> e() {
        try {
            // Only the GPS provider's last fix is read; the fused client may give a fix from any
            // source.
            return new f<>(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER), null);
        } catch (SecurityException e) {
            return new f<>(null, e);
        }
    }

    /** Sends each location update to the callback on the looper. */
    public void a(LocationRequest request, final d callback, Looper looper) {
        LocationListener listener = location -> callback.a(new LocationResult(location));
        listeners.put(callback, listener);
        android.location.LocationRequest platformRequest =
                new android.location.LocationRequest.Builder(request.interval)
                        .setMinUpdateIntervalMillis(request.fastestInterval).build();
        // Nothing is returned; the real client hands back a Task for the request.
        manager.requestLocationUpdates(request.provider(), platformRequest, new Handler(looper)::post,
                listener);
    }

    /** Stops the updates to the callback. */
    public void a(d callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
