package com.google.android.gms.c;

/**
 * Stand-in for Play services' OnSuccessListener.
 */
public interface d<T> {
    void a(T result);
}
