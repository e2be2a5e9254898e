package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the daily reminder: starts the app at its launcher screen.
 */
public class AlarmNotification extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }
}
