/*
 * Click listener on the splash screen that opens the system app-details settings page for the
 * package named in the URI, in a new task. If no activity can handle that intent, the
 * ActivityNotFoundException is caught and the general manage-applications settings list opens
 * instead.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenAppSettingsClickListener implements View.OnClickListener {
    final SplashActivity activity;

    OpenAppSettingsClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:com.pelnetor.melocloud.pro"));
            splashActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            splashActivity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }
}
