/*
 * Template for fragments: a subclass supplies a layout, a variable setup hook and a data setup
 * hook, and must implement a photo callback.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the fragment's layout, binds its views with ButterKnife, then lets it set them up.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected abstract int getLayoutResource();

    protected abstract void initVariables(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void onPhotoTaken(String filePath);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding comes before the hooks so the ButterKnife-bound fields are set when the hooks
        // run.
        ButterKnife.bind(this, view);
        initVariables(savedInstanceState);
        initData(savedInstanceState);
        return view;
    }
}
