/*
 * Shows a splash screen that, in the background, decodes the quote and wallpaper image resources
 * into shared bitmap lists and, after a short countdown, reveals a Continue button. Tapping
 * Continue or the Let's start text checks a stored ad counter and the shared interstitial held by
 * Global. If that ad is loaded and Global's requestNewInterstitial returns true, navigation waits
 * for the ad's close callback. Otherwise the user goes straight on. Returning users go to
 * ProgressActivity and first-time users to WelcomeActivity, and the activity finishes in every
 * case.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.GoogleAds;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.PrefManager;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.InterstitialAdListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.WelcomeActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SplashScreenActivity extends AppCompatActivity implements InterstitialAdListener {

    private UnifiedNativeAd nativeAd;
    TextView appName;
    Button btnContinue;
    TextView tvLetsStart;
    ProgressBar pb;
    RelativeLayout mainlayout;
    RelativeLayout adsLayout;
    RelativeLayout splashLayout;
    FrameLayout frameLayout;
    private PrefManager prefManager;
    InterstitialAd interstitialAd;
    /**
     * Countdown ticks left before the Continue button appears; the runnable decrements it on each
     * run.
     */
    protected int seconds = 3;
    Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            long futureTimeInMillis = System.currentTimeMillis();
            seconds--;
            // While ticks remain, the runnable reschedules itself. When the count reaches zero, it
            // slides the Continue button in and clears any pending copies.
            if (seconds > 0) {
                handler.postAtTime(this, futureTimeInMillis);
                handler.postDelayed(runnable, 2000);
            } else {
                Animation animationSlideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_fromright);
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.startAnimation(animationSlideOut);
                handler.removeCallbacks(runnable);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        GoogleAds googleAds = new GoogleAds(SplashScreenActivity.this);
        // Prepares an interstitial with the configured unit id; the click path below uses the
        // separate instance held by Global.
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));

        prefManager = new PrefManager(this);
        btnContinue = (Button) findViewById(R.id.continueBtn);
        pb = (ProgressBar) findViewById(R.id.progressBar);
        mainlayout = (RelativeLayout) findViewById(R.id.main_layout);
        adsLayout = (RelativeLayout) findViewById(R.id.adsLayout);
        splashLayout = (RelativeLayout) findViewById(R.id.splashlayout);
        tvLetsStart = (TextView) findViewById(R.id.btnLetsStart);
        appName = findViewById(R.id.appname);
        // Underlining is added to the existing paint flags with a bitwise OR, so the other text
        // flags are kept.
        appName.setPaintFlags(appName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLetsStart.setPaintFlags(tvLetsStart.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        // Bitmap decoding starts right away so the image lists are filled while the user waits on
        // this screen.
        new LoadImages().execute();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue only delegates, so both controls share one navigation path.
                tvLetsStart.performClick();
            }
        });

        tvLetsStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the text and showing the progress bar gives feedback while the ad
                // decision is made.
                tvLetsStart.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);

                try {
                    // showAdOnCount also writes the counter back, so each tap changes the stored
                    // value.
                    if (showAdOnCount(SharedPref.getInstance(SplashScreenActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {

                        if (Global.getInstance().requestNewInterstitial()) {

                            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // The listener, ad and request are cleared and a fresh load is
                                    // started, so the next screen to show an ad gets a new one.
                                    Global.getInstance().mInterstitialAd.setAdListener(null);
                                    Global.getInstance().mInterstitialAd = null;
                                    Global.getInstance().ins_adRequest = null;
                                    Global.getInstance().LoadAds();

                                    // The same returning-user versus first-launch routing is
                                    // repeated in every outcome of the click.
                                    if (!prefManager.isFirstTimeLaunch()) {
                                        Intent i = new Intent(SplashScreenActivity.this, ProgressActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Intent i = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                }
                            });

                        } else {
                            if (!prefManager.isFirstTimeLaunch()) {
                                Intent i = new Intent(SplashScreenActivity.this, ProgressActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }

                    } else {
                        if (!prefManager.isFirstTimeLaunch()) {
                            Intent i = new Intent(SplashScreenActivity.this, ProgressActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }

                } catch (NullPointerException e) {
                    // A null interstitial in Global makes the ad checks throw; it is caught here,
                    // and the progress bar stays visible with no navigation.
                    e.getStackTrace();
                }
            }
        });

        // Keep only one callback pending at a time.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);

    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {

    }

    @Override
    public void AdFailed() {

    }

    @Override
    protected void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Decodes every entry of the two resource arrays into bitmaps sampled for 100 by 100 and
     * stores them in the static lists on Constants, replacing any earlier lists. The returned
     * string is always empty.
     */
    public class LoadImages extends AsyncTask<String, String, String> {

        String quote = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Constants.quotesImagesTypedArray = getResources().obtainTypedArray(R.array.quotes_array);
            Constants.wallpapersImagesTypedArray = getResources().obtainTypedArray(R.array.wallpapers_array);
            Constants.quotesBitmaps = new ArrayList<>();
            Constants.wallpaperBitmaps = new ArrayList<>();

            for (int k = 0; k < Constants.quotesImagesTypedArray.length(); k++) {
                // getResourceId returns -1 for an entry that is not a resource reference, and that
                // id is passed on to the decoder.
                Bitmap bitmap = Constants.decodeSampledBitmapFromResource(getResources(), Constants.quotesImagesTypedArray.getResourceId(k, -1), 100, 100);
                Constants.quotesBitmaps.add(bitmap);
            }

            for (int k = 0; k < Constants.wallpapersImagesTypedArray.length(); k++) {
                Bitmap bitmap = Constants.decodeSampledBitmapFromResource(getResources(), Constants.wallpapersImagesTypedArray.getResourceId(k, -1), 100, 100);
                Constants.wallpaperBitmaps.add(bitmap);
            }
            return quote;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Do nothing
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting a load on resume gives the shared interstitial time to be ready by the time the
        // user taps.
        if (!Global.getInstance().isLoaded()) {
            Global.getInstance().LoadAds();
        }
    }

    //show ad on count
    private boolean showAdOnCount(int AdCount) {
        // A loaded interstitial resets the stored count to 0 and returns true. Otherwise the count
        // goes up by one and false is returned; for example, a count of 2 with no ad loaded saves
        // 3. Negative counts are only incremented.
        Log.e("AdCount", "" + AdCount);
        if (AdCount >= 0) {
            // Throws NullPointerException if Global has no interstitial, which the click handler
            // catches.
            if (Global.getInstance().mInterstitialAd.isLoaded()) {
                SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, 0);
                return true;
            } else {
                AdCount = AdCount + 1;
                SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, AdCount);
                return false;
            }
        } else {
            AdCount = AdCount + 1;
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, AdCount);
            return false;
        }
    }

    //show interstitial
    private void showInterstitial() {
        // Shows the shared interstitial if one exists; otherwise it starts a new load.
        if (Global.getInstance().mInterstitialAd != null) {
            Global.getInstance().mInterstitialAd.show();
        } else {
            Global.getInstance().LoadAds();
        }
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters,
     * or an empty string if MD5 is unavailable.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff". The
                // loop pads single digits, so 10 becomes "0a".
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

}
