package com.norrivex.truckman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrivex.truckman.storage.CountingStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.CompanyServer;

/**
 * Starts the company server stand-in for each test, on a fresh app process: the app's singletons
 * are dropped between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CompanyServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> singleton : new Class<?>[] {VolleySingleton.class, CountingStore.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = CompanyServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the pending requests answer: runs the network worker and the main looper until both are idle. */
    public static void settle() {
        Looper main = Looper.getMainLooper();
        for (int round = 0; round < 50; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != main && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            if (shadowOf(main).isIdle()) {
                return;
            }
            shadowOf(main).idle();
        }
    }
}
