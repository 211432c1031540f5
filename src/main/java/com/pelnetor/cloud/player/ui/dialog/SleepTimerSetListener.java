/*
 * Handles the positive button. It saves the chosen minutes and the start time in AppSettings, then
 * schedules an alarm that sends the dialog's stop intent to the playback service after that many
 * minutes, and finally logs and toasts the choice. Because it uses the same stop intent, the
 * cancel path and the dialog's lookups find this alarm.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.pelnetor.melocloud.pro.R;

final class SleepTimerSetListener implements SingleButtonCallback {
    final SleepTimerDialog dialog;

    SleepTimerSetListener(final SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final MaterialDialog materialDialog, final DialogAction action) {
        final int progress = this.dialog.mTimerSet.getProgress();
        // Minutes go in sleepTimerMinutes, start time in sleepTimerStart. TimerShowListener reads both
        // back to compute the time left.
        com.pelnetor.cloud.player.settings.AppSettings.getInstance().sleepTimerMinutes = progress;
        com.pelnetor.cloud.player.settings.AppSettings.getInstance().sleepTimerStart = SystemClock.elapsedRealtime();
        com.pelnetor.cloud.player.settings.AppSettings.save();

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the stop intent, so only the
        // one for this new timer stays live.
        final PendingIntent stopIntent = PendingIntent.getService(
                this.dialog.getContext(), 0, this.dialog.createStopIntent(), PendingIntent.FLAG_CANCEL_CURRENT
        );
        final AlarmManager am = (AlarmManager) this.dialog.getContext().getSystemService(Context.ALARM_SERVICE);
        final long time = SystemClock.elapsedRealtime();
        // Example: 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms; the product is computed as an
        // int before it is widened to long.
        final long elapsedMillis = progress * 60 * 1000;
        // Uses the same elapsed-realtime base as sleepTimerStart, and wakes the device to stop
        // playback.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time + elapsedMillis, stopIntent);

        timber.log.Timber.i("Sleep timer set for %d minutes from now", progress);
        Toast.makeText(
                this.dialog.getContext(),
                this.dialog.getContext().getResources().getString(R.string.msg_sleep_timer_set, progress),
                Toast.LENGTH_SHORT
        ).show();
    }
}
