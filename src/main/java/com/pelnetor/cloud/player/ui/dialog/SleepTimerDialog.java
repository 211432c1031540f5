/*
 * Builds the sleep-timer dialog: an arc picks the length in minutes, and the positive button
 * schedules a stop alarm through SleepTimerSetListener. When a stop alarm already exists, the
 * neutral button offers to cancel it. The helper listeners hold this fragment and use its
 * package-private fields: the bound views, materialDialog and countDownTimer. While a timer runs,
 * showing the dialog starts a countdown that ticks on the neutral button, and dismissing stops it.
 */
package com.pelnetor.cloud.player.ui.dialog;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.ui.customview.SeekArc;
import com.pelnetor.melocloud.pro.R;

/**
 * Dialog for setting and cancelling the sleep timer
 */
public class SleepTimerDialog extends DialogFragment {

    @Bind(R.id.timer_set)
    SeekArc mTimerSet;
    @Bind(R.id.timer_display)
    TextView mTimerDisplay;

    /**
     * Set by TimerShowListener only when time is left, and otherwise null.
     */
    SleepCountdownTimer countDownTimer;
    /**
     * Kept so the countdown can rewrite the neutral button; null until onCreateDialog finishes.
     */
    MaterialDialog materialDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(R.layout.dialog_sleep_timer, null);

        final Builder builder = new Builder(getActivity())
                .title(getString(R.string.menu_sleep_timer))
                .customView(dialogView, false)
                .positiveText(R.string.set_action)
                .btnStackedGravity(GravityEnum.END)
                .forceStacking(true)
                .onPositive(new SleepTimerSetListener(this));

        // Must run before mTimerSet and mTimerDisplay are used below.
        ButterKnife.bind(this, dialogView);
        // The timer length in minutes is kept in sleepTimerMinutes by SleepTimerSetListener. A stored 0
        // shows as 1 minute.
        int defaultProgress = com.pelnetor.cloud.player.settings.AppSettings.getInstance().sleepTimerMinutes;
        if (defaultProgress == 0) {
            defaultProgress = 1;
        }

        mTimerSet.setProgress(defaultProgress);
        mTimerSet.setOnSeekArcChangeListener(new SeekArcProgressListener(this));
        mTimerDisplay.setText(defaultProgress + " " + getString(R.string.minute_short_format));

        //If a timer is currently set
        final Intent serviceIntent = createStopIntent();
        // A non-null result means a stop PendingIntent already exists, so the cancel button and
        // the countdown listeners are added.
        final PendingIntent stopIntent = PendingIntent.getService(
                getActivity(), 0, serviceIntent, PendingIntent.FLAG_NO_CREATE
        );
        if (stopIntent != null) {
            builder.neutralText(R.string.btn_cancel_current_timer);
            builder.onNeutral(new SleepTimerCancelListener(this));

            builder.dismissListener(new TimerDismissListener(this));
            //Update the timer each second
            builder.showListener(new TimerShowListener(this));
        }

        materialDialog = builder.build();
        return materialDialog;
    }

    /**
     * Each call builds an equal intent with the same component and action, which lets the lookups
     * here and in the listeners match the PendingIntent made when the timer is set.
     */
    final Intent createStopIntent() {
        return new Intent(getActivity(), MusicPlaybackService.class)
                .setAction("com.pelnetor.melocloud.pro.stop");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Stops the ticking countdown so it no longer updates a closed dialog.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
