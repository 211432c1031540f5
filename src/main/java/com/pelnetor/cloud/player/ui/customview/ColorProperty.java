/*
 * Exposes a PlayPauseView's color as an Integer Property, read through getColor and written
 * through setColor, so animators can drive it.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.util.Property;

final class ColorProperty extends Property<PlayPauseView, Integer> {
    ColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(PlayPauseView v) {
        return v.getColor();
    }

    @Override
    public void set(PlayPauseView v, Integer value) {
        v.setColor(value);
    }
}
