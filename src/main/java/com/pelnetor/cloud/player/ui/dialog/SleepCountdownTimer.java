/*
 * Counts down the time left on a running sleep timer and shows it on the dialog's neutral button,
 * ticking about once per second. TimerShowListener creates and starts it, and the dialog cancels
 * it on dismissal.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.os.CountDownTimer;

import com.afollestad.materialdialogs.DialogAction;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.melocloud.pro.R;

public final class SleepCountdownTimer extends CountDownTimer {

    final SleepTimerDialog dialog;

    public SleepCountdownTimer(final SleepTimerDialog dialog, final long millisInFuture) {
        super(millisInFuture, 1000);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        // materialDialog is assigned only at the end of onCreateDialog, so it is checked before
        // use; on finish the countdown suffix is dropped.
        if (this.dialog.materialDialog != null) {
            this.dialog.materialDialog.setActionButton(DialogAction.NEUTRAL, this.dialog.getString(R.string.btn_cancel_current_timer));
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        if (this.dialog.materialDialog != null) {
            this.dialog.materialDialog.setActionButton(DialogAction.NEUTRAL
                    , this.dialog.getString(R.string.btn_cancel_current_timer) + " ( " + StringUtils.formatDurationHms(millisUntilFinished) + " )");
        }
    }
}
