/*
 * Wraps one interstitial ad. initializeInterstitialAd builds it for the given unit and starts
 * loading it at once. Load, close and failure events go to the context only when that context
 * implements InterstitialAdListener; otherwise they are dropped.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.InterstitialAdListener;

/**
 * Loads an interstitial and reports its events to the context when that is an
 * InterstitialAdListener.
 */
public class GoogleAds {

    private final Context context;
    private InterstitialAd interstitialAd;

    public GoogleAds(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the previous ad, so a listener on the old one no longer hears anything.
     */
    public void initializeInterstitialAd(String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (context instanceof InterstitialAdListener) {
                    ((InterstitialAdListener) context).adLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                if (context instanceof InterstitialAdListener) {
                    ((InterstitialAdListener) context).adClosed();
                }
            }

            // The error code is not passed on; listeners only learn that loading failed.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (context instanceof InterstitialAdListener) {
                    ((InterstitialAdListener) context).AdFailed();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
