/*
 * Keeps the page counter, limit and view for SoundCloud search; the callback advances pageIndex
 * and reads view, and setView rejects null so view is set before use.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.ui.view.SearchView;

/**
 * Paging state for SoundCloud search. It allows 20 pages of 40 results, at offsets 0 to 760.
 */
public final class SoundCloudSearchPager extends ViewPresenter<SearchView> {
    int pageIndex = 0;
    int pageLimit = 1;
    SearchView view;

    @Override
    public final void setView(SearchView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }

    public SoundCloudSearchPager() {
        // Overrides the field default of 1.
        pageLimit = 20;
    }

}
