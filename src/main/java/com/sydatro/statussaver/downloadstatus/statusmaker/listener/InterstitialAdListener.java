/*
 * Receives GoogleAds interstitial events when the ad's context implements it.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.listener;

public interface InterstitialAdListener {
    void adLoaded();

    void adClosed();

    void AdFailed();
}
