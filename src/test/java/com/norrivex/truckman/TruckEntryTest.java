/*
 * Drives TruckEntry with the project, supplier and item lists the server sends: loading them and
 * the fields each item's unit shows, the volume worked out from feet and inches, the location
 * permission and fix, a full save checked field by field on the server, and the refusals for an
 * empty field, missing lists, a challan already saved and a missing fix. The helpers save an email
 * first, grant or withhold location, set fields and spinners, and answer the save confirmation.
 */
package com.norrivex.truckman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.util.EmailPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TruckEntryTest extends AppTest {
    /**
     * Fine and coarse location are granted or asked for together, under request code 1.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private TruckEntry open(boolean permitted) {
        // Saved first, as after a login, since TruckEntry lists the projects of that user.
        new EmailPrefs(RuntimeEnvironment.getApplication()).setEmail("rana@norrivex.test");
        if (permitted) {
            // Granted before setup, so the activity finds the permission held; open(false) leaves
            // it to be asked for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        TruckEntry entry = Robolectric.setupActivity(TruckEntry.class);
        // Lets the list requests sent during setup answer before any spinner is used.
        settle();
        return entry;
    }

    private static void type(TruckEntry entry, int id, String text) {
        ((EditText) entry.findViewById(id)).setText(text);
    }

    private static String text(TruckEntry entry, int id) {
        return ((TextView) entry.findViewById(id)).getText().toString();
    }

    private static void select(TruckEntry entry, int spinnerId, int position) {
        ((Spinner) entry.findViewById(spinnerId)).setSelection(position);
        // The selection listener runs from the main looper, so it is idled for the dependent
        // fields to update before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a Sylhet Sand (cft) entry for Karim Brick Works on Hill Road Bridge. */
    private static void fill(TruckEntry entry, String challanNo) {
        select(entry, R.id.project_name_spinner, 1);
        select(entry, R.id.supplier_name_spinner, 1);
        // Item 0 is counted in cft, so the size fields are used; 10 x 5 x 4 ft gives the 200.0
        // volume the save test checks.
        select(entry, R.id.items_spinner, 0);
        type(entry, R.id.chalan_no_edit_text, challanNo);
        type(entry, R.id.truck_number_edit_text, "DHAKA-11");
        type(entry, R.id.length_feet_edit_text, "10");
        type(entry, R.id.height_feet_edit_text, "5");
        type(entry, R.id.width_feet_edit_text, "4");
    }

    /** Presses save, then yes on "Are you sure?". */
    private static void save(TruckEntry entry) {
        // The first settle lets the challan check answer and the confirmation appear; the second
        // runs the save that yes starts.
        entry.findViewById(R.id.save_button).performClick();
        settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void listsComeFromTheServerAndAnotherUnitShowsTheSingleVolume() {
        TruckEntry entry = open(true);
        Spinner projects = entry.findViewById(R.id.project_name_spinner);
        assertEquals(2, projects.getCount());
        assertEquals("Hill Road Bridge", projects.getItemAtPosition(1));
        assertEquals(2, ((Spinner) entry.findViewById(R.id.supplier_name_spinner)).getCount());
        assertEquals(3, ((Spinner) entry.findViewById(R.id.items_spinner)).getCount());

        // Item 1 is counted in pcs: the size fields give way to one single-volume field with the
        // unit as its hint.
        select(entry, R.id.items_spinner, 1);
        assertEquals(View.GONE, entry.findViewById(R.id.llVolume).getVisibility());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.llSingleVolume).getVisibility());
        assertEquals("pcs", ((EditText) entry.findViewById(R.id.etSingleVolume)).getHint().toString());

        // Item 2 brings the size fields back, so the layout follows every selection, not just the
        // first.
        select(entry, R.id.items_spinner, 2);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.llVolume).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.llSingleVolume).getVisibility());
    }

    @Test
    public void volumeFollowsTheSizeRoundedAndInchesStopBelowTwelve() {
        TruckEntry entry = open(true);
        for (int id : new int[] {R.id.length_feet_edit_text, R.id.length_inch_edit_text, R.id.height_feet_edit_text,
                R.id.height_inch_edit_text, R.id.width_feet_edit_text, R.id.width_inch_edit_text}) {
            type(entry, id, "1");
        }
        // each side is 1 1/12 ft, rounded to 1.0833; 1.0833^3 = 1.271305... rounds to 4 places
        assertEquals("1.2713 sft", text(entry, R.id.volume_edit_text));

        // 13 inches is refused: the field is reset to 11.9 and a toast says why, so an inch value
        // always stays below 12.
        type(entry, R.id.width_inch_edit_text, "13");
        assertEquals("11.9", text(entry, R.id.width_inch_edit_text));
        assertEquals("Inch can not be more than 12", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsAskedForAndTheNextFixIsKept() {
        TruckEntry entry = open(false);
        // Without the permission the activity asks for it at once, with request code 1.
        assertEquals(1, shadowOf(entry).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The granted answer is handed to the activity directly, as the system dialog would, and
        // it then listens for fixes.
        entry.onRequestPermissionsResult(1, LOCATION,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first fix after the grant is kept in the activity's latitude and longitude fields.
        locate(23.8103, 90.4125);

        assertEquals(23.8103, entry.latitude, 0);
        assertEquals(90.4125, entry.longitude, 0);
    }

    @Test
    public void saveSendsTheEntryWithTheChosenDateAndClearsTheForm() throws Exception {
        TruckEntry entry = open(true);
        // A fix comes before saving; without one the save is refused, as withoutAFixNothingIsSent
        // shows.
        locate(23.8103, 90.4125);
        // The from year-month button opens the same picker; 2 is March, and the day then shows on
        // the from day button.
        pickDate(entry, R.id.from_year_month_button, 2026, 2, 5);
        assertEquals("5", text(entry, R.id.from_day_button));
        assertEquals("March\n2026", text(entry, R.id.from_year_month_button));
        fill(entry, "CH-501");

        save(entry);

        // Confirming sent exactly one entry.
        assertEquals(1, server.entries().size());
        JSONObject saved = server.entries().get(0);
        // The IDs follow the positions fill chooses: project 102, supplier 9, item 501 counted in
        // cft.
        assertEquals("102 9 501 cft", saved.getString("ProjectID") + " " + saved.getString("SupplierID") + " "
                + saved.getString("ItemID") + " " + saved.getString("Unit"));
        // Volume 200.0 = 10 x 5 x 4 ft with no inches, sent as a decimal; the truck number goes
        // under TrackNo.
        assertEquals("CH-501 DHAKA-11 200.0", saved.getString("ChallanNo") + " " + saved.getString("TrackNo") + " "
                + saved.getString("Volume"));
        // Inch fields left empty are sent as 0.
        assertEquals("10 0 5 0 4 0", saved.getString("LengthFeet") + " " + saved.getString("LengthInch") + " "
                + saved.getString("HeightFeet") + " " + saved.getString("HeightInch") + " "
                + saved.getString("WidthFeet") + " " + saved.getString("WidthInch"));
        // Only the picked date is fixed; the time after it is not checked.
        assertTrue(saved.getString("ReceiveDate").startsWith("03/05/2026 "));
        assertEquals(23.8103, saved.getDouble("Latitude"), 0);
        // The key read is Longitute, as the entry carries it.
        assertEquals(90.4125, saved.getDouble("Longitute"), 0);
        assertEquals("Saved successfully!", ShadowToast.getTextOfLatestToast());
        // The challan field is emptied after saving, and the truck number used is offered back
        // through the field's autocomplete list.
        assertEquals("", text(entry, R.id.chalan_no_edit_text));
        ListAdapter numbers = ((AutoCompleteTextView) entry.findViewById(R.id.truck_number_edit_text)).getAdapter();
        assertEquals(1, numbers.getCount());
        assertEquals("DHAKA-11", numbers.getItem(0));
    }

    @Test
    public void emptyRequiredFieldShowsItsErrorAndSendsNothing() {
        TruckEntry entry = open(true);
        locate(23.8103, 90.4125);
        fill(entry, "CH-502");
        // With height feet emptied, the check stops on that field's error and no confirmation is
        // asked.
        type(entry, R.id.height_feet_edit_text, "");
        entry.findViewById(R.id.save_button).performClick();
        assertEquals("Must fill the field", ((EditText) entry.findViewById(R.id.height_feet_edit_text)).getError());

        // With item 1, counted in pcs, the single-volume field is checked instead, with its own
        // message.
        select(entry, R.id.items_spinner, 1);
        entry.findViewById(R.id.save_button).performClick();
        assertEquals("Field must not be empty!", ((EditText) entry.findViewById(R.id.etSingleVolume)).getError());
        settle();
        // Even after settle no dialog appeared, so neither refusal reached the confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saveWithoutTheListsIsRefused() {
        // With the server stopped every list request fails, so the spinners stay empty.
        server.stop();
        TruckEntry entry = open(true);
        type(entry, R.id.length_feet_edit_text, "10");
        type(entry, R.id.height_feet_edit_text, "5");
        type(entry, R.id.width_feet_edit_text, "4");

        entry.findViewById(R.id.save_button).performClick();
        settle();

        // Refused on the empty lists before any confirmation, even with the size filled.
        assertEquals("Project, supplier or item list is empty!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void challanAlreadySavedForTheSupplierIsRefused() throws Exception {
        // Supplier 9 already has CH-503, and fill also picks supplier 9, so the check on save
        // finds it.
        postEntry("9", "CH-503", "50", "03/01/2026 10:00:00");
        TruckEntry entry = open(true);
        locate(23.8103, 90.4125);
        fill(entry, "CH-503");

        entry.findViewById(R.id.save_button).performClick();
        settle();

        // The error lands on the challan field and the server still holds only the posted entry.
        assertEquals("Already Data Added!", ((EditText) entry.findViewById(R.id.chalan_no_edit_text)).getError());
        assertEquals(1, server.entries().size());
    }

    @Test
    public void withoutAFixNothingIsSent() {
        // No fix is given: the confirmation is still asked, and the save is refused only after
        // yes, with nothing sent.
        TruckEntry entry = open(true);
        fill(entry, "CH-504");

        save(entry);

        assertEquals("Could not get the location! Please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(server.entries().isEmpty());
    }
}
