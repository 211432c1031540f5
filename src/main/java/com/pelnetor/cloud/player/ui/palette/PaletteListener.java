/*
 * Callback through which PaletteLoader hands over each palette it applies.
 */
package com.pelnetor.cloud.player.ui.palette;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    /**
     * On Palette colors generated
     */
    public void onPalette(Palette palette);
}
