/*
 * Shows each Typeface of the given list as an "Aa" sample and reports the tapped Typeface to a
 * single listener. Each holder gets its click handler when it is built, and binding only sets text
 * and font.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import java.util.ArrayList;

/**
 * A row of font samples; a tap reports the sample's font.
 */
public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {

    public interface OnFontPickerClickListener {
        void onFontPickerClickListener(Typeface font);
    }

    private final LayoutInflater inflater;
    /**
     * Typefaces in display order, held as passed and not copied.
     */
    private final ArrayList<Typeface> fonts;
    /**
     * Null until setOnFontPickerClickListener is called; a tap calls it without a check.
     */
    private OnFontPickerClickListener onFontPickerClickListener;

    public FontPickerAdapter(Context context, ArrayList<Typeface> fonts) {
        inflater = LayoutInflater.from(context);
        this.fonts = fonts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.picker_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every cell shows the same two letters, so only the typeface tells them apart.
        holder.textView.setText("Aa");
        holder.textView.setTypeface(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public void setOnFontPickerClickListener(OnFontPickerClickListener onFontPickerClickListener) {
        this.onFontPickerClickListener = onFontPickerClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast needs the root of picker_text_item to be a TextView, which EmojiFragment
            // also relies on.
            textView = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so after recycling the reported font
                    // matches what the cell shows.
                    onFontPickerClickListener.onFontPickerClickListener(fonts.get(getAdapterPosition()));
                }
            });
        }
    }
}
