/*
 * Maps two positions to new fragments: a(0) builds an AdminFragment and a(1) a
 * TruckStatusFragment, each given the stored context through setContext before it is returned.
 */
package com.norrivex.truckman.adapters;

import android.content.Context;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.p;

import com.norrivex.truckman.fragments.AdminFragment;
import com.norrivex.truckman.fragments.TruckStatusFragment;

public class MainPagerAdapter extends p {
    private Context context;

    public MainPagerAdapter(k fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public f a(int i) {
        switch (i) {
            case 0:
                AdminFragment admin = new AdminFragment();
                admin.setContext(context);
                return admin;
            case 1:
                TruckStatusFragment truckStatus = new TruckStatusFragment();
                truckStatus.setContext(context);
                return truckStatus;
        }
        // Any position other than 0 or 1 yields null; b returns 2, matching the two cases.
        return null;
    }

    @Override
    public int b() {
        return 2;
    }
}
