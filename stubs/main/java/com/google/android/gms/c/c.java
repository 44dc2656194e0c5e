package com.google.android.gms.c;

/**
 * Stand-in for Play services' OnFailureListener.
 */
public interface c {
    void a(Exception e);
}
