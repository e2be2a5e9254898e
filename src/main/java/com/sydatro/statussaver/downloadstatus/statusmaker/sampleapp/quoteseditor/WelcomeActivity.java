/*
 * Reads the PrefManager first-launch flag in onCreate. When the flag is already cleared, the
 * activity moves on without showing any layout. Otherwise it shows the welcome layout and waits
 * for Get Started. Both paths go through launchHomeScreen, which clears the flag, starts
 * ProgressActivity and finishes.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.PrefManager;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.ProgressActivity;

/**
 * Welcomes a first launch; later launches go straight on to the main screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            // Returns before setContentView, so later launches never inflate the welcome layout.
            return;
        }
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        // Cleared before leaving, so the next onCreate takes the early branch.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(this, ProgressActivity.class));
        // Finishing keeps this activity off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
