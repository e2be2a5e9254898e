/*
 * Runs an image editor screen: the user blurs a base image, draws on it, adds typed or preset
 * quote text and image or emoji overlays, then saves or shares the result. onCreate loads the base
 * bitmap into the shared Constants.originalBitmap, either from a file path or through Glide, wires
 * the buttons, and starts LoadFontsColors. That task fills the color and font lists and the two
 * pager fragments behind the sliding panel. Overlays go through the PhotoEditorJD instance, which
 * reports back through the OnPhotoEditorSDKListener callbacks. The text popup keeps its color,
 * shadow, font, alignment and size in activity fields, which its done button and quote picks both
 * read. Several actions first advance a SharedPref counter and may wait for an interstitial ad to
 * close before they run.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesAdapter;
import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesCategoryListAdapter;
import com.sydatro.statussaver.downloadstatus.statusmaker.QuotesItems;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.OnImageClick;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Global;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.widget.SlidingUpPanelLayout;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jdapps.photoeditor.BrushView;
import com.jdapps.photoeditor.OnPhotoEditorSDKListener;
import com.jdapps.photoeditor.PhotoEditorJD;
import com.jdapps.photoeditor.ViewType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.viewpagerindicator.PageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Button clicks registered with `this` arrive in onClick, the editor library calls back through
 * the OnPhotoEditorSDKListener methods, and a tapped quote row arrives in OnItemClick, which
 * QuotesAdapter receives as a method reference.
 */
public class AllEditorActivity extends AppCompatActivity implements View.OnClickListener, OnPhotoEditorSDKListener, OnImageClick {


    ImageView imageView;
    ImageView ivQuotes, addTextView, blurEffect, finalImage;
    EditText addTextEditText;
    ProgressDialog progressDialog;
    private PhotoEditorJD photoEditorSDK;
    RelativeLayout rBack;
    boolean mIsImageFromTemplates;
    private RecyclerView drawingViewColorPickerRecyclerView;
    BrushView brushDrawingView;
    private LinearLayout doneDrawingTextView;
    private LinearLayout eraseDrawingTextView;
    private LinearLayout llDone;
    private LinearLayout bottomShadowRelativeLayout;
    ImageView photoEditImageView,ivShare, closeTextView,ivColor, ivCenter, ivLeft, ivRight;
    RelativeLayout deleteRelativeLayout;
    private RelativeLayout parentImageRelativeLayout;
    ImageView ivSave;
    SeekBar opacitySeekbar;
    String mPath = "";
    private LinearLayout llUndo;
    ImageView whatsappAShare;
    LinearLayout llReset;
    /**
     * True while the text popup applies a shadow. Color picks then recolor the shadow instead of
     * the text, and the done button passes this flag to addText.
     */
    boolean isShadow = false;
    private SlidingUpPanelLayout mLayout;
    private Uri shareUri;
    String selectedImagePath;
    private LinearLayout llAlign;
    private RecyclerView rvquotesText;
    private QuotesAdapter quotesAdapter;
    private LinearLayout llQuotesCategory, llQuotesText;
    private RecyclerView rvQuotesCategoryTitle;
    /**
     * Set by getSavedImage. After a final save, the close button and back press leave without the
     * exit dialog.
     */
    boolean isFinalSave = false;
    /**
     * True while the brush tool is open. onBackPressed then closes the tool instead of asking to
     * exit.
     */
    boolean isToolOpen = false;
    private RecyclerView rvColors, rvFonts;
    String savedPath = "";
    private Typeface mTypeFace;
    private Typeface emojiFont;
    public BitmapFactory.Options options;
    /**
     * -1 is the int value of opaque white (Color.WHITE), so these defaults mean white text. The
     * popup writes them and the done button and OnItemClick read them back.
     */
    private int colorCodeTextView = -1, colorCodeShadow = -1;
    Bitmap originalBitmap;
    private Bitmap outputBitmap;
    private Bitmap mainBitmap;
    private final float defaultBitmapScale = .1f; // Scale factor applied to the bitmap before blurring.
    /**
     * Current text size in sp. It is changed only by the popup's size bar (20 plus progress), so
     * it carries over between popups and into quote picks.
     */
    public float editTextSize = 20;
    /**
     * Alignment passed to the editor library as one of "left", "center" or "right". The popup's
     * alignment buttons set it alongside the EditText gravity.
     */
    private String mGravity = "center";
    private LinearLayout l_ads;
    private UnifiedNativeAd nativeAd;
    InterstitialAd interstitialAd;
    Context mContext;
    private FrameLayout frameLayout;
    private QuotesCategoryListAdapter quotesCategoryListAdapter;
    private File imagePath;
    private String imageUri;
    /**
     * Both lists start empty and are filled on a background thread by LoadFontsColors. The color
     * and font pickers show whatever the lists hold when the popup opens.
     */
    private ArrayList<Typeface> mFonts;
    private ArrayList<Integer> colorPickerColors;
    LinearLayout llSeekBar,blurLayout;
    private TextView addTextDoneTextView;
    private boolean isFinal;
    private LinearLayout ll_rvColors;


