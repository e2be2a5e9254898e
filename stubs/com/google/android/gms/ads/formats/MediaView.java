// Stand-in for com.google.android.gms.ads.formats.MediaView (Google Mobile Ads 19.x), which no registry here serves.
// A plain, empty frame usable in a layout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No media is ever shown, so neither the scale type nor the content is kept.
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(UnifiedNativeAd.MediaContent mediaContent) {
    }
}
