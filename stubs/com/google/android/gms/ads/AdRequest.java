// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads 19.x), which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
