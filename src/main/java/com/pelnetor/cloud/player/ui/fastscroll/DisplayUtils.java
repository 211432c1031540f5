/*
 * Converts dp to whole pixels with the display density, rounding to nearest: 8dp at density 1.5
 * gives 12, and 5dp gives 7.5, rounded to 8.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.content.Context;
import android.view.View;

/**
 * Converts density-independent pixels to pixels for the screen of a view or context.
 */
final class DisplayUtils {

    static int dpToPx(int dp, View view) {
        return dpToPx(dp, view.getContext());
    }

    static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
