package com.pelnetor.cloud.player.ui.palette;

import android.support.v7.c.d;
import android.support.v7.c.i;

/**
 * Caches the palette under the owner's key, then applies it.
 */
final class CachingPaletteListener implements i {

    final PaletteLoader owner;

    CachingPaletteListener(PaletteLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void a(d palette) {
        this.owner.cache.put(this.owner.key, palette);
        this.owner.applyPalette(palette);
    }
}
