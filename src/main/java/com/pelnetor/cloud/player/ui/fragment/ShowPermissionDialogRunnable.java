/*
 * When run, shows the permission dialog for the held activity; its button callback opens that
 * activity's app settings.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;

/**
 * Shows the permission dialog; its callback asks the fragment for SD card permission with the same
 * activity.
 */
final class ShowPermissionDialogRunnable implements Runnable {
  /**
   * Also read by the dialog's callback.
   */
  final Activity activity;

  ShowPermissionDialogRunnable(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppDialogs.showPermissionDialog(this.activity, new OpenAppSettingsCallback(this));
  }
}
