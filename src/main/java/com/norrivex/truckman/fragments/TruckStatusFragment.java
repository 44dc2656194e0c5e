/*
 * Lets the user pick a date range and a supplier and then fetches the truck count and volume for
 * that selection. The view-creating method a inflates activity_truck_status, takes the context and
 * calls bindViews, which finds the widgets, shows today on both date displays and puts "All" first
 * in supplierNames; loadSuppliers then fetches supplier names to fill the spinner. The date
 * buttons open pickers that update fromCalendar or toCalendar, and the search button calls
 * loadSummary, which builds its query from those calendars and getSelectedSupplierId.
 */
package com.norrivex.truckman.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.a.a.a.l;
import com.a.a.o;
import com.a.a.t;
import com.norrivex.truckentry.R;
import com.norrivex.truckman.VolleySingleton;
import com.norrivex.truckman.model.Supplier;
import com.norrivex.truckman.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TruckStatusFragment extends f {
    Button searchButton;

    Button totalTruckButton, totalVolumeButton,
            fromDayButton, fromYearMonthButton, toDayButton, toYearMonthButton;

    /**
     * todayCalendar only seeds year, month and day; fromCalendar and toCalendar both start at
     * creation time and hold the chosen range.
     */
    Calendar todayCalendar = Calendar.getInstance();

    Calendar fromCalendar = Calendar.getInstance();

    Calendar toCalendar = Calendar.getInstance();

    Spinner supplierSpinner;

    /**
     * Set once in bindViews and passed to both pickers, so a picker always opens on today rather
     * than on the date last chosen.
     */
    int year, month, day;

    private Context context;

    /**
     * suppliers at index i matches supplierNames at index i + 1, because index 0 of the names is
     * "All".
     */
    ArrayList<Supplier> suppliers = new ArrayList<>();
    ArrayList<String> supplierNames = new ArrayList<>();

    private void showFromDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from zero like Calendar.MONTH, so the values are
                        // stored unchanged; the time-of-day fields of fromCalendar keep their
                        // creation values.
                        fromCalendar.set(Calendar.YEAR, year);
                        fromCalendar.set(Calendar.MONTH, month);
                        fromCalendar.set(Calendar.DAY_OF_MONTH, day);
                        // With this pattern and English month names the text is month, unpadded
                        // day and year, so day 5 of March puts "5" on the day button and "March"
                        // above the year on the other.
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
                        String dateTime = sdf.format(fromCalendar.getTime());
                        String[] dateArray = dateTime.split(" ");
                        // Indexes 0 to 2 are read only when the split gave at least three parts.
                        if (dateArray.length >= 3) {
                            fromDayButton.setText(dateArray[1]);
                            fromYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
                        }
                    }
                }, year, month, day);
        dialog.setTitle("Select Date");
        dialog.show();
    }

    private void showToDatePicker() {
        // Same steps as the from-picker, but writes toCalendar and the to-buttons; it too opens on
        // today's date.
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        toCalendar.set(Calendar.YEAR, year);
                        toCalendar.set(Calendar.MONTH, month);
                        toCalendar.set(Calendar.DAY_OF_MONTH, day);
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
                        String dateTime = sdf.format(toCalendar.getTime());
                        String[] dateArray = dateTime.split(" ");
                        if (dateArray.length >= 3) {
                            toDayButton.setText(dateArray[1]);
                            toYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
                        }
                    }
                }, year, month, day);
        dialog.setTitle("Select Date");
        dialog.show();
    }

    private void loadSuppliers() {
        String url = "http://203.0.113.6/Portal/api/PortalAPI/GetSupplierNames";

        // Each element needs BusinessName and ID; both are read before either list grows, so an
        // element missing one throws before anything is added and the two lists stay aligned.
        l request = new l(0, url, new o.b<String>() {
            @Override
            public void a(String response) {
                JSONArray responseArray;
                try {
                    responseArray = new JSONArray(response);
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject dataObject = responseArray.getJSONObject(i);
                        Supplier supplier = new Supplier();
                        supplier.setName(dataObject.getString("BusinessName"));
                        supplier.setId(dataObject.getString("ID"));
                        suppliers.add(supplier);
                        supplierNames.add(dataObject.getString("BusinessName"));
                    }
                } catch (Exception e) {

                }
                // Runs whether or not parsing finished, so the spinner shows "All" plus every
                // supplier read before any failure.
                populateSupplierSpinner();
            }
        }, new o.a_2() {
            // A failed request leaves the spinner without an adapter, so getSelectedSupplierId
            // keeps returning "0".
            @Override
            public void a(t error) {}
        });

        VolleySingleton.getInstance(context).addToQueue(request, "com.example.opus");
    }

    private void populateSupplierSpinner() {
        // The adapter gets a snapshot array, so names added to supplierNames later appear only
        // after this runs again.
        String[] supplierArray = supplierNames.toArray(new String[supplierNames.size()]);

        // truck_number_layout draws the closed spinner and the platform one-line layout draws the
        // open list.
        ArrayAdapter<String> supplierAdapter = new ArrayAdapter<>(
                context, R.layout.truck_number_layout, supplierArray);

        supplierAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        supplierSpinner.setAdapter(supplierAdapter);
    }

    /**
     * Formats fromCalendar the same way the from-picker listener does, for the first display.
     */
    private void updateFromDateButtons() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
        String dateTime = sdf.format(fromCalendar.getTime());
        String[] dateArray = dateTime.split(" ");
        if (dateArray.length >= 3) {
            fromDayButton.setText(dateArray[1]);
            fromYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
        }
    }

    /**
     * Formats toCalendar the same way the to-picker listener does, for the first display.
     */
    private void updateToDateButtons() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
        String dateTime = sdf.format(toCalendar.getTime());
        String[] dateArray = dateTime.split(" ");
        if (dateArray.length >= 3) {
            toDayButton.setText(dateArray[1]);
            toYearMonthButton.setText(dateArray[0] + "\n" + dateArray[2]);
        }
    }
    private void loadSummary() {
        // The dates and supplier are read when search is tapped, and both calendars go through
        // AppUtils.formatDate.
        String url = "http://203.0.113.6/Portal/api/PortalAPI/GetTrackingSummery?fromDate=" + AppUtils.formatDate(fromCalendar)
                + "&toDate=" + AppUtils.formatDate(toCalendar) + "&SupplierID=" + getSelectedSupplierId();

        l request = new l(0, url, new o.b<String>() {
            @Override
            public void a(String response) {
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(response);

                    // Only CCnt and CVol are shown here; the count is truncated to an int as in
                    // AdminFragment, so "7.0" shows as "7".
                    int totalTruckCount = (int) Double.parseDouble(responseObject.getString("CCnt"));
                    totalTruckButton.setText(String.valueOf(totalTruckCount));
                    totalVolumeButton.setText(responseObject.getString("CVol"));
                } catch (Exception e) {
                    // A malformed reply is only logged and leaves both buttons unchanged, except
                    // when CVol alone is missing after the count was already set.
                    e.printStackTrace();
                }
            }
        }, new o.a_2() {
            @Override
            public void a(t error) {
                a.a.a.b.c(context, "Could not load the totals! Please try again later",
                        Toast.LENGTH_SHORT, true).show();
            }
        });

        VolleySingleton.getInstance(context).addToQueue(request, "com.example.opus");
    }
    private void bindViews(View view) {
        searchButton = view.findViewById(R.id.search_button);
        totalTruckButton = view.findViewById(R.id.total_truck_button);
        totalVolumeButton = view.findViewById(R.id.total_volume_button);
        fromDayButton = view.findViewById(R.id.from_day_button);
        fromYearMonthButton = view.findViewById(R.id.from_year_month_button);
        toDayButton = view.findViewById(R.id.to_day_button);
        toYearMonthButton = view.findViewById(R.id.to_year_month_button);
        supplierSpinner = view.findViewById(R.id.supplier_name_spinner);

        // The pickers open on these values, which are not updated when a date is picked.
        year = todayCalendar.get(Calendar.YEAR);
        month = todayCalendar.get(Calendar.MONTH);
        day = todayCalendar.get(Calendar.DAY_OF_MONTH);

        // Both calendars already hold the current date, so both displays start at today.
        updateFromDateButtons();
        updateToDateButtons();

        // "All" goes to position 0 before loadSuppliers appends real names, giving the offset that
        // getSelectedSupplierId undoes.
        supplierNames.add("All");
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_truck_status, container, false);
        // The host's context, also when the system recreates this fragment without setContext.
        context = inflater.getContext();

        // Must come before loadSuppliers and the listeners, which need the widgets and the "All"
        // entry.
        bindViews(view);

        // The spinner fills only when this request returns; until then a search sends SupplierID
        // 0.
        loadSuppliers();

        fromYearMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });

        fromDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker();
            }
        });

        toYearMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        toDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker();
            }
        });

        // No summary loads here until search is tapped.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSummary();
            }
        });

        return view;
    }

    /**
     * The pickers, the spinner adapter and the requests all use it. a() sets it again from the
     * view's inflater.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    // Position 0 is the "All" entry, so supplier indexes are shifted by one
    public String getSelectedSupplierId() {
        // "0" requests all suppliers, as AdminFragment does. Until suppliers load, the spinner has
        // no entry and "All" is asked for too.
        if (supplierSpinner.getSelectedItemPosition() <= 0) {
            return "0";
        }
        return suppliers.get(supplierSpinner.getSelectedItemPosition() - 1).getId();
    }
}
