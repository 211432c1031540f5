/*
 * Loads a drawable resource, wraps it with DrawableCompat so a tint can be set across API levels,
 * and applies one color as that tint.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableTintUtils {
    public static Drawable tintDrawable(Context context, int drawableId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
