/*
 * Butter Knife debounced click listener that forwards taps on the artwork close view to
 * ArtworkFragment.onCloseButtonClicked.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ArtworkCloseListener extends DebouncingOnClickListener {
    final ArtworkFragment$$ViewBinder binder;
    final ArtworkFragment fragment;

    ArtworkCloseListener(ArtworkFragment$$ViewBinder binder, ArtworkFragment target) {
        this.binder = binder;
        this.fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.onCloseButtonClicked();
    }
}
