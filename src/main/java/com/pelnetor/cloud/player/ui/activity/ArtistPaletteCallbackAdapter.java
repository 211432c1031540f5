/*
 * Receives the palette generated asynchronously in ArtistArtworkCallback.onError and applies it
 * through that callback's activity.
 */
package com.pelnetor.cloud.player.ui.activity;

final class ArtistPaletteCallbackAdapter implements android.support.v7.graphics.Palette.PaletteAsyncListener {

    final ArtistArtworkCallback parent;

    ArtistPaletteCallbackAdapter(ArtistArtworkCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        parent.activity.applyPalette(palette);
    }
}
