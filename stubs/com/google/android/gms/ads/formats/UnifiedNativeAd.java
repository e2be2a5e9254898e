// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads 19.x), which no registry here serves.
// No native ad ever fills, so no instance is ever made; the types its getters return are nested here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract MediaContent getMediaContent();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface MediaContent {
    }

    public interface VideoController {
    }
}
