/*
 * Covers the login screen through EmailPrefs and the started intents: a typed email is stored and
 * opens MainActivity, an empty one is refused with the field error, and logout from TruckEntry
 * returns to a login form with the saved email cleared.
 */
package com.norrivex.truckman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.util.EmailPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class LoginTest extends AppTest {

    @Test
    public void typedEmailIsSavedAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("rana@norrivex.test");
        login.findViewById(R.id.login_button).performClick();

        // Read back through a separate EmailPrefs on the same context, so the value outlives the
        // activity's own instance.
        assertEquals("rana@norrivex.test", new EmailPrefs(login).getEmail());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyEmailIsRefusedOnTheField() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_button).performClick();

        assertEquals("Must fill the field", ((EditText) login.findViewById(R.id.email_edit_text)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new EmailPrefs(login).getEmail());
    }

    @Test
    public void logoutFromTruckEntryClearsTheSessionAndShowsTheForm() {
        // Saved first, as a login would have done, so TruckEntry opens for a user.
        new EmailPrefs(RuntimeEnvironment.getApplication()).setEmail("rana@norrivex.test");
        TruckEntry entry = Robolectric.setupActivity(TruckEntry.class);
        // Drops what TruckEntry started while being set up, so the next intent read is the one
        // logout sends.
        shadowOf(entry).clearNextStartedActivities();

        entry.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        Intent logout = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        // Built from the logout intent itself, so its logout extra reaches onCreate and the
        // clearing branch runs.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();

        assertEquals("", new EmailPrefs(form).getEmail());
        // No started activity shows the cleared email kept the form on screen instead of going on
        // to MainActivity.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(R.id.email_edit_text, form.findViewById(R.id.email_edit_text).getId());
    }
}
