/*
 * Dialog button callback that opens the app's settings for the activity held by the runnable that
 * showed the dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

/**
 * Dialog callback that requests SD card permission. It ignores the dialog and action it receives.
 */
final class OpenAppSettingsCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
  /**
   * Gives access to that activity.
   */
  final ShowPermissionDialogRunnable parent;

  OpenAppSettingsCallback(ShowPermissionDialogRunnable parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
    // Static helper, so this works without an ArtworkFragment instance.
    ArtworkFragment.openAppSettings(this.parent.activity);
  }
}