    public PageIndicator indicator;
    public ViewPager pager;
    /**
     * Filled in LoadFontsColors with an ImageFragment at index 0 and an EmojiFragment at index 1.
     * The page listener casts by these positions, so the order must stay.
     */
    final List<Fragment> fragmentsList = new ArrayList<>();
    /**
     * The bounds match the radius range ScriptIntrinsicBlur accepts, which is above 0 and at most
     * 25. setBlur checks a radius against them before blurring.
     */
    private static final float MIN_RADIUS = 0.1f;
    private static final float MAX_RADIUS = 25.f;
    private final String TAG = "PhotoEditorActivity";

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 lowercase hex digits. It returns "" when no MD5 provider exists.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0–255, so byte -1 gives "ff"
                // instead of a sign-extended "ffffffff". A byte of 5 gives "5", and the loop below
                // pads it to "05".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        mContext = this;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Photo Editor Activity");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        blurLayout = findViewById(R.id.ll_seekbarView);
        l_ads = findViewById(R.id.adView);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        imageView = findViewById(R.id.quotesText);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both values come from the launching intent. getExtras() returns null when the intent
        // carries no extras, and the next line would then throw, so callers must pass
        // KEY_SELECTED_IMAGE_PATH.
        mIsImageFromTemplates = super.getIntent().getBooleanExtra(Constants.KEY_IS_TEMP_IMAGE, false);
        selectedImagePath = getIntent().getExtras().getString(Constants.KEY_SELECTED_IMAGE_PATH);
        // Default text font. It is the same asset as the first entry LoadFontsColors puts in
        // mFonts, and it is replaced whenever a font is picked in the popup.
        mTypeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "f0.ttf");
        options = new BitmapFactory.Options();
        // A sample size of 1 decodes the gallery image at full resolution, with no downscaling.
        options.inSampleSize = 1;
        //  For Emojis
        emojiFont = Typeface.createFromAsset(getAssets(), "emojione-android.ttf");
        blurEffect = findViewById(R.id.add_blur_effect);
        brushDrawingView = findViewById(R.id.drawing_view);
        drawingViewColorPickerRecyclerView = findViewById(R.id.drawing_view_color_picker_recycler_view);

        parentImageRelativeLayout = findViewById(R.id.parent_image_rl);
        ivShare = findViewById(R.id.ivMyShare);
        closeTextView = findViewById(R.id.close_tv);
        addTextView = findViewById(R.id.add_text_tv);
        ivQuotes = findViewById(R.id.ivAddQuotes);
        whatsappAShare = findViewById(R.id.whatsapp_share);
        deleteRelativeLayout = findViewById(R.id.delete_rl);
        ivSave = findViewById(R.id.ivSave);
        llUndo = findViewById(R.id.llUndo);
        opacitySeekbar = findViewById(R.id.seekbarOpacity);
        doneDrawingTextView = findViewById(R.id.done_drawing_tv);
        eraseDrawingTextView = findViewById(R.id.erase_drawing_tv);
        llReset = findViewById(R.id.llReset);

        photoEditImageView = findViewById(R.id.photo_edit_iv);
        finalImage = findViewById(R.id.finalImage);
        mLayout = findViewById(R.id.sliding_layout);
        llDone = findViewById(R.id.top_parent_rl);
        rBack = findViewById(R.id.back);
        llAlign = findViewById(R.id.llAlign);
        ivColor = findViewById(R.id.ivColor);
        llQuotesCategory = findViewById(R.id.ll_QuotesCategory);
        llQuotesText = findViewById(R.id.ll_QuotesText);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        ivCenter = findViewById(R.id.iv_center);

        // Blur Effect--------------
        blurEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the blur seekbar and swaps the three tool icon resources so the blur icon
                // differs from the quote and text icons.
                ivQuotes.setImageResource(R.drawable.quote_select);
                addTextView.setImageResource(R.drawable.font_selected);
                blurEffect.setImageResource(R.drawable.blure_non_select);
                blurLayout.setVisibility(View.VISIBLE);
            }
        });


        rvQuotesCategoryTitle = findViewById(R.id.rv_quotesTitle);
        // Category titles are laid out in a two-column grid, fed by Constants.categoryNameList.
        rvQuotesCategoryTitle.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvQuotesCategoryTitle.setHasFixedSize(true);
        quotesCategoryListAdapter = new QuotesCategoryListAdapter(mContext, Constants.categoryNameList);
        rvQuotesCategoryTitle.setAdapter(quotesCategoryListAdapter);

        rvquotesText = findViewById(R.id.rv_quotesText);
        rvquotesText.setLayoutManager(new LinearLayoutManager(this));
        rvquotesText.setHasFixedSize(true);

        bottomShadowRelativeLayout = findViewById(R.id.bottom_parent_rl);
        llSeekBar = findViewById(R.id.ll_seekbarView);
        pager = findViewById(R.id.image_emoji_view_pager);
        indicator = findViewById(R.id.image_emoji_indicator);
        // The editor library is bound to four views: the parent layout holds the overlays,
        // photoEditImageView shows the base bitmap, deleteRelativeLayout is passed as deleteView,
        // and brushDrawingView receives brush strokes.
        photoEditorSDK = new PhotoEditorJD.PhotoEditorSDKBuilder(this)
                .parentView(parentImageRelativeLayout)
                .childView(photoEditImageView)
                .deleteView(deleteRelativeLayout)
                .brushDrawingView(brushDrawingView)
                .buildPhotoEditorSDK();
        photoEditorSDK.setOnPhotoEditorSDKListener(this);

        brushDrawingView.setDrawingCacheEnabled(true);
        closeTextView.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llUndo.setOnClickListener(this);
        doneDrawingTextView.setOnClickListener(this);
        eraseDrawingTextView.setOnClickListener(this);
        llReset.setOnClickListener(this);
        // Opening the pencil tool enters brush mode through onClick, which sets isToolOpen so the
        // back press closes the tool first.
        findViewById(R.id.add_pencil_tv).setOnClickListener(this);

        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ad gate used by several actions. The counter decides whether this click is
                    // an ad click. If requestNewInterstitial returns false the action runs at
                    // once; otherwise it runs only in onAdClosed, after the global ad state is
                    // cleared and a new ad is loaded. A NullPointerException anywhere in the gate
                    // is swallowed and the click does nothing further.
                    if (showAdOnCount1(SharedPref.getInstance(AllEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                        if (!Global.getInstance().requestNewInterstitial()) {

                            // New text starts empty in white (-1) with the default font at 20 sp
                            // and no shadow. The Gravity.LEFT given here only sets the EditText
                            // gravity; mGravity keeps its last value.
                            openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
                            ivQuotes.setImageResource(R.drawable.quote_select);
                            addTextView.setImageResource(R.drawable.font_non_selected);
                            blurEffect.setImageResource(R.drawable.blure_select);
                        } else {
                            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Clears the listener, the ad and its request on the shared
                                    // Global instance before LoadAds, so the next gate starts from
                                    // a freshly loaded ad.
                                    Global.getInstance().mInterstitialAd.setAdListener(null);
                                    Global.getInstance().mInterstitialAd = null;
                                    Global.getInstance().ins_adRequest = null;
                                    Global.getInstance().LoadAds();
                                    openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
                                    ivQuotes.setImageResource(R.drawable.quote_select);
                                    addTextView.setImageResource(R.drawable.font_non_selected);
                                    blurEffect.setImageResource(R.drawable.blure_select);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                }
                            });
                        }
                    }
                    else
                    {
                        openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
                        ivQuotes.setImageResource(R.drawable.quote_select);
                        addTextView.setImageResource(R.drawable.font_non_selected);
                        blurEffect.setImageResource(R.drawable.blure_select);
                    }

                } catch (NullPointerException e) {
                    e.getStackTrace();
                }

            }
        });

        colorPickerColors = new ArrayList<>();
        mFonts = new ArrayList<>();

        // Constants.isfromGallery chooses the source. A gallery image is decoded synchronously
        // from selectedImagePath; any other source is fetched by Glide from
        // Constants.templateString.
        if (Constants.isfromGallery) {

            Constants.originalBitmap = null;
            Constants.originalBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
            photoEditImageView.setImageBitmap(Constants.originalBitmap);
            // The static flag is reset after use, so a later screen opened without setting it
            // again takes the template branch.
            Constants.isfromGallery = false;

        } else {

            // The template loads asynchronously. Until onResourceReady runs,
            // Constants.originalBitmap keeps its previous value, so moving the blur bar before
            // then blurs that value or hits the swallowed NullPointerException in
            // blurRenderScript.
            Glide.with(this).asBitmap().load(Constants.templateString).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Constants.originalBitmap = resource;
                    photoEditImageView.setImageBitmap(Constants.originalBitmap);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });

        }


        // Fills the color and font lists and the pager fragments off the main thread.
        // onPostExecute then attaches the pager to the sliding panel.
        new LoadFontsColors().execute("");


        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change recomputes the blur from the untouched
                // Constants.originalBitmap, so blurs never stack on top of each other.
                setBlur(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        whatsappAShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsAppShare();
            }
        });


        ivQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the sliding panel and shows the category list. The close button's
                    // first branch reverses this.
                    if (showAdOnCount1(SharedPref.getInstance(AllEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                        if (!Global.getInstance().requestNewInterstitial()) {
                            mLayout.setVisibility(View.GONE);
                            llQuotesCategory.setVisibility(View.VISIBLE);
                            ivQuotes.setImageResource(R.drawable.quotes_non_select);
                            addTextView.setImageResource(R.drawable.font_selected);
                            blurEffect.setImageResource(R.drawable.blure_select);
                } else {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();

                            mLayout.setVisibility(View.GONE);
                            // The ad-closed branch also hides the ad container l_ads. The
                            // immediate branches leave it as it is.
                            l_ads.setVisibility(View.GONE);

                            ivQuotes.setImageResource(R.drawable.quotes_non_select);
                            addTextView.setImageResource(R.drawable.font_selected);
                            blurEffect.setImageResource(R.drawable.blure_select);
                            llQuotesCategory.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    });
                }
            }else
            {
                mLayout.setVisibility(View.GONE);
                llQuotesCategory.setVisibility(View.VISIBLE);

                ivQuotes.setImageResource(R.drawable.quotes_non_select);
                addTextView.setImageResource(R.drawable.font_selected);
                blurEffect.setImageResource(R.drawable.blure_select);
            }

                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }

        });


        // Asks the shared Global instance to start loading an interstitial, so the first gated
        // click can find an ad ready.
        Global.getInstance().LoadAds();
        quotesCategoryListAdapter.setOnImageClickListener(new QuotesCategoryListAdapter.OnImageClickListener() {
            @Override
            public void OnImageClick(int pos) {
                try {
                    // Category picks use showAdOnCount3 on the same KEY_AD_COUNT counter as the
                    // tool buttons, so clicks on different controls all advance one shared count.
                    if (showAdOnCount3(SharedPref.getInstance(AllEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                        if (!Global.getInstance().requestNewInterstitial()) {
                            // pos comes from the grid built from categoryNameList and is used as
                            // an index into finalQuotesList. The two lists must share order and
                            // length, or get throws.
                            quotesAdapter = new QuotesAdapter(mContext, Constants.finalQuotesList.get(pos).getItems(), AllEditorActivity.this::OnItemClick);
                            rvquotesText.setAdapter(quotesAdapter);
                            llQuotesCategory.setVisibility(View.GONE);
                            llQuotesText.setVisibility(View.VISIBLE);
                        } else {
                            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Global.getInstance().mInterstitialAd.setAdListener(null);
                                    Global.getInstance().mInterstitialAd = null;
                                    Global.getInstance().ins_adRequest = null;
                                    Global.getInstance().LoadAds();
                                    quotesAdapter = new QuotesAdapter(mContext, Constants.finalQuotesList.get(pos).getItems(), AllEditorActivity.this::OnItemClick);
                                    rvquotesText.setAdapter(quotesAdapter);
                                    llQuotesCategory.setVisibility(View.GONE);
                                    llQuotesText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                }

                            });
                        }
                    }

                    else
                    {
                        quotesAdapter = new QuotesAdapter(mContext, Constants.finalQuotesList.get(pos).getItems(), AllEditorActivity.this::OnItemClick);
                        rvquotesText.setAdapter(quotesAdapter);
                        llQuotesCategory.setVisibility(View.GONE);
                        llQuotesText.setVisibility(View.VISIBLE);
                    }

                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });



    }

    /**
     * Returns true only for text with real content. Null, the literal "null" and whitespace-only
     * text all give false.
     */
    private boolean stringIsNotEmpty(String text) {
        boolean isNotEmpty;
        if (text == null) {
            isNotEmpty = false;
        } else if (text.equals("null")) {
            isNotEmpty = false;
        } else if (text.trim().equals("")) {
            isNotEmpty = false;
        } else {
            isNotEmpty = true;
        }
        return isNotEmpty;
    }


    //Adds emojis while editing an image
    public void addEmoji(String emojiName) {
        // Emoji glyphs are drawn with the bundled emoji font so they render the same on every
        // device. Afterwards the panel collapses so the new overlay is visible.
        photoEditorSDK.addEmoji(emojiName, emojiFont);
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

    }

    public void addImage(Bitmap desiredImage) {
        // The chosen bitmap becomes an overlay through the editor library, and the panel collapses
        // afterwards.
        photoEditorSDK.addImage(desiredImage);
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private void addText(String text, int colorCodeTextView, Typeface txtTypeface, String align, boolean isShadow, int colorCodeShadow, float editTextSize) {

        // Forwards the text and its full style to the editor library, which places it as an
        // overlay on the parent layout.
        photoEditorSDK.addText(text, colorCodeTextView, txtTypeface, align, isShadow, colorCodeShadow, editTextSize);
    }

    private void clearAllViews() {
        photoEditorSDK.clearAllViews();
    }

    private void undoViews() {
        photoEditorSDK.undo();
    }

    private void eraseDrawing() {
        photoEditorSDK.brushEraser();
    }

    /**
     * Shows the popup window for entering and styling text to add to the image.
     */
    private void openAddTextPopupWindow(String text, int colorCodeTextView, Typeface tvTypeFace, boolean isEdit, float fontSize, int align, boolean isShadow, int colorCodeShadow) {
        // The three style fields are reset from the arguments first. The popup's buttons then
        // change them, and the done button reads them back, so a later popup or quote pick
        // inherits whatever was chosen last.
        this.isShadow = isShadow;
        llSeekBar.setVisibility(View.GONE);
        this.colorCodeTextView = colorCodeTextView;
        this.colorCodeShadow = colorCodeShadow;
        final View addTextPopupWindowRootView = ((LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_text_popup_window, null);
        addTextEditText = addTextPopupWindowRootView.findViewById(R.id.add_text_edit_text);
        addTextEditText.requestFocus();
        SeekBar sbTextSize = addTextPopupWindowRootView.findViewById(R.id.sbTextSize);
        // -1 means no color chosen yet, shown as white. Any other value is applied further down,
        // and only when text is given.
        if (colorCodeTextView == -1) {
            addTextEditText.setTextColor(getResources().getColor(R.color.white));
        }
        addTextEditText.setTextSize(fontSize);
        addTextEditText.setGravity(align);
        if (isShadow) {
            // The shadow uses a 5 px blur offset 2 px right and 8 px down. Radius 0 removes it.
            addTextEditText.setShadowLayer(5f, 2f, 8f, colorCodeShadow);
        } else {
            addTextEditText.setShadowLayer(0f, 0f, 0f, 0);
        }
        // The bar runs from 0 to 50 and the text size is 20 plus the progress, so sizes range from
        // 20 to 70 sp; progress 15 gives 35 sp. The bar starts at the given size less 20, and the
        // listener is attached after setProgress, so the initial value does not change editTextSize.
        sbTextSize.setMax(50);
        sbTextSize.setProgress((int) fontSize - 20);
        sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editTextSize = 20 + progress;
                addTextEditText.setTextSize(editTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        final ImageView addTextDoneImageView = addTextPopupWindowRootView.findViewById(R.id.add_text_done_tv);
        ImageView ivLeft = addTextPopupWindowRootView.findViewById(R.id.iv_left);
        ImageView ivCenter = addTextPopupWindowRootView.findViewById(R.id.iv_center);
        ImageView ivRight = addTextPopupWindowRootView.findViewById(R.id.iv_right);
        ImageView ivAlign = addTextPopupWindowRootView.findViewById(R.id.ivalign);
        ImageView ivColor = addTextPopupWindowRootView.findViewById(R.id.ivColor);
        ImageView ivFont = addTextPopupWindowRootView.findViewById(R.id.ivFont);
        ImageView ivShadow = addTextPopupWindowRootView.findViewById(R.id.ivShadow);
        ImageView ivFontSize = addTextPopupWindowRootView.findViewById(R.id.ivFontSize);
        LinearLayout llAlign = addTextPopupWindowRootView.findViewById(R.id.llAlign);
        ImageView closeTextView = addTextPopupWindowRootView.findViewById(R.id.close_tv);
        RelativeLayout rlFontColor = addTextPopupWindowRootView.findViewById(R.id.rlFontColor);
        rvFonts = addTextPopupWindowRootView.findViewById(R.id.rvFonts);
        RecyclerView rvColors = addTextPopupWindowRootView.findViewById(R.id.add_text_color_picker_recycler_view);
        rvColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        // A new adapter over the shared colorPickerColors list is built each time the popup opens.
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this, colorPickerColors);

        //This will pass the color code of text which is to be added on image and will change the text color on selecting the different color from color picker
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // While the shadow is on, a pick recolors only the shadow and leaves the text
                // color and colorCodeTextView unchanged.
                if (AllEditorActivity.this.isShadow) {
                    addTextEditText.setShadowLayer(5f, 2f, 8f, colorCode);
                    AllEditorActivity.this.colorCodeShadow = colorCode;
                } else {
                    // -1 equals Color.WHITE, so both branches paint the picked color. Either way
                    // colorCodeTextView stores it for the done button.
                    if (colorCode == -1) {
                        addTextEditText.setTextColor(Color.WHITE);
                        AllEditorActivity.this.colorCodeTextView = colorCode;
                    } else {
                        addTextEditText.setTextColor(colorCode);
                        AllEditorActivity.this.colorCodeTextView = colorCode;
                    }
                }
            }
        });
        rvColors.setAdapter(colorPickerAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFonts.setLayoutManager(linearLayoutManager);
        rvFonts.setHasFixedSize(true);
        FontPickerAdapter fontPickerAdapter = new FontPickerAdapter(this, mFonts);

        //This will pass the font which is to be added on image and will change the text Font on selecting the different font from color picker

        fontPickerAdapter.setOnFontPickerClickListener(new FontPickerAdapter.OnFontPickerClickListener() {
            @Override
            public void onFontPickerClickListener(Typeface font) {
                addTextEditText.setTypeface(font);
                // The picked font is kept in mTypeFace, so it stays the default for later popups
                // and quote picks.
                mTypeFace = font;
            }
        });
        rvFonts.setAdapter(fontPickerAdapter);

        //This will set the text which is mentioned in text field of add text popup window
        if (stringIsNotEmpty(text)) {
            addTextEditText.setText(text);
            addTextEditText.setTypeface(tvTypeFace);
            // Editing an existing text restores its font and color; -1 again maps to white.
            if (colorCodeTextView == -1) {
                addTextEditText.setTextColor(getResources().getColor(R.color.white));
            } else {
                addTextEditText.setTextColor(colorCodeTextView);
            }
        }

        final PopupWindow pop = new PopupWindow(this);
        pop.setContentView(addTextPopupWindowRootView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the EditText inside it can receive typing.
        pop.setFocusable(true);
        pop.setBackgroundDrawable(null);
        pop.showAtLocation(addTextPopupWindowRootView, Gravity.TOP, 0, 0);

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The done and close
        // buttons below hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        //This will add the text which is mentioned in text field to the image
        addTextDoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads only the activity fields here, never the method's arguments. Whatever the
                // popup's buttons changed last is what gets added.
                addText(addTextEditText.getText().toString(), AllEditorActivity.this.colorCodeTextView, mTypeFace, mGravity, AllEditorActivity.this.isShadow, AllEditorActivity.this.colorCodeShadow, editTextSize);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                pop.dismiss();

            }
        });
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                pop.dismiss();
            }
        });
        ivAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.VISIBLE);
                sbTextSize.setVisibility(View.GONE);
            }
        });
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvColors.setVisibility(View.VISIBLE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.GONE);
            }
        });
        ivFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.VISIBLE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.GONE);

            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText gravity previews the alignment, and mGravity carries the same
                // choice to addText as a string.
                addTextEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                mGravity = "left";
            }
        });
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextEditText.setGravity(Gravity.CENTER);
                mGravity = "center";
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                mGravity = "right";
            }
        });
        ivShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the shadow off stores 0 as its color. Turning it on copies the current
                // text color, so default white text (-1) gets a white shadow until a color is
                // picked.
                if (AllEditorActivity.this.isShadow) {
                    AllEditorActivity.this.isShadow = false;
                    AllEditorActivity.this.colorCodeShadow = 0;
                    addTextEditText.setShadowLayer(0f, 0f, 0f, getResources().getColor(R.color.transparent));
                } else {
                    AllEditorActivity.this.isShadow = true;
                    AllEditorActivity.this.colorCodeShadow = AllEditorActivity.this.colorCodeTextView;
                    addTextEditText.setShadowLayer(5f, 2f, 8f, AllEditorActivity.this.colorCodeTextView);
                }
            }
        });

        ivFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.VISIBLE);
            }
        });
    }


    private void getRandomQuote() {
        // The task runs only when Constants reports a network connection; otherwise a toast is
        // shown and nothing is fetched.
        if (Constants.isNetworkConnected(mContext)) {
            new LoadQuote().execute("");
        } else {
            Toast.makeText(mContext, "Sorry No Internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches one quote from the remote quotes endpoint on a background thread and writes it into
     * the open text popup, with a progress dialog shown meanwhile.
     */
    private class LoadQuote extends AsyncTask<String, String, String> {

        String quote = "";
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Quote...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url("https://quotes15.p.rapidapi.com/quotes/random/?language_code=en")
                    .header("x-rapidapi-host", "quotes15.p.rapidapi.com")
                    .header("x-rapidapi-key", "YOUR_RAPIDAPI_KEY")
                    .build();

            try {
                // A non-2xx response is turned into an IOException, which the outer catch logs, so
                // quote stays "".
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response);

                String responseData = response.body().string();
                Log.d("api_response", responseData);

                try {
                    JSONObject responseObject = new JSONObject(responseData);
                    // Reads "content" and then "originator.name". If the name is missing, quote
                    // keeps only the content, because the join below is skipped.
                    quote = responseObject.getString("content");

                    String name = responseObject.getJSONObject("originator").getString("name");
                    Log.d("quote", quote);
                    // Puts the quote and its author on two lines, for example "Be kind\nSomeone".
                    quote = quote + "\n" + name;
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // On any failure this returns "" or the bare content, and onPostExecute still writes
            // that into the text field.
            return quote;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            settextNow(s);
        }
    }

    /**
     * Writes the text centered in white into the popup's EditText. If no popup has been opened
     * yet, addTextEditText is null and the NullPointerException is swallowed.
     */
    private void settextNow(String quote) {
        try {
            addTextEditText.setText(quote);
            addTextEditText.setTextColor(Color.WHITE);
            addTextEditText.setGravity(Gravity.CENTER);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    private void updateView(int visibility) {
        // Shows or hides the top and bottom tool bars together.
        llDone.setVisibility(visibility);
        bottomShadowRelativeLayout.setVisibility(visibility);
    }

    @Override
    public void onEditTextChangeListener(String text, int colorCode, Typeface txtTypeFace, float fontSize, int align, boolean isShadow, int colorCodeShadow) {
        // Reopens the text popup prefilled with the given text, color, font, size, alignment and
        // shadow.
        openAddTextPopupWindow(text, colorCode, txtTypeFace, false, fontSize, align, isShadow, colorCodeShadow);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // Only logs which kind of overlay was added and changes no state.
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onAddViewListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onAddViewListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onAddViewListener");
                break;
            case TEXT:
                Log.i("TEXT", "onAddViewListener");
                break;
        }
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.i(TAG, "onRemoveViewListener");
        // When the editor library reports no overlays left, the undo button is hidden because
        // there is nothing to undo.
        if (numberOfAddedViews == 0) {
            llUndo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onStartViewChangeListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onStartViewChangeListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onStartViewChangeListener");
                break;
            case TEXT:
                Log.i("TEXT", "onStartViewChangeListener");
                break;
        }
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onStopViewChangeListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onStopViewChangeListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onStopViewChangeListener");
                break;
            case TEXT:
                Log.i("TEXT", "onStopViewChangeListener");
                break;
        }
    }

    private void updateShareViews() {
        // Switches the screen to its save-and-share state: the edit bars, undo and reset are
        // hidden and the save and share buttons shown.
        bottomShadowRelativeLayout.setVisibility(View.GONE);
        llDone.setVisibility(View.GONE);
        llUndo.setVisibility(View.GONE);
        llReset.setVisibility(View.GONE);
        ivSave.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
    }

    private void updateBrushDrawingView(boolean brushDrawingMode) {
        // Entering brush mode hides the main bars and shows the brush color strip with done,
        // erase, undo and reset. Leaving it reverses this and first stores a cache snapshot
        // through getSavedImage(false).
        if (brushDrawingMode) {
            photoEditorSDK.setBrushDrawingMode(brushDrawingMode);
            updateView(View.INVISIBLE);
            drawingViewColorPickerRecyclerView.setVisibility(View.VISIBLE);

            doneDrawingTextView.setVisibility(View.VISIBLE);
            eraseDrawingTextView.setVisibility(View.VISIBLE);
            llUndo.setVisibility(View.VISIBLE);
            llReset.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            drawingViewColorPickerRecyclerView.setLayoutManager(layoutManager);
            drawingViewColorPickerRecyclerView.setHasFixedSize(true);
            // Brush colors come from the same colorPickerColors list as text colors, and each pick
            // goes straight to the editor library as the brush color.
            ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this, colorPickerColors);
            colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
                @Override
                public void onColorPickerClickListener(int colorCode) {
                    photoEditorSDK.setBrushColor(colorCode);
                }
            });
            drawingViewColorPickerRecyclerView.setAdapter(colorPickerAdapter);
        } else {
            // Leaving the brush tool writes a share snapshot to the cache and sets shareUri.
            // Because getSavedImage calls updateShareViews, the bars are shown again only by the
            // lines that follow.
            getSavedImage(false);
            drawingViewColorPickerRecyclerView.setVisibility(View.GONE);
            doneDrawingTextView.setVisibility(View.GONE);
            eraseDrawingTextView.setVisibility(View.GONE);
            llUndo.setVisibility(View.GONE);
            llReset.setVisibility(View.GONE);
            llDone.setVisibility(View.VISIBLE);
            bottomShadowRelativeLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * finalSave true makes a final save: the edited layout is snapshotted, stored under "MyStatuses",
     * returned as the activity result, and registered with the media scanner. Any other value only
     * writes the snapshot to the share cache.
     */
    private void getSavedImage(boolean finalSave) {
        // The name has one-second resolution, for example IMG_yyyyMMdd_HHmmss.jpg, so two final
        // saves within the same second produce the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        Bitmap bitmap;
        isFinalSave = finalSave;
        updateShareViews();
        ivShare.setVisibility(View.VISIBLE);
        // Re-centers the parent layout with wrap-content size before the snapshot is taken.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentImageRelativeLayout.setLayoutParams(params);
        if (finalSave) {
            // The snapshot is the parent layout's drawing cache, which holds the base image and
            // all overlays.
            bitmap = parentImageRelativeLayout.getDrawingCache();
            Drawable d = new BitmapDrawable(getResources(), bitmap);
            finalImage.setImageDrawable(d);
            finalImage.setVisibility(View.VISIBLE);
            // The saved bitmap is shown in finalImage and the editable parent is hidden, so what
            // is on screen matches the saved file.
            parentImageRelativeLayout.setVisibility(View.INVISIBLE);
            // The editor library writes the bitmap under "MyStatuses" and returns its path. That
            // path goes back to the caller as the "imagePath" extra with RESULT_OK.
            savedPath = photoEditorSDK.saveImage("MyStatuses", name, finalSave, bitmap);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imagePath", savedPath);
            setResult(RESULT_OK, resultIntent);
            mPath = resultIntent.getStringExtra("imagePath");
            Constants.showToast(mContext, "Saved Successfully");
            // The saved file is passed to the media scanner so other apps can see it.
            galleryAddPic(mPath);
        } else {
            // A non-final snapshot only goes to the app cache; shareUri receives its FileProvider
            // Uri.
            mainBitmap = parentImageRelativeLayout.getDrawingCache();
            shareUri = saveImageCache(mainBitmap);
        }
        // Each save leaves brush mode off, so later touches move overlays instead of drawing.
        photoEditorSDK.setBrushDrawingMode(false);
    }

    private void galleryAddPic(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onClick(View v) {
        // Any click handled here first hides the blur seekbar.
        llSeekBar.setVisibility(View.GONE);
        if (v.getId() == R.id.close_tv) {
            // The close button steps back one level at a time. After a final save it exits; from
            // the category list it returns to the panel; from the quote list it returns to the
            // categories; otherwise it asks before exiting.
            if (isFinalSave) {
                super.onBackPressed();
            } else if (llQuotesCategory.getVisibility() == View.VISIBLE) {
                mLayout.setVisibility(View.VISIBLE);
                llQuotesCategory.setVisibility(View.GONE);
            } else if (llQuotesText.getVisibility() == View.VISIBLE) {
                llQuotesText.setVisibility(View.GONE);
                llQuotesCategory.setVisibility(View.VISIBLE);
            } else if (ivShare.getVisibility() == View.VISIBLE) {
                showExitDialog();
            } else
                showExitDialog();
        } else if (v.getId() == R.id.add_text_tv) {
            openAddTextPopupWindow("", -1, mTypeFace, false, editTextSize, addTextEditText.getGravity(), false, 0);
            ivQuotes.setImageResource(R.drawable.quote_select);
            addTextView.setImageResource(R.drawable.font_non_selected);
            blurEffect.setImageResource(R.drawable.blure_select);
        } else if (v.getId() == R.id.add_pencil_tv) {
            isToolOpen = true;
            updateBrushDrawingView(true);
        } else if (v.getId() == R.id.done_drawing_tv) {
            isToolOpen = false;
            updateBrushDrawingView(false);
        } else if (v.getId() == R.id.ivSave) {
            ivShare.setVisibility(View.VISIBLE);
            // Save is a final save: the snapshot is written to storage, returned as the activity
            // result and scanned.
            getSavedImage(true);
        } else if (v.getId() == R.id.llReset) {
            try {
                // Reset and share use showAdOnCount, which returns true every fourth click on the
                // shared KEY_AD_COUNT counter.
                if (showAdOnCount(SharedPref.getInstance(this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    if (!Global.getInstance().requestNewInterstitial()) {
                        clearAllViews();
                    } else {
                        Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Global.getInstance().mInterstitialAd.setAdListener(null);
                                Global.getInstance().mInterstitialAd = null;
                                Global.getInstance().ins_adRequest = null;
                                Global.getInstance().LoadAds();
                                clearAllViews();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                            }
                        });
                    }
                } else {
                    clearAllViews();
                }

            } catch (NullPointerException e) {
                e.getStackTrace();
            }
        } else if (v.getId() == R.id.llUndo) {
            // Undo and erase are forwarded unchanged to the editor library.
            undoViews();
        } else if (v.getId() == R.id.erase_drawing_tv) {
            eraseDrawing();
        } else if (v.getId() == R.id.ivMyShare) {
            try {
                if (showAdOnCount(SharedPref.getInstance(this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    if (!Global.getInstance().requestNewInterstitial()) {

                        shareImageUri();
                    } else {
                        Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Global.getInstance().mInterstitialAd.setAdListener(null);
                                Global.getInstance().mInterstitialAd = null;
                                Global.getInstance().ins_adRequest = null;
                                Global.getInstance().LoadAds();
                                shareImageUri();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                            }
                        });
                    }
                } else {
                    shareImageUri();
                }
            } catch (NullPointerException e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Maps seekbar progress to a blur radius and shows the blurred or original base bitmap in
     * photoEditImageView.
     */
    public void setBlur(int progress) {

        // progress / 20 is integer division done before the float conversion. Progress 0–19 gives
        // 0, 20–39 gives 1 and 45 gives 2, so the radius moves in whole steps.
        float radius = progress / 20;

        // Radius 0 fails the 0.1 minimum and falls through to the reset branch. A radius above 25
        // requires progress 520 or more and is only logged.
        if (radius >= MIN_RADIUS && radius <= MAX_RADIUS) {
            Bitmap blurredBitMap = blurRenderScript(Constants.originalBitmap, radius);
            photoEditImageView.setImageBitmap(blurredBitMap);

        } else if (radius == 0) { // reset to original scale
            photoEditImageView.setImageBitmap(Constants.originalBitmap);
        } else {
            Log.e("BLUR", "actualRadius invalid: " + (int) radius);
        }

    }

    /**
     * Shrinks the bitmap to 10%, blurs the small copy with ScriptIntrinsicBlur and returns it.
     * photoEditImageView then shows the small result scaled up, which also widens the blur on
     * screen.
     */
    public Bitmap blurRenderScript(Bitmap smallBitmap, float radius) {
        try {
            // With a scale of 0.1, a 1080x1920 source becomes 108x192, so the blur works on about
            // 1% of the pixels.
            smallBitmap = Bitmap.createScaledBitmap(smallBitmap, Math.round(smallBitmap.getWidth() * defaultBitmapScale),
                    Math.round(smallBitmap.getHeight() * defaultBitmapScale), false);
            // The output starts as a copy of the scaled bitmap and is overwritten with the blurred
            // pixels by copyTo.
            outputBitmap = Bitmap.createBitmap(smallBitmap);
            RenderScript rs = RenderScript.create(mContext);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, smallBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // Destroying the context also frees the script and allocations made in it.
            rs.destroy();
        } catch (NullPointerException e) {
            e.getMessage();
        }
        // If the source was null, the swallowed NullPointerException returns the previous blurred
        // result held in outputBitmap, which is null before any blur succeeds.
        return outputBitmap;
    }

    /**
     * At 4 or more the counter resets to 0 and the call returns true. Below 4 it writes back the
     * value it read, so this method never moves the counter itself.
     */
    private boolean showAdOnCount1(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 4) {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, adCount);
            return false;
        }
    }

    /**
     * Returns true on every third call: stored 0 gives false and stores 1, 1 gives false and
     * stores 2, and 2 gives true and stores 0.
     */
    private boolean showAdOnCount3(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 2) {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, adCount + 1);
            return false;
        }
    }

    /**
     * Returns true on every fourth call. Stored values 0, 1 and 2 step up by one, and 3 resets to
     * 0 with true.
     */
    private boolean showAdOnCount(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 3) {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT, adCount + 1);
            return false;
        }
    }


    private void showInterstitial() {
        Toast.makeText(mContext, " ", Toast.LENGTH_SHORT).show();
    }


    /**
     * Hides the bars, screenshots the whole screen root and sends it through the chooser with the
     * package restricted by shareWhat.
     */
    private void shareOnWhatsApp() {
        llDone.setVisibility(View.GONE);
        bottomShadowRelativeLayout.setVisibility(View.INVISIBLE);
        Bitmap bitmap = screenShot((RelativeLayout) findViewById(R.id.parent));
        shareWhat(bitmap);
    }

    private void shareImageUri() {
        // The bars are hidden before the screenshot so they are left out of it. onResume shows
        // them again when the user returns from the chooser.
        llDone.setVisibility(View.GONE);
        bottomShadowRelativeLayout.setVisibility(View.INVISIBLE);
        Bitmap bitmap = screenShot((RelativeLayout) findViewById(R.id.parent));
        share(bitmap);
    }


    private Bitmap screenShot(View view) {
        // Draws the view at its current laid-out size into an ARGB_8888 bitmap. A view not yet
        // laid out has width or height 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void share(Bitmap bitmap) {
        // The image is first inserted into the shared MediaStore so other apps can read it. The
        // returned content Uri string becomes the EXTRA_STREAM of a generic image send.
        String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "title", null);
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        String shareSub = "Star App";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "hello hello"));
    }

    private void shareWhat(Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "title", null);
        Uri uri = Uri.parse(path);
        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        // The same as share except that the intent is pinned to one fixed package, so only that
        // app can handle it.
        share.setPackage("com.whatsapp");
        share.setType("image/*");
        String shareSub = "Star App";
        share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        share.putExtra(Intent.EXTRA_TEXT, "");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "hello hello"));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open tool or an expanded panel first. With neither open, it exits
        // directly after a final save and otherwise asks for confirmation.
        if (!isToolOpen && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (isFinalSave && !isToolOpen) {
                super.onBackPressed();
            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setMessage("Exit Without saving?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AllEditorActivity.super.onBackPressed();
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {
            // If brush mode is still on, it is closed through updateBrushDrawingView, which also
            // stores a cache snapshot, before the panel collapses.
            if (photoEditorSDK.getBrushDrawingMode()) {
                updateBrushDrawingView(false);
            }
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            isToolOpen = false;
        }
    }


    /**
     * Fills the pickers' lists and the pager fragments on a background thread, then builds the
     * pager in onPostExecute on the main thread.
     */
    private class LoadFontsColors extends AsyncTask<String, String, String> {

        String quote = "";
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Twelve colors in picker order. Index 9 is white, the same value as the -1 default.
            colorPickerColors.add(getResources().getColor(R.color.black));
            colorPickerColors.add(getResources().getColor(R.color.blue_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.brown_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.green_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.orange_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.red_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.red_orange_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.sky_blue_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.violet_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.white));
            colorPickerColors.add(getResources().getColor(R.color.yellow_color_picker));
            colorPickerColors.add(getResources().getColor(R.color.yellow_green_color_picker));

            // Thirteen bundled fonts in picker order. Entry 0 loads the same asset as the default
            // mTypeFace.
            Typeface montserrat = Typeface.createFromAsset(getApplicationContext().getAssets(), "f0.ttf");
            Typeface mex = Typeface.createFromAsset(getApplicationContext().getAssets(), "f1.ttf");
            Typeface nundi = Typeface.createFromAsset(getApplicationContext().getAssets(), "f2.ttf");
            Typeface newsCycle = Typeface.createFromAsset(getApplicationContext().getAssets(), "f3.ttf");
            Typeface oswaldBook = Typeface.createFromAsset(getApplicationContext().getAssets(), "f4.otf");
            Typeface oswaldExtraLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "f5.otf");
            Typeface francois = Typeface.createFromAsset(getApplicationContext().getAssets(), "f6.ttf");
            Typeface droidSerif = Typeface.createFromAsset(getApplicationContext().getAssets(), "f7.otf");
            Typeface quicksandLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "f8.otf");
            Typeface amatic = Typeface.createFromAsset(getApplicationContext().getAssets(), "f9.ttf");
            Typeface jetBrains = Typeface.createFromAsset(getApplicationContext().getAssets(), "f10.ttf");
            Typeface leagueSpartan = Typeface.createFromAsset(getApplicationContext().getAssets(), "f11.ttf");
            Typeface lazIt = Typeface.createFromAsset(getApplicationContext().getAssets(), "f12.ttf");

            mFonts.add(montserrat);
            mFonts.add(mex);
            mFonts.add(nundi);
            mFonts.add(newsCycle);
            mFonts.add(oswaldBook);
            mFonts.add(oswaldExtraLight);
            mFonts.add(francois);
            mFonts.add(droidSerif);
            mFonts.add(quicksandLight);
            mFonts.add(amatic);
            mFonts.add(jetBrains);
            mFonts.add(leagueSpartan);
            mFonts.add(lazIt);

            // Positions 0 and 1 must keep these types, because onPageSelected and the initial
            // scrollable view cast by position.
            fragmentsList.add(new ImageFragment());
            fragmentsList.add(new EmojiFragment());

            return quote;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("statusresult", "postExecute");
            // The adapter shares fragmentsList with this task, and its fixed count of 2 matches
            // the two fragments added above.
            PreviewSlidePagerAdapter mPagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager(), fragmentsList);
            pager.setAdapter(mPagerAdapter);
            // A limit of 1 keeps the one other page alive, so both fragments stay created.
            pager.setOffscreenPageLimit(1);
            indicator.setViewPager(pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Hands the sliding panel the visible page's RecyclerView, so a drag inside the
                // list scrolls it instead of dragging the panel.
                public void onPageSelected(int position) {
                    if (position == 0) {
                        mLayout.setScrollableView(((ImageFragment) fragmentsList.get(position)).imageRecyclerView);
                    } else if (position == 1) {
                        mLayout.setScrollableView(((EmojiFragment) fragmentsList.get(position)).emojiRecyclerView);
                    }
                }

                public void onPageScrollStateChanged(int state) {

                }
            });
            // Page 0 is shown first, so its list is registered before any page change happens.
            mLayout.setScrollableView(((ImageFragment) fragmentsList.get(0)).imageRecyclerView);

        }
    }

    @Override
    public void OnItemClick(int pos, ArrayList<QuotesItems> quotesList) {
        try {
            // Quote picks count on the separate KEY_AD_COUNT2 counter, with an ad on every third
            // pick.
            if (showAdOnCount2(SharedPref.getInstance(AllEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT2, 0))) {
                if (!Global.getInstance().requestNewInterstitial()) {
                    addText(quotesList.get(pos).getQuote(), colorCodeTextView, mTypeFace, mGravity, isShadow, colorCodeShadow, editTextSize);
                    llQuotesCategory.setVisibility(View.GONE);
                    llQuotesText.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "global", Toast.LENGTH_SHORT).show();
                } else {
                    Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Global.getInstance().mInterstitialAd.setAdListener(null);
                            Global.getInstance().mInterstitialAd = null;
                            Global.getInstance().ins_adRequest = null;
                            Global.getInstance().LoadAds();
                            addText(quotesList.get(pos).getQuote(), colorCodeTextView, mTypeFace, mGravity, isShadow, colorCodeShadow, editTextSize);
                            llQuotesCategory.setVisibility(View.GONE);
                            llQuotesText.setVisibility(View.GONE);
                            mLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "shown", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    });
                }
            }
            else
            {
                addText(quotesList.get(pos).getQuote(), colorCodeTextView, mTypeFace, mGravity, isShadow, colorCodeShadow, editTextSize);
                llQuotesCategory.setVisibility(View.GONE);
                llQuotesText.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "not shown", Toast.LENGTH_SHORT).show();
            }


        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    //------------ Viewpager pages adapter --------------//
    private class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Serves the two fragments held in the list. A null list yields null items.
         */
        private final List<Fragment> mFragments;

        PreviewSlidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments == null) {
                return null;
            } else {
                return (mFragments.get(position));
            }
        }

        @Override
        public int getCount() {
            // The count is fixed at 2, so the list must hold at least two fragments before the
            // pager asks for items.
            return 2;
        }
    }

    /**
     * Same cycle as showAdOnCount3 on KEY_AD_COUNT2: stored 0 and 1 step up, and 2 resets to 0 and
     * returns true.
     */
    private boolean showAdOnCount2(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 2) {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT2, 0);
            return true;
        } else {
            SharedPref.getInstance(this).savePref(Constants.KEY_AD_COUNT2, adCount + 1);
            return false;
        }
    }

    public void showExitDialog() {
        // The dialog cannot be dismissed by tapping outside. "Yes" leaves through the default back
        // handling and drops the shared original bitmap; "No" only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage("Exit Without saving?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AllEditorActivity.super.onBackPressed();
                // The shared original bitmap is let go once the exit starts. It may belong to the
                // image loader, which still draws and reuses it, so it is not recycled here.
                Constants.originalBitmap = null;

            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Binds the native ad's headline, media, rating, advertiser and call to action to their views,
     * then attaches the ad to the view.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        // Set other ad assets.
        adView.setMediaView(mediaView);
        RatingBar averageRating = adView.findViewById(R.id.ad_stars);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(averageRating);

        // On API 23 and above, layer 2 of the rating bar's progress drawable is tinted;
        // Context.getColor(int) only exists from API 23.
        LayerDrawable stars = (LayerDrawable) averageRating.getProgressDrawable();
        // Filled star
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stars.getDrawable(2).setColorFilter(getColor(R.color.yellow_color_picker), PorterDuff.Mode.SRC_ATOP);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        adView.getMediaView().setEnabled(false);
        adView.getHeadlineView().setEnabled(false);
        adView.getAdvertiserView().setEnabled(false);
        adView.getStarRatingView().setEnabled(false);
        // A missing call to action, rating or advertiser makes its view INVISIBLE rather than
        // GONE, so the layout keeps its space.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();
    }


    private void whatsAppShare() {
        // Shares the bitmap currently set on photoEditImageView, which is the original or blurred
        // base this class set there, together with a store link as text.
        Bitmap icon = ((BitmapDrawable) photoEditImageView.getDrawable()).getBitmap();
        shareUri = Uri.parse(android.provider.MediaStore.Images.Media
                .insertImage(getContentResolver(), icon,
                        "Image Description", null));

        Intent intent = new Intent();
        intent.setPackage("com.whatsapp");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
        // The content Uri from MediaStore goes in as the stream, and the read grant lets the
        // receiving app open it.
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // Temp permission for receiving app to read this file
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivity(intent);
    }

    /**
     * Writes the bitmap as a PNG into the app cache and returns a FileProvider Uri for it,
     * or null if writing fails.
     */
    private Uri saveImageCache(Bitmap image) {
        Uri uri = null;
        // Writes into the app's cache subfolder "images". mkdirs does nothing if the folder
        // already exists.
        File imagePath = new File(getCacheDir(), "images");
        try {
            imagePath.mkdirs();
            // The fixed name means each share snapshot overwrites the last one.
            File newFile = new File(imagePath, "shared_image.png");

            FileOutputStream outputStream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value 90 has no effect on the file.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared in the manifest or getUriForFile throws.
            uri = FileProvider.getUriForFile(
                    this,
                    mContext.getApplicationContext().getPackageName() + ".provider",
                    newFile);
        } catch (IOException e) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    @Override
    protected void onResume() {

        // Shows the top and bottom bars again, which shareImageUri and shareOnWhatsApp hide before
        // their screenshots.
        llDone.setVisibility(View.VISIBLE);
        bottomShadowRelativeLayout.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
