/*
 * Runs a photo editor over one picture. The picture arrives as a bitmap extra, or Glide loads it
 * from an image URI, and it is kept in the static Constants.mainBitmap, which the blur seekbar
 * scales down and blurs with RenderScript. A PhotoEditorJD instance built over the parent layout
 * adds text, emoji, images and brush strokes, and its listener callbacks reopen the text popup or
 * hide undo here. Several buttons first read ad counters kept in SharedPref and, when an
 * interstitial is shown, run their action only from the ad's close callback. The parent layout's
 * drawing cache is written either to a cache PNG that is shared through FileProvider, or, as a
 * final save, to a folder whose path becomes the activity result.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jdapps.photoeditor.BrushView;
import com.jdapps.photoeditor.OnPhotoEditorSDKListener;
import com.jdapps.photoeditor.PhotoEditorJD;
import com.jdapps.photoeditor.ViewType;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryEditorActivity extends AppCompatActivity implements OnClickListener, OnPhotoEditorSDKListener, OnImageClick {
    /**
     * Bounds for the blur radius. setBlur compares its integer radius against them, so only radii
     * 1 to 25 are actually blurred, and 25 is also the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final float MAX_RADIUS = 25.0f;
    private static final float MIN_RADIUS = 0.1f;
    private final String TAG = "PhotoEditorActivity";
    /**
     * Factor applied to both sides before blurring: a 1080x1920 bitmap becomes 108x192, so the
     * blur runs over one hundredth of the pixels.
     */
    private final float defaultBitmapScale = 0.1f;
    /**
     * Last size picked on the popup's size seekbar, in sp as TextView.setTextSize takes it. It
     * carries over to later popups and is also used for quotes added from the list.
     */
    public float editTextSize = 20;
    public BitmapFactory.Options options;
    public PageIndicator indicator;
    public ViewPager pager;
    /**
     * Filled with the image and emoji fragments by LoadFontsColors on its background thread, then
     * handed to the pager adapter when that task finishes.
     */
    final List<Fragment> fragmentsList = new ArrayList<>();
    boolean mIsImageFromTemplates = false;
    /**
     * Path of the last final save, read back from the result intent and passed to the media scan.
     */
    String mPath = "";
    boolean isShadow= false;
    EditText addTextEditText;
    /**
     * Set by each getSavedImage call. Once true, close and back leave the screen without the exit
     * dialog.
     */
    boolean isFinalSave = false;
    /**
     * True while brush drawing is on, so onBackPressed ends drawing instead of leaving.
     */
    boolean isToolOpen = false;
    String selectedImagePath;
    String savedPath = "";
    ImageView finalImage;
    BrushView brushDrawingView;
    SeekBar opacitySeekbar;
    LinearLayout llSeekBar;
    ProgressDialog progressDialog;
    LinearLayout llReset;
    ImageView ivColor;
    LinearLayout llAlign;
    Context mContext;
    Bitmap originalBitmap;
    InterstitialAd interstitialAd;
    private ImageView blurEffect;
    private FrameLayout frameLayout;
    private UnifiedNativeAd nativeAd;
    private Bitmap mainBitmap;
    private PhotoEditorJD photoEditorSDK;
    private RelativeLayout parentImageRelativeLayout;
    private ImageView closeTextView;
    private RelativeLayout deleteRelativeLayout;
    private RecyclerView drawingViewColorPickerRecyclerView;
    private LinearLayout bottomShadowRelativeLayout;
    private LinearLayout doneDrawingTextView;
    private LinearLayout eraseDrawingTextView;
    private LinearLayout llQuotesCategory;
    private TextView addTextDoneTextView;
    private ImageView addTextTv;
    private LinearLayout llQuotesText;
    private ImageView ivShare;
    private ImageView ivQuotes;
    private ImageView photoEditImageView;
    private LinearLayout llUndo;
    private Typeface emojiFont;
    private SlidingUpPanelLayout mLayout;
    private LinearLayout llDone;
    private ImageView ivSave;
    private QuotesCategoryListAdapter quotesCategoryListAdapter;
    private QuotesAdapter quotesAdapter;
    private RecyclerView rvQuotesCategoryTitle;
    private RecyclerView rvquotesText;
    private Typeface mTypeFace;
    /**
     * -1 means no text color chosen, which the popup draws as white.
     */
    private int colorCodeTextView = -1;
    /**
     * Shadow color used while isShadow is true; the shadow toggle sets it to 0 when switching the
     * shadow off.
     */
    private int colorCodeShadow = -1;
    private ImageView ivLeft, ivRight, ivCenter;
    /**
     * Alignment word passed to addText: left, center or right. Only the popup's alignment buttons
     * change it, so a choice carries over to later popups and to quotes.
     */
    private String mGravity = "center";
    private LinearLayout llBlur;
    private RecyclerView rvFonts;

    private ArrayList<Typeface> mFonts;
    /**
     * Twelve colors added by LoadFontsColors. Both the text popup and the brush color adapters are
     * built over this same list, so they show the same swatches in the same order.
     */
    private ArrayList<Integer> colorPickerColors;
    private String imageUri;
    /**
     * FileProvider URI of the cached snapshot, set by each non-final getSavedImage call. It is
     * null until then, or after a write error.
     */
    private Uri shareUri;
    private RecyclerView rvColors;
    private LinearLayout ll_rvColors;

    // MD5 hex digest of a string
    public static final String md5(final String toEncrypt) {
        // The hex string is built by hand, two characters per digest byte, so the result is always
        // 32 characters long.
        try {
            final MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the default charset, which is UTF-8 on Android.
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion,
                // and the padding loop turns a value of 10 into 0a rather than a.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2) s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm is not available; callers then get an empty string
        // instead of an exception.
        return "";
    }

    /**
     * Binds the views, takes the picture from the intent, builds the editor, wires the buttons and
     * starts the background font and color task. Fields are bound before the listeners are
     * attached, because every listener reads fields set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        mContext = this;
        frameLayout = findViewById(R.id.fl_adplaceholder);
        // Loaded once here and passed with every emoji added through addEmoji.
        emojiFont = Typeface.createFromAsset(getAssets(), "emojione-android.ttf");
        blurEffect = findViewById(R.id.add_blur_effect);
        // Starts hidden. When shown, a tap reveals the blur seekbar container.
        blurEffect.setVisibility(View.GONE);

        brushDrawingView = (BrushView) findViewById(R.id.drawing_view);
        drawingViewColorPickerRecyclerView = (RecyclerView) findViewById(R.id.drawing_view_color_picker_recycler_view);
        parentImageRelativeLayout = (RelativeLayout) findViewById(R.id.parent_image_rl);
        ivShare = findViewById(R.id.ivMyShare);
        closeTextView = (ImageView) findViewById(R.id.close_tv);
        addTextTv = (ImageView) findViewById(R.id.add_text_tv);
        ivQuotes = findViewById(R.id.ivAddQuotes);
        deleteRelativeLayout = (RelativeLayout) findViewById(R.id.delete_rl);
        ivSave = findViewById(R.id.ivSave);
        llUndo = findViewById(R.id.llUndo);
        opacitySeekbar = findViewById(R.id.seekbarOpacity);
        doneDrawingTextView = findViewById(R.id.done_drawing_tv);
        eraseDrawingTextView = findViewById(R.id.erase_drawing_tv);
        llReset = findViewById(R.id.llReset);
        photoEditImageView = findViewById(R.id.photo_edit_iv);
        finalImage = findViewById(R.id.finalImage);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        llDone = findViewById(R.id.top_parent_rl);
        llAlign = findViewById(R.id.llAlign);
        ivColor = findViewById(R.id.ivColor);
        llQuotesCategory = findViewById(R.id.ll_QuotesCategory);
        llQuotesText = findViewById(R.id.ll_QuotesText);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        ivCenter = findViewById(R.id.iv_center);

        // Without extras, Constants.mainBitmap keeps whatever value it already had, and the blur
        // works on that bitmap. An image opened by imageUri is kept there once it has loaded.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // The blur reads this static bitmap.
            Constants.mainBitmap = extras.getParcelable("BitmapImage");
            imageUri = extras.getString("ImageUri");
            // A bitmap passed in is shown at once. Otherwise Glide loads the URI asynchronously,
            // and the image view stays empty and the blur has no source until onResourceReady
            // runs.
            if (Constants.mainBitmap != null) {
                photoEditImageView.setImageBitmap(Constants.mainBitmap);
            } else {
                Glide.with(this).asBitmap().load(imageUri).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Constants.mainBitmap = resource;
                        photoEditImageView.setImageBitmap(Constants.mainBitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }
        blurEffect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // llBlur and llSeekBar are found by the same view ID further down, so this shows
                // the same container that text editing and routed clicks hide.
                llBlur.setVisibility(View.VISIBLE);
            }
        });

        // Init Quotes Title rv
        rvQuotesCategoryTitle = findViewById(R.id.rv_quotesTitle);
        // Quote categories are shown two per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rvQuotesCategoryTitle.setLayoutManager(layoutManager);
        rvQuotesCategoryTitle.setHasFixedSize(true);
        // The adapter reads the shared Constants.categoryNameList as it stands when this screen
        // opens.
        quotesCategoryListAdapter = new QuotesCategoryListAdapter(mContext, Constants.categoryNameList);
        rvQuotesCategoryTitle.setAdapter(quotesCategoryListAdapter);

        // Init Quotes Text rv
        rvquotesText = findViewById(R.id.rv_quotesText);
        // The quote text list is a vertical list.
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this);
        rvquotesText.setLayoutManager(layoutManager2);
        rvquotesText.setHasFixedSize(true);

        llBlur = findViewById(R.id.ll_seekbarView);
        bottomShadowRelativeLayout = findViewById(R.id.bottom_parent_rl);
        llSeekBar = findViewById(R.id.ll_seekbarView);
        pager = findViewById(R.id.image_emoji_view_pager);
        indicator = findViewById(R.id.image_emoji_indicator);

        // The builder ties the parent layout, the edited image, the delete target and the brush
        // view into one editor. getSavedImage later snapshots this same parent layout.
        photoEditorSDK = new PhotoEditorJD.PhotoEditorSDKBuilder(GalleryEditorActivity.this)
                .parentView(parentImageRelativeLayout) //set parent view
                .childView(photoEditImageView) //image view being edited
                .deleteView(deleteRelativeLayout) // add Relative layout
                .brushDrawingView(brushDrawingView) //add BrushDrawingView
                .buildPhotoEditorSDK(); //build photo editor sdk

        // Registers this activity for the editor's callbacks. onEditTextChangeListener among them
        // reopens the text popup with a text's current settings.
        photoEditorSDK.setOnPhotoEditorSDKListener(this);
        brushDrawingView.setDrawingCacheEnabled(true);

        // These clicks go to onClick below, which tells them apart by view ID.
        closeTextView.setOnClickListener(GalleryEditorActivity.this);
        ivSave.setOnClickListener(GalleryEditorActivity.this);
        ivShare.setOnClickListener(GalleryEditorActivity.this);
        llUndo.setOnClickListener(GalleryEditorActivity.this);
        doneDrawingTextView.setOnClickListener(GalleryEditorActivity.this);
        eraseDrawingTextView.setOnClickListener(GalleryEditorActivity.this);
        llReset.setOnClickListener(GalleryEditorActivity.this);
        findViewById(R.id.add_pencil_tv).setOnClickListener(GalleryEditorActivity.this);

        // The add-text button has its own listener. showAdOnCount1 resets the counter and returns
        // true for any stored count of 0 or more, so with such a count this path always asks
        // whether an interstitial is ready.
        addTextTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (showAdOnCount1(SharedPref.getInstance(GalleryEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                        // On false the popup opens at once. On true, opening waits for the ad
                        // listener's onAdClosed.
                        if (!Global.getInstance().requestNewInterstitial()) {
                            // A new text starts with no color chosen (white), size 20, left gravity
                            // and no shadow.
                            openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
                        } else {
                            Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // The closed ad, its listener and its request are dropped and
                                    // a new load is started before the popup opens, so the
                                    // finished ad cannot call this listener again.
                                    Global.getInstance().mInterstitialAd.setAdListener(null);
                                    Global.getInstance().mInterstitialAd = null;
                                    Global.getInstance().ins_adRequest = null;
                                    Global.getInstance().LoadAds();
                                    openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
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
                        }
                    } else {
                        openAddTextPopupWindow("", -1, mTypeFace, false, 20, Gravity.LEFT, false, 0);
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }

            }
        });

        // init list
        colorPickerColors = new ArrayList<>();
        mFonts = new ArrayList<>();


        // The lists are filled off the main thread; the pager gets its adapter when the task
        // finishes.
        new LoadFontsColors().execute("");

        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change blurs again from Constants.mainBitmap, so blurs never stack;
                // setBlur turns progress into a radius.
                setBlur(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ivQuotes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same ad flow as the add-text button. The action hides the sliding tool panel
                    // and shows the category grid in its place, and close_tv in onClick undoes
                    // this.
                    if (showAdOnCount1(SharedPref.getInstance(GalleryEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                        if (!Global.getInstance().requestNewInterstitial()) {
                            mLayout.setVisibility(View.GONE);
                            llQuotesCategory.setVisibility(View.VISIBLE);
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
                                    llQuotesCategory.setVisibility(View.VISIBLE);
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
                        }
                    } else {
                        mLayout.setVisibility(View.GONE);
                        llQuotesCategory.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        });

        // Starts an ad load through Global while the screen opens.
        Global.getInstance().LoadAds();

    }

    /**
     * Treats null, a blank or whitespace-only string, and the four-letter text null as empty. For
     * example "  " and "null" both return false.
     */
    private boolean stringIsNotEmpty(String string) {
        return string != null && !string.equals("null") && !string.trim().equals("");
    }

    /**
     * Adds the emoji with the font loaded in onCreate, then collapses the sliding panel back to
     * the image.
     */
    public void addEmoji(String emojiName) {
        photoEditorSDK.addEmoji(emojiName, emojiFont);
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Adds the bitmap as a layer through the editor and collapses the panel the same way addEmoji
     * does.
     */
    public void addImage(Bitmap image) {
        photoEditorSDK.addImage(image);
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Passes the text and every style setting to the editor, which adds it as a new text layer.
     */
    private void addText(String text, int colorCodeTextView, Typeface typeface, String gravity, boolean isShadow, int colorCodeShadow, float editTextSize) {
        photoEditorSDK.addText(text, colorCodeTextView, typeface, gravity, isShadow, colorCodeShadow, editTextSize);
    }

    /**
     * Removes everything the editor has added; the reset button reaches this after its ad check.
     */
    private void clearAllViews() {
        photoEditorSDK.clearAllViews();
    }

    /**
     * Reached from the undo button. onRemoveViewListener hides that button once the editor reports
     * zero added views.
     */
    private void undoViews() {
        photoEditorSDK.undo();
    }

    /**
     * Switches the editor's brush to erasing. It stays in erase mode until the editor changes the
     * brush again.
     */
    private void eraseDrawing() {
        photoEditorSDK.brushEraser();

    }

    /**
     * @param initialText     initial text to be shown in edit text
     * @param colorCode       text color to be selected initially
     * @param isEdit          if its new text or already added one
     * @param isShadow        if shadow to be shown
     * @param colorCodeShadow color of shadow to be shown
     */
    private void openAddTextPopupWindow(String initialText, int colorCode, Typeface typeface,
                                        boolean isEdit, float editTextSize, int gravity, boolean isShadow, int colorCodeShadow) {
        // The shadow flag and both colors are copied into fields because the color, shadow and
        // done listeners read and change them after this method returns.
        this.isShadow = isShadow;
        // The blur seekbar stays hidden while text is edited; the done button shows it again.
        llSeekBar.setVisibility(View.GONE);
        colorCodeTextView = colorCode;
        this.colorCodeShadow = colorCodeShadow;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on each call, and its edit text replaces addTextEditText.
        // settextNow and the listeners therefore always work on the latest popup.
        final View addTextPopupWindowRootView = layoutInflater.inflate(R.layout.add_text_popup_window, null);
        addTextEditText = addTextPopupWindowRootView.findViewById(R.id.add_text_edit_text);
        addTextEditText.requestFocus();

        SeekBar sbTextSize = addTextPopupWindowRootView.findViewById(R.id.sbTextSize);
        ImageView addTextDoneImageView = addTextPopupWindowRootView.findViewById(R.id.add_text_done_tv);
        // These overwrite the activity's alignment fields with the popup's own buttons.
        ivLeft = addTextPopupWindowRootView.findViewById(R.id.iv_left);
        ivCenter = addTextPopupWindowRootView.findViewById(R.id.iv_center);
        ivRight = addTextPopupWindowRootView.findViewById(R.id.iv_right);
        ImageView ivAlign = addTextPopupWindowRootView.findViewById(R.id.ivalign);
        ImageView ivColor = addTextPopupWindowRootView.findViewById(R.id.ivColor);
        ImageView ivFont = addTextPopupWindowRootView.findViewById(R.id.ivFont);
        ImageView ivShadow = addTextPopupWindowRootView.findViewById(R.id.ivShadow);
        ImageView ivFontSize = addTextPopupWindowRootView.findViewById(R.id.ivFontSize);
        LinearLayout llAlign = addTextPopupWindowRootView.findViewById(R.id.llAlign);
        // The field now points at the popup's close button. The listener set in onCreate stays on
        // the screen's own close button.
        closeTextView = (ImageView) addTextPopupWindowRootView.findViewById(R.id.close_tv);

        RelativeLayout rlFontColor = addTextPopupWindowRootView.findViewById(R.id.rlFontColor);

        rvFonts = addTextPopupWindowRootView.findViewById(R.id.rvFonts);

        //Init color rv
        rvColors = addTextPopupWindowRootView.findViewById(R.id.add_text_color_picker_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvColors.setLayoutManager(layoutManager);
        rvColors.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this, colorPickerColors);
        // A picked color goes to the shadow while the shadow is on, otherwise to the text.
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                if (GalleryEditorActivity.this.isShadow) {
                    addTextEditText.setShadowLayer(5, 2, 8, colorCode);
                    GalleryEditorActivity.this.colorCodeShadow = colorCode;
                } else {
                    // -1 is 0xFFFFFFFF, which is the int value of Color.WHITE. A picked white
                    // therefore stores the same -1 as no color chosen, and both branches give
                    // white text.
                    if (colorCode == -1) {
                        addTextEditText.setTextColor(Color.WHITE);
                        colorCodeTextView = colorCode;
                    } else {
                        addTextEditText.setTextColor(colorCode);
                        colorCodeTextView = colorCode;
                    }
                }
            }
        });
        rvColors.setAdapter(colorPickerAdapter);

        // Init Fonts Rv
        RecyclerView.LayoutManager fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFonts.setLayoutManager(fontLayoutManager);
        rvFonts.setHasFixedSize(true);

        FontPickerAdapter fontAdapter = new FontPickerAdapter(this, mFonts);
        // The chosen font is kept in mTypeFace, which the done button and quote picks use. It
        // carries over to the next popup.
        fontAdapter.setOnFontPickerClickListener(new FontPickerAdapter.OnFontPickerClickListener() {
            @Override
            public void onFontPickerClickListener(Typeface typeface) {
                addTextEditText.setTypeface(typeface);
                mTypeFace = typeface;
            }
        });

        rvFonts.setAdapter(fontAdapter);

        // Editing an existing text restores its words, typeface and color. A null, blank or
        // literal null initial text leaves the field empty with the default typeface.
        if (stringIsNotEmpty(initialText)) {
            addTextEditText.setText(initialText);
            addTextEditText.setTypeface(typeface);
            addTextEditText.setTextColor(colorCodeTextView != -1 ? colorCodeTextView : getResources().getColor(R.color.white));
        }

        // New text also starts white, taken from the white color resource.
        if (colorCodeTextView == -1) {
            addTextEditText.setTextColor(getResources().getColor(R.color.white));
        }

        // The gravity argument is a Gravity constant and only styles the preview. The word sent to
        // addText still comes from mGravity.
        addTextEditText.setTextSize(editTextSize);
        addTextEditText.setGravity(gravity);

        // Shadow radius 5, offset 2 right and 8 down. A radius of 0 removes the shadow layer.
        if (this.isShadow) {
            addTextEditText.setShadowLayer(5, 2, 8, colorCodeShadow);
        } else {
            addTextEditText.setShadowLayer(0, 0, 0, 0);
        }


        // Progress 0 to 50 maps to sizes 20 to 70 through progress plus 20. A size below 20 gives
        // a negative progress, which the seekbar clamps to 0.
        sbTextSize.setMax(50);
        // The bar starts at the size less 20, and setProgress runs before the listener is
        // attached, so the initial size is not changed by the p + 20 mapping.
        sbTextSize.setProgress((int) editTextSize - 20);
        // Each move writes the size to the activity field as well as the preview; for example,
        // progress 15 gives size 35.
        sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GalleryEditorActivity.this.editTextSize = progress + 20;
                addTextEditText.setTextSize(GalleryEditorActivity.this.editTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The popup is full screen and focusable so that its edit text can take keyboard input.
        final PopupWindow pop = new PopupWindow(GalleryEditorActivity.this);
        pop.setContentView(addTextPopupWindowRootView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(null);
        pop.showAtLocation(addTextPopupWindowRootView, Gravity.TOP, 0, 0);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open. The done and close buttons hide it again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Adds the text as it stands, empty text included, with the current field values.
        // Alignment comes from mGravity, not from the edit text's gravity.
        addTextDoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSeekBar.setVisibility(View.VISIBLE);
                addText(addTextEditText.getText().toString(), colorCodeTextView, mTypeFace, mGravity,
                        GalleryEditorActivity.this.isShadow, GalleryEditorActivity.this.colorCodeShadow,
                        GalleryEditorActivity.this.editTextSize);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                pop.dismiss();
            }
        });
        // Closing dismisses the popup without adding anything. Colors, font and size changed in
        // the popup stay in the fields.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                pop.dismiss();
            }
        });
        // Switch between alignment, color, font and size tools
        ivAlign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.VISIBLE);
                sbTextSize.setVisibility(View.GONE);
            }
        });
        ivColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rvColors.setVisibility(View.VISIBLE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.GONE);
            }
        });
        ivFont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.VISIBLE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.GONE);
            }
        });
        // Each alignment button sets both the preview gravity and the word that is later passed to
        // addText.
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                GalleryEditorActivity.this.mGravity = "left";
            }
        });
        ivCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextEditText.setGravity(Gravity.CENTER);
                GalleryEditorActivity.this.mGravity = "center";
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                GalleryEditorActivity.this.mGravity = "right";
            }
        });
        // Turning the shadow on copies the current text color as the shadow color; with no color
        // chosen that is -1, which is white. Turning it off sets the shadow color to 0 and removes
        // the layer.
        ivShadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GalleryEditorActivity.this.isShadow) {
                    GalleryEditorActivity.this.isShadow = false;
                    GalleryEditorActivity.this.colorCodeShadow = 0;
                    addTextEditText.setShadowLayer(0, 0, 0, GalleryEditorActivity.this.getResources().getColor(R.color.transparent));
                } else {
                    GalleryEditorActivity.this.isShadow = true;
                    GalleryEditorActivity.this.colorCodeShadow = colorCodeTextView;
                    addTextEditText.setShadowLayer(5, 2, 8, colorCodeTextView);
                }
            }
        });
        ivFontSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rvColors.setVisibility(View.GONE);
                rvFonts.setVisibility(View.GONE);
                llAlign.setVisibility(View.GONE);
                sbTextSize.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Checks for a connection before starting the quote download. The loaded quote reaches the
     * popup through settextNow.
     */
    private void getRandomQuote() {
        if (Constants.isNetworkConnected(mContext)) {
            new LoadQuote().execute("");
        } else {
            Toast.makeText(mContext, "Sorry No Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes into the latest popup's edit text. Before any popup has opened, addTextEditText is
     * null and the exception is caught here.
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

    /**
     * Shows or hides the top and bottom bars together.
     */
    private void updateView(int visibility) {
        llDone.setVisibility(visibility);
        bottomShadowRelativeLayout.setVisibility(visibility);
    }

    /**
     * Switches the toolbar to its save-and-share state. Every getSavedImage call does this, and
     * that is how the share button becomes visible.
     */
    private void updateShareViews() {
        llDone.setVisibility(View.GONE);
        llUndo.setVisibility(View.GONE);
        llReset.setVisibility(View.GONE);
        ivSave.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);

    }

    /**
     * Entering draw mode hides the bars and shows the brush tools with a fresh color adapter.
     * Leaving it takes a non-final snapshot first, which also refreshes shareUri and turns draw
     * mode off, and then shows the bars again.
     */
    private void updateBrushDrawingView(boolean brushDrawingMode) {
        if (brushDrawingMode) {
            photoEditorSDK.setBrushDrawingMode(brushDrawingMode);
            updateView(View.INVISIBLE);
            drawingViewColorPickerRecyclerView.setVisibility(View.VISIBLE);
            doneDrawingTextView.setVisibility(View.VISIBLE);
            eraseDrawingTextView.setVisibility(View.VISIBLE);
            llUndo.setVisibility(View.VISIBLE);
            llReset.setVisibility(View.VISIBLE);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            drawingViewColorPickerRecyclerView.setLayoutManager(layoutManager);
            drawingViewColorPickerRecyclerView.setHasFixedSize(true);
            ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(GalleryEditorActivity.this, colorPickerColors);
            colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
                @Override
                public void onColorPickerClickListener(int colorCode) {
                    // Brush colors go straight to the editor and leave the text color fields
                    // untouched.
                    photoEditorSDK.setBrushColor(colorCode);
                }
            });

            drawingViewColorPickerRecyclerView.setAdapter(colorPickerAdapter);

        } else {
            getSavedImage(false);
            drawingViewColorPickerRecyclerView.setVisibility(View.GONE);
            doneDrawingTextView.setVisibility(View.GONE);
            eraseDrawingTextView.setVisibility(View.GONE);
            llUndo.setVisibility(View.GONE);
            llReset.setVisibility(View.GONE);
            // Shown again here because getSavedImage just hid it through updateShareViews.
            llDone.setVisibility(View.VISIBLE);
            bottomShadowRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * finalSave selects a final save to "MyStatuses" (true) or only a cached snapshot for sharing (false).
     * The file name has one-second resolution, so two final saves in the same second get the same
     * name.
     */
    private void getSavedImage(boolean finalSave) {
        // The name is IMG_, then the date, an underscore, the time to the second, and .jpg.
        String file_name = "IMG_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        isFinalSave = finalSave;
        updateShareViews();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The parent is laid out again to wrap its content and centered, so its size follows the
        // image rather than the screen.
        parentImageRelativeLayout.setLayoutParams(lp);

        if (finalSave) {
            // The parent's drawing cache is the snapshot in both branches.
            Bitmap bitmap = parentImageRelativeLayout.getDrawingCache();
            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);

            // The snapshot replaces the live layout on screen, so the saved result is what stays
            // visible.
            finalImage.setImageDrawable(bmpDraw);
            finalImage.setVisibility(View.VISIBLE);
            parentImageRelativeLayout.setVisibility(View.INVISIBLE);
            // The editor writes the bitmap into the MyStatuses folder and returns a path. That
            // path goes back to the caller under imagePath.
            savedPath = photoEditorSDK.saveImage("MyStatuses", file_name, finalSave, bitmap);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imagePath", savedPath);
            setResult(RESULT_OK, resultIntent);
            mPath = resultIntent.getStringExtra("imagePath");
            Constants.showToast(mContext, "Saved Successfully");
            galleryAddPic(mPath);
            // Calling the superclass skips this class's onBackPressed, so no exit dialog appears
            // after a final save.
            super.onBackPressed();
        } else {
            // In the non-final case the snapshot is kept in mainBitmap and written to the cache
            // file used by the share button.
            mainBitmap = parentImageRelativeLayout.getDrawingCache();
            shareUri = saveImageCache(mainBitmap);
        }

        // Both branches end draw mode.
        photoEditorSDK.setBrushDrawingMode(false);

    }

    // Notify the media scanner about the saved image
    private void galleryAddPic(String path) {
        // Asks the media scanner to index the saved file so that it appears in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here hides the blur seekbar first.
        llSeekBar.setVisibility(View.GONE);
        // After a final save, close leaves at once. Otherwise it steps back from the quote text
        // list to the categories, then from the categories to the tool panel, and only then asks
        // before exiting.
        if (v.getId() == R.id.close_tv) {
            if (isFinalSave) {
                super.onBackPressed();
            } else {
                if (llQuotesCategory.getVisibility() == View.VISIBLE) {
                    mLayout.setVisibility(View.VISIBLE);
                    llQuotesCategory.setVisibility(View.GONE);
                } else if (llQuotesText.getVisibility() == View.VISIBLE) {
                    llQuotesText.setVisibility(View.GONE);
                    llQuotesCategory.setVisibility(View.VISIBLE);
                } else if (ivShare.getVisibility() == View.VISIBLE) {
                    showExitDialog();
                } else {
                    showExitDialog();
                }
            }
        } else if (v.getId() == R.id.add_text_tv) {
            openAddTextPopupWindow("", -1, mTypeFace, false, editTextSize, addTextEditText.getGravity(), false, 0);
        } else if (v.getId() == R.id.add_pencil_tv) {
            // isToolOpen makes back end drawing instead of leaving the screen.
            isToolOpen = true;
            updateBrushDrawingView(true);
        } else if (v.getId() == R.id.done_drawing_tv) {
            isToolOpen = false;
            updateBrushDrawingView(false);
        } else if (v.getId() == R.id.ivSave) {
            // Save is a final save only while the share button is visible. Otherwise it takes a
            // non-final snapshot, which makes the share button visible, so the next press saves
            // for good.
            if (ivShare.getVisibility() == View.VISIBLE) {
                getSavedImage(true);
            } else {
                getSavedImage(false);
            }
        } else if (v.getId() == R.id.llReset) {
            try {
                // Reset and share use showAdOnCount: stored counts 0, 1 and 2 are increased and
                // return false, and count 3 resets to 0 and checks for an ad. The counter is
                // shared with the add-text and quotes buttons, whose showAdOnCount1 resets it to
                // 0.
                if (showAdOnCount(SharedPref.getInstance(GalleryEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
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
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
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
            // Undo goes straight to the editor, with no ad check.
            undoViews();
        } else if (v.getId() == R.id.erase_drawing_tv) {
            eraseDrawing();
        } else if (v.getId() == R.id.ivMyShare) {
            try {
                if (showAdOnCount(SharedPref.getInstance(GalleryEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
                    if (!Global.getInstance().requestNewInterstitial()) {
                        // shareUri holds the result of the last non-final snapshot; it is null if
                        // none has been taken yet or if writing failed.
                        shareImageUri(shareUri);
                    } else {
                        Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Global.getInstance().mInterstitialAd.setAdListener(null);
                                Global.getInstance().mInterstitialAd = null;
                                Global.getInstance().ins_adRequest = null;
                                Global.getInstance().LoadAds();
                                shareImageUri(shareUri);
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
                    }
                } else {
                    shareImageUri(shareUri);
                }
            } catch (NullPointerException e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * The editor reports a text layer's settings, and they prefill a new popup. The gravity
     * constant only styles the preview there; mGravity is not changed.
     */
    @Override
    public void onEditTextChangeListener(String text, int colorCode, Typeface typeface, float textSize, int gravity, boolean isShadow, int colorCodeShadow) {
        openAddTextPopupWindow(text, colorCode, typeface, false, textSize, gravity, isShadow, colorCodeShadow);
    }

    /**
     * Only logs the type; numberOfAddedViews is not read.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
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

    /**
     * Hides undo once nothing added is left. Only starting brush drawing shows it again.
     */
    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.i(TAG, "onRemoveViewListener");
        if (numberOfAddedViews == 0) {
            llUndo.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs which kind of view started changing.
     */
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

    /**
     * Only logs which kind of view stopped changing.
     */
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

    /**
     * Integer division turns progress into a radius. Progress 0 to 19 gives 0 and shows the
     * unblurred bitmap, 20 to 39 gives 1, and 500 or more gives 25. A radius above 25 is logged
     * and the image is left as it is.
     */
    public void setBlur(int progress) {
        int radius = progress / 20;
        if (radius >= MIN_RADIUS && radius <= MAX_RADIUS) {
            Bitmap bitmap = blurRenderScript(Constants.mainBitmap, radius);
            photoEditImageView.setImageBitmap(bitmap);
        } else if (radius == 0) {
            photoEditImageView.setImageBitmap(Constants.mainBitmap);

        } else {
            Log.e("BLUR", "actualRadius invalid: " + radius);
        }
    }

    /**
     * Holds the last blur result. A blur that fails with a null pointer returns this earlier
     * value, which is null before the first success.
     */
    private Bitmap outputBitmap;

    //RenderScript initialisation
    public Bitmap blurRenderScript(Bitmap bitmap, float radius) {
        try {
            // Shrinking by the 0.1 factor makes the blur cheaper, and the blur looks stronger once
            // the small result is stretched over the image view. For example, 1000x800 becomes
            // 100x80.
            Bitmap smallerBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth()
                    * defaultBitmapScale), Math.round(bitmap.getHeight()
                    * defaultBitmapScale), false);

            // Made from the small bitmap so that it has the size and config the output allocation
            // needs.
            outputBitmap = Bitmap.createBitmap(smallerBitmap);
            RenderScript rs = RenderScript.create(mContext);

            // Intrinsic Gaussian blur filter
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, smallerBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // setRadius takes values above 0 up to 25, and setBlur only passes 1 to 25.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Copies the blurred pixels from the allocation back into the bitmap that is returned.
            tmpOut.copyTo(outputBitmap);
            // Destroying the context also frees the script and allocations made in it.
            rs.destroy();

        } catch (NullPointerException e) {
            // A null input bitmap, for example before the image opened by imageUri has loaded,
            // ends up here and leaves outputBitmap unchanged.
            e.getMessage();
        }

        // The small, blurred bitmap is returned; the image view scales it up to fit.
        return outputBitmap;
    }

    /**
     * Any count of 0 or more resets the stored counter to 0 and returns true. Only a negative
     * count is stored back unchanged, with false.
     */
    private boolean showAdOnCount1(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 0) {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, adCount);
            return false;
        }
    }

    /**
     * At 1 or more it shows a toast, resets and returns true; otherwise it stores count plus 1.
     * Counts 0 and 1 therefore alternate false and true.
     */
    private boolean showAdOnCount3(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 1) {
            showInterstitial();
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, adCount + 1);
            return false;
        }
    }

    /**
     * Stored counts 0 to 2 are increased and return false; 3 or more resets to 0 and returns true,
     * so every fourth press qualifies.
     */
    private boolean showAdOnCount(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 3) {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, 0);
            return true;
        } else {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT, adCount + 1);
            return false;
        }
    }

    private void showInterstitial() {
        // Shows a toast holding a single space; no ad object is involved.
        Toast.makeText(mContext, " ", Toast.LENGTH_SHORT).show();
    }

    private void shareImageUri(Uri uri) {
        // Shares the cached snapshot of the edited picture, text, emoji and drawing included.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The text ends with this app's package name, taken from getPackageName.
        String shareText = "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // EXTRA_STREAM carries the FileProvider URI of the cache PNG.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the FileProvider URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    @Override
    public void onBackPressed() {
        // Back closes open tools first: it ends drawing if the editor is in brush mode and
        // collapses the panel. It leaves the screen only when no tool is open.
        if (isToolOpen || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

            if (photoEditorSDK.getBrushDrawingMode()) {
                updateBrushDrawingView(false);
            }

            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            isToolOpen = false;
        } else if (isFinalSave) {
            // Always true at this point, because every case with isToolOpen true took the first
            // branch.
            if (!isToolOpen) {
                super.onBackPressed();
            }
        } else {
            // The same confirmation as showExitDialog, except that Constants.originalBitmap is
            // kept.
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Exit Without saving?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Calls the superclass directly, so this override and its dialog are not
                    // entered again.
                    GalleryEditorActivity.super.onBackPressed();

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    /**
     * A separate counter, KEY_AD_COUNT2, used by quote picks. Counts 0 and 1 are increased and
     * count 2 resets and returns true, so every third pick checks for an ad.
     */
    private boolean showAdOnCount2(int adCount) {
        Log.e("AdCount", "" + adCount);
        if (adCount >= 2) {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT2, 0);
            return true;
        } else {
            SharedPref.getInstance(GalleryEditorActivity.this).savePref(Constants.KEY_AD_COUNT2, adCount + 1);
            return false;
        }
    }

    /**
     * Adds the picked quote as text using the current color, font, mGravity, shadow and
     * editTextSize, then hides both quote lists and brings back the tool panel. The toasts only
     * report which path ran.
     */
    @Override
    public void OnItemClick(final int pos, final ArrayList<QuotesItems> quotesList) {
        try {
            if (showAdOnCount2(SharedPref.getInstance(GalleryEditorActivity.this).getIntPref(Constants.KEY_AD_COUNT2, 0))) {
                if (!Global.getInstance().requestNewInterstitial()) {
                    // pos indexes the list passed in by the quotes adapter.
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
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                }
            } else {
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


    /**
     * Asks before leaving without saving. Because setCancelable is false, only Yes or No closes
     * the dialog.
     */
    public void showExitDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Exit Without saving?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                GalleryEditorActivity.super.onBackPressed();
                // Runs after the screen starts finishing. Constants.originalBitmap is let go, not
                // recycled: it may be null, or belong to the image loader, which still uses it.
                Constants.originalBitmap = null;

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Writes to one fixed name in the cache images folder, so each snapshot overwrites the last
     * and the URI stays the same.
     */
    private Uri saveImageCache(Bitmap finalBitmap) {
        Uri uri = null;
        File myDir = new File(getCacheDir(), "images");
        try {
            // Creates the images folder under the cache directory if it does not exist yet.
            myDir.mkdirs();
            File file = new File(myDir, "shared_image" + ".png");
            FileOutputStream out;
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            // The authority must match a provider declared as the package name plus .provider,
            // with paths covering cache/images; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(GalleryEditorActivity.this, mContext.getApplicationContext().getPackageName() + ".provider", file);
            return uri;

        } catch (IOException e) {
            // After a write error the method returns null.
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    /**
     * Serves fragmentsList to the image and emoji pager. getCount is fixed at 2, which matches the
     * two fragments LoadFontsColors adds before this adapter is created.
     */
    private class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragments;

        PreviewSlidePagerAdapter(FragmentManager manager, List<Fragment> fs) {
            super(manager);
            mFragments = fs;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the adapter was given no list.
            if (mFragments == null) {
                return null;
            } else {
                return mFragments.get(position);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Fetches one random English quote over HTTP with OkHttp, shows a progress dialog meanwhile,
     * and hands the result to settextNow.
     */
    private class LoadQuote extends AsyncTask<String, String, String> {
        String quote = "";
        /**
         * Built with the activity context when the task object is created, before execute runs.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Quote...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();

            // The request carries the host and key headers that the quote service checks.
            Request request = new Request.Builder()
                    .url("https://quotes15.p.rapidapi.com/quotes/random/?language_code=en")
                    .header("x-rapidapi-host", "quotes15.p.rapidapi.com")
                    .header("x-rapidapi-key", "YOUR_RAPIDAPI_KEY")
                    .build();

            try {
                // execute blocks until the response arrives, which is why it runs in
                // doInBackground.
                Response response = client.newCall(request).execute();
                // A status outside 200 to 299 is thrown and caught below, which leaves quote
                // empty.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                } else {
                    String resp = response.body().string();
                    Log.d("api_response", resp);
                    try {
                        // Reads content and originator.name and joins them as the quote, a
                        // newline, then the name.
                        JSONObject object = new JSONObject(resp);
                        quote = object.getString("content");
                        JSONObject originator = object.getJSONObject("originator");
                        String name = originator.getString("name");
                        Log.d("quote", quote);
                        quote = quote + "\n" + name;

                    } catch (JSONException e){
                        // If content was parsed but originator was not, the quote is returned
                        // without a name; if content failed, quote stays empty.
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Empty on every failure path, and settextNow then clears the edit text.
            return quote;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so it can touch the popup's edit text.
            dialog.dismiss();
            settextNow(s);
        }
    }

    /**
     * Fills the color list, the font list and the pager fragments in doInBackground, then sets the
     * pager adapter and indicator in onPostExecute on the main thread.
     */
    private class LoadFontsColors extends AsyncTask<String, String, String> {
        String quote = "";
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The order added here is the order of the swatches in both color pickers.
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

            // Thirteen asset fonts, f0 to f12, some .ttf and some .otf, are loaded and added in
            // index order, which is the order of the font picker.
            Typeface f0 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "f0.ttf");
            Typeface f1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "f1.ttf");
            Typeface f2 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "f2.ttf");

            Typeface f3 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f3.ttf");

            Typeface f4 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f4.otf");

            Typeface f5 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f5.otf");

            Typeface f6 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f6.ttf");

            Typeface f7 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f7.otf");

            Typeface f8 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f8.otf");

            Typeface f9 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f9.ttf");

            Typeface f10 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f10.ttf");

            Typeface f11 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f11.ttf");

            Typeface f12 = Typeface.createFromAsset(
                    getApplicationContext().getAssets(), "f12.ttf");



            mFonts.add(f0);
            mFonts.add(f1);
            mFonts.add(f2);
            mFonts.add(f3);
            mFonts.add(f4);
            mFonts.add(f5);
            mFonts.add(f6);
            mFonts.add(f7);
            mFonts.add(f8);
            mFonts.add(f9);
            mFonts.add(f10);
            mFonts.add(f11);
            mFonts.add(f12);

            // The image fragment is page 0 and the emoji fragment page 1; the adapter's fixed
            // count of 2 relies on exactly these two.
            fragmentsList.add(new ImageFragment());
            fragmentsList.add(new EmojiFragment());


            // quote is never changed in this class, so this returns an empty string, and
            // onPostExecute does not read it.
            return quote;
        }

        @Override
        protected void onPostExecute(String s) {
            // The adapter and indicator are attached only here, so the pager stays empty until
            // this task finishes.
            pager.setAdapter(new PreviewSlidePagerAdapter(getSupportFragmentManager(), fragmentsList));
            indicator.setViewPager(pager);
        }
    }
}
