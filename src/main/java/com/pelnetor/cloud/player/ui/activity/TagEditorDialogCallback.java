package com.pelnetor.cloud.player.ui.activity;

final class TagEditorDialogCallback implements com.afollestad.materialdialogs.u {
    final ShowPermissionDialogRunnable runner;

    TagEditorDialogCallback(ShowPermissionDialogRunnable showPermissionDialogRunnable) {
        this.runner = showPermissionDialogRunnable;
    }

    @Override // com.afollestad.materialdialogs.u
    public final void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        // Ignores the dialog and button arguments, and does not dismiss the dialog itself.
        TagEditorActivity.access$6700(this.runner.activity);
    }
}
