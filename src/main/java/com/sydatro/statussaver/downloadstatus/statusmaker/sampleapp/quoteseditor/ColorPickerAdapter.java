/*
 * Shows one swatch per colour int in the given list and reports the tapped colour to a single
 * listener. The click handler is installed once per holder when it is created. It reads the colour
 * from the list at the holder's current adapter position, so binding only has to paint the
 * background.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import java.util.ArrayList;

/**
 * A row of colour swatches; a tap reports the swatch's colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    private final LayoutInflater inflater;
    /**
     * Colour ints in display order, held as passed and not copied.
     */
    private final ArrayList<Integer> colorPickerColors;
    /**
     * Null until setOnColorPickerClickListener is called, and a tap calls it without a check, so
     * it has to be set before the list is shown.
     */
    private OnColorPickerClickListener onColorPickerClickListener;

    public ColorPickerAdapter(Context context, ArrayList<Integer> colorPickerColors) {
        inflater = LayoutInflater.from(context);
        this.colorPickerColors = colorPickerColors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The whole cell is filled with the colour; nothing else is rebound.
        holder.itemView.setBackgroundColor(colorPickerColors.get(position));
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the colour
                    // it shows now.
                    onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(getAdapterPosition()));
                }
            });
        }
    }
}
