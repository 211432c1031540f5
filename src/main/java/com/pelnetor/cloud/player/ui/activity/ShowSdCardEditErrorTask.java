/*
 * Runnable that shows a simple dialog for a failed tag edit, with the SD card explanation and an
 * OK button, so the dialog can be scheduled as one unit of work.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.melocloud.pro.R;

final class ShowSdCardEditErrorTask implements Runnable {

    final Activity activity;

    ShowSdCardEditErrorTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppDialogs.showSimpleDialog(activity, R.string.failed_to_edit_tags, R.string.modify_files_on_sdcard_explain, R.string.dialog_button_ok);
    }
}
