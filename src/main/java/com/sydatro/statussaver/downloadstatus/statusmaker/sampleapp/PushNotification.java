/*
 * Opens a store link carried in the launching intent's "LINK" extra and closes itself as soon as
 * it is paused.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        String link = i.getStringExtra("LINK");

        if (!TextUtils.isEmpty(link)) {
            Constants.openStore(PushNotification.this, link);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means returning from the store does not land on this blank,
        // title-less screen.
        finish();
    }

}
