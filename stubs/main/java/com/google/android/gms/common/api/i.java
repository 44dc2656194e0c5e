package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Play services' ResolvableApiException: a failure the user can mend on the screen
 * that its resolution opens.
 */
public class i extends Exception {
    private final Intent resolution;

    public i(String message, Intent resolution) {
        super(message);
        this.resolution = resolution;
    }

    /** Opens the resolution; its result comes to the activity's onActivityResult. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // The PendingIntent is built here from an Intent; the real exception takes its
        // PendingIntent from a Status.
        PendingIntent pending = PendingIntent.getActivity(activity, requestCode, resolution,
                PendingIntent.FLAG_IMMUTABLE);
        activity.startIntentSenderForResult(pending.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
