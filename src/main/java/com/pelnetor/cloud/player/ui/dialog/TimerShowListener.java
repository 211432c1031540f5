/*
 * On show, works out the time the running sleep timer has left from the saved start and minutes,
 * and starts a countdown if any remains.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.content.DialogInterface;
import android.os.SystemClock;

final class TimerShowListener implements DialogInterface.OnShowListener {
    final SleepTimerDialog dialog;

    TimerShowListener(final SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        final long startMillis = com.pelnetor.cloud.player.settings.AppSettings.getInstance().sleepTimerStart;
        final long offsetMillis = com.pelnetor.cloud.player.settings.AppSettings.getInstance().sleepTimerMinutes * 60 * 1000;
        // Example: started at 100,000 ms for 2 minutes and shown at 160,000 ms gives 100,000 +
        // 120,000 − 160,000 = 60,000 ms left; zero or less starts nothing.
        final long millisUntilFinished = startMillis + offsetMillis - SystemClock.elapsedRealtime();
        if (millisUntilFinished > 0) {
            this.dialog.countDownTimer = new SleepCountdownTimer(this.dialog, millisUntilFinished);
            this.dialog.countDownTimer.start();
        }
    }
}
