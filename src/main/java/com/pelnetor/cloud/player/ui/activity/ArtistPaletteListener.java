/*
 * Adapts the app's PaletteListener interface to the artist detail screen by passing each delivered
 * palette straight to the activity's applyPalette.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class ArtistPaletteListener implements PaletteListener {

    final ArtistDetailActivity activity;

    ArtistPaletteListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPalette(android.support.v7.graphics.Palette palette) {
        activity.applyPalette(palette);
    }
}
