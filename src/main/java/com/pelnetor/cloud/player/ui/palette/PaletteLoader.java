package com.pelnetor.cloud.player.ui.palette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Colors views from the palette of the image shown in imageView and notifies listeners. Results
 * are cached per key within this loader.
 */
public final class PaletteLoader implements com.squareup.picasso.Target, Callback {

    LruCache<String, Palette> cache;
    public Callback callback;
    String key;
    private ImageView imageView;
    private LinkedList<SwatchTarget> colorTargets;
    private ArrayList<PaletteListener> listeners;

    private PaletteLoader() {
        // Holds up to 40 entries. Each loader has its own cache, so only repeat calls on the same
        // loader reuse a palette.
        this.cache = new LruCache<String, Palette>(40);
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
    void applyPalette(Palette palette) {
        //Apply the palette to the global listeners
        for (PaletteListener listener : this.listeners) {
            listener.onPalette(palette);
        }

        //Apply the palette to the associated targets
        for (SwatchTarget target : this.colorTargets) {
            //Get a proper Swatch object to work with
            Palette.Swatch swatch;
            // Maps the target index 0 to 5 onto a Target constant. Any other index yields a null
            // swatch, and that target is left untouched.
            switch (target.swatch) {
                case 0:
                    swatch = palette.getSwatchForTarget(Target.VIBRANT);
                    break;
                case 1:
                    swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                    break;
                case 2:
                    swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                    break;
                case 3:
                    swatch = palette.getSwatchForTarget(Target.MUTED);
                    break;
                case 4:
                    swatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                    break;
                case 5:
                    swatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
                    break;
                default:
                    swatch = null;
            }

            //If we have a valid swatch object, apply it to all the views
            if (swatch != null && target.viewColors != null) {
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
                // A colored target drops its view lists, so it is applied only once; the listeners
                // so far are dropped too, and later ones are kept.
                target.clear();
                this.listeners.clear();
            }
        }
    }

    /**
     * Kind 0 reads getRgb(), 1 reads getTitleTextColor() and 2 reads getBodyTextColor(). A null swatch or any other kind gives 0,
     * which is fully transparent.
     */
    private static int swatchColor(Palette.Swatch swatch, int kind) {
        if (swatch != null) {
            switch (kind) {
                case 0:
                    return swatch.getRgb();
                case 1:
                    return swatch.getTitleTextColor();
                case 2:
                    return swatch.getBodyTextColor();
                default:
            }
        }
        return 0;
    }


    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A cached palette for this key is applied at once without generating a new one.
        if (this.cache.get(this.key) != null) {
            this.applyPalette(this.cache.get(this.key));
        } else {
            // The listener caches the result under key before applying it.
            new Palette.Builder(bitmap).clearFilters().generate(new CachingPaletteListener(this));
        }
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public final void onSuccess() {
        // The callback is told first, before palette work on the loaded bitmap.
        if (this.callback != null) {
            this.callback.onSuccess();
        }

        // The image view must hold a non-null BitmapDrawable here; any other drawable type makes
        // the cast throw.
        this.onBitmapLoaded(((BitmapDrawable) this.imageView.getDrawable()).getBitmap(), null);
    }

    @Override
    public final void onError() {
        if (this.callback != null) {
            this.callback.onError();
        }
    }
}
