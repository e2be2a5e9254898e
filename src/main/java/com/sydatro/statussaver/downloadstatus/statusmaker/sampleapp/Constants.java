/*
 * Holds app-wide keys, notification text and store search links, plus mutable static state that
 * screens share within the process: quote categories, bitmaps and the picked category. It also has
 * small helpers for opening the store, checking the network, showing toasts and decoding scaled
 * bitmaps. Static fields last only as long as the process; Global refills the quote lists at each
 * start.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesCategory;

import java.util.ArrayList;

/**
 * Keys, links and state that the screens share.
 */
public class Constants {

    public static final int AD_TYPE = 1;
    public static final int CONTENT_TYPE = 2;

    /**
     * Keys under which values are stored or passed; ImageViewerActivity keeps its ad countdown
     * under KEY_AD_COUNT in SharedPref and reads KEY_IS_SAVED as an intent extra.
     */
    public static final String KEY_AD_COUNT = "ad_count";
    public static final String KEY_AD_COUNT2 = "ad_count2";
    public static final String KEY_IS_SAVED = "is_saved";
    public static final String KEY_IS_TEMP_IMAGE = "is_temp_image";
    public static final String KEY_SELECTED_IMAGE_PATH = "selected_image_path";

    /**
     * ProgressActivity uses this as the request code of the reminder's PendingIntent, so setting
     * and cancelling the alarm address the same intent.
     */
    public static final int Notif_Id = 101;
    public static final String NotifTitle = "Status Saver";
    public static final String NotifMessage = "New statuses are waiting. Save them and make your own!";
    public static final String notifDialogTitle = "Daily Reminder";

    /**
     * Each Link1 below is a search in the store app and the matching Link2 is the same search as a
     * web page; queries use '+' for spaces, e.g. "Sticker+Factory".
     */
    private static final String MARKET_SEARCH = "market://search?q=";
    private static final String WEB_SEARCH = "https://play.google.com/store/search?q=";
    public static final String stickerfactoryLink1 = MARKET_SEARCH + "Sticker+Factory";
    public static final String stickerfactoryLink2 = WEB_SEARCH + "Sticker+Factory";
    public static final String currencyLink1 = MARKET_SEARCH + "Currency+Converter";
    public static final String currencyLink2 = WEB_SEARCH + "Currency+Converter";
    public static final String calculatorLink1 = MARKET_SEARCH + "Voice+Calculator";
    public static final String calculatorLink2 = WEB_SEARCH + "Voice+Calculator";
    public static final String secretmissionLink1 = MARKET_SEARCH + "Secret+Mission";
    public static final String secretmissionLink2 = WEB_SEARCH + "Secret+Mission";
    public static final String cashupLink1 = MARKET_SEARCH + "Cash+Up";
    public static final String cashupLink2 = WEB_SEARCH + "Cash+Up";
    public static final String muslimprayerLink1 = MARKET_SEARCH + "Muslim+Prayer";
    public static final String muslimprayerLink2 = WEB_SEARCH + "Muslim+Prayer";
    public static final String locatorLink1 = MARKET_SEARCH + "Locator";
    public static final String locatorLink2 = WEB_SEARCH + "Locator";

    /** The category picked in the editors, an index of finalQuotesList. */
    public static int adapterPosition = 0;
    /** Categories, in the same order as their names in categoryNameList. */
    public static ArrayList<QuotesCategory> finalQuotesList = new ArrayList<>();
    public static ArrayList<String> categoryNameList = new ArrayList<>();
    public static String quotesString = "";
    public static String templateString = "";

    public static boolean isfromGallery = false;
    public static Bitmap originalBitmap;
    public static Bitmap mainBitmap;

    public static TypedArray quotesImagesTypedArray;
    public static TypedArray wallpapersImagesTypedArray;
    public static ArrayList<Bitmap> quotesBitmaps = new ArrayList<>();
    public static ArrayList<Bitmap> wallpaperBitmaps = new ArrayList<>();

    /**
     * Opens the store page of the given package id, or its web page when no store app answers.
     */
    public static void openStore(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the connectivity service is unavailable or there is no active network;
        // otherwise it is whether that network reports itself connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes the resource at the largest power-of-two sample size that keeps both sides at least
     * as large as asked.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size: with inJustDecodeBounds no pixels are allocated, and
        // outWidth and outHeight are filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // Doubles while one more halving still leaves both sides at or above the request. Example:
        // a 1000x800 image asked for at 200x200 goes from 1 to 2 (500x400) to 4 (250x200) and
        // stops, since 8 would give 125x100; it decodes at sample 4, about 250x200.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
