/*
 * Hands a long press on a local track row's root layout to its holder; the track view binder
 * attaches it.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

/**
 * Not debounced. It returns the holder's result, which decides whether the long press is consumed.
 */
final class LocalTrackItemLongClickListener implements View.OnLongClickListener {
    final LocalTrackAdapter.LocalTrackViewHolder holder;
    final LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder;

    LocalTrackItemLongClickListener(LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder, LocalTrackAdapter.LocalTrackViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // This returns false when multi-select is off or no callback is set, so the press then
        // reaches Android's default handling.
        return holder.onLongClickTrackItem(view);
    }
}
