/*
 * Butter Knife debounced click handler that calls SearchLibraryActivity.onClickClearButton.
 * DebouncingOnClickListener suppresses rapid repeat clicks before doClick is reached, so one tap
 * triggers one call.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchClearClickAction
extends DebouncingOnClickListener {
    final SearchLibraryActivity activity;
    final SearchLibraryActivity$$ViewBinder binder;

    SearchClearClickAction(SearchLibraryActivity$$ViewBinder searchLibraryActivity$$ViewBinder, SearchLibraryActivity searchLibraryActivity) {
        this.binder = searchLibraryActivity$$ViewBinder;
        this.activity = searchLibraryActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickClearButton();
    }
}
