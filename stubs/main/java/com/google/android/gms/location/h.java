package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse: the settings suit the request.
 */
public class h {
}
