/*
 * Splash screen that logs an analytics view, optionally opens a store link, then polls on a
 * handler until it can move on to WelcomeActivity. The poll loop shares its state with the
 * interstitial callbacks: adLoaded and AdFailed set the flags it checks, and adClosed moves on
 * directly. onResume restarts the poll and onPause cancels it, so only one callback is pending at
 * a time.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.PrefManager;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.InterstitialAdListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.WelcomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends BaseActivity implements InterstitialAdListener {

    /**
     * Serves both as the delay for the first poll and as a counter that grows by 1000 per retry,
     * even though retries run 750 ms apart.
     */
    private long mTimePassed = 200;
    private int mAdFailCount = 0;
    private boolean mShowAd = true;
    private boolean mFromNotification = false;
    private boolean mAdInitialize = false;
    private int wordNo;
    private PrefManager prefManager;
    private boolean activityClosed = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = SplashActivity.this;
        // Kept so they can be passed on to WelcomeActivity for returning users.
        wordNo = getIntent().getIntExtra("INDEX", 0);
        mFromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
        prefManager = new PrefManager(this);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        Intent i = getIntent();
        String link = i.getStringExtra("LINK");

        if (!TextUtils.isEmpty(link)) {
            // With the ad wait turned off, a loaded ad no longer blocks the poll, so the splash
            // moves on instead of waiting for adClosed.
            mShowAd = false;
            Constants.openStore(SplashActivity.this, link);
        }
    }

    private void startMainActivity() {
        // Returning users get the notification index and flag through the base class helper;
        // first-time users open WelcomeActivity with no extras.
        if (!prefManager.isFirstTimeLaunch()) {
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", wordNo);
            bundle.putBoolean("FROM_NOTIF", mFromNotification);
            startActivity(WelcomeActivity.class, bundle);
            finish();
        } else {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private final Handler handler = new Handler();
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            // An ad that is loaded only counts once mTimePassed reaches 1000; the first poll at
            // 200 falls through to the retry branch. While mShowAd is true this branch waits for
            // adClosed.
            if (mAdInitialize && mTimePassed >= 1000) {
                if (!mShowAd) {
                    startMainActivity();
                }
            } else if (Constants.isNetworkConnected(mContext)) {
                // Retries stop after three failures or once the counter passes 10000; starting
                // from 200, that takes ten retries (200, 1200, … 10200).
                if (mAdFailCount < 3 && mTimePassed < 10000) {
                    mTimePassed = mTimePassed + 1000;
                    handler.postDelayed(this, 750);
                } else {
                    startMainActivity();
                }
            } else {
                startMainActivity();
            }
        }
    };


    @Override
    public void onBackPressed() {
        // no back
    }

    @Override
    protected void onResume() {
        activityClosed = false;
        handler.removeCallbacks(sendUpdatesToUI);
        // Reposting after mTimePassed means that after a pause, the wait resumes with the already
        // accumulated delay.
        handler.postDelayed(sendUpdatesToUI, mTimePassed);
        super.onResume();
    }

    @Override
    protected void onPause() {
        activityClosed = true;
        handler.removeCallbacks(sendUpdatesToUI);
        super.onPause();
    }

    @Override
    public void adLoaded() {
        mAdInitialize = true;
    }

    @Override
    public void adClosed() {
        startMainActivity();
    }

    @Override
    public void AdFailed() {
        if (!activityClosed) {
            // Failures reported while paused are ignored, so they cannot cut the retry budget
            // short.
            mAdFailCount = mAdFailCount + 1;
        }
    }
}
