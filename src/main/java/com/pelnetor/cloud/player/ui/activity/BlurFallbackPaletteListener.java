package com.pelnetor.cloud.player.ui.activity;

/**
 * Palette listener for the onSuccess() path of BlurImageCallback; it acts the same as BlurPaletteListener.
 */
final class BlurFallbackPaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final BlurImageCallback owner;

    BlurFallbackPaletteListener(BlurImageCallback blurImageCallback) {
        owner = blurImageCallback;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        owner.activity.applyPalette(palette);
    }

}
