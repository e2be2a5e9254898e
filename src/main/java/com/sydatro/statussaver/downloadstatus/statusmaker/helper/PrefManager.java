/*
 * Stores one first-launch flag in the private "welcome_pref" preferences file.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the app has been launched before.
 */
public class PrefManager {

    private static final String PREF_NAME = "welcome_pref";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply makes the new value readable at once but writes the file in the background.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        // Reads true until setFirstTimeLaunch(false) has stored otherwise.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
