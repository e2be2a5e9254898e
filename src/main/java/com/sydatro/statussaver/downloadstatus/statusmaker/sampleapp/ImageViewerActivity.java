/*
 * Displays one status image, chosen by the "position" extra, from the recent or saved list held by
 * FilesData. Its three buttons save a copy (or delete the file when opened with KEY_IS_SAVED),
 * share through the chooser, or send straight to WhatsApp. Each goes through afterAd, which may
 * first show Global's shared interstitial and runs the action after it closes. Sharing copies the
 * file to the cache and exposes it via FileProvider.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one image status of the recent or saved list; its buttons save (or, opened from the saved
 * list, delete), share and reshare to WhatsApp, each behind the same ad gate as
 * VideoViewerActivity.
 */
public class ImageViewerActivity extends BaseActivity {
    /**
     * Static, and set to the very list FilesData held when this screen opened; a later rescan
     * swaps in new lists there, so this one keeps the older contents.
     */
    private static ArrayList<File> images;
    String path;
    ImageView ivDownload, ivShare, ivReshare;
    int position = 0;
    boolean isSaved = false;

    @Override
    protected int getLayoutResource() {
        // Read here because BaseActivity calls getLayoutResource before initData, so isSaved is
        // ready when initData relabels the button and when downloadImage chooses between save and
        // delete.
        isSaved = getIntent().getBooleanExtra(Constants.KEY_IS_SAVED, false);
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolimageviewer);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Assumes the toolbar's first child is its title TextView; the cast fails otherwise.
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "SHOWG.TTF"));
        ivDownload = findViewById(R.id.ivDownloadImage);
        ivShare = findViewById(R.id.ivShareImage);
        ivReshare = findViewById(R.id.ivReshareImage);
        if (isSaved) {
            ((TextView) findViewById(R.id.tvDownloadImage)).setText("Delete");
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Image Viewer Activity");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // Any mode other than "recent", including null, shows the saved list.
        if (FilesData.getRecentOrSaved() != null && FilesData.getRecentOrSaved().equals("recent")) {
            images = FilesData.getWhatsAppFilesImages();
        } else {
            images = FilesData.getSavedFilesImages();
        }
        try {
            // Without extras the lookup throws NullPointerException; the toast is shown and
            // position stays 0.
            position = getIntent().getExtras().getInt("position");
        } catch (NullPointerException ne) {
            Toast.makeText(this, getString(R.string.imageviewer_error), Toast.LENGTH_SHORT).show();
        }
        // Example: with 3 images, position 2 loads the third; position 3 leaves path null, so
        // afterAd ignores every button.
        if (images.size() > 0 && position < images.size()) {
            path = images.get(position).getPath();
            Glide.with(this).load(new File(path)).into((ImageView) findViewById(R.id.imageView));
        }

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterAd(new Runnable() {
                    @Override
                    public void run() {
                        downloadImage();
                    }
                });
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterAd(new Runnable() {
                    @Override
                    public void run() {
                        shareFile(new File(path), mContext, "i", false);
                    }
                });
            }
        });
        ivReshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterAd(new Runnable() {
                    @Override
                    public void run() {
                        shareFile(new File(path), mContext, "i", true);
                    }
                });
            }
        });
    }

    /**
     * Sends a copy of the file from the cache folder "images" through the FileProvider; to
     * WhatsApp alone when toWhatsApp is true, else through the chooser.
     */
    public void shareFile(File file, Context context, String s, boolean toWhatsApp) {
        try {
            File folder = new File(context.getCacheDir(), "images");
            folder.mkdirs();
            File copy = new File(folder, file.getName());
            FileOperations.copyFile(file, copy);
            // The copy in the app's cache is what the FileProvider exposes; its authority is the
            // package name plus ".provider".
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", copy);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Only "i" gives an image type; any other value shares as video.
            sendIntent.setType(s.equals("i") ? "image/*" : "video/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (toWhatsApp) {
                // Limited to the WhatsApp package, startActivity throws ActivityNotFoundException
                // when WhatsApp is absent, and the toast below reports it.
                sendIntent.setPackage("com.whatsapp");
                context.startActivity(sendIntent);
            } else {
                context.startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        } catch (IOException e) {
            // A failed copy is only logged and nothing is shared.
            e.printStackTrace();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Error Sharing Image..", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadImage() {
        File file = new File(path);
        try {
            // In recent mode the file is copied into the saved folder. In saved mode it is
            // deleted, the saved grids are refreshed and the screen closes; a failed delete does
            // nothing.
            if (!isSaved) {
                FileOperations.saveAndRefreshFiles(file, mContext, false);
            } else if (file.delete()) {
                FileOperations.saveAndRefreshFiles(file, mContext, true);
                onBackPressed();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the action at once, or after the interstitial closes when one is shown. Without an
     * image (position past the end of the list) the buttons do nothing.
     */
    private void afterAd(final Runnable action) {
        if (path == null) {
            return;
        }
        // showAdOnCount is evaluated first and updates the stored count even when no ad is ready.
        // With the default count 0 it returns true, so every tap tries to show an ad. If
        // requestNewInterstitial finds none loaded, it starts a load and the action runs at once.
        if (showAdOnCount(SharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT, 0))
                && Global.getInstance().requestNewInterstitial()) {
            // The action waits for the close event. The listener then detaches itself, drops the
            // used ad and request, starts loading a new ad, and only then runs the action.
            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Global.getInstance().mInterstitialAd.setAdListener(null);
                    Global.getInstance().mInterstitialAd = null;
                    Global.getInstance().ins_adRequest = null;
                    Global.getInstance().LoadAds();
                    action.run();
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * Any stored count of 0 or more returns true and resets the count to 0; a negative count is
     * incremented and returns false.
     */
    private boolean showAdOnCount(int saveCount) {
        boolean isShow = false;
        if (saveCount >= 0) {
            isShow = true;
            SharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT, 0);
        } else {
            // Negative counts climb toward 0. A stored -3 gives three taps without an ad (-3 to
            // -2, -2 to -1, -1 to 0), and the fourth tap shows one.
            SharedPref.getInstance(mContext).savePref(Constants.KEY_AD_COUNT, ++saveCount);
        }
        return isShow;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow included, simply goes back.
        super.onBackPressed();
        return true;
    }
}
