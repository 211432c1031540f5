package com.pelnetor.cloud.player.ui.activity;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;

final class ShowPermissionDialogRunnable implements Runnable {
    final Activity activity;

    ShowPermissionDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The activity is held as a plain Activity, yet the dialog's callback hands it to
        // TagEditorActivity.openAppDetailsSettings.
        AppDialogs.showPermissionDialog(this.activity, new TagEditorDialogCallback(this));
    }
}
