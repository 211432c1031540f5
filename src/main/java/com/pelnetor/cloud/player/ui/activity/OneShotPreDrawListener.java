/*
 * Starts the activity's postponed transition just before the watched view first draws.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

// Create an OnPreDrawListener that fires once and then unregisters itself
final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BaseDetailActivity activity;
    final View view;

    OneShotPreDrawListener(BaseDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed before the transition starts, and returning true lets that frame
        // draw normally.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedTransition();
        return true;
    }
}
