package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The status lists and adapters the fragments, Gallery and FileOperations share.
 */
public class RvInstances {
    public static RecyclerView recentImageRv;
    public static RecyclerView recentVideoRv;
    public static RecyclerAdapter recentAdapterImage;
    public static RecyclerAdapter recentAdapterVideo;
    public static RecyclerAdapterSaved savedAdapterImages;
    public static RecyclerAdapterSaved savedAdapterVideo;
}
