package com.pelnetor.cloud.player.ui.activity;

/**
 * Passes the palette built from the artist image to the activity.
 */
final class ArtistPaletteCallbackAdapter implements android.support.v7.c.i {

    final ArtistArtworkCallback parent;

    ArtistPaletteCallbackAdapter(ArtistArtworkCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(android.support.v7.c.d palette) {
        parent.activity.applyPalette(palette);
    }
}
