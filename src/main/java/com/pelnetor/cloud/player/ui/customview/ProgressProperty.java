package com.pelnetor.cloud.player.ui.customview;

import android.util.Property;

/**
 * Untyped property over PauseDrawable.progress. A value that is not a Float fails the cast in set.
 */
final class ProgressProperty extends Property {
    ProgressProperty(final Class type, final String name) {
        super(type, name);
    }

    @Override
    public final Object get(final Object object) {
        return ((PauseDrawable) object).progress;
    }

    @Override
    public final void set(final Object object, final Object value) {
        final PauseDrawable drawable = (PauseDrawable) object;
        drawable.progress = (Float) value;
        // Without invalidating, the new progress would not show until some other redraw.
        drawable.invalidateSelf();
    }
}
