/*
 * Sends a click on the artist header's square view to the header holder's onClickHeaderSquare,
 * which takes no view. The debouncing base class calls doClick in place of onClick and drops a
 * repeat click that arrives too soon.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ArtistHeaderSquareClickListener extends DebouncingOnClickListener {
    final ArtistDetailActivity$ArtistHeaderViewHolder$$ViewBinder binder;
    final ArtistDetailActivity$ArtistHeaderViewHolder holder;

    ArtistHeaderSquareClickListener(ArtistDetailActivity$ArtistHeaderViewHolder$$ViewBinder binder,
                                    ArtistDetailActivity$ArtistHeaderViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    public final void doClick(View v) {
        holder.onClickHeaderSquare();
    }
}
