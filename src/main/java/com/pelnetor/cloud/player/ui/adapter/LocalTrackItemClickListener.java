/*
 * Hands a tap on a local track row's root layout to the holder that owns the row; the track view
 * binder creates it and attaches it.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on a local track row, forwarded to the holder's onClickTrackItem.
 */
final class LocalTrackItemClickListener extends DebouncingOnClickListener {

                final LocalTrackAdapter.LocalTrackViewHolder holder;
                /**
                 * Kept alongside the holder; doClick does not read it.
                 */
                final LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder;

LocalTrackItemClickListener(LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder, LocalTrackAdapter.LocalTrackViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
        }

@Override
public final void doClick(View view) {
        // The holder resolves the track from the index it recorded at bind time.
        holder.onClickTrackItem(view);
        }
}
