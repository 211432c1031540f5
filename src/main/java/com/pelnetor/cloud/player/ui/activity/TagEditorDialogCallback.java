/*
 * Button callback for the permission dialog shown by ShowPermissionDialogRunnable. On any press it
 * hands that runnable's stored activity to TagEditorActivity.openAppDetailsSettings.
 */
package com.pelnetor.cloud.player.ui.activity;

final class TagEditorDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ShowPermissionDialogRunnable runner;

    TagEditorDialogCallback(ShowPermissionDialogRunnable showPermissionDialogRunnable) {
        this.runner = showPermissionDialogRunnable;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        TagEditorActivity.openAppDetailsSettings(this.runner.activity);
    }
}
