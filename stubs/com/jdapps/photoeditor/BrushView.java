// Stand-in for com.jdapps.photoeditor.BrushView, part of a photo editor library that no registry here serves.
// While drawing is on, it draws the finger's path in the brush colour; after brushEraser() it erases
// its own strokes instead, until a colour is picked again.
package com.jdapps.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BrushView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path path;
    private int brushColor = Color.BLACK;
    private boolean drawingEnabled;
    private boolean erasing;
    PhotoEditorJD editor;

    public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
    }

    boolean isDrawingEnabled() {
        return drawingEnabled;
    }

    void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
        erasing = false;
    }

    void brushEraser() {
        erasing = true;
    }

    void undo() {
        paths.remove(paths.size() - 1);
        paints.remove(paints.size() - 1);
        invalidate();
    }

    void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes get a layer of their own, so the eraser clears strokes and not what lies below.
        int layer = canvas.saveLayer(null, null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(newPaint());
                editor.strokeStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(event.getX(), event.getY());
                editor.strokeAdded();
                break;
        }
        invalidate();
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        float width = 8 * getResources().getDisplayMetrics().density;
        if (erasing) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(3 * width);
        } else {
            paint.setColor(brushColor);
            paint.setStrokeWidth(width);
        }
        return paint;
    }
}
