/*
 * Supplies the cells of the more-apps grid from two parallel arrays, one drawable id and one name
 * per cell. getView inflates a fresh cell on every call and fills its icon and name for the
 * position. Taps on the install area go to the SelectedItemListner with that position.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.statussaver.downloadstatus.statusmaker.listener.SelectedItemListner;

public class MoreAppsAdapter extends BaseAdapter {

    Context context;
    int logos[];
    String[] appName;
    LayoutInflater inflter;
    SelectedItemListner selectedItemListner;

    public MoreAppsAdapter(Context applicationContext, int[] logos, String[] appName, SelectedItemListner listener) {
        this.context = applicationContext;
        this.logos = logos;
        this.appName = appName;
        this.selectedItemListner = listener;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count comes from logos alone, so appName needs at least as many entries or getView
        // throws for the extra positions.
        return logos.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view passed in is not reused; each call inflates a new cell with no parent.
        view = inflter.inflate(R.layout.activity_gridview_moreapps, null); // inflate the layout
        ImageView icon = (ImageView) view.findViewById(R.id.icon); // get the reference of ImageView
        icon.setImageResource(logos[position]); // set logo images
        TextView text = (TextView) view.findViewById(R.id.tvName);
        text.setText(appName[position]);

        LinearLayout llInstall = view.findViewById(R.id.ll_install);
        // Only the install area reports a tap; this adapter adds no handler for the rest of the
        // cell.
        llInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedItemListner != null) {
                    selectedItemListner.onItemClick(position);
                }
            }
        });

        return view;
    }
}
