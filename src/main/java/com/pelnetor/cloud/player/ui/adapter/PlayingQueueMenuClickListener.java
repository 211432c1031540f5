/*
 * Click listener for the menu icon of a playing-queue row. DebouncingOnClickListener drops clicks
 * that follow another too closely and passes the rest to doClick, which forwards the clicked view
 * to the holder's onClickMenuIcon.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayingQueueMenuClickListener extends DebouncingOnClickListener {
    final PlayingQueueAdapter$PlayingQueueViewHolder$$ViewBinder binder;
    final PlayingQueueAdapter.PlayingQueueViewHolder holder;

    PlayingQueueMenuClickListener(PlayingQueueAdapter$PlayingQueueViewHolder$$ViewBinder binder,
                                  PlayingQueueAdapter.PlayingQueueViewHolder holder) {
        super();
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onClickMenuIcon(view);
    }
}
