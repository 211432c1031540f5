/*
 * Shows a short Snackbar with the given text, anchored to the given view.
 */
package com.pelnetor.cloud.player.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtils {
    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
