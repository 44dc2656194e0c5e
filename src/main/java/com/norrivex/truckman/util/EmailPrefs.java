/*
 * Keeps one email address in the app's default shared preferences under the "Email" key; reads
 * give an empty string when none has been saved.
 */
package com.norrivex.truckman.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EmailPrefs {

    private SharedPreferences prefs;
    public EmailPrefs(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getEmail()
    {
        return prefs.getString("Email", "");
    }
    public void setEmail(String email)
    {
        SharedPreferences.Editor edit = prefs.edit();
        // commit() writes synchronously on the calling thread.
        edit.putString("Email", email).commit();
    }
}
