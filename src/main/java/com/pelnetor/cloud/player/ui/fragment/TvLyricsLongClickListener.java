/*
 * Passes a long press on the bound view to the fragment. A true result consumes the press, so the
 * view does not also fire its click.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

/**
 * Long click that forwards to onTVLyricsLongClicked and returns whether it consumed the press.
 */
final class TvLyricsLongClickListener implements View.OnLongClickListener {
    final ArtworkFragment$$ViewBinder binder;
    final ArtworkFragment fragment;

    TvLyricsLongClickListener(ArtworkFragment$$ViewBinder binder, ArtworkFragment target) {
        this.binder = binder;
        this.fragment = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        return fragment.onTVLyricsLongClicked();
    }
}
