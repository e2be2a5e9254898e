/*
 * Decodes every picture of wallpapers_array into a Bitmap up front, then shows them in a
 * four-column grid built in code with an anonymous adapter. A tap hands the tapped Bitmap itself
 * to the host, which has to be AllEditorActivity or GalleryEditorActivity. Decoding is repeated
 * each time the view is created, and all the bitmaps stay in memory for as long as the adapter
 * does.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import java.util.ArrayList;

/**
 * The editors' picture page: the pictures of R.array.wallpapers_array; a tap adds one to the
 * edited image.
 */
public class ImageFragment extends Fragment {

    /**
     * Assigned in onCreateView, so it stays null until the fragment's view exists.
     */
    public RecyclerView imageRecyclerView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holds the decoded bitmaps in array order; the adapter and the click handler close over
        // it.
        final ArrayList<Bitmap> images = new ArrayList<>();
        TypedArray wallpapers = getResources().obtainTypedArray(R.array.wallpapers_array);
        for (int i = 0; i < wallpapers.length(); i++) {
            // -1 is the fallback that getResourceId returns for an entry that is not a resource
            // reference.
            images.add(BitmapFactory.decodeResource(getResources(), wallpapers.getResourceId(i, -1)));
        }
        // A TypedArray has to be recycled after use; every id has already been read, so nothing
        // below needs it.
        wallpapers.recycle();

        imageRecyclerView = new RecyclerView(inflater.getContext());
        imageRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        imageRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty braces subclass the abstract ViewHolder. row_background's root has to
                // be an ImageView for the cast in onBindViewHolder.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_background, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(images.get(position));
                // A new listener is set on each bind, and the position is read again at tap time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImage(images.get(holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        return imageRecyclerView;
    }

    /**
     * Any host that is not AllEditorActivity is cast to GalleryEditorActivity.
     */
    private void addImage(Bitmap image) {
        if (getActivity() instanceof AllEditorActivity) {
            ((AllEditorActivity) getActivity()).addImage(image);
        } else {
            ((GalleryEditorActivity) getActivity()).addImage(image);
        }
    }
}
