/*
 * Declares an app-wide Glide module that overrides nothing, keeping Glide's defaults.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.justtheirbecauserequired;

import com.bumptech.glide.module.AppGlideModule;

public class forglide extends AppGlideModule
{
}
