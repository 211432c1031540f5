/*
 * Click listener for a playing-queue track row. DebouncingOnClickListener drops clicks that follow
 * another too closely and passes the rest to doClick, which forwards the clicked view to the
 * holder's onClickTrackItem.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayingQueueTrackClickListener extends DebouncingOnClickListener {

    final PlayingQueueAdapter$PlayingQueueViewHolder$$ViewBinder binder;
    final PlayingQueueAdapter.PlayingQueueViewHolder holder;

    PlayingQueueTrackClickListener(PlayingQueueAdapter$PlayingQueueViewHolder$$ViewBinder binder,
                                   PlayingQueueAdapter.PlayingQueueViewHolder holder) {
        super();
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onClickTrackItem(view);
    }
}
