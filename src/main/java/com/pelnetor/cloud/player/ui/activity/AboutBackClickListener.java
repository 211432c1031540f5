/*
 * Routes a click on a view to the About activity's back handling, so the click acts like pressing
 * Back.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
