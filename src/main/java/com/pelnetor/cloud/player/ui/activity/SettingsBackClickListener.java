/*
 * Click listener that calls SettingsActivity.onBackPressed, so a tap behaves like the back key.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
