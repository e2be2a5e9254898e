// Stand-in for com.jdapps.photoeditor.PhotoEditorJD, part of a photo editor library that no registry here serves.
// It adds text, emoji and image views on top of the picture in the parent view. An added view moves
// with a finger, one dropped on the delete view is removed, and a tap on a text takes it off for
// editing. Undo and clear work on the added views and the brush strokes alike.
package com.jdapps.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorJD {

    private final Context context;
    private final RelativeLayout parentView;
    private final View deleteView;
    private final BrushView brushDrawingView;
    // Added views and brush strokes, oldest first. A stroke is recorded as the brush view itself.
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorSDKListener onPhotoEditorSDKListener;

    private PhotoEditorJD(PhotoEditorSDKBuilder builder) {
        context = builder.context;
        parentView = builder.parentView;
        deleteView = builder.deleteView;
        brushDrawingView = builder.brushDrawingView;
        brushDrawingView.editor = this;
        // The editors take their snapshots from the parent view's drawing cache.
        parentView.setDrawingCacheEnabled(true);
    }

    public void setOnPhotoEditorSDKListener(OnPhotoEditorSDKListener onPhotoEditorSDKListener) {
        this.onPhotoEditorSDKListener = onPhotoEditorSDKListener;
    }

    // align is "left", "center" or "right"; the shadow has the editors' radius 5 and offset (2, 8).
    public void addText(final String text, final int colorCodeTextView, final Typeface typeface, String align,
                        final boolean isShadow, final int colorCodeShadow, final float textSize) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colorCodeTextView);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        final int gravity = "left".equals(align) ? Gravity.START | Gravity.CENTER_VERTICAL
                : "right".equals(align) ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        textView.setGravity(gravity);
        if (isShadow) {
            textView.setShadowLayer(5f, 2f, 8f, colorCodeShadow);
        }
        addViewToParent(textView, ViewType.TEXT, new Runnable() {
            @Override
            public void run() {
                removeAddedView(textView);
                onPhotoEditorSDKListener.onEditTextChangeListener(text, colorCodeTextView, typeface, textSize,
                        gravity, isShadow, colorCodeShadow);
            }
        });
    }

    public void addEmoji(String emojiName, Typeface emojiFont) {
        TextView emojiTextView = new TextView(context);
        emojiTextView.setText(emojiName);
        emojiTextView.setTypeface(emojiFont);
        emojiTextView.setTextSize(40);
        addViewToParent(emojiTextView, ViewType.EMOJI, null);
    }

    public void addImage(Bitmap image) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(image);
        imageView.setAdjustViewBounds(true);
        int maxSize = (int) (150 * context.getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(maxSize);
        imageView.setMaxHeight(maxSize);
        addViewToParent(imageView, ViewType.IMAGE, null);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setDrawingEnabled(brushDrawingMode);
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingView.isDrawingEnabled();
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void brushEraser() {
        brushDrawingView.brushEraser();
    }

    // Removes the last added view or brush stroke.
    public void undo() {
        if (addedViews.isEmpty()) {
            return;
        }
        View last = addedViews.remove(addedViews.size() - 1);
        if (last == brushDrawingView) {
            brushDrawingView.undo();
        } else {
            parentView.removeView(last);
        }
        onPhotoEditorSDKListener.onRemoveViewListener(addedViews.size());
    }

    public void clearAllViews() {
        for (View view : addedViews) {
            if (view != brushDrawingView) {
                parentView.removeView(view);
            }
        }
        addedViews.clear();
        brushDrawingView.clear();
        onPhotoEditorSDKListener.onRemoveViewListener(0);
    }

    /**
     * Writes the bitmap, or a snapshot of the parent view when it is null, as a JPEG to
     * external storage/folderName/imageName and returns that path, or null when it cannot be written.
     * isFinalSave is what the editors pass for a final save; the file is written the same either way.
     */
    public String saveImage(String folderName, String imageName, boolean isFinalSave, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            parentView.draw(new Canvas(bitmap));
        }
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        File file = new File(folder, imageName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("PhotoEditorJD", "saveImage: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    void strokeStarted() {
        onPhotoEditorSDKListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    void strokeAdded() {
        addedViews.add(brushDrawingView);
        onPhotoEditorSDKListener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        onPhotoEditorSDKListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    private void removeAddedView(View view) {
        parentView.removeView(view);
        addedViews.remove(view);
        onPhotoEditorSDKListener.onRemoveViewListener(addedViews.size());
    }

    // The view goes on top of the parent's children, the picture included, centred in the parent.
    private void addViewToParent(View view, final ViewType viewType, final Runnable onTap) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentView.addView(view, params);
        addedViews.add(view);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        deleteView.setVisibility(View.VISIBLE);
                        onPhotoEditorSDKListener.onStartViewChangeListener(viewType);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                        break;
                    case MotionEvent.ACTION_UP:
                        boolean dropped = isOnDeleteView(event.getRawX(), event.getRawY());
                        deleteView.setVisibility(View.GONE);
                        onPhotoEditorSDKListener.onStopViewChangeListener(viewType);
                        if (dropped) {
                            removeAddedView(v);
                        } else if (onTap != null && Math.hypot(dx, dy) < touchSlop) {
                            onTap.run();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        deleteView.setVisibility(View.GONE);
                        onPhotoEditorSDKListener.onStopViewChangeListener(viewType);
                        break;
                }
                return true;
            }
        });
        onPhotoEditorSDKListener.onAddViewListener(viewType, addedViews.size());
    }

    private boolean isOnDeleteView(float rawX, float rawY) {
        int[] location = new int[2];
        deleteView.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + deleteView.getWidth()
                && rawY >= location[1] && rawY < location[1] + deleteView.getHeight();
    }

    public static class PhotoEditorSDKBuilder {

        private final Context context;
        private RelativeLayout parentView;
        private View deleteView;
        private BrushView brushDrawingView;

        public PhotoEditorSDKBuilder(Context context) {
            this.context = context;
        }

        public PhotoEditorSDKBuilder parentView(RelativeLayout parentView) {
            this.parentView = parentView;
            return this;
        }

        // Added views go on top of all of the parent's children, so the picture itself is not needed.
        public PhotoEditorSDKBuilder childView(View childView) {
            return this;
        }

        public PhotoEditorSDKBuilder deleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }

        public PhotoEditorSDKBuilder brushDrawingView(BrushView brushDrawingView) {
            this.brushDrawingView = brushDrawingView;
            return this;
        }

        public PhotoEditorJD buildPhotoEditorSDK() {
            return new PhotoEditorJD(this);
        }
    }
}
