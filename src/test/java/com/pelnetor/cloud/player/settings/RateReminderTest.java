/*
 * Launches the main screen repeatedly on a fresh install, answers the rate dialog whenever it
 * appears, and asserts on which launches it does. No clock is moved: daysPass shifts the stored
 * rate dates back, so each test must alternate launchAndAnswer and daysPass in the order it sets.
 */
package com.pelnetor.cloud.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate reminder of the main screen: it asks after two launches and two days, "later" waits
 * two more days, "never" and "rate" end it.
 */
public class RateReminderTest extends SettingsTestBase {
    /**
     * One day in milliseconds, kept as a long so that days * DAY is computed in long: daysPass(2)
     * moves a date back by 172800000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Moves the stored install and reminder dates back, as if the days had passed. */
    private void daysPass(int days) {
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        SharedPreferences.Editor editor = rate.edit();
        for (String key : new String[]{"android_rate_install_date", "android_rate_remind_interval"}) {
            // A key that reads 0 has not been stored yet and is skipped, so it never becomes
            // negative.
            if (rate.getLong(key, 0L) != 0L) {
                editor.putLong(key, rate.getLong(key, 0L) - days * DAY);
            }
        }
        editor.commit();
    }

    /** Opens the app, answers the rate dialog if it asks, and closes the app again. */
    private boolean launchAndAnswer(DialogAction answer) {
        ActivityController<MainActivity> main = launch();
        // This is null when no dialog with that title is up, which is how a launch that did not
        // ask is told apart.
        MaterialDialog dialog = showing(app.getString(R.string.rate_dialog_title));
        if (dialog != null) {
            dialog.getActionButton(answer).performClick();
            idle();
            assertEquals(false, dialog.isShowing());
        }
        // Any dialog still up is dismissed so that the next launch cannot find it as showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        main.pause().stop().destroy();
        return dialog != null;
    }

    @Test
    public void itAsksAfterTwoLaunchesAndTwoDaysAndRatingOpensTheStoreOnce() {
        assertEquals(false, launchAndAnswer(DialogAction.POSITIVE));
        assertEquals(false, launchAndAnswer(DialogAction.POSITIVE));
        daysPass(2);
        // Cleared so that the activity read next is the one started by the POSITIVE click.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(true, launchAndAnswer(DialogAction.POSITIVE));

        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.pelnetor.melocloud.pro", store.getDataString());
        // Thirty more days are past any wait, so a dialog now would mean rating had not ended the
        // reminder.
        daysPass(30);
        assertEquals(false, launchAndAnswer(DialogAction.POSITIVE));
    }

    @Test
    public void laterAsksAgainTwoDaysLaterAndNeverStopsAsking() {
        launchAndAnswer(DialogAction.NEUTRAL);
        daysPass(2);
        assertEquals(true, launchAndAnswer(DialogAction.NEUTRAL));
        assertEquals(false, launchAndAnswer(DialogAction.NEUTRAL));
        // One day after "later" is not yet enough; the second day below completes the wait, the
        // dialog returns, and it is then answered with NEGATIVE.
        daysPass(1);
        assertEquals(false, launchAndAnswer(DialogAction.NEUTRAL));
        daysPass(1);
        assertEquals(true, launchAndAnswer(DialogAction.NEGATIVE));
        daysPass(30);
        assertEquals(false, launchAndAnswer(DialogAction.NEUTRAL));
    }
}
