/*
 * Passes a finished Palette from the image-success path to the activity of the BlurImageCallback
 * that owns this listener.
 */
package com.pelnetor.cloud.player.ui.activity;

/**
 * Palette listener for the onSuccess() path of BlurImageCallback; it acts the same as BlurErrorPaletteListener.
 */
final class BlurSuccessPaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final BlurImageCallback owner;

    BlurSuccessPaletteListener(BlurImageCallback blurImageCallback) {
        owner = blurImageCallback;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        // owner.activity is read only when the palette is ready, not when the listener is built.
        owner.activity.applyPalette(palette);
    }

}
