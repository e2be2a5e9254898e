/*
 * Shows a grid of seven other apps and opens a link for the tapped one. onCreate styles the
 * toolbar and hands the parallel logos and appName arrays to MoreAppsAdapter, passing itself as
 * the SelectedItemListner. The adapter calls back onItemClick with the grid position. Each case
 * starts an ACTION_VIEW intent for its first link and falls back to the second when no activity
 * handles the first.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sydatro.statussaver.downloadstatus.statusmaker.listener.SelectedItemListner;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;

public class MoreAppsActivity extends AppCompatActivity implements SelectedItemListner {

    TextView tvMoreApps;
    Toolbar mToolbar;
    GridView simpleGrid;
    /**
     * Parallel to appName: index i gives the icon and name of grid cell i and the case number in
     * onItemClick, so all three must stay in the same order.
     */
    int[] logos = {R.drawable.ic_stickerfactory, R.drawable.ic_conversion, R.drawable.ic_calculator, R.drawable.ic_game,
            R.drawable.ic_cashify, R.drawable.ic_muslimprayer, R.drawable.ic_locator};
    String[] appName = {"Sticker Factory", "Currency Converter", "Voice Calculator", "Secret Mission", "Cash Up",
            "Muslim Prayer", "Locator"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, the title, back icon and font are all skipped.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar title is cleared and the toolbar's own title is set instead.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(R.string.tv_more_apps);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The cast expects the toolbar's first child to be the TextView created for the title.
            TextView titleTextView = (TextView) mToolbar.getChildAt(0);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            // The font asset is read on each onCreate, and createFromAsset throws if it is missing
            // from assets.
            Typeface customFont = Typeface.createFromAsset(getAssets(),
                    "SHOWG.TTF");
            titleTextView.setTypeface(customFont);
        }
        simpleGrid = (GridView) findViewById(R.id.simpleGridView);
        // The adapter inflates with the application context, so grid cells take the application
        // theme rather than this activity's.
        MoreAppsAdapter adapter = new MoreAppsAdapter(getApplicationContext(), logos, appName, this);
        simpleGrid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {

        // Positions outside 0 to 6 match no case and do nothing.
        switch (position) {
            case 0:
                // If no app can handle the first link, ActivityNotFoundException is thrown and the
                // second link is tried instead; every case repeats this pattern.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.stickerfactoryLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.stickerfactoryLink2)));
                }
                break;
            case 1:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.currencyLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.currencyLink2)));
                }
                break;

            case 2:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.calculatorLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.calculatorLink2)));
                }
                break;


            case 3:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.secretmissionLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.secretmissionLink2)));
                }
                break;


            case 4:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.cashupLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.cashupLink2)));
                }
                break;


            case 5:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.muslimprayerLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.muslimprayerLink2)));
                }
                break;


            case 6:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.locatorLink1)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.locatorLink2)));
                }
                break;
        }

    }

    /**
     * MoreAppsAdapter only reports taps through onItemClick, so this stays empty.
     */
    @Override
    public void onItemLongClick(int position) {

    }
}
