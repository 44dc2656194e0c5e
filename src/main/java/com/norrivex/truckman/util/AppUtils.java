/*
 * Static helpers for an Android app: they build a compact year-month-day date string from a
 * Calendar, write debug log lines under one fixed tag, and dismiss the soft keyboard for an
 * activity.
 */
package com.norrivex.truckman.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

public class AppUtils {

    public static String formatDate(Calendar date) {
        String dateString = "";

        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH);
        int d = date.get(Calendar.DAY_OF_MONTH);
        String day = "";
        String month = "";

        if(d < 10)
            day = "0" + d;
        else
            day = "" + d;
        // Calendar months are zero-based, so 1 is added before zero-padding; month index 2 and day
        // 5 give "03" and "05". The year is not padded, so years below 1000 yield fewer than eight
        // digits.
        if(m+1 < 10)
            month = "0" + (m+1);
        else
            month = "" + (m+1);

        dateString = y + "" + month + day;

        return dateString;
    }

    public static void logDebug(String s){
        Log.d("logtag", s);
    }

    public static void hideKeyboard(Activity mActivity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = mActivity.getCurrentFocus();
        // When nothing has focus, a new unattached View stands in, so the hide call still gets a
        // view to take a window token from.
        if (currentFocusedView == null)
            currentFocusedView = new View(mActivity);
        inputManager.hideSoftInputFromWindow(
                currentFocusedView.getWindowToken(), 0);
    }
}
