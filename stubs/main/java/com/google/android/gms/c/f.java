package com.google.android.gms.c;

import android.app.Activity;

/**
 * Stand-in for Play services' Task: here every task is already complete when it is handed out,
 * with a result or an exception, so listeners are called as they are added.
 */
public class f<T> {
    private final T result;
    private final Exception exception;

    public f(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public f<T> a(Activity activity, d<T> listener) {
        // The activity is ignored; Play services removes such a listener when the activity stops.
        return a(listener);
    }

    public f<T> a(Activity activity, c listener) {
        return a(listener);
    }

    public f<T> a(d<T> listener) {
        if (exception == null) {
            listener.a(result);
        }
        return this;
    }

    public f<T> a(c listener) {
        if (exception != null) {
            listener.a(exception);
        }
        return this;
    }
}
