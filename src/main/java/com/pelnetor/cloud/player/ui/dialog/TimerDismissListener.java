/*
 * Stops the dialog's countdown when the dialog is dismissed; it is registered only while a stop
 * alarm exists.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.content.DialogInterface;

final class TimerDismissListener implements DialogInterface.OnDismissListener {
    final SleepTimerDialog dialog;

    TimerDismissListener(final SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.dialog.countDownTimer != null) {
            this.dialog.countDownTimer.cancel();
        }
    }
}
