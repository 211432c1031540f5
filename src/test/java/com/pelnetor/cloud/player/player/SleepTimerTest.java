/*
 * Checks the sleep timer opened from the player screen's menu. Confirming the dialog schedules an
 * elapsed-realtime wakeup alarm, and playback pauses only when the main looper's clock reaches 60
 * seconds. While the timer runs, the dialog's neutral button shows the time left and cancels it.
 * Cancelling removes both the alarm and the pending stop intent.
 */
package com.pelnetor.cloud.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SleepTimerTest extends PlayerScreenTestBase {

    MaterialDialog openTimer() {
        MusicPlayerActivity activity = open(MusicPlayerActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_sleep_timer);
        // Runs the work posted by the menu click so the dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void theTimerPausesPlaybackWhenItRunsOut() {
        // Lets the shadow alarm manager fire scheduled alarms once the looper clock passes their
        // time.
        ShadowAlarmManager.setAutoSchedule(true);
        play();
        // The positive button accepts the dialog's preset time, which the checks below show is one
        // minute.
        openTimer().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms().peekNextScheduledAlarm().type);
        closeScreens();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // The alarm fires a PendingIntent that only records a start of the service; it reaches
        // service through deliverStartedServices, so this call follows each advance of the clock.
        deliverStartedServices();
        assertTrue(service.isPlaying());

        // This second brings the clock to 60 s, when the alarm fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        deliverStartedServices();
        // The pause may arrive after more main-looper work, so the test waits for it instead of
        // asserting at once.
        MainLooper.waitFor(() -> !service.isPlaying());
    }

    @Test
    public void aRunningTimerCanBeCancelled() {
        play();
        openTimer().getActionButton(DialogAction.POSITIVE).performClick();
        // 20 of the 60 seconds pass before the dialog is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        MaterialDialog dialog = openTimer();
        // about 40 s are left: opening the screen takes a few frames of the clock
        assertTrue(dialog.getActionButton(DialogAction.NEUTRAL).getText().toString()
                .matches(app.getString(R.string.btn_cancel_current_timer) + " \\( 00:(39|40) \\)"));

        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists, so
        // this proves the stop intent itself was cancelled, not only the alarm.
        assertNull(PendingIntent.getService(app, 0, new Intent(app, MusicPlaybackService.class)
                .setAction(MusicPlaybackService.STOP_ACTION), PendingIntent.FLAG_NO_CREATE));
    }
}
