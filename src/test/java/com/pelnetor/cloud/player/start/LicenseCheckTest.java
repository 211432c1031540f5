/*
 * Starts the licence check screen with Robolectric and checks that it ends in the not-licensed
 * dialog with buy and exit buttons, and that exit finishes the activity.
 */
package com.pelnetor.cloud.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.ui.activity.LicenseCheckActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    @Test
    public void launcherMeetsTheRefusalAndExitCloses() {
        LicenseCheckActivity activity = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
        // Idling runs what the start posted, so the dialog is looked for only afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is taken as the refusal; the title check confirms it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.not_licensed_dialog_title), dialog.getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.buy_app), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.exit), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing shows that finish was called; the controller never destroys the activity
        // here.
        assertTrue(activity.isFinishing());
    }
}
