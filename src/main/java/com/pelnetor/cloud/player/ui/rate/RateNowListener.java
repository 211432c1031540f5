/*
 * Handles the rate dialog's positive button by starting the intent from
 * MarketIntents.getRateIntent, then clearing the agree flag through RatePreferences so later
 * checks skip the prompt, and finally dismissing the dialog.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.ui.helper.MarketIntents;

/**
 * If startActivity throws, the prompt stays enabled and the dialog stays open.
 */
final class RateNowListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Holds the activity that AppRater.showRateDialog passed in; it both launches the intent and
     * opens the preference file.
     */
    final Context context;

    RateNowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        this.context.startActivity(MarketIntents.getRateIntent(this.context));
        RatePreferences.disableRatePrompt(this.context);
        dialog.dismiss();
    }
}
