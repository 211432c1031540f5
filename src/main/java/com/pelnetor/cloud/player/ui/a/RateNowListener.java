package com.pelnetor.cloud.player.ui.a;

import android.content.Context;

import com.afollestad.materialdialogs.u;

/**
 * If startActivity throws, the prompt stays enabled and the dialog stays open.
 */
final class RateNowListener implements u {
    final Context context;

    RateNowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        this.context.startActivity(StoreIntents.createRateIntent(this.context));
        RatePreferences.disableRatePrompt(this.context);
        dialog.dismiss();
    }
}
