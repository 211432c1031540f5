/*
 * Click listener for a search history row. DebouncingOnClickListener drops clicks that follow
 * another too closely and passes the rest to doClick, which calls the holder's onSearchItemClicked
 * without passing the view.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchHistoryClickListener extends DebouncingOnClickListener {
    final SearchHistoryAdapter$SearchHistoryViewHolder$$ViewBinder binder;
    final SearchHistoryAdapter.SearchHistoryViewHolder holder;

    SearchHistoryClickListener(SearchHistoryAdapter$SearchHistoryViewHolder$$ViewBinder binder,
                               SearchHistoryAdapter.SearchHistoryViewHolder holder) {
        super();
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onSearchItemClicked();
    }
}
