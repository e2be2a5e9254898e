package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved statuses: opens the viewers in saved mode, where their button deletes.
 */
public class RecyclerAdapterSaved extends RecyclerAdapter {

    public RecyclerAdapterSaved(ArrayList<File> files, Context context, char type) {
        super(files, context, type);
        saved = true;
    }
}
