package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.c.f;
import com.google.android.gms.common.api.i;

/**
 * Stand-in for Play services' SettingsClient: checks that the platform providers a request needs
 * are on.
 */
public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public f<h> a(g settingsRequest) {
        for (LocationRequest request : settingsRequest.requests) {
            if (!manager.isProviderEnabled(request.provider())) {
                // The resolution opens the system location settings, where Play services would
                // show its own dialog for turning location on.
                return new f<>(null, new i("Location provider " + request.provider() + " is off",
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            }
        }
        return new f<>(new h(), null);
    }
}
