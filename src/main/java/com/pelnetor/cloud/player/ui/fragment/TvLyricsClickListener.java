/*
 * Passes a debounced click, together with the clicked view, to the fragment's TV lyrics handler;
 * the base class filters rapid repeats before doClick runs.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to onTVLyricsClicked.
 */
final class TvLyricsClickListener extends DebouncingOnClickListener {
    final ArtworkFragment$$ViewBinder binder;
    final ArtworkFragment fragment;

    TvLyricsClickListener(ArtworkFragment$$ViewBinder binder, ArtworkFragment target) {
        this.binder = binder;
        this.fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.onTVLyricsClicked(view);
    }
}
