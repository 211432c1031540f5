/*
 * Runnable that shows a simple dialog for a failed tag edit, with the unsupported-version
 * explanation and an OK button, so the dialog can be scheduled as one unit of work.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.melocloud.pro.R;

final class ShowUnsupportedVersionErrorTask implements Runnable {

    final Activity activity;

    ShowUnsupportedVersionErrorTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppDialogs.showSimpleDialog(activity, R.string.failed_to_edit_tags, R.string.version_does_not_support_explain, R.string.dialog_button_ok);
    }
}
