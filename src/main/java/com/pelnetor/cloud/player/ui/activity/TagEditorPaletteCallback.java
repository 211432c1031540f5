package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class TagEditorPaletteCallback implements PaletteListener {
    final TagEditorActivity activity;

    TagEditorPaletteCallback(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    @Override
    public final void onPalette(android.support.v7.graphics.Palette palette) {
        // When this lookup returns null, swatchColor and the applied colors stay unchanged.
        if (palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT) != null) {
            this.activity.primaryColor2 = palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT).getRgb();
            this.activity.applyTagEditorColors();
        }
    }
}
