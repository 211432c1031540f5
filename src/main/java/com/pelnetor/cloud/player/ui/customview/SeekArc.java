/*
 * Draws a light gray full ring, an accent-coloured arc running clockwise from twelve o'clock for
 * the current progress, and a round dot at the arc's end. A touch becomes an angle around the
 * view's centre, the angle becomes a value, and a changed value is stored through setProgress and
 * then reported to the listener. Calling setProgress from code clamps and redraws but reports
 * nothing.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular slider: progress runs clockwise from the top, from 1 to max (minutes of the sleep
 * timer). The listener hears every value the user picks.
 */
public class SeekArc extends View {
    /**
     * Also the scale for both touch and drawing: one full turn equals max, so with 120 each value
     * covers 3 degrees.
     */
    private int max = 120;
    private int progress = 1;
    private SliderValueListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Ring thickness is 4dp converted with the screen density, e.g. 8px at density 2; the thumb
     * dot is drawn three times as thick.
     */
    private final float arcWidth;
    /**
     * The theme's accent colour when it resolves, else dark gray; it is fixed at construction, so
     * a later theme change does not reach it.
     */
    private final int progressColor;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcWidth = 4 * getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        progressColor = context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true)
                ? accent.data : Color.DKGRAY;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped before storing, so a touch that maps to 0 just past twelve o'clock still shows
        // 1, and a larger value from code is cut back to max.
        this.progress = Math.max(1, Math.min(max, progress));
        invalidate();
    }

    public void setOnSeekArcChangeListener(SliderValueListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over once the touch starts, so moving
                    // around the ring is not read as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a touch picks the value under it
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Angle of the touch, clockwise from twelve o'clock.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                        getHeight() / 2f - event.getY()));
                // atan2 of (dx, -dy) gives 0 at twelve o'clock, 90 at three and -90 at nine;
                // adding 360 to negatives puts the left half at 180..360, so every touch lands in
                // 0..360.
                if (angle < 0) {
                    angle += 360;
                }
                // Worked example with max 120: a touch straight to the right gives 90 degrees and
                // 90 / 360 * 120 = 30; straight below gives 180 and 60.
                int value = (int) Math.round(angle / 360 * max);
                // Compares the raw value with the stored one; an equal value skips both the redraw
                // and the callback.
                if (value != progress) {
                    setProgress(value);
                    if (listener != null) {
                        listener.onValueChanged(progress);
                    }
                }
                // Down, move and up are all consumed; other actions, such as cancel, fall to
                // View's own handling.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Square side is the smaller padded dimension less four ring widths, leaving room for the
        // thick dot; e.g. a 200x200 view without padding at density 2 gives 200 - 32 = 168.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - arcWidth * 4;
        // Centred in the whole view, not in the padded area, so uneven padding only shrinks the
        // ring.
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        // Sweep in degrees: progress 30 of 120 gives 90, a quarter turn.
        float sweep = 360f * progress / max;

        paint.setStrokeWidth(arcWidth);
        paint.setColor(Color.LTGRAY);
        // Angles here run clockwise from three o'clock, so -90 starts at twelve; the gray full
        // circle goes down first and the coloured arc is drawn over it.
        canvas.drawArc(arcRect, -90, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, sweep, false, paint);

        // The thumb sits at the end of the progress arc.
        double end = Math.toRadians(sweep - 90);
        // With the round cap set in the constructor, drawPoint gives a disc about three ring
        // widths across.
        paint.setStrokeWidth(arcWidth * 3);
        // For a 90 degree sweep, end is 0 radians, so the dot sits size/2 to the right of the
        // centre.
        canvas.drawPoint(arcRect.centerX() + (float) (size / 2 * Math.cos(end)),
                arcRect.centerY() + (float) (size / 2 * Math.sin(end)), paint);
    }
}
