/*
 * Holds a section header row of the search results; it binds no views, since SearchResultAdapter
 * sets the header text on itemView itself.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a section row ("3 songs"); it keeps a reference to the search result adapter it belongs to.
 */
public final class SearchSectionViewHolder extends RecyclerView.ViewHolder {
    final SearchResultAdapter adapter;

    public SearchSectionViewHolder(SearchResultAdapter searchResultAdapter, View view) {
        super(view);
        adapter = searchResultAdapter;
    }
}
