/*
 * Resolves typefaces by name. A name like "asset:fonts/a.ttf" loads "fonts/a.ttf" from assets once
 * and caches it; any other name goes straight to Typeface.create.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache {
  private static final HashMap<String, Typeface> cache = new HashMap<>();

  public static Typeface getTypeface(Context ctx, String name, int style) {
    Typeface tf;
    if (name == null || !name.startsWith("asset:")) {
      tf = Typeface.create(name, style);
    } else {
      try {
        // The lock stops two threads from loading the same asset twice.
        synchronized (cache) {
          if (!cache.containsKey(name)) {
            tf = Typeface.createFromAsset(ctx.getAssets(), name.substring("asset:".length()));
            cache.put(name, tf);
          } else {
            tf = cache.get(name);
          }
        }
      } catch (Exception e) {
        // A failed load returns Typeface.DEFAULT without caching it, so the next call tries again.
        return Typeface.DEFAULT;
      }
    }
    return tf;
  }
}
