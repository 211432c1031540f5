/*
 * Receives a generated palette, caches it under the loader's key so later loads through that
 * loader skip generation, then applies it.
 */
package com.pelnetor.cloud.player.ui.palette;

import android.support.v7.graphics.Palette;

final class CachingPaletteListener implements Palette.PaletteAsyncListener {

    final PaletteLoader owner;

    CachingPaletteListener(PaletteLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onGenerated(Palette palette) {
        this.owner.cache.put(this.owner.key, palette);
        this.owner.applyPalette(palette);
    }
}
