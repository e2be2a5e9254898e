/*
 * Shows the images held by FilesData in a two-column grid, with a button that opens the system
 * image picker. onCreateView inflates the shared layout and shows its selection row. It then scans
 * files and builds a RecyclerAdapter, storing both the RecyclerView and the adapter in static
 * RvInstances fields where other code can reach them. A pick made through the button comes back in
 * onActivityResult, which forwards the chosen image's Uri as a string to GalleryEditorActivity. A
 * separate path, checkFirstRun then openGallery, shows a one-time dialog and then a JPEG-only
 * picker using request code 1 or 2.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.FilesData;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RecyclerAdapter;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RvInstances;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.GalleryEditorActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ImageFragment extends Fragment {

    LinearLayout linearLayout;
    Button selectFromGallery;
    /**
     * Has the same value 1 as PICK_IMAGE, so a result returned under this code also takes the
     * editor branch in onActivityResult, while code 2 falls through with no action.
     */
    protected static final int GALLERY_INTENT_CALLED = 1;
    protected static final int GALLERY_KITKAT_INTENT_CALLED = 2;
    public View v;

    private FrameLayout frameLayout;
    private UnifiedNativeAd nativeAd;


    private final int PICK_IMAGE = 1;

    /**
     * Fixed when the fragment object is created: true on API 19 and above, where openGallery uses
     * the document picker instead of ACTION_GET_CONTENT.
     */
    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public ImageFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();


    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // VideoFragment inflates this same layout and hides the selection row; here the row
        // holding the gallery button is made visible.
        v = inflater.inflate(R.layout.st_video_image_fragment_jd, container, false);

        linearLayout = v.findViewById(R.id.selection);
        linearLayout.setVisibility(View.VISIBLE);

        selectFromGallery = v.findViewById(R.id.selectFromGallery);


        frameLayout = v.findViewById(R.id.fl_adplaceholder);


        selectFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageFromAlbum();
            }
        });


        // Both branches run the same steps, so the result does not depend on getRecentOrSaved. A
        // NullPointerException thrown anywhere in this block is caught, and the view is still
        // returned with whatever setup finished before it.
        try {
            if (!FilesData.getRecentOrSaved().equals("recent")) {

                // The static reference is overwritten each time a view is created, so RvInstances
                // points at the most recently created image list.
                RvInstances.recentImageRv = v.findViewById(R.id.videoImageRecyclerView);
                RvInstances.recentImageRv.setHasFixedSize(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);

                RvInstances.recentImageRv.setLayoutManager(mLayoutManager);

                // The scan runs before the image list is read. The adapter gets 'i' here, where
                // VideoFragment passes 'v'.
                FilesData.scrapWhatsAppFiles();
                RvInstances.recentAdapterImage = new RecyclerAdapter(FilesData.getWhatsAppFilesImages(), getContext(), 'i');
                RvInstances.recentImageRv.setAdapter(RvInstances.recentAdapterImage);


            } else {
                RvInstances.recentImageRv = v.findViewById(R.id.videoImageRecyclerView);
                RvInstances.recentImageRv.setHasFixedSize(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                RvInstances.recentImageRv.setLayoutManager(mLayoutManager);

                FilesData.scrapWhatsAppFiles();
                RvInstances.recentAdapterImage = new RecyclerAdapter(FilesData.getWhatsAppFilesImages(), getContext(), 'i');
                RvInstances.recentImageRv.setAdapter(RvInstances.recentAdapterImage);



            }
        } catch (NullPointerException e) {

            // getStackTrace only reads the trace, so the caught exception is neither logged nor
            // rethrown.
            e.getStackTrace();

        }

        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Reads the isFirstRun flag from the private "PREFERENCE" store, which defaults to true when
     * it was never written. On a first run it shows a dialog that back presses and outside taps
     * cannot dismiss; its OK button opens the picker and then closes the dialog. On later runs the
     * picker opens straight away.
     */
    private void checkFirstRun() {

        Boolean isFirstRun = getContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);

        if (isFirstRun) {

            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            TextView ok = dialog.findViewById(R.id.ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openGallery();
                    dialog.dismiss();
                }
            });
            dialog.show();

            // The flag is cleared right after show(), not when OK is tapped, so later calls skip
            // the dialog even if OK was never pressed.
            getContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
        }

        else {
            openGallery();
        }
    }

    /**
     * Opens a JPEG-only picker only when WRITE_EXTERNAL_STORAGE is granted. If the permission is
     * missing, nothing happens.
     */
    public void openGallery() {
        if (PermissionChecker.checkCallingOrSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {

            // Below API 19 a chooser wraps ACTION_GET_CONTENT. From API 19 on,
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the results to content that can
            // be opened as a stream.
            if (!isKitKat) {

                Intent intent = new Intent();
                intent.setType("image/jpeg");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        getString(R.string.upload_picker_title)), GALLERY_INTENT_CALLED);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/jpeg");
                startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
            }
        }

    }

    private void getImageFromAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor starts only for RESULT_OK with request code 1 and a non-null data Uri;
        // cancelled picks and code 2 do nothing. The Uri is passed in string form under the
        // "ImageUri" extra.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == PICK_IMAGE && data.getData() != null){
                Uri imageUri = data.getData();

                Intent i = new Intent(getContext(), GalleryEditorActivity.class);
                i.putExtra("ImageUri", imageUri.toString());
                startActivity(i);

            }
        }
    }

}
