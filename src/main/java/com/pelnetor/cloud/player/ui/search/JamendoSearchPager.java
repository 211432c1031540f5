/*
 * Holds the page counter, page limit and view that a search's callbacks share; setView rejects
 * null, so view must be set before any callback reads it.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.ui.view.SearchView;

/**
 * Paging state for the jamendo search; pageIndex counts loaded pages and searches stop at
 * pageLimit.
 */
public final class JamendoSearchPager extends ViewPresenter<SearchView> {
    int pageIndex;
    int pageLimit = 20;
    SearchView view;

    @Override
    public final void setView(SearchView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }
}
