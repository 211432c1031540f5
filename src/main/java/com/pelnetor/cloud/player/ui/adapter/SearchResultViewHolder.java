package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder that keeps a reference to the search result adapter it belongs to.
 */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    final SearchResultAdapter adapter;

    public SearchResultViewHolder(SearchResultAdapter searchResultAdapter, View view) {
        super(view);
        adapter = searchResultAdapter;
    }
}
