/*
 * RecyclerView adapter over a list of Uploads that inflates one row layout per holder and marks
 * every fifth position as an ad slot. Binding is empty and both view types use the same layout, so
 * the rows stay blank.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperShowAdapter extends RecyclerView.Adapter<WallpaperShowAdapter.ViewHolder> {
    public int HOLDER;
    Context mContext;
    List<Uploads> wallpaperList = new ArrayList<>();
    ProgressDialog progressdialog;
    public FrameLayout frameLayout;
    String url;
    Bitmap urlBitmap;
    private final boolean isCategory;
    int drawId;

    public WallpaperShowAdapter(Context context, boolean isCategory, List<Uploads> list) {
        this.mContext = context;
        this.isCategory = isCategory;
        // Keeps the caller's list reference in place of the initial empty list; passing null gives
        // a count of 0.
        this.wallpaperList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background, parent, false);
        // A new ProgressDialog is built for each created holder and overwrites the previous one in
        // the single field.
        progressdialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);
        progressdialog.setMessage("Processing.... Please Wait !!!");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return new ViewHolder(itemview);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return wallpaperList == null ? 0 : wallpaperList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on get AD_TYPE; every other position gets CONTENT_TYPE.
        int itemViewType = position % 5;
        if (itemViewType == 0) {
            return Constants.AD_TYPE;
        }
        return Constants.CONTENT_TYPE;
    }

    private class mViewhoder extends ViewHolder {

        public mViewhoder(View itemView, int viewType) {
            super(itemView);
        }


    }
}
