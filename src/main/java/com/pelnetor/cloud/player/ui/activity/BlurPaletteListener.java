package com.pelnetor.cloud.player.ui.activity;

/**
 * Palette listener for the b() path of BlurImageCallback; applies the result to the activity.
 */
final class BlurPaletteListener implements android.support.v7.c.i {
    final BlurImageCallback owner;

    BlurPaletteListener(BlurImageCallback blurImageCallback) {
        owner = blurImageCallback;
    }

    @Override
    public void a(android.support.v7.c.d palette) {
        owner.activity.applyPalette(palette);
    }

}
