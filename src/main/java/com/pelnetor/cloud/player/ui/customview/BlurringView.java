/*
 * Each draw renders blurredView into a bitmap one eighth its width and height, then stretches that
 * bitmap back over this view with bitmap filtering. The small bitmap and its canvas are kept
 * between draws and rebuilt only when the target's size changes. This view refreshes only when it
 * is itself invalidated; nothing here watches the target for changes.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view over itself. The view is drawn into a bitmap at a small
 * fraction of its size and scaled back up with filtering, which smooths out its detail.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;

    private View blurredView;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A target not yet laid out has no size to copy, so nothing is drawn until it has one.
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        // Example: a 1080 by 300 target gives a 135 by 37 bitmap; max(1, …) keeps a side under 8
        // pixels from becoming 0, which createBitmap rejects.
        int width = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
        int height = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        // Clears the last frame, so transparent parts of the target do not show old pixels.
        bitmap.eraseColor(0);
        bitmapCanvas.save();
        // Shrinking the canvas by 1/8 makes the full-size target fit the small bitmap.
        bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        blurredView.draw(bitmapCanvas);
        bitmapCanvas.restore();

        canvas.save();
        // Lines the copy up with the blurred view when the two are not at the same place.
        canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
        // Scaling back up by 8 covers the target's full size again; at the earlier example that is
        // 135 times 8, or 1080.
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
