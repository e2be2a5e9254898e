/*
 * Wraps the SharedPreferences file "status_saver_pref" with an int getter and an int setter.
 * getInstance builds a fresh wrapper on each call, but every wrapper reads and writes the same
 * file.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's counters and switches, kept in one SharedPreferences file.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    private SharedPref(Context context) {
        // The application context is used, so a wrapper holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("status_saver_pref", Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public int getIntPref(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void savePref(String key, int value) {
        // apply writes to disk in the background, while getIntPref sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
