/*
 * Binds a list of status files to thumbnail cells and turns a tap into the start of a viewer
 * activity. The type char fixed at construction picks which viewer starts. The protected saved
 * flag, false here and set true by RecyclerAdapterSaved, picks both the mode string handed to
 * FilesData and the KEY_IS_SAVED extra. The viewer receives only a position, so it has to read it
 * against the same list.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.FilesData;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.ImageViewerActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.VideoViewerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of recent statuses; type 'i' opens ImageViewerActivity, 'v' VideoViewerActivity, at the
 * tapped position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; replace it through setFiles so the grid is redrawn.
     */
    private ArrayList<File> files;
    private Context context;
    /**
     * Only 'i' selects the image viewer; every other value opens the video viewer.
     */
    private char type;
    protected boolean saved = false;

    public RecyclerAdapter(ArrayList<File> files, Context context, char type) {
        this.files = files;
        this.context = context;
        this.type = type;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.saver_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Glide loads the file straight into the thumbnail, centre-cropped to fill the cell.
        Glide.with(context).load(files.get(position)).centerCrop().into(holder.ivThumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every tap, before the intent is built, so FilesData holds the mode
                // of the grid tapped last.
                FilesData.setRecentOrSaved(saved ? "saved" : "recent");
                Intent intent = new Intent(context, type == 'i' ? ImageViewerActivity.class : VideoViewerActivity.class);
                // Read at tap time rather than captured at bind time, since the holder may have
                // been moved or rebound since onBindViewHolder ran.
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putExtra(Constants.KEY_IS_SAVED, saved);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
        }
    }
}
