/*
 * Applies the same stepping to the slider's secondaryValue. animateTo records the start and
 * target, and each run interpolates over animationDuration and reposts about every 16 ms until
 * done.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.os.SystemClock;

final class SecondaryValueAnimator implements Runnable {
    final Slider slider;
    boolean animating = false;
    long startTime;
    float startValue;
    int targetValue;

        /*
            constructor
         */

    SecondaryValueAnimator(Slider slider) {
        this.slider = slider;
    }

    /**
     * An unchanged value yields false. Without a handler, as when the view is detached, the new
     * value is set at once instead of animated.
     */
    public final boolean animateTo(int value) {
        boolean valueChange = true;
        if (slider.secondaryValue == value) {
            valueChange = false;
        } else {
            targetValue = value;
            if (slider.getHandler() != null) {
                startTime = SystemClock.uptimeMillis();
                startValue = slider.secondaryValue;
                animating = true;
                slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16L);
            } else {
                slider.secondaryValue = targetValue;
            }

            slider.invalidate();
        }

        return valueChange;
    }

    @Override
    public final void run() {
        float timeElapsed = SystemClock.uptimeMillis() - startTime;
        float duration = slider.animationDuration;
        // The elapsed fraction is capped at 1. For a 300 ms duration, 150 ms elapsed gives ratio
        // 0.5, which the interpolator then reshapes.
        float ratio = Math.min(1.0f, timeElapsed / duration);
        float progress = slider.interpolator.getInterpolation(ratio);

        slider.secondaryValue = startValue + ((targetValue - startValue) * progress);
        // The final step snaps to the integer target, so float error cannot leave the value short.
        if (ratio == 1.0f) {
            animating = false;
            slider.secondaryValue = targetValue;
            slider.getHandler().removeCallbacks(this);
            slider.invalidate();
        }

        if (animating) {
            slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16L);
        }

        slider.invalidate();
    }
}
