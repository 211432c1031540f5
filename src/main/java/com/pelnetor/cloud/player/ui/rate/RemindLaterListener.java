/*
 * Dialog button callback that dismisses the dialog and stores the current time in milliseconds
 * under android_rate_remind_interval in the rate preferences.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;

/**
 * Choosing later restarts the reminder interval AppRater waits for. The dialog is dismissed first.
 */
final class RemindLaterListener implements MaterialDialog.SingleButtonCallback {
    final Context context;

    RemindLaterListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = RatePreferences.getEditor(this.context);
        // apply writes to disk in the background, while later reads in memory see the value at
        // once.
        editor.putLong("android_rate_remind_interval", new Date().getTime());
        editor.apply();
    }
}
