// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads 19.x), which no registry here serves.
// No ad ever fills: each load reports onAdFailedToLoad(3), the no-fill code, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    // No ad is ever requested, so the unit id is not kept.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener set by the time the load ends hears of it, as with the real service.
                if (adListener != null) {
                    adListener.onAdFailedToLoad(3 /* no fill */);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    // Nothing is loaded, so nothing shows.
    public void show() {
    }
}
