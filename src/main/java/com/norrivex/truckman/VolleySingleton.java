/*
 * Keeps one process-wide RequestQueue, built on first use around the main looper of the Context
 * passed then, and hands every request to it.
 */
package com.norrivex.truckman;

import android.content.Context;

import com.a.a.a.RequestQueue;
import com.a.a.a.l;

/**
 * Holds the one request queue of the app. Answers are delivered on the main thread.
 */
public class VolleySingleton {
    /**
     * AppTest sets this field to null by reflection before each test, so its name must stay
     * instance.
     */
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = new RequestQueue(context.getMainLooper());
    }

    /**
     * Synchronized so two threads can't each build a queue; once it exists, later contexts are
     * ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    /**
     * The tag names the caller's requests; nothing cancels them by tag, so it is not kept.
     */
    public void addToQueue(l request, String tag) {
        requestQueue.add(request);
    }
}
