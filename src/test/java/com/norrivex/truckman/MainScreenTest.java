/*
 * Checks that MainActivity opens on the admin page, that the status tab swaps it for the truck
 * status page, that the entry button starts TruckEntry, and that home in TruckEntry finishes it.
 */
package com.norrivex.truckman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norrivex.truckentry.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class MainScreenTest extends AppTest {

    @Test
    public void showsAdminFirstThenTruckStatusAndOpensTruckEntry() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // today_truck_button belongs to the admin page and search_button to the status page; only
        // the shown page's views are found.
        assertNotNull(main.findViewById(R.id.today_truck_button));
        assertNull(main.findViewById(R.id.search_button));

        main.findViewById(R.id.status_tab_button).performClick();
        assertNotNull(main.findViewById(R.id.search_button));
        assertNull(main.findViewById(R.id.today_truck_button));

        main.findViewById(R.id.truck_entry_button).performClick();
        assertEquals(TruckEntry.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeInTruckEntryFinishesIt() {
        TruckEntry entry = Robolectric.setupActivity(TruckEntry.class);
        // RoboMenuItem sends android.R.id.home, as the up arrow would.
        entry.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(entry.isFinishing());
    }
}
