/*
 * Dialog button callback that finishes SplashActivity when pressed. It ignores which button was
 * used and does not touch the dialog object passed in.
 */
package com.pelnetor.cloud.player.ui.activity;

final class SplashExitCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final SplashActivity activity;

    SplashExitCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        this.activity.finish();
    }
}
