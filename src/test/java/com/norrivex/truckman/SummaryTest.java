/*
 * Tests the admin and truck status pages against entries posted to the server, reading totals from
 * the buttons that show them: all-time and today's counts and volumes on the admin page, and on
 * the status page a search by supplier and date range.
 */
package com.norrivex.truckman;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.Spinner;

import com.norrivex.truckentry.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SummaryTest extends AppTest {

    private static String text(MainActivity main, int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    @Test
    public void adminPageShowsAllAndTodaysTotals() throws Exception {
        // Today's date in the posted format makes this entry count for today; the 2025 one counts
        // only in the all-time totals: 2 trucks and 100.5 + 20 = 120.5.
        postEntry("7", "C-1", "100.5", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
        postEntry("9", "C-2", "20", "01/02/2025 10:00:00");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Lets the summary requests sent at creation answer before the buttons are read.
        settle();

        assertEquals("2", text(main, R.id.total_truck_button));
        assertEquals("120.5", text(main, R.id.total_volume_button));
        assertEquals("1", text(main, R.id.today_truck_button));
        assertEquals("100.5", text(main, R.id.today_volume_button));
    }

    @Test
    public void truckStatusSearchesTheChosenSupplierAndDates() throws Exception {
        postEntry("7", "C-1", "10", "03/05/2026 09:00:00");
        postEntry("9", "C-2", "20", "03/31/2026 18:00:00");
        postEntry("7", "C-3", "5", "04/01/2026 08:00:00");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.status_tab_button).performClick();
        settle();

        Spinner suppliers = main.findViewById(R.id.supplier_name_spinner);
        // "All" comes first, then the suppliers the server sends.
        assertEquals(3, suppliers.getCount());
        assertEquals("All", suppliers.getItemAtPosition(0));
        assertEquals("Delta Sand Traders", suppliers.getItemAtPosition(1));

        // From 1 March 2026 to 31 March 2026 (months from 0), so the 1 April entry falls outside.
        pickDate(main, R.id.from_day_button, 2026, 2, 1);
        pickDate(main, R.id.to_year_month_button, 2026, 2, 31);
        // The from button shows only the day, the to button the month name and year on two lines.
        assertEquals("1", text(main, R.id.from_day_button));
        assertEquals("March\n2026", text(main, R.id.to_year_month_button));

        // Only the 5 March entry of supplier 7, volume 10, matches, so Delta Sand Traders is
        // supplier 7.
        suppliers.setSelection(1);
        main.findViewById(R.id.search_button).performClick();
        settle();
        assertEquals("1", text(main, R.id.total_truck_button));
        assertEquals("10", text(main, R.id.total_volume_button));

        // "All" drops the supplier filter: both March entries, 10 + 20 = 30, while C-3 of 1 April
        // stays out.
        suppliers.setSelection(0);
        main.findViewById(R.id.search_button).performClick();
        settle();
        assertEquals("2", text(main, R.id.total_truck_button));
        assertEquals("30", text(main, R.id.total_volume_button));
    }

    @Test
    public void searchBeforeTheSuppliersArriveCountsAll() throws Exception {
        postEntry("7", "C-1", "10", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.status_tab_button).performClick();

        // Pressed before settle, so the supplier list has not answered; with no supplier chosen
        // the search still counts every supplier, and the default dates take in today's entry.
        main.findViewById(R.id.search_button).performClick();
        settle();

        assertEquals("1", text(main, R.id.total_truck_button));
        assertEquals("10", text(main, R.id.total_volume_button));
    }
}
