/*
 * Passes a click on a track row's menu icon on to TracksAdapter.TrackViewHolder.onClickMenuIcon,
 * with the clicked view unchanged.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends track-row menu-icon clicks to the holder. DebouncingOnClickListener ignores clicks that
 * follow too closely.
 */
final class OnlineTrackMenuClickListener extends DebouncingOnClickListener {
    final TracksAdapter$TrackViewHolder$$ViewBinder binder;
    /**
     * The holder that receives every click let through; it is fixed at construction.
     */
    final TracksAdapter.TrackViewHolder holder;

    OnlineTrackMenuClickListener(TracksAdapter$TrackViewHolder$$ViewBinder binder,
                           TracksAdapter.TrackViewHolder holder) {
        super();
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        // The view handed on is the menu icon itself, not the whole row.
        holder.onClickMenuIcon(view);
    }
}
