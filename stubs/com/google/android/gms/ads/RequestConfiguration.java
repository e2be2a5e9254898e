// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads 19.x), which no registry here serves.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        // No ad is ever requested, so the test devices are not kept.
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
