/*
 * Sends a click on the detail screen's shuffle view to the activity's onShuffleButtonClicked. The
 * debouncing base class calls doClick and drops a repeat click that arrives too soon.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BaseDetailShuffleClickListener extends DebouncingOnClickListener {
    final BaseDetailActivity$$ViewBinder binder;
    final BaseDetailActivity activity;

    BaseDetailShuffleClickListener(BaseDetailActivity$$ViewBinder binder, BaseDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public final void doClick(View v) {
        activity.onShuffleButtonClicked();
    }
}
