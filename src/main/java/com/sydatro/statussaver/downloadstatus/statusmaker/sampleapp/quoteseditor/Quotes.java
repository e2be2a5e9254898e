/*
 * Turns each drawable of quotes_array into an android.resource URI, mixes in entries with a null
 * url, and shows the result in a two-column grid built in code. A tap stores the tapped entry's
 * url in Constants.templateString. It then starts AllEditorActivity with that url as
 * KEY_SELECTED_IMAGE_PATH and KEY_IS_TEMP_IMAGE set to true.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.CategoryItems;
import com.sydatro.statussaver.downloadstatus.statusmaker.ImagesAdapterQuotesAct;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;

import java.util.ArrayList;

/**
 * Tab 0 of the main screen: the quote templates of R.array.quotes_array; a tap opens
 * AllEditorActivity on that template.
 */
public class Quotes extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<CategoryItems> templates = new ArrayList<>();
        TypedArray quotesArray = getResources().obtainTypedArray(R.array.quotes_array);
        for (int i = 0; i < quotesArray.length(); i++) {
            // ImagesAdapterQuotesAct shows an ad in place of every fifth entry, starting with the
            // first, so each of those slots gets an entry of its own.
            if (templates.size() % 5 == 0) {
                // Placeholders land at indexes 0, 5, 10 and so on, with four templates between.
                // For six templates the list is null, t0, t1, t2, t3, null, t4, t5. An empty
                // quotes_array gives an empty list.
                templates.add(new CategoryItems(null));
            }
            templates.add(new CategoryItems("android.resource://" + inflater.getContext().getPackageName() + "/" + quotesArray.getResourceId(i, -1)));
        }
        quotesArray.recycle();

        ImagesAdapterQuotesAct adapter = new ImagesAdapterQuotesAct(inflater.getContext(), templates);
        adapter.setOnImageClickListener(new ImagesAdapterQuotesAct.OnImageClickListener() {
            @Override
            public void OnImageClick(int position) {
                // The position counts the placeholder entries too, so it indexes templates
                // directly; a placeholder slot would give a null url.
                Constants.templateString = templates.get(position).url;
                Intent intent = new Intent(getContext(), AllEditorActivity.class);
                intent.putExtra(Constants.KEY_IS_TEMP_IMAGE, true);
                intent.putExtra(Constants.KEY_SELECTED_IMAGE_PATH, Constants.templateString);
                startActivity(intent);
            }
        });
        // The grid is created in code, so this fragment needs no layout file.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
