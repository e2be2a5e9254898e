/*
 * Finds Gallery's tab layout and two RecyclerViews by id in the given root view and assigns them
 * to the fragment's fields when constructed, then nulls them on unbind. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.google.android.material.tabs.TabLayout;

public class Gallery_ViewBinding implements Unbinder {
  private Gallery target;

  public Gallery_ViewBinding(Gallery target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.simpleTabLayout, "field 'tabLayout'", TabLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImage'", RecyclerView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Gallery target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means the binding no longer holds the
    // fragment.
    this.target = null;

    target.tabLayout = null;
    target.rvImage = null;
    target.rvVideos = null;
  }
}
