/*
 * Forwards a click on the bound view, together with that view, to the artwork fragment;
 * ButterKnife's base class decides when doClick runs and skips rapid repeats.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to onLyricsClicked.
 */
final class ArtworkClickListener extends DebouncingOnClickListener {
    final ArtworkFragment$$ViewBinder binder;
    final ArtworkFragment fragment;

    ArtworkClickListener(ArtworkFragment$$ViewBinder binder, ArtworkFragment target) {
        this.binder = binder;
        this.fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.onLyricsClicked(view);
    }
}
