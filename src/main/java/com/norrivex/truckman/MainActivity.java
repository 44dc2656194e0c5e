/*
 * Hosts a two-page pager built by MainPagerAdapter, moved between pages only by the two tab
 * buttons, plus a button that starts TruckEntry on top.
 */
package com.norrivex.truckman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.c;
import android.view.View;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.adapters.MainPagerAdapter;

/**
 * Shows the admin summary (page 0) or the truck status (page 1), and opens TruckEntry.
 */
public class MainActivity extends c {

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pager = findViewById(R.id.pager);
        // The adapter is given this activity as well as the fragment manager, and builds each page
        // the pager shows.
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));

        // Page indexes follow the adapter's order, so swapping the pages there changes what these
        // two tabs open.
        findViewById(R.id.admin_tab_button).setOnClickListener((View v) -> pager.setCurrentItem(0));
        findViewById(R.id.status_tab_button).setOnClickListener((View v) -> pager.setCurrentItem(1));
        findViewById(R.id.truck_entry_button).setOnClickListener((View v) ->
                startActivity(new Intent(this, TruckEntry.class)));
    }
}
