package com.google.android.gms.location;

import android.app.Activity;

/**
 * Stand-in for Play services' LocationServices.
 */
public class f {

    /** The settings client. */
    public static SettingsClient a(Activity activity) {
        return new SettingsClient(activity);
    }

    /** The fused location client. */
    public static b b(Activity activity) {
        return new b(activity);
    }
}
