/*
 * Forwards a click on the search clear button to SearchFragment.onClickClearButton through a
 * debouncing base class, so only doClick contains the action and the base class filters repeated
 * clicks.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ClearButtonClickListener extends DebouncingOnClickListener {
    final SearchFragment$$ViewBinder binder;
    final SearchFragment target;

    ClearButtonClickListener(final SearchFragment$$ViewBinder binder, final SearchFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onClickClearButton();
    }
}
