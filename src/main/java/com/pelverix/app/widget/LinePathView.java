/*
 * Records finger strokes as a signature and saves them as a PNG. A stroke in progress lives in
 * path and is drawn live over the bitmap in onDraw. When the finger lifts, the stroke is painted
 * onto the bitmap through bitmapCanvas, its bounds are added to drawnBounds and path is cleared.
 * The bitmap is made at the first non-zero size, so save only works after layout; it can crop the
 * output to drawnBounds.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: finger strokes are drawn onto a bitmap the size of the view, which save writes
 * out as a PNG. getTouched tells whether anything has been drawn.
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Bounds of everything drawn so far, used to crop blank margins on save.
     */
    private final RectF drawnBounds = new RectF();
    /**
     * Created once in onSizeChanged and kept through later size changes, so the drawing is not
     * lost but is also not resized.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int backColor = Color.TRANSPARENT;
    /**
     * Set on the first move or lift, so a lone tap also counts as drawing.
     */
    private boolean touched;
    private float lastX;
    private float lastY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
    }

    public void setBackColor(int color) {
        this.backColor = color;
        // Only repaints an untouched bitmap, so a colour change never erases strokes already
        // drawn.
        if (bitmap != null && !touched) {
            bitmap.eraseColor(color);
            invalidate();
        }
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public boolean getTouched() {
        return touched;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(backColor);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by using the previous point as the control point and the
                // midpoint as the end. For example, last (10,10) and now (20,30) curve to (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                touched = true;
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);
                    drawnBounds.union(bounds);
                }
                path.reset();
                break;
            default:
                // Other actions, such as a cancel, are not consumed and leave path and the last
                // point unchanged.
                return false;
        }
        // Also saved after DOWN, so the first MOVE curves from the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Writes the drawing as a PNG to path. With clearBlank the image is cropped to what was
     * drawn plus a margin of blank px (and the stroke width).
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (bitmap == null) {
            throw new IOException("Nothing to save: the view has no size yet");
        }
        Bitmap out = bitmap;
        if (clearBlank && !drawnBounds.isEmpty()) {
            Rect crop = new Rect();
            drawnBounds.roundOut(crop);
            // The negative inset grows the box on each side by blank plus the stroke width. Bounds
            // (50,60)-(150,100) with blank 10 and width 10 become (30,40)-(170,120). intersect
            // then clips them to the bitmap; with no overlap, the full bitmap is saved.
            crop.inset(-(blank + (int) paint.getStrokeWidth()), -(blank + (int) paint.getStrokeWidth()));
            if (crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                out = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
