/*
 * Lets property animators read and write a PauseDrawable's progress field. The setter invalidates
 * the drawable so every animated value gets redrawn.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.util.Property;

/**
 * Animatable PauseDrawable.progress.
 */
final class ProgressProperty extends Property<PauseDrawable, Float> {
    ProgressProperty(final Class<Float> type, final String name) {
        super(type, name);
    }

    @Override
    public final Float get(final PauseDrawable drawable) {
        return drawable.progress;
    }

    @Override
    public final void set(final PauseDrawable drawable, final Float value) {
        drawable.progress = value;
        drawable.invalidateSelf();
    }
}
