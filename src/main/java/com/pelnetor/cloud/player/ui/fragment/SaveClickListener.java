/*
 * Hands a debounced click on the bound view to the fragment's save handler; the clicked view is
 * not passed on, and the base class skips rapid repeats.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to onSaveButtonClicked.
 */
final class SaveClickListener extends DebouncingOnClickListener {
    final ArtworkFragment$$ViewBinder binder;
    final ArtworkFragment fragment;

    SaveClickListener(ArtworkFragment$$ViewBinder binder, ArtworkFragment target) {
        this.binder = binder;
        this.fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.onSaveButtonClicked();
    }
}
