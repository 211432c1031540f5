package com.pelnetor.cloud.player.ui.a;

import android.content.Context;

import com.afollestad.materialdialogs.u;

/**
 * Choosing never turns the prompt off for good. The dialog is dismissed first.
 */
final class NeverAskListener implements u {
    final Context context;

    NeverAskListener(Context context) {
        this.context = context;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        dialog.dismiss();
        RatePreferences.disableRatePrompt(this.context);
    }
}
