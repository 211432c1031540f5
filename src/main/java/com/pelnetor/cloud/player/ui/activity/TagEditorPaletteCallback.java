/*
 * Receives the Palette extracted for the tag editor. When it has a vibrant swatch, stores that
 * swatch's RGB color in the activity's tagEditorColor and re-applies the editor colors.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class TagEditorPaletteCallback implements PaletteListener {
    final TagEditorActivity activity;

    TagEditorPaletteCallback(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    @Override
    public final void onPalette(android.support.v7.graphics.Palette palette) {
        // When this lookup returns null, tagEditorColor and the applied colors stay unchanged.
        if (palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT) != null) {
            // The swatch is looked up again here, and the color must be stored before
            // applyTagEditorColors reads it.
            this.activity.tagEditorColor = palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT).getRgb();
            this.activity.applyTagEditorColors();
        }
    }
}
