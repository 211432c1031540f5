/*
 * Loads more search results for SearchFragment. When the EndlessRecyclerOnScrollListener base
 * calls onLoadMore, it shows the load-more progress wheel and asks the fragment's trackLoader to
 * search the current query again.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelnetor.cloud.player.ui.customview.EndlessRecyclerOnScrollListener;

final class SearchScrollListener extends EndlessRecyclerOnScrollListener {
    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.layoutProgressLoadMoreWheel.setVisibility(View.VISIBLE);
        this.fragment.trackLoader.search(this.fragment.query);
    }
}
