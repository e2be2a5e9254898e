/*
 * Drives the status screens end to end under Robolectric. Each test writes small files with set
 * modification times into the folders FilesData reports, then opens ProgressActivity on a tab. It
 * taps a grid cell and builds the viewer activity from the intent that tap started. The viewer's
 * buttons are then clicked and their effects checked on disk, on the next started intent or in the
 * media scanner's recorded paths. FilesData's folders, RvInstances' static lists and
 * FileProvider's static cache are shared between calls, so each test writes its files before the
 * main activity is built and its tabs read them.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RvInstances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Creates the folder if needed and a file whose content is its own name, then sets its
     * modification time; the tests pass times such as 1000 and 2000 so the listing order is known
     * in advance.
     */
    private static File write(File folder, String name, long time) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes());
        out.close();
        file.setLastModified(time);
        return file;
    }

    /**
     * Builds and resumes the main activity, switches its pager to the given tab and runs pending
     * main-looper work, so the tab's list is laid out before the test looks up view holders.
     */
    private static ProgressActivity mainOnTab(int tab) {
        ProgressActivity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the grid item at position and builds the viewer it starts. */
    private static <T extends Activity> T tap(Activity main, RecyclerView list, int position, Class<T> viewer) {
        // findViewHolderForAdapterPosition returns a holder only for a row already laid out, so a
        // position off screen gives null here and the test fails with a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent must name the expected viewer class; the same intent, with its
        // extras, then builds and resumes that viewer.
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    @Test
    public void imagesTabOpensTheViewerThatSavesSharesAndReshares() throws IOException {
        // Times 1000 and 2000 make new.png the newer file, and tapping position 1 opens it, so the
        // recent list runs oldest first.
        write(FilesData.getStatusesFolder(), "old.jpg", 1000);
        write(FilesData.getStatusesFolder(), "new.png", 2000);
        ProgressActivity main = mainOnTab(1);
        assertEquals(2, RvInstances.recentImageRv.getAdapter().getItemCount());

        ImageViewerActivity viewer = tap(main, RvInstances.recentImageRv, 1, ImageViewerActivity.class);
        // Download copies the shown status into the saved folder under the same name.
        viewer.findViewById(R.id.ivDownloadImage).performClick();
        assertTrue(new File(FilesData.getSavedFolder(), "new.png").exists());

        // FileProvider keeps the paths of an authority in a static cache, stale in a later test.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent; its stream Uri must
        // come from the app's ".provider" authority and point at the shown file.
        viewer.findViewById(R.id.ivShareImage).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("new.png"));
        // Reshare starts an intent aimed straight at one package, with no chooser around it.
        viewer.findViewById(R.id.ivReshareImage).performClick();
        assertEquals("com.whatsapp", shadowOf(viewer).getNextStartedActivity().getPackage());
    }

    @Test
    public void videosTabPlaysWrapsRoundAndSavesSharesReshares() throws IOException {
        // Times 1000, 2000 and 3000 give the list order a, b, c, so position 2 opens c, the last
        // one.
        File first = write(FilesData.getStatusesFolder(), "a.mp4", 1000);
        File middle = write(FilesData.getStatusesFolder(), "b.mp4", 2000);
        File last = write(FilesData.getStatusesFolder(), "c.mp4", 3000);
        ProgressActivity main = mainOnTab(2);

        VideoViewerActivity viewer = tap(main, RvInstances.recentVideoRv, 2, VideoViewerActivity.class);
        VideoView videoView = viewer.findViewById(R.id.videoView);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(last.getPath(), video.getVideoPath());
        // MediaController keeps its previous and next listeners in private fields, so they are
        // read by reflection and called directly; they ignore the view, hence null.
        MediaController controls = ReflectionHelpers.getField(videoView, "mMediaController");
        View.OnClickListener next = ReflectionHelpers.getField(controls, "mNextListener");
        // Playback wraps at both ends: next from c goes to a, previous from a returns to c, and
        // two nexts from c reach b.
        next.onClick(null);
        assertEquals(first.getPath(), video.getVideoPath());
        ((View.OnClickListener) ReflectionHelpers.getField(controls, "mPrevListener")).onClick(null);
        assertEquals(last.getPath(), video.getVideoPath());
        next.onClick(null);
        next.onClick(null);
        assertEquals(middle.getPath(), video.getVideoPath());

        // The buttons act on the video now playing, not on the one first opened.
        viewer.findViewById(R.id.ivDownloadVideo).performClick();
        assertTrue(new File(FilesData.getSavedFolder(), "b.mp4").exists());
        assertFalse(new File(FilesData.getSavedFolder(), "c.mp4").exists());
        // Share hands the playing file to the media scanner, whose recorded paths must hold b's
        // path alone.
        viewer.findViewById(R.id.ivShareVideo).performClick();
        assertEquals(Collections.singleton(middle.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        viewer.findViewById(R.id.ivReshareVideo).performClick();
        Intent reshare = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", reshare.getPackage());
        assertEquals("video/*", reshare.getType());
        Uri uri = reshare.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("b.mp4"));
    }

    @Test
    public void savedTabListsNewestFirstAndItsViewersDelete() throws IOException {
        // Saved files at times 1000, 2000 and 3000 put new.jpg at position 0 of the images grid,
        // so the saved tab lists newest first, unlike the recent lists.
        File old = write(FilesData.getSavedFolder(), "old.jpg", 1000);
        File newer = write(FilesData.getSavedFolder(), "new.jpg", 2000);
        File clip = write(FilesData.getSavedFolder(), "clip.mp4", 3000);
        ProgressActivity main = mainOnTab(3);

        ImageViewerActivity image = tap(main, (RecyclerView) main.findViewById(R.id.rvImages), 0, ImageViewerActivity.class);
        // In the saved tab the download button deletes instead of copying: new.jpg goes, old.jpg
        // stays, the shared adapter drops to one item and the viewer finishes.
        image.findViewById(R.id.ivDownloadImage).performClick();
        assertFalse(newer.exists());
        assertTrue(old.exists());
        assertEquals(1, RvInstances.savedAdapterImages.getItemCount());
        assertTrue(image.isFinishing());

        RecyclerView videos = main.findViewById(R.id.rvVideos);
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        VideoViewerActivity video = tap(main, videos, 0, VideoViewerActivity.class);
        video.findViewById(R.id.ivDownloadVideo).performClick();
        assertFalse(clip.exists());
        // Deleting the only saved video leaves the saved video adapter empty.
        assertEquals(0, RvInstances.savedAdapterVideo.getItemCount());
    }

    @Test
    public void keepsJpgJpegPngAndMp4OnlyOldestFirst() throws IOException {
        // Each time is 1000 plus the name's first character, so names earlier in the alphabet are
        // older; gif, txt and 3gp are dropped, and c.PNG is kept, so the extension check ignores
        // case.
        for (String name : new String[]{"c.PNG", "b.jpeg", "a.jpg", "v.mp4", "x.gif", "y.txt", "z.3gp"}) {
            write(FilesData.getStatusesFolder(), name, 1000 + name.charAt(0));
        }
        // The scan is called directly, with no activity built.
        FilesData.scrapWhatsAppFiles();
        assertEquals(Arrays.asList("a.jpg", "b.jpeg", "c.PNG"), names(FilesData.getWhatsAppFilesImages()));
        assertEquals(Arrays.asList("v.mp4"), names(FilesData.getWhatsAppFilesVideos()));
    }

    @Test
    public void missingOrEmptyFolderListsNothing() {
        // No file is written, so the statuses folder is absent and the recent grid is empty; the
        // saved folder then exists but is empty, and scanning it yields no images either.
        mainOnTab(1);
        assertEquals(0, RvInstances.recentImageRv.getAdapter().getItemCount());
        FilesData.getSavedFolder().mkdirs();
        FilesData.scrapSavedFiles();
        assertTrue(FilesData.getSavedFilesImages().isEmpty());
    }

    @Test
    public void positionPastTheEndShowsAndSavesNothing() throws IOException {
        write(FilesData.getStatusesFolder(), "a.jpg", 1000);
        FilesData.scrapWhatsAppFiles();
        // With one image, position 1 is past the end: the viewer must show no drawable, and
        // download must not even create the saved folder.
        FilesData.setRecentOrSaved("recent");
        Intent intent = new Intent().putExtra("position", 1);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        viewer.findViewById(R.id.ivDownloadImage).performClick();
        assertNull(((ImageView) viewer.findViewById(R.id.imageView)).getDrawable());
        assertFalse(FilesData.getSavedFolder().exists());
    }

    /**
     * Maps files to their bare names in the same order, so listings compare as name lists.
     */
    private static ArrayList<String> names(ArrayList<File> files) {
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
