package com.pelnetor.cloud.player.ui.fragment;

/**
 * Dialog callback that requests SD card permission. It ignores the dialog and action it receives.
 */
final class RefreshDialogCallback implements com.afollestad.materialdialogs.u {
  final ShowErrorDialogRunnable parent;

  RefreshDialogCallback(ShowErrorDialogRunnable parent) {
    this.parent = parent;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c action) {
    // Static helper, so this works without an ArtworkFragment instance.
    ArtworkFragment.requestSdCardPermission(this.parent.activity);
  }
}
