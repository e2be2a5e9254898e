/*
 * Lists quote category names and reports which one is tapped. Each row shows the string at its
 * position. The click listener attached in the holder first stores the adapter position in
 * Constants.adapterPosition, then calls the OnImageClickListener. QuotesAdapter later reads that
 * same static index to pick the category's items from Constants.finalQuotesList, so the index must
 * be stored before the callback opens the next list.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class QuotesCategoryListAdapter extends RecyclerView.Adapter<QuotesCategoryListAdapter.ViewHolder> {

    public interface OnImageClickListener {
        void OnImageClick(int position);
    }

    /**
     * Names are shown as they are, and the list's size is the row count.
     */
    private final ArrayList<String> quotesCategoryList;
    public Context context;
    private OnImageClickListener imageClickListener;
    private final LayoutInflater inflater;

    private UnifiedNativeAd nativeAd;


    public QuotesCategoryListAdapter(Context context, ArrayList<String> quotesCategoryList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.quotesCategoryList = quotesCategoryList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.quotes_category_list_act, parent, false);
        return new ViewHolder(view, Constants.CONTENT_TYPE);
    }

    @Override
    public void onBindViewHolder(QuotesCategoryListAdapter.ViewHolder holder, int position) {

        holder.tvQuotesCategory.setText(quotesCategoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return quotesCategoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvQuotesCategory;
        public FrameLayout frameLayout;
        public int HOLDER;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            tvQuotesCategory = (TextView) itemView.findViewById(R.id.tv_quotesCategory);
            // Attached once per holder; getAdapterPosition is read at tap time, giving the current
            // row, or -1 if the row has left the adapter.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Assigned only here, on click, so HOLDER stays 0 until the row is tapped.
                    HOLDER = Constants.CONTENT_TYPE;
                    if (imageClickListener != null) {
                        // Written before the callback, so code reached from OnImageClick sees the
                        // new category index.
                        Constants.adapterPosition = getAdapterPosition();
                    }

                    imageClickListener.OnImageClick(getAdapterPosition());
                }

            });
        }

    }


    /**
     * The holder's click handler reads this field on each tap, so a listener set later replaces
     * the earlier one for all rows.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.imageClickListener = onImageClickListener;
    }

}
