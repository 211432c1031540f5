/*
 * Passes a Palette, once it has been generated asynchronously, to the activity of the
 * BlurImageCallback that created this listener.
 */
package com.pelnetor.cloud.player.ui.activity;

/**
 * Palette listener for the onError() path of BlurImageCallback; applies the result to the activity.
 */
final class BlurErrorPaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    /**
     * Kept so the activity can be reached when the palette is finished.
     */
    final BlurImageCallback owner;

    BlurErrorPaletteListener(BlurImageCallback blurImageCallback) {
        owner = blurImageCallback;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        owner.activity.applyPalette(palette);
    }

}
