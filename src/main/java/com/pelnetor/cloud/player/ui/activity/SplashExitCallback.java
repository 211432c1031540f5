package com.pelnetor.cloud.player.ui.activity;

/**
 * Closes the splash activity on the dialog action. The dialog and button arguments are ignored.
 */
final class SplashExitCallback implements com.afollestad.materialdialogs.u {
    final SplashActivity activity;

    SplashExitCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.afollestad.materialdialogs.u
    public final void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        this.activity.finish();
    }
}
