/*
 * Click listener for the album header's overflow button. Butter Knife's debouncing base class
 * drops clicks that arrive in quick succession and forwards each accepted click to the header view
 * holder's onClickMenuMore.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AlbumHeaderMenuClickListener extends DebouncingOnClickListener {

    final AlbumDetailActivity$AlbumHeaderViewHolder$$ViewBinder binder;
    final AlbumDetailActivity$AlbumHeaderViewHolder holder;

    AlbumHeaderMenuClickListener(AlbumDetailActivity$AlbumHeaderViewHolder$$ViewBinder binder, AlbumDetailActivity$AlbumHeaderViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClickMenuMore(view);
    }
}
