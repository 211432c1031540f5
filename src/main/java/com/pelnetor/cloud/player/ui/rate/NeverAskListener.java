/*
 * Handles the dialog's negative button. It dismisses the dialog and clears the opt-in flag, so
 * later showRateDialog checks no longer qualify.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class NeverAskListener implements MaterialDialog.SingleButtonCallback {
    final Context context;

    NeverAskListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        RatePreferences.disableRatePrompt(this.context);
    }
}
