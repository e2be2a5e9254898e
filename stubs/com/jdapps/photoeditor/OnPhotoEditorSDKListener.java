// Stand-in for com.jdapps.photoeditor.OnPhotoEditorSDKListener, part of a photo editor library that no registry here serves.
package com.jdapps.photoeditor;

import android.graphics.Typeface;

public interface OnPhotoEditorSDKListener {

    // A tapped text was taken off the picture; these are its text and style, to add it back edited.
    void onEditTextChangeListener(String text, int colorCode, Typeface typeface, float textSize, int gravity, boolean isShadow, int colorCodeShadow);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
