package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class TagEditorPaletteCallback implements PaletteListener {
    final TagEditorActivity activity;

    TagEditorPaletteCallback(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    @Override
    public final void onPalette(android.support.v7.c.d palette) {
        // When this lookup returns null, swatchColor and the applied colors stay unchanged.
        if (palette.a(android.support.v7.c.k.b) != null) {
            this.activity.swatchColor = palette.a(android.support.v7.c.k.b).a;
            this.activity.applyTagEditorColors();
        }
    }
}
