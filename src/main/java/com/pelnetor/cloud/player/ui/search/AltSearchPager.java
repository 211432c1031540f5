package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.ui.view.BaseView;
import com.pelnetor.cloud.player.ui.view.SearchView;

/**
 * Paging state for the jamendo search; pageIndex counts loaded pages and searches stop at
 * pageLimit.
 */
public final class AltSearchPager extends ViewPresenter {
    int pageIndex;
    int pageLimit = 20;
    SearchView view;

    @Override
    public final void setView(BaseView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view =  (SearchView) view;
    }
}
