/*
 * Draws a horizontal track split at the thumb, coloured up to it and light gray after it, with a
 * thumb that is a ring at the minimum and a disc above it. setValue is the single path for
 * changing the value: it clamps the value, maps it to a 0..1 position, and then either moves the
 * thumb at once or gives start and end values to the posted animation task. Touches are mapped
 * through valueAt and passed to setValue while isTracking is set, which forces the immediate path.
 * The two value animators grow the thumb while it is held and switch it between ring and disc.
 * Pending posts are removed on detach, and only the value survives recreation.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Horizontal seek bar. primaryPosition is where the thumb stands (0..1), primaryValue its radius
 * and secondaryValue how filled it is (0 is a ring at the minimum, 1 a full disc). While the
 * thumb is held, the listener's onValueChanging gets each value (the track's own progress ends
 * there); on release onValueReleased gets the chosen value (progress starts again from it).
 */
public class Slider extends View {
    float primaryValue;
    float secondaryValue;
    float primaryPosition;
    /**
     * Thumb radius at rest, 6dp; together with bumpAmount it is also the inset at each end of the
     * track, so a held thumb stays inside the padding.
     */
    float restingValue;
    float bumpAmount;
    /**
     * Length in milliseconds of a setValue move that is large enough to be animated.
     */
    int animationDuration = 400;
    int fadeInDuration = 200;
    boolean fadeEnabled = false;
    boolean fadeInverted = false;
    Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Set from touch down until up or cancel; while it is set, setValue skips both the animation
     * and the radius reset.
     */
    public boolean isTracking;

    /**
     * Changing either end of the range re-runs setValue, so the current value is clamped again and
     * the thumb moved.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int value = 0;
    private SliderTrackingListener sliderListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor = Color.DKGRAY;
    private final float trackSize;
    private final PrimaryValueAnimator radiusAnimator = new PrimaryValueAnimator(this);
    private final SecondaryValueAnimator fillAnimator = new SecondaryValueAnimator(this);
    private final SliderAnimationTask moveTask = new SliderAnimationTask(this);

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackSize = 2 * density;
        restingValue = 6 * density;
        bumpAmount = 4 * density;
        primaryValue = restingValue;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setSliderListener(SliderTrackingListener listener) {
        sliderListener = listener;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    /**
     * Moves the thumb to the value. A jump of more than a twentieth of the bar is animated once
     * the view is attached and not held; small steps, like playback progress, move it at once.
     */
    public void setValue(int value) {
        // Clamped first; every later step works on the stored value, not on the argument.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        // Fraction of the range, e.g. 25 in 0..100 gives 0.25; an empty or inverted range pins the
        // thumb to the left end.
        float position = maxValue > minValue ? (this.value - minValue) / (float) (maxValue - minValue) : 0f;
        // Only the minimum itself gives the ring; any value above it gives the full disc.
        float fill = this.value > minValue ? 1f : 0f;
        // Cancels a move that is still pending, so a newer value always wins over an older
        // animation.
        removeCallbacks(moveTask);
        if (moveTask.animating && !isTracking) {
            // After an interrupted move the radius returns to its resting size, unless the thumb
            // is being held.
            primaryValue = restingValue;
        }
        moveTask.animating = false;
        // Immediate path: without a handler the view is not attached and nothing can be posted,
        // tracking must follow the finger, and a jump of at most 0.05 counts as a small step. E.g.
        // in 0..100, going from 10 to 12 moves at once, while going from 10 to 40 is animated.
        if (getHandler() == null || isTracking || Math.abs(position - primaryPosition) <= 0.05f) {
            primaryPosition = position;
            if (fill != secondaryValue) {
                // The cast gives 0 or 1; the animator starts only when the fill actually changes.
                fillAnimator.animateTo((int) fill);
            }
            invalidate();
            return;
        }
        // Everything the task reads is set before post, and animating is set so that a later
        // setValue knows to cancel it and reset the radius.
        moveTask.startPrimary = primaryPosition;
        moveTask.endPrimary = position;
        moveTask.startSecondary = secondaryValue;
        moveTask.endSecondary = fill;
        moveTask.fadeStart = primaryValue;
        moveTask.duration = animationDuration;
        moveTask.startTime = SystemClock.uptimeMillis();
        moveTask.animating = true;
        post(moveTask);
    }

