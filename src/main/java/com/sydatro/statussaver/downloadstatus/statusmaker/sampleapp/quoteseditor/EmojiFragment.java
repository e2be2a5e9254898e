/*
 * Builds its whole view in code: a six-column grid of text cells, one for each string of the emoji
 * array, driven by an anonymous adapter. A tap forwards that string to the hosting activity, which
 * has to be AllEditorActivity or GalleryEditorActivity.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;

/**
 * The editors' emoji page: the emoji of R.array.emoji_array; a tap adds one to the edited image.
 */
public class EmojiFragment extends Fragment {

    /**
     * Assigned in onCreateView, so it stays null until the fragment's view is created.
     */
    public RecyclerView emojiRecyclerView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded each time the view is created; the adapter and its click handlers close over this
        // array.
        final String[] emojis = getResources().getStringArray(R.array.emoji_array);

        emojiRecyclerView = new RecyclerView(inflater.getContext());
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 6));
        emojiRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
                // cast in onBindViewHolder needs picker_text_item's root to be a TextView.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.picker_text_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(emojis[position]);
                // A new listener is set on every bind, and it reads the position when tapped, not
                // the bound one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addEmoji(emojis[holder.getAdapterPosition()]);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return emojis.length;
            }
        });
        return emojiRecyclerView;
    }

    /**
     * Any host that is not AllEditorActivity is cast to GalleryEditorActivity, so a third kind of
     * host would throw ClassCastException.
     */
    private void addEmoji(String emoji) {
        if (getActivity() instanceof AllEditorActivity) {
            ((AllEditorActivity) getActivity()).addEmoji(emoji);
        } else {
            ((GalleryEditorActivity) getActivity()).addEmoji(emoji);
        }
    }
}
