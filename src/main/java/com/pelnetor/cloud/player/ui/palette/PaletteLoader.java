package com.pelnetor.cloud.player.ui.palette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.support.v7.c.d;
import android.support.v7.c.f;
import android.support.v7.c.j;
import android.support.v7.c.k;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.b.bj;
import com.squareup.b.m;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Colors views from the palette of the image shown in imageView and notifies listeners. Results
 * are cached per key within this loader.
 */
public final class PaletteLoader implements bj, m {

    LruCache<String, d> cache;
    public m callback;
    String key;
    private ImageView imageView;
    private LinkedList<SwatchTarget> colorTargets;
    private ArrayList<PaletteListener> listeners;

    private PaletteLoader() {
        // Holds up to 40 entries. Each loader has its own cache, so only repeat calls on the same
        // loader reuse a palette.
        this.cache = new LruCache<String, d>(40);
        this.colorTargets = new LinkedList<SwatchTarget>();
        this.listeners = new ArrayList<PaletteListener>();
    }

    public static PaletteLoader create(String key, ImageView imageView) {
        final PaletteLoader loader = new PaletteLoader();
        loader.key = key;
        loader.imageView = imageView;
        return loader;
    }

    /**
     * Adds a new target for palette colors
     *
     * @return This PaletteLoader
     */
    public final PaletteLoader addTarget() {
        this.colorTargets.add(new SwatchTarget());

        return this;
    }

    /**
     * Adds a listener for generated palettes
     *
     * @return This PaletteLoader
     */
    public final PaletteLoader addListener(PaletteListener listener) {
        this.listeners.add(listener);

        return this;
    }

    /**
     * Listeners are notified before any target views are colored.
     */
    void applyPalette(d palette) {
        //Apply the palette to the global listeners
        for (PaletteListener listener : this.listeners) {
            listener.onPalette(palette);
        }

        //Apply the palette to the associated targets
        for (SwatchTarget target : this.colorTargets) {
            //Get a proper Swatch object to work with
            j swatch;
            // Maps the target index 0 to 5 onto a k constant. Any other index yields a null
            // swatch, and that target is left untouched.
            switch (target.swatch) {
                case 0:
                    swatch = palette.a(k.b);
                    break;
                case 1:
                    swatch = palette.a(k.c);
                    break;
                case 2:
                    swatch = palette.a(k.a);
                    break;
                case 3:
                    swatch = palette.a(k.e);
                    break;
                case 4:
                    swatch = palette.a(k.f);
                    break;
                case 5:
                    swatch = palette.a(k.d);
                    break;
                default:
                    swatch = null;
            }

            //If we have a valid swatch object, apply it to all the views
            if (swatch != null) {
                //Views
                for (Pair<View, Integer> view : target.viewColors) {
                    int color = swatchColor(swatch, view.second);
                    view.first.setBackgroundColor(color);
                }
                //Textviews
                for (Pair<TextView, Integer> text : target.textColors) {
                    int color = swatchColor(swatch, text.second);
                    text.first.setTextColor(color);
                }
                // A colored target drops its view lists, so it is applied only once.
                target.clear();
                this.listeners = null;
            }
        }
    }

    /**
     * Kind 0 reads field a, 1 reads b() and 2 reads c(). A null swatch or any other kind gives 0,
     * which is fully transparent.
     */
    private static int swatchColor(j swatch, int view) {
        if (swatch != null) {
            switch (view) {
                case 0:
                    return swatch.a;
                case 1:
                    return swatch.b();
                case 2:
                    return swatch.c();
                default:
            }
        }
        return 0;
    }


    @Override
    public final void a(Bitmap bitmap) {
        // A cached palette for this key is applied at once without generating a new one.
        if (this.cache.get(this.key) != null) {
            this.applyPalette(this.cache.get(this.key));
        } else {
            // The listener caches the result under key before applying it.
            new f(bitmap).a().a(new CachingPaletteListener(this));
        }
    }

    @Override
    public final void a(Drawable drawable) {
    }

    @Override
    public final void b(Drawable drawable) {
    }

    @Override
    public final void a() {
        // The callback is told first, before palette work on the loaded bitmap.
        if (this.callback != null) {
            this.callback.a();
        }

        // The image view must hold a non-null BitmapDrawable here; any other drawable type makes
        // the cast throw.
        this.a(((BitmapDrawable) this.imageView.getDrawable()).getBitmap());
    }

    @Override
    public final void b() {
        if (this.callback != null) {
            this.callback.b();
        }
    }
}
