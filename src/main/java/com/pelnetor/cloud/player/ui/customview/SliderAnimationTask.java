/*
 * Animates the slider's primaryPosition and secondaryValue from start to end over its own
 * duration, reposting every 16 ms. Meanwhile it shapes primaryValue in one of three modes, chosen
 * by fadeEnabled and fadeInverted. startTime, duration and the start and end fields must be set
 * before the first run.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.os.SystemClock;

final class SliderAnimationTask implements Runnable {
    final Slider slider;
    boolean animating = false;
    long startTime;
    int duration;
    float startPrimary;
    float endPrimary;
    float startSecondary;
    float endSecondary;
    float fadeStart;

        /*
            constructor
         */

    SliderAnimationTask(Slider slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        long now = SystemClock.uptimeMillis();
        float timeElapsed = now - startTime;
        float duration = this.duration;
        float ratio = Math.min(1.0f, timeElapsed / duration);
        float progress = slider.interpolator.getInterpolation(ratio);

        if (slider.fadeEnabled) {
            if (slider.fadeInverted) {
                slider.primaryPosition = startPrimary + ((endPrimary - startPrimary) * progress);
                slider.secondaryValue = startSecondary + ((endSecondary - startSecondary) * progress);
            } else {
                // Fade mode splits the timeline. For example, duration 1000, fadeInDuration 200
                // and animationDuration 300 give fadeEndRatio 0.2 and fadeEndEnd 0.5. So
                // primaryValue falls from fadeStart to 0 while the positions move up to ratio 0.2,
                // holds until 0.5, then climbs linearly, reaching half of restingValue at 0.75.
                float fadeEndRatio = slider.fadeInDuration / duration;
                float fadeEndEnd = (slider.fadeInDuration + slider.animationDuration) / duration;
                if (ratio < fadeEndRatio) {
                    progress = slider.interpolator.getInterpolation(ratio / fadeEndRatio);
                    slider.primaryValue = fadeStart * (1.0f - progress);
                    slider.primaryPosition = startPrimary + ((endPrimary - startPrimary) * progress);
                    slider.secondaryValue = startSecondary + ((endSecondary - startSecondary) * progress);
                } else if (ratio > fadeEndEnd) {
                    slider.primaryValue = slider.restingValue * ((ratio - fadeEndEnd) / (1.0f - fadeEndEnd));
                }
            }
        } else {
            slider.primaryPosition = startPrimary + ((endPrimary - startPrimary) * progress);
            slider.secondaryValue = startSecondary + ((endSecondary - startSecondary) * progress);
            // Bump mode raises primaryValue by up to bumpAmount over the first fifth and lowers it
            // over the last fifth. For example, ratio 0.1 or 0.9 each give restingValue plus half
            // of bumpAmount, and Math.max stops the rise from ever lowering the current value.
            if (ratio < 0.2) {
                slider.primaryValue = Math.max(slider.restingValue + (slider.bumpAmount * ratio * 5.0f), slider.primaryValue);
            } else if (ratio >= 0.8) {
                slider.primaryValue = slider.restingValue + (slider.bumpAmount * (5.0f - ratio * 5.0f));
            }
        }

        if (ratio == 1.0f) {
            animating = false;
            slider.primaryValue = slider.fadeEnabled && slider.fadeInverted ? 0 : slider.restingValue;
            slider.secondaryValue = endSecondary;
            slider.primaryPosition = endPrimary;
            slider.getHandler().removeCallbacks(this);
            slider.invalidate();
        }

        if (animating) {
            slider.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16L);
        }
        slider.invalidate();
    }
}
