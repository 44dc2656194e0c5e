/*
 * Base for the Robolectric tests. Before each test it clears the static instance fields of
 * VolleySingleton and CountingStore and starts a CompanyServer, and after the test it stops that
 * server. The helpers post entries straight to the server over HTTP, pick a date through the app's
 * own picker dialog, feed a GPS fix to the LocationManager shadow, and drain pending work with
 * settle(), which every assertion on server answers depends on.
 */
package com.norrivex.truckman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.norrivex.truckman.storage.CountingStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        // Both classes must declare a static field named instance; otherwise getDeclaredField
        // throws NoSuchFieldException and every test fails in setup.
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

    /** Posts an entry to the server as another phone would. */
    protected static void postEntry(String supplierId, String challanNo, String volume, String receiveDate) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://203.0.113.6/OAK/api/OAKAPI/trackinfo").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Every field goes as a string, volume included, such as "100.5"; the callers give
        // ReceiveDate as MM/dd/yyyy HH:mm:ss.
        connection.getOutputStream().write(new JSONObject().put("SupplierID", supplierId).put("ChallanNo", challanNo)
                .put("Volume", volume).put("ReceiveDate", receiveDate).toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /** Opens the date picker with that button and presses OK on the date (month from 0). */
    protected static void pickDate(Activity activity, int buttonId, int year, int month, int day) {
        activity.findViewById(buttonId).performClick();
        // Relies on the click opening the picker at once; ShadowDialog hands back the most recent
        // dialog, so an older one still open is not the one used.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, as in Calendar, so 2 is March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets whatever the OK handler queued finish before the caller asserts.
        settle();
    }

    /** The device reports a GPS position. */
    public static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        // Runs the listener calls posted to the main looper, so the activity holds the fix when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the pending requests answer: runs the network worker and the main looper until both are idle. */
    public static void settle() {
        Looper main = Looper.getMainLooper();
        // Up to 50 rounds, because an answer handled on the main thread may send another request;
        // after 50 it returns even with work left, without failing.
        for (int round = 0; round < 50; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Only live worker loopers are idled here; the main looper is handled below.
                if (looper != main && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            // Checked after the workers ran, so an answer they posted to the main looper this
            // round keeps the loop going one more round.
            if (shadowOf(main).isIdle()) {
                return;
            }
            shadowOf(main).idle();
        }
    }
}
