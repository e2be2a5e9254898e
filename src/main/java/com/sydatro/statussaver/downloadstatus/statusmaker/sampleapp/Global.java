/*
 * The application class. At process start it registers analytics, installs the Picasso singleton,
 * parses the bundled quotes into Constants and starts loading one interstitial. Screens reach it
 * through getInstance and share that ad: requestNewInterstitial shows it when it is ready or else
 * reloads it, and ImageViewerActivity swaps in a fresh ad after each close.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesCategory;
import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesItems;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The application: analytics, the shared interstitial, and the quote categories loaded at start.
 */
public class Global extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static Global instance;
    public FirebaseAnalytics mFirebaseAnalytics;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static Global getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso is set up once a process; a later Application in the same process keeps it.
        }
        // Runs synchronously in Application.onCreate, so the category lists are complete before
        // any activity starts.
        loadQuotes();
        LoadAds();
    }

    public void LoadAds() {
        // Each call builds a new ad object, so a listener set on the previous one no longer hears
        // anything.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Shows the interstitial when one is loaded and returns true; otherwise starts a new load and
     * returns false.
     */
    public boolean requestNewInterstitial() {
        if (isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        LoadAds();
        return false;
    }

    /**
     * Reads assets/quotes.json, an array of {"category", "quotes"}, into Constants.categoryNameList
     * and Constants.finalQuotesList in the same order.
     */
    private void loadQuotes() {
        Constants.categoryNameList = new ArrayList<>();
        Constants.finalQuotesList = new ArrayList<>();
        try (InputStream in = getAssets().open("quotes.json")) {
            // The buffer is sized from available() and filled by one read, so the whole asset is
            // taken to arrive at once.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            // Example: [{"category":"Love","quotes":["a","b"]}] gives categoryNameList ["Love"]
            // and one QuotesCategory holding "a" and "b".
            JSONArray categories = new JSONArray(new String(buffer, "UTF-8"));
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray quotes = category.getJSONArray("quotes");
                ArrayList<QuotesItems> items = new ArrayList<>();
                for (int k = 0; k < quotes.length(); k++) {
                    items.add(new QuotesItems(quotes.getString(k)));
                }
                Constants.categoryNameList.add(category.getString("category"));
                Constants.finalQuotesList.add(new QuotesCategory(items));
            }
        } catch (IOException | JSONException e) {
            // A read or parse error is only logged. Categories added before the failing one stay
            // and the rest are absent, so both lists may be left empty.
            e.printStackTrace();
        }
    }
}
