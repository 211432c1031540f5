/*
 * Color helpers for theming. It chooses black or white text for a background, picks resource IDs
 * from ThemeManager's darkTheme flag, and derives colors by replacing alpha, testing luminance,
 * interpolating linearly and choosing a palette swatch.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.melocloud.pro.R;

public final class ThemeColors {

    /**
     * Returns a resolved color int, while getThemeTextColorRes below returns the resource ID.
     * Light backgrounds get black text.
     */
    public static int getThemeTextColor(Context context, boolean lightBackground) {
        return lightBackground
                ? ContextCompat.getColor(context, R.color.black)
                : ContextCompat.getColor(context, R.color.white);
    }

    public static int getThemeTextColorRes(boolean lightBackground) {
        return lightBackground
                ? R.color.black
                : R.color.white;
    }

    /**
     * The darkTheme flag also picks the colors in the three getters below.
     */
    public static int getPrimaryTextColorRes() {
        return ThemeManager.getInstance().darkTheme
                ? R.color.white
                : R.color.black;
    }

    public static int getSecondaryTextColorRes() {
        return ThemeManager.getInstance().darkTheme
                ? R.color.TextSecondaryDarkTheme
                : R.color.grey_light;
    }

    public static int getProgressBackgroundColorRes() {
        return ThemeManager.getInstance().darkTheme
                ? R.color.white
                : R.color.progress_gray_dark;
    }

    // Replaces the alpha channel of the color with 137
    public static int withTranslucency(int color) {
        // Masking with 0xffffff clears the top byte, so adding 0x89 << 24 sets the alpha without
        // carries: 0xFF336699 becomes 0x89336699. The clamp leaves 0x89 unchanged.
        return (Math.min(255, Math.max(0, 0x89)) << 24) + (0xffffff & color);
    }

    // Weighted luminance check
    public static boolean isLightColor(int color) {
        // The weights sum to 1, so the score runs from 0 to 255 against a cutoff of 170. White
        // scores 255 (light), pure red 255 × 0.299 ≈ 76 (dark), and mid grey scores 128 (dark).
        return (Color.red(color) * 0.299F) + (Color.green(color) * 0.587F) + (Color.blue(color) * 0.114F) > 170F;
    }

    /**
     * Resolved-color twin of getSecondaryTextColorRes, choosing from the same two resources.
     */
    public static int getSecondaryTextColor(Context context) {
        return ThemeManager.getInstance().darkTheme
                ? ContextCompat.getColor(context, R.color.TextSecondaryDarkTheme)
                : ContextCompat.getColor(context, R.color.grey_light);
    }

    /**
     * A linear blend rounded to the nearest int: f = 0 gives i and f = 1 gives j. For example, i =
     * 10, j = 50, f = 0.25 gives 20.
     */
    public static int interpolateColor(int i, int j, float f) {
        return Math.round(i + (j - i) * f);
    }

    // Returns the color of the first available swatch in a fixed order of preference, or -1
    public static int getDominantPaletteColor(android.support.v7.graphics.Palette palette) {
        // Stays -1 when the palette is null or has none of the six swatches.
        int color = -1;
        if (palette != null) {
            // Each target is queried twice, once to test and once to read. The first non-null one
            // wins, so a vibrant swatch beats every muted or light one.
            if (palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.VIBRANT).getRgb();
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.MUTED) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.MUTED).getRgb();
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_VIBRANT) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_VIBRANT).getRgb();
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_MUTED) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_MUTED).getRgb();
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_VIBRANT) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_VIBRANT).getRgb();
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_MUTED) != null) {
                color = palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_MUTED).getRgb();
            }
        }
        return color;
    }
}
