/*
 * Keeps a PauseDrawable sized to the whole view and draws it over a filled circle in the set
 * colour on every draw. setIsPlaying animates the drawable's progress from wherever it is toward 0
 * when playback starts and toward 1 when it stops, and ignores calls that do not change the state.
 * The view is the drawable's callback and verifies it, so the drawable's invalidations redraw this
 * view during the animation.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A round play/pause button: a circle in its colour under a PauseDrawable that morphs between the
 * pause bars (playing) and the play triangle (paused).
 */
public class PlayPauseView extends FrameLayout {

    private final PauseDrawable drawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    /**
     * Starts false, which matches the paused triangle set in the constructor.
     */
    private boolean isPlaying;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the circle and the drawable would
        // never be drawn.
        setWillNotDraw(false);
        drawable = new PauseDrawable(context);
        drawable.setCallback(this);
        // Paused: the triangle.
        drawable.progress = 1f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable must be resized with the view, because it is drawn at the full view size.
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // The radius is half the shorter side, e.g. 48 for a 96 by 120 view, so the circle fits
        // inside either way.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        drawable.draw(canvas);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setIsPlaying(boolean playing) {
        // Repeating the current state starts no new animation.
        if (isPlaying == playing) return;
        isPlaying = playing;
        ObjectAnimator animator = ObjectAnimator.ofFloat(drawable, PauseDrawable.PROGRESS_PROPERTY, playing ? 0f : 1f);
        animator.addListener(new ReverseToggleListener(drawable));
        animator.start();
    }
}
