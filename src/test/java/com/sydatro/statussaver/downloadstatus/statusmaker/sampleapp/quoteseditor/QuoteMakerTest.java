/*
 * Exercises the quote editor flows under Robolectric. A template tapped in the main activity's
 * quotes grid opens AllEditorActivity, and a gallery pick opens GalleryEditorActivity. Each test
 * clicks their views and checks the picture layout's children, the result intent, started intents
 * and written files. Helpers build the template editor and wait for its image and pager adapter,
 * since image loading and the editors' background task post back to the main looper.
 * Constants.templateString, Global's interstitial, SharedPref's ad counter and FileProvider's path
 * cache are static, so they carry between tests; the cache is cleared before each one.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Global;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.ProgressActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QuoteMakerTest {

    /**
     * A resource Uri made from the app package and the drawable's id; the quotes grid and the
     * editor pass this exact string, so the tests compare it verbatim.
     */
    private static final String TEMPLATE_2 = "android.resource://com.sydatro.statussaver.downloadstatus.statusmaker/" + R.drawable.quote_template_2;

    @Before
    public void forgetStaleFileProviderRoots() {
        // FileProvider keeps the paths of an authority in a static cache, stale in a later test.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void tappingATemplateInTheQuotesTabOpensTheEditorOnIt() {
        ProgressActivity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // The grid's first cell is an ad slot, so the second template is its third cell.
        item((RecyclerView) fragment(main, Quotes.class).getView(), 2).performClick();

        // The tap passes the template both as an intent extra, with the temp-image flag set, and
        // in the static Constants.templateString.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AllEditorActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(Constants.KEY_IS_TEMP_IMAGE, false));
        assertEquals(TEMPLATE_2, opened.getStringExtra(Constants.KEY_SELECTED_IMAGE_PATH));
        assertEquals(TEMPLATE_2, Constants.templateString);
    }

    @Test
    public void editingATemplateChangesThePictureAndSaveWritesIt() {
        AllEditorActivity editor = templateEditor();
        ViewGroup picture = editor.findViewById(R.id.parent_image_rl);
        // Child count of the untouched picture, the baseline a reset must return to.
        int plain = picture.getChildCount();

        // Each added text, quote, image or emoji becomes the picture's newest child, so last()
        // finds it.
        addText(editor, "Hello");
        assertEquals("Hello", ((TextView) last(picture)).getText().toString());

        // Opens the quote categories and picks index 1, whose quotes then fill rv_quotesText.
        editor.findViewById(R.id.ivAddQuotes).performClick();
        item(editor.findViewById(R.id.rv_quotesTitle), 1).performClick();
        RecyclerView quotes = editor.findViewById(R.id.rv_quotesText);
        View row = item(quotes, 0);
        // Tapping the unfavourite icon on row 0 marks that quote, so its favourite icon turns
        // visible.
        row.findViewById(R.id.unfavourite).performClick();
        // A row recycled for another quote shows that quote's icon, and the marked one keeps its own.
        RecyclerView.Adapter adapter = quotes.getAdapter();
        adapter.bindViewHolder(quotes.getChildViewHolder(row), 1);
        assertEquals(View.GONE, row.findViewById(R.id.favourite).getVisibility());
        adapter.bindViewHolder(quotes.getChildViewHolder(row), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.favourite).getVisibility());
        // Tapping the quote text adds it to the picture; the text must equal the first quote of
        // category 1 in Constants.finalQuotesList.
        item(quotes, 0).findViewById(R.id.tv_quotesText).performClick();
        assertEquals(Constants.finalQuotesList.get(1).getItems().get(0).getQuote(), ((TextView) last(picture)).getText().toString());

        ((ViewGroup) editor.findViewById(R.id.sliding_layout)).getChildAt(0).performClick();
        // The sliding panel's first child opens a pager whose fragments sit in fragmentsList:
        // index 0 adds an ImageView, and index 1 adds a TextView holding the first entry of
        // emoji_array.
        idle();
        item(((ImageFragment) editor.fragmentsList.get(0)).imageRecyclerView, 0).performClick();
        assertTrue(last(picture) instanceof ImageView);
        item(((EmojiFragment) editor.fragmentsList.get(1)).emojiRecyclerView, 0).performClick();
        assertEquals(editor.getResources().getStringArray(R.array.emoji_array)[0], ((TextView) last(picture)).getText().toString());

        // Count after every addition; a stroke is then drawn from (5,5) to (30,30).
        int edited = picture.getChildCount();
        editor.findViewById(R.id.add_pencil_tv).performClick();
        View brush = editor.findViewById(R.id.drawing_view);
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 30, 0));
        // Undo goes newest first: the first undo takes back the stroke and leaves the count at
        // edited, and the second removes the emoji, giving edited - 1.
        editor.findViewById(R.id.llUndo).performClick();
        assertEquals("the stroke goes first", edited, picture.getChildCount());
        editor.findViewById(R.id.llUndo).performClick();
        assertEquals(edited - 1, picture.getChildCount());
        // Reset clears every addition, back to the plain count.
        editor.findViewById(R.id.llReset).performClick();
        assertEquals(plain, picture.getChildCount());

        // Save sets RESULT_OK and returns the written file's path in the result's imagePath extra.
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertSavedToMyStatuses(editor);
    }

    @Test
    public void aPictureFromTheGalleryOpensInTheGalleryEditorWhichSharesAndSaves() throws Exception {
        ProgressActivity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // A 60 by 90 JPEG in the cache folder serves as the picked picture.
        File picked = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery button starts a picker; returning a result whose data is the file's Uri
        // makes the main activity start the gallery editor with that Uri as the string extra
        // ImageUri.
        fragment(main, com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.fragments.ImageFragment.class)
                .getView().findViewById(R.id.selectFromGallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked).toString(), opened.getStringExtra("ImageUri"));

        // The editor loads the Uri off the main thread, so the test waits for the drawable and the
        // pager adapter.
        GalleryEditorActivity editor = Robolectric.buildActivity(GalleryEditorActivity.class, opened).setup().get();
        ImageView picture = editor.findViewById(R.id.photo_edit_iv);
        waitFor(() -> picture.getDrawable() != null && editor.pager.getAdapter() != null);
        // The blur bar's low end shows the unblurred picture, which was opened by its Uri.
        ((SeekBar) editor.findViewById(R.id.seekbarOpacity)).setProgress(10);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        // After a save, share still leaves the editor open and sends through a chooser whose
        // EXTRA_INTENT is an image SEND.
        editor.findViewById(R.id.ivSave).performClick();
        editor.findViewById(R.id.ivMyShare).performClick();
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The edited snapshot is shared, not the plain picture.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(editor.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("shared_image.png"));
        assertFalse(editor.isFinishing());

        // A save after the share finishes the editor, with the file in MyStatuses.
        editor.findViewById(R.id.ivSave).performClick();
        assertSavedToMyStatuses(editor);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void everyFourthResetAsksForAnInterstitialAndStillResets() {
        // Each of four rounds adds an emoji and resets; the SharedPref counter runs 1, 2, 3, 0, so
        // only the fourth reset asks for an interstitial: after round 3 Global still holds the
        // same instance, and after round 4 it holds a new one.
        AllEditorActivity editor = templateEditor();
        ViewGroup picture = editor.findViewById(R.id.parent_image_rl);
        int plain = picture.getChildCount();
        InterstitialAd ad = Global.getInstance().mInterstitialAd;
        for (int tap = 1; tap <= 4; tap++) {
            editor.addEmoji("x");
            editor.findViewById(R.id.llReset).performClick();
            assertEquals(plain, picture.getChildCount());
            assertEquals(tap % 4, SharedPref.getInstance(editor).getIntPref(Constants.KEY_AD_COUNT, 0));
            if (tap == 3) {
                assertSame(ad, Global.getInstance().mInterstitialAd);
            }
        }
        // The stand-in never fills, so the ask starts a new load and the reset runs at once.
        assertNotSame(ad, Global.getInstance().mInterstitialAd);
    }

    @Test
    public void theGalleryEditorsTextButtonAsksForAnInterstitialOnEveryTap() {
        // Built with no extras, the gallery editor still opens; one text tap replaces Global's
        // interstitial and shows the text field.
        GalleryEditorActivity editor = Robolectric.buildActivity(GalleryEditorActivity.class).setup().get();
        InterstitialAd ad = Global.getInstance().mInterstitialAd;
        editor.findViewById(R.id.add_text_tv).performClick();
        assertNotSame(ad, Global.getInstance().mInterstitialAd);
        assertTrue(editor.addTextEditText.isShown());
    }

    @Test
    public void closeStepsBackOneLevelThenAsksAndLeavesAtOnceAfterASave() {
        // Close unwinds one level per tap: from the quote list to the categories, then to the
        // sliding panel, then to a confirm dialog that leaves the activity running.
        AllEditorActivity editor = templateEditor();
        View close = editor.findViewById(R.id.close_tv);
        View categories = editor.findViewById(R.id.ll_QuotesCategory);
        View quotes = editor.findViewById(R.id.ll_QuotesText);
        editor.findViewById(R.id.ivAddQuotes).performClick();
        item(editor.findViewById(R.id.rv_quotesTitle), 0).performClick();
        assertTrue(quotes.isShown());

        close.performClick();
        assertTrue(categories.isShown() && !quotes.isShown());
        close.performClick();
        assertTrue(!categories.isShown() && editor.findViewById(R.id.sliding_layout).isShown());
        close.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());

        // Once the picture is saved, the next close finishes the editor at once.
        editor.findViewById(R.id.ivSave).performClick();
        close.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void leavingWithoutSavingKeepsTheLoadedTemplateUsable() {
        // Confirming the leave dialog finishes the editor, but the bitmap shown from the template
        // must not be recycled.
        AllEditorActivity editor = templateEditor();
        Bitmap shown = ((BitmapDrawable) editor.photoEditImageView.getDrawable()).getBitmap();
        editor.findViewById(R.id.close_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertFalse(shown.isRecycled());
    }

    @Test
    public void aBlankTextIsAddedAsItIsButReopensEmpty() {
        // Text of spaces only is added unchanged, but tapping that view reopens the text field
        // empty rather than holding the spaces.
        AllEditorActivity editor = templateEditor();
        ViewGroup picture = editor.findViewById(R.id.parent_image_rl);
        addText(editor, "   ");
        View blank = last(picture);
        assertEquals("   ", ((TextView) blank).getText().toString());

        // A down and an up at the same point act as a tap on the added text view.
        blank.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        blank.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(editor.addTextEditText.isShown());
        assertEquals("", editor.addTextEditText.getText().toString());
    }

    /**
     * Sets the static template and passes the same path with the temp-image flag, as the quotes
     * grid does, then waits for the background load.
     */
    private static AllEditorActivity templateEditor() {
        Constants.templateString = TEMPLATE_2;
        Intent intent = new Intent().putExtra(Constants.KEY_IS_TEMP_IMAGE, true).putExtra(Constants.KEY_SELECTED_IMAGE_PATH, TEMPLATE_2);
        AllEditorActivity editor = Robolectric.buildActivity(AllEditorActivity.class, intent).setup().get();
        waitFor(() -> editor.photoEditImageView.getDrawable() != null && editor.pager.getAdapter() != null);
        return editor;
    }

    /**
     * Types into the editor's text field and confirms, which adds the text as the picture's last
     * child.
     */
    private static void addText(AllEditorActivity editor, String text) {
        editor.findViewById(R.id.add_text_tv).performClick();
        editor.addTextEditText.setText(text);
        editor.addTextEditText.getRootView().findViewById(R.id.add_text_done_tv).performClick();
    }

    /**
     * Both editors report the written path in the imagePath result extra; the file must sit in a
     * folder named MyStatuses, end in .jpg and not be empty.
     */
    private static void assertSavedToMyStatuses(Activity editor) {
        File saved = new File(shadowOf(editor).getResultIntent().getStringExtra("imagePath"));
        assertEquals("MyStatuses", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    /**
     * Idles first so pending fragment transactions commit, then returns the first attached
     * fragment of the given class, or fails the test if there is none.
     */
    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Children are appended, so the last index holds the view added most recently.
     */
    private static View last(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * Idles so adapter updates lay out, then returns the row; a position not yet laid out gives a
     * null holder and a NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of the looper's clock, moving that clock
     * forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Glide and the editors' AsyncTask finish on other threads and post to the main looper.
    private static void waitFor(BooleanSupplier done) {
        // Polls up to 200 times, idling the looper and sleeping 10 ms of real time each round,
        // about 2 s in all; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
