/*
 * Template for screens: a subclass supplies a layout and two setup hooks. It also gets helpers to
 * start another screen with optional extras and to show a short snackbar.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Sets the layout that the screen names, then lets it read its data and set up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayoutResource();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before initData and initViews so both can find views; initData runs
        // first, then initViews, each with the saved state.
        setContentView(getLayoutResource());
        initData(savedInstanceState);
        initViews(savedInstanceState);
    }

    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
