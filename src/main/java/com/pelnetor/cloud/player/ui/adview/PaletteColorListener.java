/*
 * Recolors a grid ad's info area once the palette of its cover image is known.
 */
package com.pelnetor.cloud.player.ui.adview;

import android.graphics.Color;

import com.afollestad.materialdialogs.color.CircleView;
import com.pelnetor.cloud.player.ui.palette.PaletteListener;
import com.pelnetor.cloud.player.util.ThemeColors;

final class PaletteColorListener implements PaletteListener {
    final GridItemNativeAds gridAds;

    PaletteColorListener(GridItemNativeAds gridAds) {
        this.gridAds = gridAds;
    }

    @Override
    public final void onPalette(android.support.v7.graphics.Palette palette) {
        // A result of -1 leaves the layout's default colors in place.
        int trackColor = ThemeColors.getDominantPaletteColor(palette);
        if (trackColor != -1) {
            // Text is black on light backgrounds and white on dark ones. The social context line
            // gets a shifted shade of that color, so it reads as secondary to the title.
            int textColor = ThemeColors.isLightColor(trackColor) ? Color.BLACK : Color.WHITE;
            gridAds.infoBackground.setBackgroundColor(trackColor);
            gridAds.tvAdSocialContext.setTextColor(CircleView.shiftColorDown(textColor));
            gridAds.tvAdTitle.setTextColor(textColor);
        }
    }
}
