/*
 * Hands a tap on a local track row's menu button to its holder; the track view binder attaches it.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the menu button, forwarded to the holder's onClickMenuIcon.
 */
final class LocalTrackMenuClickListener extends DebouncingOnClickListener {

    final LocalTrackAdapter.LocalTrackViewHolder holder;
    /**
     * Stored for the listener's life; doClick uses only the holder.
     */
    final LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder;

    LocalTrackMenuClickListener(LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder binder, LocalTrackAdapter.LocalTrackViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        // The holder passes the button, the row view and the track at its bound index to the track
        // listener.
        holder.onClickMenuIcon(view);
    }
}
