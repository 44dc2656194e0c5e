/*
 * Shows four totals for the current day across all suppliers. The view-creating method a inflates
 * activity_admin_view, takes the context from the inflater, finds the four buttons and then calls
 * loadSummary, which sends one request through VolleySingleton. The success listener parses the
 * reply as a JSON object and writes the counts and volumes onto the buttons; the error listener
 * passes a failure message to a.a.a.b.c and calls show on what it returns.
 */
package com.norrivex.truckman.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.a.a.a.l;
import com.a.a.o;
import com.a.a.t;
import com.norrivex.truckentry.R;
import com.norrivex.truckman.VolleySingleton;
import com.norrivex.truckman.util.AppUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class AdminFragment extends f {
    Context context;

    Button totalTruckButton;

    Button totalVolumeButton;

    Button todayTruckButton;

    Button todayVolumeButton;

    private void loadSummary() {
        Calendar todayCalender = Calendar.getInstance();

        // Both fromDate and toDate come from the same calendar, so the range is the single current
        // day, and SupplierID=0 covers all suppliers as in TruckStatusFragment.
        String url = "http://203.0.113.6/Portal/api/PortalAPI/GetTrackingSummery?fromDate=" + AppUtils.formatDate(todayCalender)
                + "&toDate=" + AppUtils.formatDate(todayCalender) + "&SupplierID=0";

        l request = new l(0, url, new o.b<String>() {
            @Override
            public void a(String response) {
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(response);
                    // Counts arrive as strings that may hold decimals; parsing as a double and
                    // then casting truncates, so "12.0" and "12.9" both give 12. Both counts are
                    // parsed before any button changes, so a bad count leaves all four buttons as
                    // they were.
                    int totalTruckCount = (int) Double.parseDouble(responseObject.getString("FCNT"));
                    int todayTruckCount = (int) Double.parseDouble(responseObject.getString("CCnt"));

                    totalTruckButton.setText(String.valueOf(totalTruckCount));
                    totalVolumeButton.setText(responseObject.getString("FVol"));
                    todayTruckButton.setText(String.valueOf(todayTruckCount));
                    todayVolumeButton.setText(responseObject.getString("CVol"));
                } catch (Exception e) {
                    // A malformed reply or missing key is only logged; a missing FVol or CVol
                    // after earlier setText calls leaves the buttons partly updated.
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

        // The request carries the tag "com.example.opus", the same one TruckStatusFragment uses.
        VolleySingleton.getInstance(context).addToQueue(request, "com.example.opus");
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_admin_view, container, false);
        // The host's context, also when the system recreates this fragment without setContext.
        context = inflater.getContext();

        totalTruckButton = view.findViewById(R.id.total_truck_button);
        totalVolumeButton = view.findViewById(R.id.total_volume_button);
        todayTruckButton = view.findViewById(R.id.today_truck_button);
        todayVolumeButton = view.findViewById(R.id.today_volume_button);

        // Called only after the four buttons are found, since the success listener writes to them.
        loadSummary();

        return view;
    }

    /**
     * loadSummary uses it for the request queue. a() sets it again from the view's inflater.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
