/*
 * Click listener for a search result's menu icon. DebouncingOnClickListener drops clicks that
 * follow another too closely and passes the rest to doClick, which forwards the view to the
 * holder's onClickMenuIcon.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultMenuClickListener extends DebouncingOnClickListener {
    final SearchResultAdapter$SearchResultHolder$$ViewBinder binder;
    final SearchResultAdapter.SearchResultHolder holder;

    SearchResultMenuClickListener(SearchResultAdapter$SearchResultHolder$$ViewBinder binder,
                                  SearchResultAdapter.SearchResultHolder holder) {
        super();
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onClickMenuIcon(view);
    }
}