    private int valueAt(float x) {
        // Usable width is the view less its padding and one thumb margin at each end, the same
        // span onDraw uses, so a touch maps to where the thumb is drawn.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * (restingValue + bumpAmount);
        // E.g. density 2 gives a margin of 12 + 8 = 20px; in a 240px view without padding the
        // width is 200, and x = 120 gives (120 - 20) / 200 = 0.5, which is value 50 in 0..100. A
        // touch past either end is clamped to 0 or 1 on the next line.
        float ratio = width > 0 ? (x - getPaddingLeft() - restingValue - bumpAmount) / width : 0f;
        ratio = Math.max(0f, Math.min(1f, ratio));
        return Math.round(minValue + ratio * (maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled slider does not consume the touch, so the parent may handle it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Set before the setValue below runs, so the touched value is applied without
                // animation.
                isTracking = true;
                radiusAnimator.animateTo(Math.round(restingValue + bumpAmount));
                // fall through: the thumb jumps to the touched point
            case MotionEvent.ACTION_MOVE:
                // Reports every move, even one that leaves the value unchanged.
                setValue(valueAt(event.getX()));
                if (sliderListener != null) {
                    sliderListener.onValueChanging(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ignored unless a down started tracking on this view.
                if (!isTracking) {
                    return false;
                }
                isTracking = false;
                radiusAnimator.animateTo(Math.round(restingValue));
                if (sliderListener != null) {
                    // Reports the last value set during the drag; a cancel reports it the same
                    // way.
                    sliderListener.onValueReleased(value);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the held thumb: at density 2 this is 2 * (12 + 8) = 40px plus vertical
        // padding, while the width follows the parent's spec.
        int height = (int) (2 * (restingValue + bumpAmount)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = getPaddingLeft() + restingValue + bumpAmount;
        float end = getWidth() - getPaddingRight() - restingValue - bumpAmount;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = start + (end - start) * primaryPosition;

        // Resets the stroke style that the ring branch below left on the previous frame; lines use
        // the stroke width whatever the style.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(trackSize);
        paint.setColor(Color.LTGRAY);
        // Gray runs from the thumb to the end and colour from the start to the thumb, so the two
        // meet under the thumb.
        canvas.drawLine(x, y, end, y, paint);
        paint.setColor(primaryColor);
        canvas.drawLine(start, y, x, y, paint);

        // The thumb is never drawn with a negative radius.
        float radius = Math.max(primaryValue, 0f);
        if (secondaryValue >= 1f) {
            canvas.drawCircle(x, y, radius, paint);
        } else {
            // A ring whose stroke thickens as the fill grows.
            float stroke = trackSize + (radius - trackSize) * Math.max(secondaryValue, 0f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // Drawn at radius minus half the stroke so the outer edge stays at radius; e.g. radius
            // 12, track 4 and fill 0 give a 4px stroke on a circle of 10, covering 8 to 12. At
            // fill 1 the stroke equals the radius and closes the centre.
            canvas.drawCircle(x, y, Math.max(radius - stroke / 2f, 0f), paint);
        }
    }

    // The animators post through getHandler(), which a detached view no longer has.
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(moveTask);
        removeCallbacks(radiusAnimator);
        removeCallbacks(fillAnimator);
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the value is saved, not the range or the colour.
        state.value = value;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above; any other Parcelable fails the
        // cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Goes through setValue, so the restored value is clamped to the range in force at restore
        // time.
        setValue(savedState.value);
    }

    /**
     * Keeps the slider value across recreation.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable needs this public static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read after the parent's data, in the same order writeToParcel writes it.
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }
    }
}
