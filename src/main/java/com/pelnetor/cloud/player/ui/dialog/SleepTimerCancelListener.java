/*
 * When the neutral button is pressed, cancels a pending sleep-timer alarm if one exists and then
 * closes the dialog.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

final class SleepTimerCancelListener implements SingleButtonCallback {

    final SleepTimerDialog dialog;

    SleepTimerCancelListener(final SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final MaterialDialog materialDialog, final DialogAction action) {
        // FLAG_NO_CREATE only looks up an existing PendingIntent for the stop intent and returns
        // null if there is none, so nothing is created just to be cancelled.
        final PendingIntent intent = PendingIntent.getService
                (this.dialog.getActivity(), 0, this.dialog.createStopIntent(), PendingIntent.FLAG_NO_CREATE);
        if (intent != null) {
            final AlarmManager manager = (AlarmManager)
                    this.dialog.getActivity().getSystemService(Context.ALARM_SERVICE);
            manager.cancel(intent);
            // Cancelling the PendingIntent too makes later FLAG_NO_CREATE lookups return null, so
            // the dialog stops offering the cancel button.
            intent.cancel();
        }

        // Runs whether or not an alarm was found.
        materialDialog.dismiss();
    }
}
