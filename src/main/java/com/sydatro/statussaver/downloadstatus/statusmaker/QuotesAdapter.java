/*
 * Lists the quotes of one category as text rows, each with an icon pair that marks the quote as a
 * favourite. Favourite marks live in an in-memory set of row positions and are re-applied on every
 * bind. Tapping the quote text sends the position and a list to the OnImageClick listener. That
 * list is read from Constants.finalQuotesList at Constants.adapterPosition, the category index
 * QuotesCategoryListAdapter stores when a category is tapped. Each bind also records the bound
 * quote in Constants.quotesString.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.listener.OnImageClick;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.DataBase.Controllerdb;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.mViewhoder> {

    public interface OnImageClickListener {
        void OnImageClick(int position, ArrayList<QuotesItems> list);
    }

    public OnImageClick imageClickListener;

    Controllerdb db;
    private final ArrayList<QuotesItems> quotesCategoryList;
    public Context context;
    private final LayoutInflater inflater;
    private String myquoteList;
    SQLiteDatabase database;

    private ArrayList<QuotesItems> quoteList;
    /**
     * Row positions marked as favourite; a HashSet ignores a second add of the same position.
     */
    private final Set<Integer> favourites = new HashSet<>();

    private UnifiedNativeAd nativeAd;

    InterstitialAd mInterstitialAd;


    public QuotesAdapter(Context context, ArrayList<QuotesItems> quotesCategoryList, OnImageClick listener) {
        // A Controllerdb is created from the context whenever the adapter is built.
        db = new Controllerdb(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.quotesCategoryList = quotesCategoryList;
        imageClickListener = listener;

    }

    @Override
    public mViewhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.quotes_act, parent, false);
        // One layout serves all rows, so every holder is tagged as content whatever viewType is.
        return new mViewhoder(view, Constants.CONTENT_TYPE);
    }

    @Override
    public void onBindViewHolder(final mViewhoder holder, final int position) {

        holder.tvQuotesCategory.setText(String.valueOf(quotesCategoryList.get(position).getQuote()));
        // Holds the quote of whichever row was bound last, not the one tapped.
        Constants.quotesString = String.valueOf(quotesCategoryList.get(position).getQuote());
        // A recycled holder shows the icon of the quote it is bound to now.
        holder.favourite.setVisibility(favourites.contains(position) ? View.VISIBLE : View.GONE);
        holder.unFavourite.setVisibility(favourites.contains(position) ? View.GONE : View.VISIBLE);

        // position is captured at bind time, so the favourite mark goes to that index even if the
        // item later moves.
        holder.unFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row's position is kept for as long as this adapter lives; nothing is stored
                // beyond it.
                favourites.add(position);
                holder.unFavourite.setVisibility(View.GONE);
                holder.favourite.setVisibility(View.VISIBLE);
                // Loads the full item list of the category last chosen in
                // QuotesCategoryListAdapter, using whatever index Constants.adapterPosition holds
                // at tap time.
                quoteList =  Constants.finalQuotesList.get(Constants.adapterPosition).getItems();
            }
        });

        holder.tvQuotesCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    // Fetched again on every tap, so the list follows the current category index.
                    quoteList =  Constants.finalQuotesList.get(Constants.adapterPosition).getItems();
                }

                imageClickListener.OnItemClick(position,quoteList);
            }
        });


    }

    @Override
    public int getItemCount() {
        return quotesCategoryList.size();
    }


    /**
     * Finds the quote text and the two favourite icons; after binding, only one of the icons is
     * visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuotesCategory;
        ImageView favourite, unFavourite;


        public ViewHolder(View itemView) {
            super(itemView);
            tvQuotesCategory = (TextView) itemView.findViewById(R.id.tv_quotesText);
            favourite = (ImageView) itemView.findViewById(R.id.favourite);
            unFavourite = (ImageView) itemView.findViewById(R.id.unfavourite);

        }
    }

    /**
     * Adds lookups for an icon, a name and a main layout to the base holder; viewType is not used.
     */
    public class mViewhoder extends ViewHolder {
        ImageView icon;
        TextView text;
        RelativeLayout llMain;
        public FrameLayout frameLayout;
        public int HOLDER = Constants.CONTENT_TYPE;

        public mViewhoder(View itemView, int viewType) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.tvName);

            llMain = (RelativeLayout) itemView.findViewById(R.id.ll_main);
        }

    }
}
