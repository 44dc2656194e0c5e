/*
 * Stores strings in the private SharedPreferences file "counting" and reads them all back. A
 * single instance, created by the first getInstance call, keeps that call's context for every
 * later read and write.
 */
package com.norrivex.truckman.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class CountingStore {

    private Context context;
    private static CountingStore instance;

    private CountingStore(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later contexts are ignored; synchronized keeps two first calls
     * from creating two instances.
     */
    public static synchronized CountingStore getInstance(Context context) {
        if (instance == null) {
            instance = new CountingStore(context);
        }
        return instance;
    }

    public void recordValue(String value) {
        SharedPreferences countingPreferences = context.getSharedPreferences("counting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = countingPreferences.edit();
        // The value is its own key, so recording the same string twice keeps one entry.
        editor.putString(value, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getValues sees the entry right away.
        editor.apply();
    }

    public void recordEmail(String email) {
        SharedPreferences countingPreferences = context.getSharedPreferences("counting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = countingPreferences.edit();
        // The email is the key and the stored value is the word "email", so getValues returns
        // "email" for it; a string recorded both ways keeps whichever call came last.
        editor.putString(email, "email");
        editor.apply();
    }

    public String[] getValues() {
        SharedPreferences countingPreferences = context.getSharedPreferences("counting", Context.MODE_PRIVATE);
        Map<String, ?> allEntries = countingPreferences.getAll();
        String[] allValues = new String[allEntries.size()];
        int index = 0;
        // The array follows whatever order the map from getAll iterates in; nothing here sorts it.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            allValues[index] = entry.getValue().toString();
            index++;
        }
        return allValues;
    }

}
