package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.justtheirbecauserequired;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequests keeps. The app adds no option of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
