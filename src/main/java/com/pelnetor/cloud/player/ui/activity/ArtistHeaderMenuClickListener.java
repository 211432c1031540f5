/*
 * Sends a click on the artist header's menu view to the header holder's onClickMenuMore, passing
 * the clicked view along. The debouncing base class calls doClick in place of onClick and drops a
 * repeat click that arrives too soon.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ArtistHeaderMenuClickListener extends DebouncingOnClickListener {
    final ArtistDetailActivity$ArtistHeaderViewHolder$$ViewBinder binder;
    final ArtistDetailActivity$ArtistHeaderViewHolder holder;

    ArtistHeaderMenuClickListener(ArtistDetailActivity$ArtistHeaderViewHolder$$ViewBinder binder,
                                  ArtistDetailActivity$ArtistHeaderViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    public final void doClick(View v) {
        holder.onClickMenuMore(v);
    }
}
